/*
 * Callback pair for a share action: a start notice carrying its ShareType, then a completion with
 * an int type, a success flag and a message.
 */
package com.caltelor.tsbridge.share.listener;

public interface OnShareListener {
    /**
     * 开始分享,必须回调onComplete
     */
    void onStart(ShareType type);

    /**
     * 分享完成
     */
    void onComplete(int type, boolean isSuc, String msg);
}
