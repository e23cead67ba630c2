/*
 * Runnable that stops the pull-to-refresh indicator and, when there are no comments, shows a
 * no-content status on the list's loading view.
 */
package fm.yuyin.android.ui.fragment;

final class EmptyContentRunnable implements Runnable {
    final ArticleContentFragment fragment;

    EmptyContentRunnable(ArticleContentFragment articleContentFragment){
        this.fragment = articleContentFragment;
    }

    public final void run() {
        fragment.pullRefreshList.onRefreshComplete();
        // A null adapter is treated the same as one with zero items.
        if ((fragment.commentAdapter == null)
                || (fragment.commentAdapter.getCount() <= 0)) {
            fragment.pullRefreshList.getLoadingView()
                    .showStatus("没有内容");
        }
    }

}
