/*
 * Pull-to-refresh around a WebView, extending the base directly. A pull down is allowed at scroll
 * 0, and a pull up once the scroll reaches the bottom of the scaled content. The readiness checks
 * are final but delegate to overridable methods, and createWebView lets a subclass supply its own
 * WebView.
 */
package fm.yuyin.android.ui.widget.pulltoRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class PullToRefreshWebView extends PullToRefreshBase {

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs) {
		return createWebView(context, attrs);
	}

	protected WebView createWebView(Context context, AttributeSet attrs) {
		// This runs inside the base constructor, before a subclass constructor body, so an
		// override cannot rely on its own fields.
		return new WebView(context, attrs);
	}

	@Override
	public WebView getRefreshableView() {
		return (WebView) refreshableView;
	}

	@Override
	protected final boolean isReadyForPullStart() {
		return isReadyForPullDown2();
	}

	@Override
	protected final boolean isReadyForPullEnd() {
		return isReadyForPullUp2();
	}

	protected boolean isReadyForPullDown2() {
		return getRefreshableView().getScrollY() == 0;
	}

	/** At the bottom when the scroll reaches the scaled content height less the view's own. */
	protected boolean isReadyForPullUp2() {
		WebView webView = getRefreshableView();
		// For example, a content height of 2000 at scale 1.5 gives 3000; with a view 800 high, the
		// bottom is reached from a scrollY of 2200.
		float contentHeight = (float) Math.floor(webView.getContentHeight() * webView.getScale());
		return webView.getScrollY() >= contentHeight - webView.getHeight();
	}
}
