/*
 * Pull-to-refresh handler for comments. Each direction loads from an id that CommentResultUpdater
 * stored in preferences: the first comment's id when pulling down, and the last comment's id when
 * pulling up.
 */
package fm.yuyin.android.ui.fragment;

import fm.yuyin.android.data.DataStore;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshBase;
import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshListener;

final class CommentRefreshListener implements PullToRefreshListener {
    final CommentFragment fragment;

    CommentRefreshListener(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String id = DataStore.getPreference(fragment.getHostActivity(), "CommentFragmentforward");
        fragment.loadComments(id, "forward");
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pulling up appends after the current last row rather than clearing the list.
        String id = DataStore.getPreference(fragment.getHostActivity(), "CommentFragmentbackward");
        fragment.loadComments(id, "backward");
    }
}
