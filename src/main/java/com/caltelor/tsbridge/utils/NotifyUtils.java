/*
 * Cancels every notification this app has posted, through the App instance's NotificationManager.
 */
package com.caltelor.tsbridge.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.caltelor.tsbridge.module.App;

/**
 * 通知栏
 */
public class NotifyUtils {

    /**
     * 清除本应用发出的所有通知
     */
    public static void clearNotifications() {
        NotificationManager nm = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // A null service lookup is passed over rather than dereferenced.
        if (nm != null) nm.cancelAll();
    }
}
