/*
 * Shows one fixed web page with JavaScript enabled in a WebView, using the fragment's own chrome
 * client and page client. Both clients are attached before loadUrl, and the page is requested
 * again each time the view is created.
 */
package fm.yuyin.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import fm.yuyin.android.R;

public class WebViewFragment extends BaseFragment {

    WebView webView;
    WebViewClient webViewClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.inflateLayout(R.layout.webview, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.webView = (WebView) view.findViewById(R.id.webview);
        this.webView.requestFocusFromTouch();
        this.webView.getSettings().setJavaScriptEnabled(true);
        WebFragmentChromeClient webChromeClient = new WebFragmentChromeClient(this);
        this.webView.setWebChromeClient(webChromeClient);

        this.webViewClient = new WebFragmentWebViewClient(this);
        this.webView.setWebViewClient(this.webViewClient);

        // The address is fixed in code, so the fragment reads no arguments.
        this.webView.loadUrl("http://app.example/advice.html");
    }
}
