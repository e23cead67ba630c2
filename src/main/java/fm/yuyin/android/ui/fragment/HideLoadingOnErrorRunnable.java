package fm.yuyin.android.ui.fragment;

/**
 * Ends the refresh animation after a request error.
 */
final class HideLoadingOnErrorRunnable implements Runnable
{

    HideLoadingOnErrorRunnable(TopitImageCallback topitImageCallback)
    {
        owner = topitImageCallback;
    }

    @Override
    public final void run()
    {
        owner.parent.pullRefreshGrid.onRefreshComplete();
    }

    final TopitImageCallback owner;
}
