/*
 * Runnable that stops the pull-to-refresh animation and puts a batch of comments into the
 * fragment's comment adapter; mode 1 replaces the current comments and any other mode appends to
 * them.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class ArticleListUpdater implements Runnable {
    final ArticleContentFragment fragment;
    private final int mode;
    private final List items;

    ArticleListUpdater(ArticleContentFragment articleContentFragment, int mode, List items){
        this.fragment = articleContentFragment;
        this.mode = mode;
        this.items = items;
    }

    public final void run() {
        fragment.pullRefreshList.onRefreshComplete();
        // Mode 1 empties the existing list first, so the batch replaces it; the null checks guard
        // only the clear.
        if (mode == 1) {
            if (fragment.commentAdapter != null) {
                if (fragment.commentAdapter.getComments() != null) {
                    fragment.commentAdapter.getComments().clear();
                }
            }
        }
        // Runs for every mode and needs commentAdapter to be non-null at this point.
        fragment.commentAdapter.addComments(items);
        fragment.commentAdapter.notifyDataSetChanged();
    }

}
