// Stand-in for Apache Cordova's org.apache.cordova.engine.SystemWebViewEngine: drives the
// project's own SystemWebView (an android.webkit.WebView). init() turns on JavaScript and DOM
// storage and calls the view's init(engine, cordova), which installs its clients.
package org.apache.cordova.engine;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;

public class SystemWebViewEngine implements CordovaWebViewEngine {
    protected final SystemWebView webView;
    protected CordovaWebView parentWebView;
    protected CordovaInterface cordova;
    protected CordovaWebViewEngine.Client client;

    public SystemWebViewEngine(SystemWebView webView) {
        this.webView = webView;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void init(CordovaWebView parentWebView, CordovaInterface cordova, CordovaWebViewEngine.Client client) {
        if (this.cordova != null) {
            throw new IllegalStateException("SystemWebViewEngine.init() called twice");
        }
        this.parentWebView = parentWebView;
        this.cordova = cordova;
        this.client = client;
        // Cordova's engine also adds its JavaScript bridge to the page during init; this stub adds
        // none, so page scripts cannot reach native code through it.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.init(this, cordova);
    }

    @Override
    public CordovaWebView getCordovaWebView() {
        return parentWebView;
    }

    @Override
    public void destroy() {
        webView.stopLoading();
        webView.destroy();
    }
}
