/*
 * Tracks whether the device is on Wi-Fi, mobile data or no network, in static state shared by the
 * whole process. init fills currentNetType once from the active network. After that, each
 * broadcast handled by onReceive recomputes the type the same way and dispatches through
 * handleNetChanged, which on Wi-Fi also refreshes the cached SSID and BSSID. Other code reads the
 * result through the static getters.
 */
package com.caltelor.tsbridge.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.utils.LText;
import com.droid.base.utils.log.L;

public class NetTypeReceiver extends BroadcastReceiver {

    private static final String tag = NetTypeReceiver.class.getName();
    /**
     * Guards init only; onReceive updates currentNetType whether or not init has run.
     */
    private static boolean isInit = false;
    /**
     * volatile so a value written in init or onReceive is visible to the static getters on any
     * thread; it stays NET_TYPE_NONE until one of them runs.
     */
    private static volatile int currentNetType = NetTypeReceiver.NET_TYPE_NONE;
    public final static int NET_TYPE_NONE = 8000;//无网络连接
    public final static int NET_TYPE_WIFI = 8001;//WIFI连接
    public final static int NET_TYPE_MOBILE = 8002;//移动网络连接
    /**
     * Updated only while on Wi-Fi and never cleared, so after a switch to mobile or no network
     * these still describe the last Wi-Fi connection.
     */
    private static String wifiSSID;
    private static String wifiBSSID;

    /**
     * 初始化当前网络类型，只执行一次
     */
    public static void init(Context c) {
        if (!isInit) {
            // Set before the lookup, so a second call returns at once even if the first lookup
            // threw.
            isInit = true;
            ConnectivityManager cm = (ConnectivityManager)
                    c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // A null active network means no connection, and any type other than Wi-Fi or mobile
            // (for example Ethernet) is also recorded as NET_TYPE_NONE.
            if (networkInfo != null) {
                int netWorkType = networkInfo.getType();
                if (netWorkType == ConnectivityManager.TYPE_WIFI) {
                    //wifi网络
                    currentNetType = NET_TYPE_WIFI;
                } else if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
                    //移动网络
                    currentNetType = NET_TYPE_MOBILE;
                } else {
                    currentNetType = NET_TYPE_NONE;
                }
            } else {
                currentNetType = NET_TYPE_NONE;
            }
            L.i(tag, "当前网络类型为：" + currentNetType);
        }
    }

    /**
     * 是否联网状态
     */
    public static boolean getHasNetStatus() {
        // True for NET_TYPE_WIFI or NET_TYPE_MOBILE; the value changes only in init or onReceive,
        // so it reflects the last broadcast received.
        return currentNetType == NET_TYPE_WIFI || currentNetType == NET_TYPE_MOBILE;
    }

    /***
     * 得到当前的网络类型
     */
    public static int getCurrentNetType() {
        return currentNetType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = null;
        // A null service leaves activeNetInfo null, which the branch below maps to NET_TYPE_NONE.
        if (connectivityManager != null) {
            activeNetInfo = connectivityManager.getActiveNetworkInfo();
        }
        // Same mapping as init, so both entry points agree: Wi-Fi gives NET_TYPE_WIFI, mobile
        // gives NET_TYPE_MOBILE, and anything else or nothing gives NET_TYPE_NONE.
        if (activeNetInfo != null) {
            int netWorkType = activeNetInfo.getType();
            if (netWorkType == ConnectivityManager.TYPE_WIFI) {
                //wifi网络
                currentNetType = NET_TYPE_WIFI;
            } else if (netWorkType == ConnectivityManager.TYPE_MOBILE) {
                //移动网络
                currentNetType = NET_TYPE_MOBILE;
            } else {
                currentNetType = NET_TYPE_NONE;
            }
        } else {
            currentNetType = NET_TYPE_NONE;
        }
        L.i(tag, "当前网络类型：" + currentNetType);
        // Called after currentNetType is written, because the dispatch and initWifiInfo both read
        // the new value.
        handleNetChanged();
    }

    /**
     * 网络变动的处理逻辑
     */
    private void handleNetChanged() {
        if (currentNetType == NET_TYPE_NONE) {
            handleNoneNet();
        } else if (currentNetType == NET_TYPE_MOBILE) {
            handleMobileNet();
        } else if (currentNetType == NET_TYPE_WIFI) {
            // SSID and BSSID are refreshed before handleWifiNet, so the connected path sees the
            // current Wi-Fi identity.
            initWifiInfo();
            handleWifiNet();
        }
    }

    /**
     * 初始化关于wifi的信息
     */
    private void initWifiInfo() {
        if (getCurrentNetType() == NetTypeReceiver.NET_TYPE_WIFI) {
            WifiInfo mWifiInfo = null;
            try {
                // Uses the application context from App rather than the broadcast context; any
                // exception leaves mWifiInfo null, and then the previous SSID and BSSID are kept.
                WifiManager wifiManager = (WifiManager) App.getInstance().getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                mWifiInfo = wifiManager.getConnectionInfo();
            } catch (Exception ignored) {
            }
            if (mWifiInfo != null) {
                wifiSSID = mWifiInfo.getSSID();
                wifiBSSID = mWifiInfo.getBSSID();
            }
        }
    }

    /**
     * 获取wifi的SSID
     */
    public final static String getWifiSSID() {
        // Returns "" instead of the stored value whenever LText.empty reports it empty; otherwise
        // the value is returned as the platform gave it, which on Android may include surrounding
        // quotes.
        return LText.empty(wifiSSID) ? "" : wifiSSID;
    }

    /**
     * 获取wifi的BSSID
     */
    public final static String getWifiBSSID() {
        // The BSSID counterpart of getWifiSSID, with the same empty-string fallback.
        return LText.empty(wifiBSSID) ? "" : wifiBSSID;
    }

    /**
     * The no-network path only logs and does not reach handleHasNet.
     */
    private void handleNoneNet() {
        L.i(tag, "无网络连接");
    }

    /**
     * The mobile and Wi-Fi paths both end in handleHasNet; only their log lines differ.
     */
    private void handleMobileNet() {
        L.i(tag, "移动网络连接");
        handleHasNet();
    }

    private void handleWifiNet() {
        L.i(tag, "WIFI网络连接");
        handleHasNet();
    }

    private void handleHasNet() {
    }
}
