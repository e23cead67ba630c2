/*
 * Runs on the UI thread for BindResultListener: writes the bound status text into sinaStatus and
 * disables sinaView so it cannot be tapped again.
 */
package fm.yuyin.android.ui.fragment;

final class BindResultUpdater implements Runnable
{
    BindResultUpdater(BindResultListener loginListener)
    {
        owner = loginListener;
    }

    @Override
    public final void run()
    {
        owner.fragment.sinaStatus.setText("\u5DF2\u7ED1\u5B9A");
        owner.fragment.sinaView.setEnabled(false);
    }

    final BindResultListener owner;
}
