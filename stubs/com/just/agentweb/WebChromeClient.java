// Stand-in for com.just.agentweb.WebChromeClient (AgentWeb), which is not served by Maven Central:
// the platform WebChromeClient under the library's name.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
