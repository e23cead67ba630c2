package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

/**
 * Pull-to-refresh handler for private messages: pulling down gets newer messages, pulling up
 * loads older ones, each resuming from a stored message id.
 */
final class PrivateMessagesRefreshListener implements PullToRefreshListener {
    final PrivateMessagesFragment fragment;

    PrivateMessagesRefreshListener(PrivateMessagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The id saved under "forward" is the first id of the last forward load; it may be absent
        // on first use.
        final String id = DataStore.getPreference(
                fragment.getHostActivity(), PrivateMessagesFragment.class.getSimpleName() + "forward");
        fragment.loadMessages(id, "forward");
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 本地获取数据来实现加载
        final String id = DataStore.getPreference(
                fragment.getHostActivity(), PrivateMessagesFragment.class.getSimpleName() + "backward");
        // The id saved under "backward" is the last id currently in the list.
        fragment.loadMessages(id, "backward");
    }

}
