/*
 * Web view client for the web fragment. It loads each requested URL in the same WebView, and its
 * page-start, page-finish, resource, history and error callbacks do nothing.
 */
package fm.yuyin.android.ui.fragment;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebFragmentWebViewClient extends WebViewClient {

    WebFragmentWebViewClient(WebViewFragment webFragment)
    {
        this.webFragment = webFragment;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    // Keep navigation inside this WebView
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loadUrl tells WebView that the navigation has been handled, so
        // WebView does not process the URL a second time.
        view.loadUrl(url);
        return true;
    }


	final WebViewFragment webFragment;
}
