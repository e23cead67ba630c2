package fm.yuyin.android.ui.fragment;

/**
 * Ends the refresh animation when a page comes back empty.
 */
final class HideLoadingRunnable2 implements Runnable
{
    HideLoadingRunnable2(TopitImageCallback topitImageCallback) {
        owner = topitImageCallback;
    }

    @Override
    public final void run() {
        owner.parent.pullRefreshGrid.onRefreshComplete();
    }

    final TopitImageCallback owner;
}
