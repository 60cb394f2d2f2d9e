// Stand-in for the Hyphenate (Easemob) chat SDK's com.hyphenate.EMCallBack, kept in
// com.hyphenate.chat: the callback of EMClient.login/logout.
package com.hyphenate.chat;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);
}
