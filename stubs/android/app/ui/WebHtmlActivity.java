// Stand-in for android.app.ui.WebHtmlActivity from the maker's closed SDK, which cannot be had: a
// titled screen showing an asset page or a url in a WebView.
package android.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

public class WebHtmlActivity extends AppCompatActivity {
    private WebView webView;

    /** Shows file:///android_asset/assetFileName. */
    public static void start(Activity activity, String title, String assetFileName) {
        startWithUrl(activity, true, title, "file:///android_asset/" + assetFileName);
    }

    public static void startWithUrl(Activity activity, boolean showTitle, String title, String url) {
        activity.startActivity(new Intent(activity, WebHtmlActivity.class)
                .putExtra("show_title", showTitle).putExtra("title", title).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        setTitle(in.getStringExtra("title"));
        if (!in.getBooleanExtra("show_title", true) && getSupportActionBar() != null) getSupportActionBar().hide();
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = in.getStringExtra("url");
        if (TextUtils.isEmpty(url)) Log.w("WebHtmlActivity", "no url to show");
        else webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }
}
