/*
 * Enumerates share targets, each with a fixed int code read through get(); codes do not follow
 * declaration order.
 */
package com.caltelor.tsbridge.share.listener;

public enum ShareType {
    /**
     * 分享类型
     */
    WECHAT(2), WEMOMENT(3), QZONE(1), SMS(4), QQ(5);
    private int type;

    ShareType(int _type) {
        type = _type;
    }

    public int get() {
        return type;
    }
}
