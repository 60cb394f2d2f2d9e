/*
 * Hosts one chat conversation in a ChatFragment and is started through the static intent helpers.
 * The helpers pack the chat target's chat-service id, display name and avatar, plus an optional
 * question name and link, into extras. initActivity keeps the id and hands the whole bundle to the
 * fragment. While alive, the activity listens for link-click broadcasts through UrlClickReceiver,
 * and onNewIntent keeps a single chat screen by restarting when another user is requested.
 */
package com.caltelor.tsbridge.module.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.module.webview.BridgeWebViewNew;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * 聊天界面
 */
public class ChatActivity extends BaseActivity {

    public static final String CHAT_USER_PIC = "com.caltelor.tsbridge.chat_user_pic";
    public static final String CHAT_USER_NAME = "com.caltelor.tsbridge.chat_user_name";
    public static final String CHAT_USER_NAME_Q = "com.caltelor.tsbridge.chat_user_name_q";
    public static final String CHAT_USER_URL_Q = "com.caltelor.tsbridge.chat_user_url_q";

    /**
     * Set in initActivity from the userId extra and compared in onNewIntent to decide whether a
     * new intent targets the same conversation.
     */
    String toChatUsername;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //消息点击跳转网页
        urlClickReceiver = new UrlClickReceiver();
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("COM.CALTELOR.TSBRIDGE.CLICK_CHAT_URL_ACTION");
        // Passing BridgeWebViewNew.RECEIVER_PERMISSION means only broadcasters holding that
        // permission reach the receiver; it is unregistered in onDestroy.
        registerReceiver(urlClickReceiver,intentFilter, BridgeWebViewNew.RECEIVER_PERMISSION, null);
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        toChatUsername = getIntent().getExtras().getString("userId");
        EaseChatFragment fragment = new ChatFragment();
        //传入参数
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.container,fragment).commit();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 点击notification bar进入聊天页面，保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // For a different user, the current screen is finished and a new one is started with the
        // incoming intent, so the new chat goes through initActivity.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }


    protected InputMethodManager inputMethodManager;
    UrlClickReceiver urlClickReceiver;

    /**
     * 隐藏软键盘
     */
    protected void hideSoftKeyboard() {
        // Nothing happens when the window's soft input mode is already STATE_HIDDEN or when no
        // view has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void intent(Activity activity, String username, String userPic, String usernameForHx) {
        L.d("开始和" + username + "聊天");
        // Only the display name is checked for emptiness; userId is filled from usernameForHx,
        // which is the value that initActivity and onNewIntent compare.
        if(TextUtils.isEmpty(username)){
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt("chatType", 1);
        extras.putString("userId", usernameForHx);
        extras.putString(CHAT_USER_PIC, userPic);
        extras.putString(CHAT_USER_NAME, username);
        Intent intent = new Intent(activity,ChatActivity.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑广播接收者
        unregisterReceiver(urlClickReceiver);
    }

    public static void intent(Activity activity, String username, String userPic, String usernameForHx, String questionName, String questionUrl) {
        L.d("开始和" + username + "聊天");
        if(TextUtils.isEmpty(username)){
            return;
        }
        Bundle extras = new Bundle();
        extras.putInt("chatType", 1);
        extras.putString("userId", usernameForHx);
        extras.putString(CHAT_USER_PIC, userPic);
        extras.putString(CHAT_USER_NAME, username);
        // These two question extras let ChatFragment send an opening message, which it does only
        // when both are non-empty.
        extras.putString(CHAT_USER_NAME_Q, questionName);
        extras.putString(CHAT_USER_URL_Q, questionUrl);
        Intent intent = new Intent(activity,ChatActivity.class);
        intent.putExtras(extras);
        activity.startActivity(intent);
    }
}
