/*
 * A Runnable that dismisses SettingFragment's upgradeDialog whenever it runs; the dialog must
 * exist by then.
 */
package fm.yuyin.android.ui.fragment;

final class DismissProgressRunnable implements Runnable
{

    DismissProgressRunnable(SettingFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        fragment.upgradeDialog.dismiss();
    }

    final SettingFragment fragment;
}
