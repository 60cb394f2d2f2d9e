// Stand-in for Apache Cordova's org.apache.cordova.engine.SystemWebViewClient: the WebViewClient
// of a SystemWebView, made for its engine. Pages load in the view itself (the WebViewClient
// defaults); the project's SystemWebView overrides onPageStarted, onPageFinished and
// shouldOverrideUrlLoading.
package org.apache.cordova.engine;

import android.webkit.WebViewClient;

/**
 * No overrides: Cordova's handles page events, load errors and URL routing.
 */
public class SystemWebViewClient extends WebViewClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebViewClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
