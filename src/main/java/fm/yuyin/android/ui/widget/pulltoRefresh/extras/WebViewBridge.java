/*
 * Bridge object handed to page scripts, keeping a reference to its owning view.
 */
package fm.yuyin.android.ui.widget.pulltoRefresh.extras;

final class WebViewBridge{
	final PullToRefreshWebView2 view;

	WebViewBridge(final PullToRefreshWebView2 view){
		this.view = view;
	}
}
