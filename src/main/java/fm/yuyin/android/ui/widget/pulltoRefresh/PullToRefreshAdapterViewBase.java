/*
 * Base for pull-to-refresh widgets whose refreshable view is an AbsListView. It registers itself
 * as the list's scroll listener and judges from the first and last visible children whether a pull
 * from the start or end may begin. updateIndicatorViews creates start and end indicators over the
 * list only while showIndicatorsIfEmpty is set and content is available, and removes both
 * otherwise. Scroll callbacks report the last item to refreshListener when scrolling stops, turn
 * pulling off during a fling and restore requestedMode afterwards, and pause the image loader
 * while flinging. Construction installs an inflated loading view as the empty view.
 */
package fm.yuyin.android.ui.widget.pulltoRefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import fm.yuyin.android.R;
import fm.yuyin.android.bitmap.ImageLoader;
import fm.yuyin.android.ui.cells.LoadingView;
import fm.yuyin.android.ui.widget.pulltoRefresh.internal.EmptyViewSupport;
import fm.yuyin.android.ui.widget.pulltoRefresh.internal.PullIndicator;

public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase implements OnScrollListener {

	private PullIndicator startIndicator, endIndicator;
	
	/**
	 * Indicators are used only when this is true and isContentAvailable also holds
	 * (shouldShowIndicators).
	 */
	private boolean showIndicatorsIfEmpty;

	/**
	 * Receives every scroll callback after this class has handled it, when non-null.
	 */
	private OnScrollListener userScrollListener;
	LoadingView loadingView;
	private View emptyView;

	/**
	 * Updated in onScroll only while refreshListener is set; read when scrolling goes idle.
	 */
	private boolean isLastItemVisible;

	/**
	 * Told to pause work during a fling and to resume in any other scroll state.
	 */
	private ImageLoader scrollStateListener;

	private RefreshListener refreshListener;
	
	/**
	 * While true, the empty view is not scrolled along with this view.
	 */
	private boolean headerFixed = true;

	/**
	 * Every constructor registers this as the list's scroll listener, then installs the loading
	 * view.
	 */
	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
		((AbsListView) refreshableView).setOnScrollListener(this);
		initLoadingView();
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		((AbsListView) refreshableView).setOnScrollListener(this);
		initLoadingView();
	}

	public PullToRefreshAdapterViewBase(Context context, RefreshMode mode) {
		super(context, mode);
		((AbsListView) refreshableView).setOnScrollListener(this);
		initLoadingView();
	}

	public PullToRefreshAdapterViewBase(Context context, RefreshMode mode, PullStyle style) {
		super(context, mode, style);
		((AbsListView) refreshableView).setOnScrollListener(this);
		initLoadingView();
	}

	private void initLoadingView() {
		// Inflated without a parent, so it has no layout params and setEmptyView2 adds it with the
		// wrapper's defaults.
		loadingView = (LoadingView) LayoutInflater.from(getContext()).inflate(R.layout.loading, null);
		setEmptyView2(loadingView);
	}
	
	private boolean shouldShowIndicators() {
		return showIndicatorsIfEmpty && isContentAvailable();
	}

	@Override
	protected void readStyleAttributes(TypedArray attrs) {
		// Index 5 of the style attributes; defaults to shown unless the subclass hides indicators
		// by default.
		showIndicatorsIfEmpty = attrs.getBoolean(5, !isIndicatorHiddenByDefault());
	}
	

	/**
	 * Shows each existing indicator when not refreshing and the list is ready for a pull at that
	 * end, otherwise hides it; the visibility checks avoid repeated show or hide calls.
	 */
	private void updateIndicators() {

		if (startIndicator != null) {
			if (!isRefreshing() && isReadyForPullStart()) {
				if (!startIndicator.isVisible()) {
					startIndicator.show();
				}
			} else if (startIndicator.isVisible()) {
				startIndicator.hide();
			}
		}

		if (endIndicator != null) {
			if (!isRefreshing() && isReadyForPullEnd()) {
				if (!endIndicator.isVisible()) {
					endIndicator.show();
				}
			} else if (endIndicator.isVisible()) {
				endIndicator.hide();
			}
		}
	}
	
	public final LoadingView getLoadingView() {
		return loadingView;
	}

	/**
	 * Moves the view out of its current parent into the wrapper frame. Its params become
	 * FrameLayout ones, keeping LinearLayout gravity and centring otherwise. A null view is not
	 * added but is still handed to the list. The list receives it through EmptyViewSupport when
	 * implemented, else through AbsListView.setEmptyView.
	 */
	public final void setEmptyView2(View newEmptyView) {
		FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();
		if (null != newEmptyView) {

			// A clickable view consumes the touches it receives instead of passing them on.
			newEmptyView.setClickable(true);

			ViewParent newEmptyViewParent = newEmptyView.getParent();
			if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
				((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
			}
			
			FrameLayout.LayoutParams lp = null;
			ViewGroup.LayoutParams _lp = newEmptyView.getLayoutParams();
			if (_lp != null) {
				lp = new FrameLayout.LayoutParams(_lp);
				if (_lp instanceof LinearLayout.LayoutParams) {
					lp.gravity = ((LinearLayout.LayoutParams) _lp).gravity;
				} else {
					lp.gravity = Gravity.CENTER;
				}
			}
			
			if (lp != null) {
				refreshableViewWrapper.addView(newEmptyView, lp);
			} else {
				refreshableViewWrapper.addView(newEmptyView);
			}
		}

		if (refreshableView instanceof EmptyViewSupport) {
			final EmptyViewSupport mewsSupport = (EmptyViewSupport) refreshableView;
			mewsSupport.setEmptyView(newEmptyView);
		} else {
			((AbsListView) refreshableView).setEmptyView(newEmptyView);
		}
		emptyView = newEmptyView;
	}

	public final void setShowIndicator(boolean show) {
		showIndicatorsIfEmpty = show;
		updateIndicatorViews();
	}

	public final void setScrollStateListener(ImageLoader listener) {
		scrollStateListener = listener;
	}

	@Override
	public final void setMode(RefreshMode mode) {
		// Remembered so onScrollStateChanged can restore it after a fling disables pulling.
		requestedMode = mode;
		super.setMode(mode);
	}

	public final void setOnRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	@Override
	protected void onRefreshingStateChanged(boolean refreshing) {
		super.onRefreshingStateChanged(refreshing);
		if (shouldShowIndicators()) {
			updateIndicators();
		}
	}

	/**
	 * Tells the indicator at the end being pulled that refresh started; other modes do nothing.
	 */
	@Override
	protected final void onRefreshStarted() {
		super.onRefreshStarted();
		if (shouldShowIndicators()) {
			switch (getCurrentMode()) {
			case PULL_FROM_START:
				startIndicator.indicateRefreshStarted();
				break;
			case PULL_FROM_END:
				endIndicator.indicateRefreshStarted();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected final void onPullProgress() {
		super.onPullProgress();
		if (shouldShowIndicators()) {
			switch (getCurrentMode()) {
			case PULL_FROM_START:
				startIndicator.indicatePullProgress();
				break;
			case PULL_FROM_END:
				endIndicator.indicatePullProgress();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onPullEnded() {
		super.onPullEnded();
		if (shouldShowIndicators()) {
			updateIndicators();
		}
	}

	/**
	 * Ready when the adapter is missing or empty. Otherwise position 0 or 1 must be first visible,
	 * and the first child's top must be at or below the list's top. Example: first visible
	 * position 1 with child top 0 and list top 0 gives true; position 2 gives false.
	 */
	@Override
	protected final boolean isReadyForPullStart() {

		Adapter adapter = ((AbsListView) refreshableView).getAdapter();
		if (null == adapter || adapter.isEmpty()) {
			return true;
		} else {
			if (((AbsListView) refreshableView).getFirstVisiblePosition() <= 1) {
				final View firstVisibleChild = ((AbsListView) refreshableView).getChildAt(0);
				if (firstVisibleChild != null) {
					return firstVisibleChild.getTop() >= ((AbsListView) refreshableView).getTop();
				}
			}
		}

		return false;
	}

	/**
	 * Mirrors the start check: one of the last two positions must be visible and the last visible
	 * child's bottom must not pass the list's bottom. With 20 items, last visible 18 passes the
	 * position test, since 18 >= 19 - 1.
	 */
	@Override
	protected final boolean isReadyForPullEnd() {

		Adapter adapter = ((AbsListView) refreshableView).getAdapter();
		if (null == adapter || adapter.isEmpty()) {
			return true;
		} else {
			int lastItemPosition = ((AbsListView) refreshableView).getCount() - 1;
			int lastVisiblePosition = ((AbsListView) refreshableView).getLastVisiblePosition();

			if (lastVisiblePosition >= lastItemPosition - 1) {
				// getChildAt counts only visible children, so the adapter position is turned into
				// an offset from the first visible one.
				final int childIndex = lastVisiblePosition - ((AbsListView) refreshableView).getFirstVisiblePosition();
				final View lastVisibleChild = ((AbsListView) refreshableView).getChildAt(childIndex);
				if (lastVisibleChild != null) {
					return lastVisibleChild.getBottom() <= ((AbsListView) refreshableView).getBottom();
				}
			}
		}

		return false;
	}

	/**
	 * Creates each indicator once when the mode permits pulling from that end, placed top-right or
	 * bottom-right with the configured right margin. It removes an indicator when the mode stops
	 * permitting that end, and removes both when indicators should not show.
	 */
	@Override
	protected final void updateIndicatorViews() {
		super.updateIndicatorViews();

		if (shouldShowIndicators()) {

			RefreshMode mode = getMode();
			FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();
			
			if (mode.permitsPullFromStart() && null == startIndicator) {
				startIndicator = new PullIndicator(getContext(), RefreshMode.PULL_FROM_START);
				final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.indicator_right_padding);
				lp.gravity = Gravity.TOP | Gravity.RIGHT;
				refreshableViewWrapper.addView(startIndicator, lp);

			} else if (!mode.permitsPullFromStart() && null != startIndicator) {
				refreshableViewWrapper.removeView(startIndicator);
				startIndicator = null;
			}

			if (mode.permitsPullFromEnd() && null == endIndicator) {
				endIndicator = new PullIndicator(getContext(), RefreshMode.PULL_FROM_END);
				final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.indicator_right_padding);
				lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				refreshableViewWrapper.addView(endIndicator, lp);

			} else if (!mode.permitsPullFromEnd() && null != endIndicator) {
				refreshableViewWrapper.removeView(endIndicator);
				endIndicator = null;
			}
		} else {
			if (startIndicator != null) {
				getRefreshableViewWrapper().removeView(startIndicator);
				startIndicator = null;
			}
			if (endIndicator != null) {
				getRefreshableViewWrapper().removeView(endIndicator);
				endIndicator = null;
			}
		}
	}

	@Override
	public final boolean isContentAvailable() {
		// Content also requires an adapter with at least one item.
		return super.isContentAvailable() && ((AbsListView) refreshableView).getAdapter() != null
				&& ((AbsListView) refreshableView).getAdapter().getCount() > 0;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		if (refreshListener != null) {
			// Example: first 10, visible 9, total 20 gives 19 >= 19, true, so it holds even when
			// the final item sits just past the visible range.
			boolean lastItemVisible = totalItemCount > 0
					&& (firstVisibleItem + visibleItemCount >= totalItemCount - 1);
			isLastItemVisible = lastItemVisible;
		}

		if (shouldShowIndicators()) {
			updateIndicators();
		}

		if (null != userScrollListener) {
			userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
	
	/**
	 * When headerFixed is false, applies the negated scroll offset to the empty view's content.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (emptyView != null && !headerFixed) {
			emptyView.scrollTo(-l, -t);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {

		// Fires only on reaching idle, so it runs once per scroll stop rather than on every scroll
		// frame.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && null != refreshListener && isLastItemVisible) {
			refreshListener.onLastItemVisible();
		}

		if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			// super.setMode skips this class's override, so requestedMode still holds the mode
			// restored on the next non-fling state.
			super.setMode(RefreshMode.DISABLED);
		} else {
			setMode(requestedMode);
		}

		if (null != scrollStateListener) {
			if (scrollState == OnScrollListener.SCROLL_STATE_FLING) {
				scrollStateListener.setPauseWork(true);
			} else {
				scrollStateListener.setPauseWork(false);
			}
		}

		if (null != userScrollListener) {
			userScrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
