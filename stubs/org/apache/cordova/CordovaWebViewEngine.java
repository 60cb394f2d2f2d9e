// Stand-in for Apache Cordova's org.apache.cordova.CordovaWebViewEngine: the part that drives
// an actual WebView (here engine.SystemWebViewEngine).
package org.apache.cordova;

import android.view.KeyEvent;

public interface CordovaWebViewEngine {
    void init(CordovaWebView parentWebView, CordovaInterface cordova, Client client);

    CordovaWebView getCordovaWebView();

    void destroy();

    /** Implemented by the engine's WebView. */
    interface EngineView {
        CordovaWebView getCordovaWebView();
    }

    /** The CordovaWebView's side, told of the engine's events. */
    interface Client {
        /** True or false consumes the key event with that result; null lets the WebView handle it. */
        Boolean onDispatchKeyEvent(KeyEvent event);
    }
}
