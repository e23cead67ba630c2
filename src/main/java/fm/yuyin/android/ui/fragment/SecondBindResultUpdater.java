/*
 * On the UI thread, writes the bound status text into SettingFragment's qqStatus and disables
 * qqView, reaching the fragment through the owning listener.
 */
package fm.yuyin.android.ui.fragment;

final class SecondBindResultUpdater implements Runnable
{
    SecondBindResultUpdater(SecondBindResultListener loginListener)
    {
        owner = loginListener;
    }

    @Override
    public final void run()
    {
        owner.fragment.qqStatus.setText("\u5DF2\u7ED1\u5B9A");
        owner.fragment.qqView.setEnabled(false);
    }

    final SecondBindResultListener owner;
}
