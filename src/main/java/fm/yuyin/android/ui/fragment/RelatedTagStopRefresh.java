package fm.yuyin.android.ui.fragment;

/**
 * Runnable that ends the pull-to-refresh animation on the related-tag grid.
 */
final class RelatedTagStopRefresh implements Runnable {
    RelatedTagFragment fragment;

    RelatedTagStopRefresh(RelatedTagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.pullRefreshGrid.onRefreshComplete();
    }
}
