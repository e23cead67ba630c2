/*
 * Marks Sina sharing as selected by brightening the icon and setting sinaChecked, which
 * PublishSuccessRunnable reads when opening the published article.
 */
package fm.yuyin.android.ui.fragment;

final class PublishRecordStartRunnable implements Runnable {
    final PublishRecordListener listener;

    PublishRecordStartRunnable(PublishRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        PublishFragment.brightenIcon(listener.fragment.sinaIcon);
        listener.fragment.sinaChecked = true;
    }
}
