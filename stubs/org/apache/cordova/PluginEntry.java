// Stand-in for Apache Cordova's org.apache.cordova.PluginEntry: a <feature> of config.xml (its
// service name, its android-package class and whether it loads at start). Plugins are not run here.
package org.apache.cordova;

public final class PluginEntry {
    public final String service;
    public final String pluginClass;
    public final boolean onload;

    public PluginEntry(String service, String pluginClass, boolean onload) {
        this.service = service;
        this.pluginClass = pluginClass;
        this.onload = onload;
    }
}
