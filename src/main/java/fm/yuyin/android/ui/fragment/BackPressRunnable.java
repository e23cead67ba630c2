/*
 * Queued by UserInfoSaveCallback through runOnUiThread once the saved profile has been re-fetched;
 * it calls onBackPressed on the activity captured at construction.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.MainActivity;

final class BackPressRunnable implements Runnable
{

    BackPressRunnable(UserInfoSaveCallback userinfocallback2, MainActivity mainactivity)
    {
        owner = userinfocallback2;
        activity = mainactivity;
    }

    private final MainActivity activity;
    @Override
    public final void run()
    {
        activity.onBackPressed();
    }

    final UserInfoSaveCallback owner;
}
