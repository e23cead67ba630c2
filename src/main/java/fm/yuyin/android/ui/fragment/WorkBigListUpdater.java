/*
 * Applies a loaded page to the work list. When reset is 1, it first clears the adapter's articles;
 * it then ends the pull-to-refresh state. With no adapter, it creates and installs a
 * WorkBigListAdapter for these works; otherwise it appends them and redraws the list.
 */
package fm.yuyin.android.ui.fragment;

import java.util.List;

final class WorkBigListUpdater implements Runnable {

    WorkBigListUpdater(WorkBigListFragment workListFragment, int i, List list)
    {
        this.workListFragment = workListFragment;
        reset = i;
        works = list;
    }

    @Override
    public final void run()
    {
        if (reset == 1 && workListFragment.adapter != null)
        {
            // Clearing before addArticles turns the append below into a full replace for a reload
            // of page 1.
            workListFragment.adapter.getArticles().clear();
        }
        workListFragment.refreshList.onRefreshComplete();
        // With no adapter yet, nothing was cleared, and the new adapter starts from exactly this
        // page.
        if (workListFragment.adapter == null)
        {
            workListFragment.adapter = new WorkBigListAdapter(workListFragment, works);
            workListFragment.listView.setAdapter(workListFragment.adapter);
        } else
        {
        	workListFragment.adapter.addArticles(works);
        	workListFragment.adapter.notifyDataSetChanged();
        }
    }

    private final List works;
    private final int reset;
    final WorkBigListFragment workListFragment;

}
