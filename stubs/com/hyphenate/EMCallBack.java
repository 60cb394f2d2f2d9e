// Stand-in for the Hyphenate (Easemob) chat SDK's com.hyphenate.EMCallBack: the callback of
// EMClient.login/logout.
package com.hyphenate;

/**
 * This stub lacks the onProgress callback of Hyphenate's EMCallBack.
 */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);
}
