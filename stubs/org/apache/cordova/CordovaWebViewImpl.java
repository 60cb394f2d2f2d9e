// Stand-in for Apache Cordova's org.apache.cordova.CordovaWebViewImpl: joins an engine to the
// host (init) and destroys it (handleDestroy). Plugin entries and preferences are accepted but
// not used (no plugins run); key events are left to the WebView and the activity.
package org.apache.cordova;

import android.view.KeyEvent;

import java.util.List;

public class CordovaWebViewImpl implements CordovaWebView {
    protected final CordovaWebViewEngine engine;
    private CordovaInterface cordova;

    public CordovaWebViewImpl(CordovaWebViewEngine engine) {
        this.engine = engine;
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        if (this.cordova != null) {
            throw new IllegalStateException("CordovaWebView is already initialized");
        }
        this.cordova = cordova;
        engine.init(this, cordova, new CordovaWebViewEngine.Client() {
            @Override
            public Boolean onDispatchKeyEvent(KeyEvent event) {
                // Always null; Cordova's client handles back and volume keys here.
                return null;
            }
        });
    }

    @Override
    public void handleDestroy() {
        if (cordova != null) {
            engine.destroy();
        }
    }
}
