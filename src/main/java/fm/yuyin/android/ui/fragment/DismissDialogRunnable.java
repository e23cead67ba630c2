/*
 * Closes the PublishFragment's progress dialog when run, so the dismissal can be queued as a
 * Runnable.
 */
package fm.yuyin.android.ui.fragment;

final class DismissDialogRunnable implements Runnable {
    final PublishFragment fragment;

    DismissDialogRunnable(PublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.progressDialog.dismiss();
    }
}
