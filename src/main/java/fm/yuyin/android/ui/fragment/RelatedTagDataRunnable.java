/*
 * Applies one page of related tags to RelatedTagFragment. Page 0 clears the adapter's items, a
 * non-empty list seeds or extends the grid adapter, and an empty or null list rolls the page
 * counter back. The refresh indicator closes 500 ms later through RelatedTagDelayRunnable in every
 * case.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class RelatedTagDataRunnable implements Runnable {
    final RelatedTagFragment fragment;
    private final List list;
    private final int page;

    RelatedTagDataRunnable(RelatedTagFragment fragment, int page, List list) {
        this.fragment = fragment;
        this.page = page;
        this.list = list;
    }

    @Override
    public final void run() {
        if (this.page == 0 && this.fragment.adapter != null) {
            this.fragment.adapter.getItems().clear();
        }
        if (this.list != null && this.list.size() > 0) {
            // A new adapter is also built when the grid has lost its adapter, even if the field
            // still holds one.
            if (this.fragment.adapter == null || this.fragment.gridView.getAdapter() == null) {
                this.fragment.adapter = new RelatedTagAdapter(this.fragment, this.list);
                this.fragment.gridView.setAdapter(this.fragment.adapter);
            } else {
                this.fragment.adapter.addItems(this.list);
                this.fragment.adapter.notifyDataSetChanged();
            }
        } else {
            // This rolls back the pull-up listener's increment, so page 3 with no results returns
            // to 2 and the next pull asks for 3 again. The counter never drops below 0.
            this.fragment.page--;
            if (this.fragment.page < 0) {
                this.fragment.page = 0;
            }
        }
        this.fragment.pullRefreshGrid.postDelayed(new RelatedTagDelayRunnable(this), 500);
    }
}
