/*
 * When a page asks to close its window, this chrome client moves the fragment's WebView back one
 * history entry.
 */
package fm.yuyin.android.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebFragmentChromeClient extends WebChromeClient {

    WebFragmentChromeClient(WebViewFragment webFragment)
    {
        this.webFragment = webFragment;
    }

    @Override
    public void onCloseWindow(WebView view) {
        super.onCloseWindow(view);
        webFragment.webView.goBack();
    }

	final WebViewFragment webFragment;
}
