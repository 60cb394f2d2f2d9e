/*
 * Checks system state before a call, each check reading through the App instance: the global
 * airplane-mode setting, the SIM state, and whether any activity resolves an intent.
 */
package com.caltelor.tsbridge.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.caltelor.tsbridge.module.App;

/**
 * 打电话前检查手机状态
 */
public class PhoneStatusUtils {

    /**
     * 是否处于飞行模式
     */
    public static boolean isAirplaneMode() {
        // The setting is stored as an int; a missing value defaults to 0, read as off.
        return Settings.Global.getInt(App.getInstance().getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    /**
     * SIM 卡是否不可用（没插卡或没就绪），true 时不能打电话
     */
    public static boolean isSimMode() {
        TelephonyManager tm = (TelephonyManager) App.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        // Any SIM state other than READY counts as unusable, as does a missing telephony service.
        return tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 是否有应用能处理这个 intent
     */
    public static boolean checkResponseIntent(Intent intent) {
        PackageManager pm = App.getInstance().getPackageManager();
        // Only activities that match with the DEFAULT category are counted, as for an implicit
        // startActivity.
        return !pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
