/*
 * Shared constants: two intent extra keys, an upgrade broadcast action and its data key, a URL
 * key, a false flag, and a static scretKey that is not final and can be reassigned at runtime.
 */
package com.caltelor.tsbridge.config;

public class Constants {

    public static final String DATA_ID = "com.hpbr.directhires.DATA_ID";
    public static final String DATA_STRING = "com.hpbr.directhires.DATA_STRING";

    public static final String RECEIVER_APP_UPGRADE_ACTION = "com.beiguo.android.RECEIVER_APP_UPGRADE_ACTION";
    public static final String APP_UPGRADE_KEY = "APP_UPGRADE_KEY";    //app最新版本信息
    public static final String DATA_URL = "DATA_URL";
    public static final boolean showParentsT = false;
    /**
     * 私钥
     */
    public static String scretKey = "YOUR_SECRET_KEY";
}
