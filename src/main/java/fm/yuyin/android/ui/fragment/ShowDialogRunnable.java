/*
 * Built by UpdateCheckCallback with an activity and the upgrade JSON. When run, it creates an
 * UpgradeDialog on that activity and shows it.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.MainActivity;
import fm.yuyin.android.ui.dialog.UpgradeDialog;

import org.json.JSONObject;

final class ShowDialogRunnable implements Runnable
{
    ShowDialogRunnable(UpdateCheckCallback parent, MainActivity activity,
            JSONObject json) {
        this.parent = parent;
        this.activity = activity;
        this.json = json;
    }

    @Override
    public final void run()
    {
        UpgradeDialog upgradeDialog = new UpgradeDialog(activity);
        // The owner and upgrade info are set before show() so the dialog is tied to the activity
        // and filled in before it appears.
        upgradeDialog.setOwnerActivity(activity);
        upgradeDialog.setUpgradeInfo(json);
        upgradeDialog.show();
    }

    final UpdateCheckCallback parent;
    private final MainActivity activity;
    private final JSONObject json;
}
