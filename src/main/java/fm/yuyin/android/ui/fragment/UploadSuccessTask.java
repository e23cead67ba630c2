/*
 * Posted by SearchTrackUploadCallback on the UI thread after a successful upload. It hides the
 * keyboard from the search box, then calls onBackPressed on the host activity.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.util.SystemUtil;

final class UploadSuccessTask implements Runnable {
    SearchTrackUploadCallback callback;

    UploadSuccessTask(SearchTrackUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        SystemUtil.hideKeyboard(this.callback.fragment.getHostActivity(), this.callback.fragment.editText);
        // The host activity is fetched again when this runs and must still be non-null.
        this.callback.fragment.getHostActivity().onBackPressed();
    }
}
