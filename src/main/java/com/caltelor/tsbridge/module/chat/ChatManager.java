/*
 * Static wrapper around the Hyphenate chat SDK. init sets up EaseUI with default EMOptions, login
 * signs in asynchronously and only logs the outcome, and logout signs out.
 */
package com.caltelor.tsbridge.module.chat;

import android.content.Context;

import com.droid.base.utils.log.L;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;

/**
 * 环信聊天的初始化、登录、退出
 */
public class ChatManager {

    public static void init(Context context) {
        EaseUI.getInstance().init(context, new EMOptions());
    }

    public static void login(final String username, String password) {
        // The call returns before the result arrives. Success and failure are only written to the
        // log and never reported to the caller.
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                L.i("chat", "环信登录成功 " + username);
            }

            @Override
            public void onError(int code, String error) {
                L.e("chat", "环信登录失败 " + code + " " + error);
            }
        });
    }

    public static void logout() {
        // The true argument asks the SDK to also unbind the device token.
        EMClient.getInstance().logout(true);
    }
}
