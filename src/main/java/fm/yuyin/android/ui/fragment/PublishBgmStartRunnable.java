/*
 * Marks QQ sharing as selected by brightening the icon and setting qqChecked, which
 * PublishSuccessRunnable reads when opening the published article.
 */
package fm.yuyin.android.ui.fragment;

final class PublishBgmStartRunnable implements Runnable {
    final PublishBgmListener listener;

    PublishBgmStartRunnable(PublishBgmListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        PublishFragment.brightenIcon(listener.fragment.qqIcon);
        listener.fragment.qqChecked = true;
    }
}
