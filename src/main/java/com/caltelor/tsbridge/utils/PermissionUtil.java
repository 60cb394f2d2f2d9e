/*
 * Checks runtime permissions and, where possible, requests a missing one. checkPermissionAndApply
 * returns HOLD when the permission is granted and APPLY after issuing a request, whose answer
 * arrives later under requestCode. It returns NONE when no request was made. checkPermission only
 * checks, against the application instance, and never requests.
 */
package com.caltelor.tsbridge.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.caltelor.tsbridge.module.App;

public class PermissionUtil {
    public static final int NONE = -1;
    public static final int HOLD = 0;
    /**
     * Kept distinct from HOLD and NONE so a caller can tell a pending request from a final answer.
     */
    public static final int APPLY = -999;

    public static int checkPermissionAndApply(Context context, String permission, int requestCode) {

        int result = HOLD;
        // A request can be made only from an Activity; any other context gives NONE.
        if (ContextCompat.checkSelfPermission(context, permission)
                != PackageManager.PERMISSION_GRANTED) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                // Below API 23 a denied permission cannot be requested at runtime, so the result
                // is NONE.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When the system says a rationale should be shown, no request is made and the
                    // result is NONE.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            activity, permission)) {

                        ActivityCompat.requestPermissions(activity,
                                new String[]{permission},
                                requestCode);

                        result = APPLY;

                    } else {
                        result = NONE;
                    }

                } else {
                    result = NONE;
                }
            } else {
                result = NONE;
            }
        }

        return result;

    }

    public static boolean checkPermission(String permission) {
        Context context = App.getInstance();
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
