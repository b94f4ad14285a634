package caldara.app.applist;

import android.webkit.WebSettings;

import com.just.agentweb.AgentWeb;

public class AgentWebHelper {
    /**
     * Lets the pages shown by the web screen run their scripts and keep their storage.
     */
    public static void bindAgentWeb(AgentWeb agentWeb) {
        // The settings belong to AgentWeb's own WebView and affect pages it loads after this call.
        WebSettings settings = agentWeb.getWebCreator().getWebView().getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
