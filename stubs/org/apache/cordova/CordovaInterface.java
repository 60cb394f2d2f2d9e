// Stand-in for Apache Cordova's org.apache.cordova.CordovaInterface: what a Cordova web view
// needs of its host activity.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;

/**
 * Cordova's interface also covers threads, activity results and permissions.
 */
public interface CordovaInterface {
    Activity getActivity();

    Context getContext();
}
