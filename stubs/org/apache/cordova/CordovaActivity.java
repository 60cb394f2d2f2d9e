// Stand-in for Apache Cordova's org.apache.cordova.CordovaActivity: the activity that hosts a
// Cordova web view. Here a plain Activity; the project's subclass (BridgeWebViewNew) sets up its
// own SystemWebView, ConfigXmlParser and CordovaWebViewImpl.
package org.apache.cordova;

import android.app.Activity;

/**
 * Empty, unlike Cordova's, which builds and loads its own web view.
 */
public class CordovaActivity extends Activity {
}
