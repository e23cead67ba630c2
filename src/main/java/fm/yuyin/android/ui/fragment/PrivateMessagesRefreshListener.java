package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;

/**
 * Pull-to-refresh handler for private messages: a pulls newer messages, b loads older ones, each
 * resuming from a stored message id.
 */
final class PrivateMessagesRefreshListener implements fm.yuyin.android.ui.widget.pulltoRefresh.i {
    final PrivateMessagesFragment fragment;

    PrivateMessagesRefreshListener(PrivateMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(PullToRefreshBase refreshView) {
        // The id saved under "forward" is the first id of the last forward load; it may be absent
        // on first use.
        final String id = DataStore.getPreference(
                fragment.getHostActivity(), PrivateMessagesFragment.class.getSimpleName() + "forward");
        fragment.loadMessages(id, "forward");
    }

    @Override
    public final void b(PullToRefreshBase refreshView) {
        // 本地获取数据来实现加载
        final String id = DataStore.getPreference(
                fragment.getHostActivity(), PrivateMessagesFragment.class.getSimpleName() + "backward");
        // The id saved under "backward" is the last id currently in the list.
        fragment.loadMessages(id, "backward");
    }

}
