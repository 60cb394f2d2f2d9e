// Stand-in for Apache Cordova's org.apache.cordova.CordovaInterfaceImpl: the CordovaInterface of
// an activity.
package org.apache.cordova;

import android.app.Activity;
import android.content.Context;

/**
 * Unlike Cordova's, offers no thread pool or activity results.
 */
public class CordovaInterfaceImpl implements CordovaInterface {
    protected final Activity activity;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Context getContext() {
        return activity;
    }
}
