// Stand-in for com.just.agentweb.WebViewClient (AgentWeb), which is not served by Maven Central:
// the platform WebViewClient under the library's name; page start/finish drive AgentWeb's indicator.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AgentWeb.showIndicator(view, true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AgentWeb.showIndicator(view, false);
    }
}
