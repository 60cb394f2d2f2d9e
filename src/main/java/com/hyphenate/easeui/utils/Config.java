/*
 * Holds a chat debug switch and the intent action and extra key names used for clicked chat links.
 */
package com.hyphenate.easeui.utils;

public class Config {
    public static final boolean CHAT_DEBUG = false;

    // action + extra
    public static final String CLICK_CHAT_URL_ACTION = "COM.CALTELOR.TSBRIDGE.CLICK_CHAT_URL_ACTION";
    public static final String CLICK_CHAT_URL_DATA = "COM.CALTELOR.TSBRIDGE.CLICK_CHAT_URL_DATA";
}
