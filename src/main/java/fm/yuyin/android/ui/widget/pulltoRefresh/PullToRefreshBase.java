package fm.yuyin.android.ui.widget.pulltoRefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import fm.yuyin.android.R;

/**
 * Vertical layout of a header, the refreshable view (inside a FrameLayout) and a footer. Header and
 * footer sit just outside the bounds; a pull scrolls this layout to reveal one of them, and a
 * release past its height starts a refresh that lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase extends LinearLayout {

	/**
	 * Pull lock: MyViewPager sets it while a horizontal drag is inside the pager, and no pull
	 * starts while it is set.
	 */
	public static boolean c;

	// The content follows the finger at half its speed.
	private static final float FRICTION = 2f;

	/**
	 * Set in the constructor and never null afterwards.
	 */
	protected View refreshableView;

	/** The mode the caller asked for; a fling disables pulling and this restores it. */
	protected RefreshMode requestedMode;

	private RefreshMode mode;
	/**
	 * Starts as PULL_FROM_START, so before any pull the label calls act on the header.
	 */
	private RefreshMode currentMode = RefreshMode.PULL_FROM_START;
	private PullStyle pullStyle;
	private FrameLayout refreshableViewWrapper;
	private LinearLayout header, footer;
	private PullToRefreshListener listener;

	private boolean refreshing;
	private boolean pulling;
	private boolean pastThreshold;
	private float downX, downY;
	private int touchSlop;
	private int loadingHeight;

	public PullToRefreshBase(Context context) {
		this(context, null, null, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		this(context, attrs, null, null);
	}

	public PullToRefreshBase(Context context, RefreshMode mode) {
		this(context, null, mode, null);
	}

	public PullToRefreshBase(Context context, RefreshMode mode, PullStyle style) {
		this(context, null, mode, style);
	}

	private PullToRefreshBase(Context context, AttributeSet attrs, RefreshMode mode, PullStyle style) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp is both the height of header and footer and the pull threshold. At density 2 that
		// is 120 px, which the finger must cover twice over (240 px) because of FRICTION.
		loadingHeight = (int) (60 * getResources().getDisplayMetrics().density);

		// Without an AttributeSet the array holds only the defaults.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
		if (mode == null) {
			// The attribute is an ordinal of RefreshMode; a value outside it throws
			// ArrayIndexOutOfBoundsException.
			mode = RefreshMode.values()[a.getInt(R.styleable.PullToRefresh_ptrMode, RefreshMode.PULL_FROM_START.ordinal())];
		}
		if (style == null) {
			style = PullStyle.values()[a.getInt(R.styleable.PullToRefresh_ptrPullStyle, PullStyle.ROTATE.ordinal())];
		}
		this.mode = mode;
		requestedMode = mode;
		pullStyle = style;

		// Made before any subclass constructor body runs, so the subclass finds it set. It is made
		// from the layout's attributes, but the layout's id stays with this view.
		refreshableView = createRefreshableView(context, attrs);
		// Every refreshable view gets this id, whatever the subclass builds.
		refreshableView.setId(android.R.id.list);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		header = newLoadingLayout(context);
		footer = newLoadingLayout(context);
		// Negative margins keep header and footer just outside the layout's own bounds.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight);
		lp.topMargin = -loadingHeight;
		addView(header, lp);
		// Height 0 with weight 1 lets the wrapper take all the height left between header and
		// footer.
		addView(refreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, loadingHeight);
		lp.bottomMargin = -loadingHeight;
		addView(footer, lp);

		if (a.hasValue(R.styleable.PullToRefresh_ptrRefreshableViewBackground)) {
			refreshableView.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_ptrRefreshableViewBackground));
		}
		if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
			header.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground));
			footer.setBackgroundDrawable(a.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground));
		}
		if (a.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
			label(header).setTextColor(a.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor));
			label(footer).setTextColor(a.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor));
		}
		// Called before recycle, since the array must not be read after it.
		readStyleAttributes(a);
		a.recycle();

		// Hidden spinners and idle labels first, then header and footer shown by mode.
		onPullEnded();
		updateIndicatorViews();
	}

	/** Called once from the constructor, before the subclass constructor body. */
	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Lets a subclass read the PullToRefresh attributes while the view is built. */
	protected void readStyleAttributes(TypedArray attrs) {
	}

	/** The default of the show-indicator attribute; the header already shows a pull. */
	boolean isIndicatorHiddenByDefault() {
		return true;
	}

	public boolean isContentAvailable() {
		return true;
	}

	public View getRefreshableView() {
		return refreshableView;
	}

	protected final FrameLayout getRefreshableViewWrapper() {
		return refreshableViewWrapper;
	}

	public final boolean isRefreshing() {
		return refreshing;
	}

	public final RefreshMode getMode() {
		return mode;
	}

	/** The direction of the pull in progress or of the last one. */
	public final RefreshMode getCurrentMode() {
		return currentMode;
	}

	public void setMode(RefreshMode mode) {
		// Does not touch requestedMode.
		if (mode != this.mode) {
			this.mode = mode;
			updateIndicatorViews();
		}
	}

	public final void setOnRefreshListener(PullToRefreshListener listener) {
		this.listener = listener;
	}

	/** Ends the refresh and scrolls header or footer out of sight again. */
	public final void onRefreshComplete() {
		// Does nothing unless a refresh is running, so repeated calls are harmless.
		if (refreshing) {
			refreshing = false;
			scrollTo(0, 0);
			onRefreshingStateChanged(false);
			onPullEnded();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While locked, refreshing or disabled, the children keep the touch and any pull state is
		// dropped; no new pull starts during a refresh.
		if (c || refreshing || mode == RefreshMode.DISABLED) {
			pulling = false;
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!pulling) {
				// Moves are watched until a pull starts; from then on true is returned and the
				// rest of the gesture comes to onTouchEvent.
				pulling = startPull(ev);
			}
			break;
		default:
			pulling = false;
		}
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (c || refreshing || mode == RefreshMode.DISABLED) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when no child took the touch, e.g. an empty list.
			downX = ev.getX();
			downY = ev.getY();
			// True on DOWN so the following moves are delivered here.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!pulling) {
				pulling = startPull(ev);
			}
			if (pulling) {
				pullTo(ev.getY());
			}
			return true;
		default:
			// Only a started pull is released; other ups and cancels are not consumed.
			if (pulling) {
				pulling = false;
				release();
				return true;
			}
			return false;
		}
	}

	/** A mostly vertical move past the touch slop, towards an end that is reached, starts a pull. */
	private boolean startPull(MotionEvent ev) {
		float dy = ev.getY() - downY;
		// A move exactly as long as the slop, or as long sideways as vertically, starts nothing.
		if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - downX)) {
			return false;
		}
		if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
			currentMode = RefreshMode.PULL_FROM_START;
		} else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
			currentMode = RefreshMode.PULL_FROM_END;
		} else {
			return false;
		}
		// The pull is measured from here, so the slop already moved is not added to the header's
		// travel.
		downY = ev.getY();
		pastThreshold = false;
		onPullProgress();
		return true;
	}

	private void pullTo(float y) {
		// Example: a finger 100 px below downY gives -50, showing 50 px of header.
		int distance = Math.round((downY - y) / FRICTION);
		// The pull cannot cross zero, so a pull from the start never reveals the footer.
		distance = currentMode == RefreshMode.PULL_FROM_START ? Math.min(distance, 0) : Math.max(distance, 0);
		scrollTo(0, distance);
		boolean past = Math.abs(distance) >= loadingHeight;
		// The labels change only when the threshold is crossed, not on every move.
		if (past != pastThreshold) {
			pastThreshold = past;
			if (past) {
				onRefreshStarted();
			} else {
				onPullProgress();
			}
		}
	}

	/** Past the threshold the refresh starts with header or footer in sight; short of it the pull ends. */
	private void release() {
		// Without a listener even a pull past the threshold just springs back.
		if (!pastThreshold || listener == null) {
			scrollTo(0, 0);
			onPullEnded();
			return;
		}
		// Set before the listener call, so isRefreshing is already true inside it and
		// onRefreshComplete may be called from there.
		refreshing = true;
		// Keeps exactly header or footer height in sight while refreshing.
		scrollTo(0, currentMode == RefreshMode.PULL_FROM_START ? -loadingHeight : loadingHeight);
		onRefreshingStateChanged(true);
		if (currentMode == RefreshMode.PULL_FROM_START) {
			listener.onPullDownToRefresh(this);
		} else {
			listener.onPullUpToRefresh(this);
		}
	}

	private LinearLayout pullingLayout() {
		return currentMode == RefreshMode.PULL_FROM_START ? header : footer;
	}

	protected void onRefreshingStateChanged(boolean refreshing) {
		if (refreshing) {
			label(pullingLayout()).setText(currentMode == RefreshMode.PULL_FROM_START ? "正在刷新…" : "正在加载…");
			// ROTATE turns a spinner while refreshing; FLIP shows the label alone.
			pullingLayout().getChildAt(0).setVisibility(pullStyle == PullStyle.ROTATE ? VISIBLE : GONE);
		}
	}

	/** Pulled past the threshold: a release now refreshes. */
	protected void onRefreshStarted() {
		label(pullingLayout()).setText(currentMode == RefreshMode.PULL_FROM_START ? "松开刷新" : "松开加载");
	}

	/** Pulling, still short of the threshold. */
	protected void onPullProgress() {
		label(pullingLayout()).setText(currentMode == RefreshMode.PULL_FROM_START ? "下拉刷新" : "上拉加载更多");
	}

	/** The pull or the refresh is over. */
	protected void onPullEnded() {
		// Both layouts are reset, not only the one pulled.
		header.getChildAt(0).setVisibility(GONE);
		footer.getChildAt(0).setVisibility(GONE);
		label(header).setText("下拉刷新");
		label(footer).setText("上拉加载更多");
	}

	/** Called when the mode changes; the header and footer show only for allowed directions. */
	protected void updateIndicatorViews() {
		// INVISIBLE, not GONE, so the layout keeps the same geometry in every mode.
		header.setVisibility(mode.permitsPullFromStart() ? VISIBLE : INVISIBLE);
		footer.setVisibility(mode.permitsPullFromEnd() ? VISIBLE : INVISIBLE);
	}

	private static TextView label(LinearLayout loadingLayout) {
		// Index 1 is the label and index 0 the spinner, in the order newLoadingLayout adds them.
		return (TextView) loadingLayout.getChildAt(1);
	}

	/** A spinner and a label, centred in a row. */
	private static LinearLayout newLoadingLayout(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView label = new TextView(context);
		// An 8 dp gap between spinner and label.
		label.setPadding((int) (8 * context.getResources().getDisplayMetrics().density), 0, 0, 0);
		layout.addView(label);
		return layout;
	}
}
