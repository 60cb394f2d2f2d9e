// Stand-in for Apache Cordova's org.apache.cordova.engine.SystemWebChromeClient: the
// WebChromeClient of a SystemWebView, made for its engine (the WebChromeClient defaults).
package org.apache.cordova.engine;

import android.webkit.WebChromeClient;

/**
 * No overrides: Cordova's handles JavaScript alert, confirm and prompt dialogs.
 */
public class SystemWebChromeClient extends WebChromeClient {
    protected final SystemWebViewEngine parentEngine;

    public SystemWebChromeClient(SystemWebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }
}
