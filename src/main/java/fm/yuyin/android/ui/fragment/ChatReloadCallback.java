package fm.yuyin.android.ui.fragment;

final class ChatReloadCallback extends com.a.a.a.i {
    final ChatFragment fragment;

    ChatReloadCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Whatever the outcome of the request, the history is fetched again.
     */
    @Override
    public final void a() {
        super.a();
        fragment.fetchHistory();
    }
}
