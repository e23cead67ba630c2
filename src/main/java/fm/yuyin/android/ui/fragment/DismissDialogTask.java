/*
 * Runnable that dismisses SearchTrackFragment's loadingDialog, which must already be set when it
 * runs.
 */
package fm.yuyin.android.ui.fragment;

final class DismissDialogTask implements Runnable {
    SearchTrackFragment fragment;

    DismissDialogTask(SearchTrackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadingDialog.dismiss();
    }
}
