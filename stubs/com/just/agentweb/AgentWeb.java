// Stand-in for com.just.agentweb.AgentWeb, which is not served by Maven Central: the builder chain
// the app uses, over a plain android.webkit.WebView.
package com.just.agentweb;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    public interface UrlLoader { void loadUrl(String url); }

    public interface WebCreator { WebView getWebView(); }

    public class WebLifeCycle {
        public void onPause() { webView.onPause(); }

        public void onResume() { webView.onResume(); }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** The back key goes back in the page history when possible; returns whether it was handled. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public boolean back() {
        if (!webView.canGoBack()) return false;
        webView.goBack();
        return true;
    }

    public UrlLoader getUrlLoader() { return webView::loadUrl; }

    public WebLifeCycle getWebLifeCycle() { return new WebLifeCycle(); }

    public WebCreator getWebCreator() { return () -> webView; }

    /** The default indicator (a thin bar, kept as the WebView's tag) shows while a page loads. */
    static void showIndicator(WebView view, boolean loading) {
        // Only the stub WebViewClient's page-start and page-finish callbacks toggle the bar. A
        // client that overrides them without calling super leaves it hidden. The library's
        // indicator follows load progress instead.
        if (view.getTag() instanceof ProgressBar) ((ProgressBar) view.getTag()).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private boolean indicator;
        private android.webkit.WebChromeClient chromeClient;
        private android.webkit.WebViewClient viewClient;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            chromeClient = client;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            viewClient = client;
            return this;
        }

        /**
         * In the library these steps return distinct builder types. Here both return the same
         * Builder and do nothing.
         */
        public Builder createAgentWeb() { return this; }

        public Builder ready() { return this; }

        /** Creates the WebView in the parent, sets the clients and loads url. */
        public AgentWeb go(String url) {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(viewClient != null ? viewClient : new WebViewClient());
            if (chromeClient != null) webView.setWebChromeClient(chromeClient);
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (indicator) {
                ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                bar.setIndeterminate(true);
                bar.setVisibility(View.GONE);
                int h = Math.round(3 * activity.getResources().getDisplayMetrics().density);
                frame.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h, Gravity.TOP));
                // The bar is kept as the WebView's tag, so any other setTag on this WebView cuts
                // it off from showIndicator.
                webView.setTag(bar);
            }
            if (parent != null) parent.addView(frame, params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (url != null) webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }
}
