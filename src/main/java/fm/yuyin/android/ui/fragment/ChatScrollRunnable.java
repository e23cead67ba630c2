/*
 * Moves the chat list's selection to the position just past the last message so the end is shown,
 * then invalidates the adapter data and forces a relayout.
 */
package fm.yuyin.android.ui.fragment;

final class ChatScrollRunnable implements Runnable {
    final ChatFragment fragment;

    ChatScrollRunnable(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.messageAdapter != null) {
            fragment.messageList.setSelection(fragment.messageAdapter.getCount());
            fragment.messageAdapter.notifyDataSetInvalidated();
            fragment.messageList.forceLayout();
        }
    }
}
