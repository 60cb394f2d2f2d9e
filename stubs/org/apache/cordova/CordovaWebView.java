// Stand-in for Apache Cordova's org.apache.cordova.CordovaWebView: the Cordova side of a web
// view, joined to its engine by init.
package org.apache.cordova;

import java.util.List;

public interface CordovaWebView {
    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    /** Called from the host activity's onDestroy: stops and destroys the web view. */
    void handleDestroy();
}
