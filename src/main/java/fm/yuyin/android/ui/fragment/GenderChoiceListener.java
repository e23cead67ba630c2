/*
 * Confirm handler for a ChoiceDialog opened from UserEditFramgent. When the pressed view is the
 * confirm button, it walks the adapter's items in list order. A checked item's text is copied into
 * both constellationView and the constellation field. If no item is checked, nothing changes. Any
 * other button leaves the fragment untouched.
 */
package fm.yuyin.android.ui.fragment;

import android.app.Dialog;
import android.view.View;

import fm.yuyin.android.ui.dialog.ChoiceDialog;
import fm.yuyin.android.ui.dialog.ChoiceItem;
import fm.yuyin.android.ui.dialog.OnConfirmListener;

import java.util.Iterator;

final class GenderChoiceListener
    implements OnConfirmListener
{
    GenderChoiceListener(UserEditFramgent userEditFramgent) {
        this.userEditFramgent = userEditFramgent;
    }

    @Override
    public final void onConfirm(View view, Dialog dialog) {
        ChoiceDialog choiceDialog = (ChoiceDialog)dialog;
        // This is an identity comparison against the dialog's own confirm button instance.
        if(choiceDialog.getConfirmButton() == view) {
            // only the first checked item is taken
            for(Iterator iter = choiceDialog.getAdapter().getItems().iterator(); iter.hasNext();) {
                ChoiceItem choiceDialog1 = (ChoiceItem)iter.next();
                if(choiceDialog1.checked) {
                    userEditFramgent.constellationView.setText(choiceDialog1.text);
                    userEditFramgent.constellation = choiceDialog1.text;
                    break;
                }
            }

        } else {
            choiceDialog.getCancelButton();
        }
        // Reached from both branches, so confirm and cancel both close the dialog.
        dialog.dismiss();
    }

    final UserEditFramgent userEditFramgent;
}
