// Stand-in for the Hyphenate (Easemob) chat SDK's com.hyphenate.chat.EMClient. There is no chat
// server: login succeeds for any non-empty user name and only records who is logged in on this
// device; callbacks run at once on the calling thread.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final String PREFS = "easeui_client";
    private static final String KEY_USER = "current_user";
    private static final EMClient INSTANCE = new EMClient();

    private Context context;
    private EMOptions options = new EMOptions();
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager(this);

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Binds the client to this device's storage; with auto-login the last user stays logged in. */
    public synchronized void init(Context context, EMOptions options) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.options = options != null ? options : new EMOptions();
        chatManager.clear();
        currentUser = this.options.getAutoLogin() ? prefs().getString(KEY_USER, null) : null;
    }

    public synchronized boolean isInitialized() {
        return context != null;
    }

    public void login(String username, String password, EMCallBack callback) {
        // The password is ignored, unlike Hyphenate, which checks it on its server and answers on
        // another thread.
        if (TextUtils.isEmpty(username)) {
            if (callback != null) {
                callback.onError(101, "invalid user name");
            }
            return;
        }
        synchronized (this) {
            currentUser = username;
            chatManager.clear();
            if (context != null) {
                prefs().edit().putString(KEY_USER, username).apply();
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(boolean unbindToken) {
        // unbindToken is ignored here.
        logout(unbindToken, null);
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            chatManager.clear();
            if (context != null) {
                prefs().edit().remove(KEY_USER).apply();
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    synchronized Context getContext() {
        return context;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
