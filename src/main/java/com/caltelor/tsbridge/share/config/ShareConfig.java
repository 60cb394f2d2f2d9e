/*
 * Exposes one public string constant, the QQ application key.
 */
package com.caltelor.tsbridge.share.config;

public class ShareConfig {
    public static final String APP_KEY_QQ = "YOUR_QQ_APP_ID";
}
