/*
 * Full-screen web page activity built on AgentWeb. start packs a url and title into an Intent.
 * onCreate loads that url, or WebUrls.defaultUrl when none is given, into the R.id.flwv container.
 * The page client keeps currentUrl up to date. The back key, the up button and the menu items
 * compare currentUrl with homeUrl to choose between going back in web history and closing the
 * activity. Pause, resume and destroy are forwarded to AgentWeb's web lifecycle.
 */
package com.quaretec.vbsq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.nil.sdk.ui.BaseUtils;
import com.patch.oldmanmodel.XBaseAppCompatActivity;

import caldara.app.applist.AgentWebHelper;
import caldara.app.applist.StringUtils;
import caldara.app.applist.WebUrls;

public class JsWebUI extends XBaseAppCompatActivity {
    /**
     * Static, so all instances share it. When set, the next onPause finishes the activity and
     * clears the flag, and onDestroy clears it too.
     */
    static boolean finishOnPause;
    AgentWeb agentWeb;
    String homeUrl = WebUrls.defaultUrl;
    String currentUrl;

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Set on start and again on finish, so the home-page checks use the latest url the
            // view reported.
            currentUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            currentUrl = url;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Logs each progress value without calling super.
            Log.i("MSG", newProgress + ">>>");
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };


    public static void start(Activity fromActivity, String url, String title) {
        Intent intent = new Intent(fromActivity, JsWebUI.class);
        // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the context used to start it is
        // not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        BaseUtils.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xmta_online_web_ui);
        initWeb();
    }

    private void initWeb() {

        String url = getIntent().getStringExtra("url");
        // A null or empty extra keeps the default home url.
        if (!StringUtils.isEmpty(url))
            homeUrl = url;

        String title = getIntent().getStringExtra("title");
        if (!StringUtils.isEmpty(title))
            setTitle(title);

        setDisplayHomeAsUpEnabled(true);
        FrameLayout flWebView = findViewById(R.id.flwv);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The web view fills flWebView and starts loading homeUrl at once.
        agentWeb = AgentWeb.with(this.getActivity()).setAgentWebParent(flWebView, layoutParams)
                .useDefaultIndicator()
                .setWebChromeClient(webChromeClient).setWebViewClient(webViewClient)
                .createAgentWeb().ready().go(homeUrl);

        AgentWebHelper.bindAgentWeb(agentWeb);
        // Seeded with homeUrl so the home-page checks work before the first page callback arrives.
        currentUrl = homeUrl;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //不在首页时拦截事件，让AgentWeb去处理
        if (!StringUtils.isHomePage(currentUrl, homeUrl)) {
            // Off the home page, a key that AgentWeb handles, such as back going to the previous
            // page, is consumed here; otherwise the activity's default handling runs.
            if (null != agentWeb && agentWeb.handleKeyEvent(keyCode, event)) return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_web_url, menu);
        return true;
    }



    @Override
    public void onPause() {
        // The web view is paused before the activity's own onPause runs.
        if (null != agentWeb)
            agentWeb.getWebLifeCycle().onPause();
        super.onPause();
        if (finishOnPause) {
            // finish is called after super.onPause, and the flag is reset so later instances are
            // not closed as well.
            finish();
            finishOnPause = false;
        }
    }


    @Override
    public void onResume() {
        if (null != agentWeb)
            agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (null != agentWeb)
            agentWeb.getWebLifeCycle().onDestroy();

        super.onDestroy();
        finishOnPause = false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Close and home fall through to super after acting; only a successful web back returns
        // true directly.
        if (item.getItemId() == R.id.local_menu_close) {
            finish();
        } else if (item.getItemId() == R.id.local_menu_home) {
            if (null != agentWeb)
                agentWeb.getUrlLoader().loadUrl(homeUrl);
        } else if (item.getItemId() == android.R.id.home) {
            //处理返回键,首页时关闭页面,否则网页后退
            if (StringUtils.isHomePage(currentUrl, homeUrl)) {
                finish();
            } else if (null != agentWeb && agentWeb.back()) {
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
