package fm.yuyin.android.ui.recommend;

/**
 * Ends the pull-to-refresh indicator; it is posted after a load error.
 */
final class StopRefreshTask implements Runnable {
	final RecommendGridLayout owner;

	StopRefreshTask(RecommendGridLayout owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.refreshView.onRefreshComplete();
	}
}
