/*
 * Extends the pull-to-refresh web view so that its readiness checks for pulling down and up ask
 * the loaded page by running a script call, then answer from two atomic flags. While the view is
 * built, createWebView creates a bridge object and registers it with the page scripts under the
 * name "ptr".
 */
package fm.yuyin.android.ui.widget.pulltoRefresh.extras;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import fm.yuyin.android.ui.widget.pulltoRefresh.PullToRefreshWebView;

import java.util.concurrent.atomic.AtomicBoolean;

public class PullToRefreshWebView2 extends PullToRefreshWebView {

	// ===========================================================
	// Fields
	// ===========================================================

	private final AtomicBoolean pullDownReady = new AtomicBoolean(false);
	/**
	 * Both flags start false, so each check reports not ready until something sets them.
	 */
	private final AtomicBoolean pullUpReady = new AtomicBoolean(false);

	// ===========================================================
	// Constructors
	// ===========================================================

	public PullToRefreshWebView2(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected final WebView createWebView(final Context context, final AttributeSet attrs){
		// The superclass builds the WebView, and this override only adds the bridge to it before
		// returning it.
		final WebView webView = super.createWebView(context, attrs);
		mBridge = new WebViewBridge(this);
		webView.addJavascriptInterface(mBridge, "ptr");
		return webView;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================

	@Override
	protected final boolean isReadyForPullDown2(){
		((WebView) getRefreshableView()).loadUrl("javascript:isReadyForPullDown();");
		
		// A javascript: URL passed to loadUrl runs asynchronously, so the value read here does not
		// wait for the script it just started.
		return pullDownReady.get();
	}

	@Override
	protected final boolean isReadyForPullUp2(){
		((WebView) getRefreshableView()).loadUrl("javascript:isReadyForPullUp();");
		
		return pullUpReady.get();
	}

	/**
	 * Assigned in createWebView, and holds the same object that was passed to
	 * addJavascriptInterface.
	 */
	private WebViewBridge mBridge;
	
	
}
