/*
 * Ends the pull-to-refresh animation on the tag grid; it is posted 500 ms after the tag data is
 * applied.
 */
package fm.yuyin.android.ui.fragment;

final class RelatedTagDelayRunnable implements Runnable {
    final RelatedTagDataRunnable outer;

    RelatedTagDelayRunnable(RelatedTagDataRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.fragment.pullRefreshGrid.onRefreshComplete();
    }
}
