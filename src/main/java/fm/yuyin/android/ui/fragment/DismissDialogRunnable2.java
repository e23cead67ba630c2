/*
 * A Runnable that dismisses UserEditFramgent's loadingDialog; that dialog must be non-null when it
 * runs.
 */
package fm.yuyin.android.ui.fragment;

final class DismissDialogRunnable2 implements Runnable
{

    DismissDialogRunnable2(UserEditFramgent fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        fragment.loadingDialog.dismiss();
    }

    final UserEditFramgent fragment;
}
