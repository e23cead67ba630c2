/*
 * On the UI thread, ends the grid refresh and clears the adapter when the page value is 0. It then
 * appends the fragment's staged items and notifies, so pull-down replaces rows and pull-up adds to
 * them.
 */
package fm.yuyin.android.ui.fragment;

final class UpdateTopitListRunnable implements Runnable
{

    UpdateTopitListRunnable(TopitImageCallback topitImageCallback, int pageIndex)
    {
        owner = topitImageCallback;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void run()
    {
        owner.parent.pullRefreshGrid.onRefreshComplete();
        if(pageIndex == 0) {
            owner.parent.imageAdapter.items.clear();
        }
        owner.parent.imageAdapter.items.addAll(owner.parent.items);
        owner.parent.imageAdapter.notifyDataSetChanged();
    }

    final TopitImageCallback owner;
    private final int pageIndex;
}
