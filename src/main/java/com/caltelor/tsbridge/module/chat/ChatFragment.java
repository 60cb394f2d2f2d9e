/*
 * Extends the EaseUI chat fragment to show this app's user and the chat partner with their names
 * and avatars. setUpView builds both profiles and sets the title from the passed display name. It
 * installs a profile provider on the EaseUI singleton that resolves only these two usernames, then
 * sends an optional opening message.
 */
package com.caltelor.tsbridge.module.chat;

import android.text.TextUtils;

import com.caltelor.tsbridge.manager.UserManager;
import com.droid.base.utils.log.L;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseChatFragment;

public class ChatFragment extends EaseChatFragment {

    private EaseUser myUser;
    private EaseUser toUser;
    @Override
    protected void setUpView() {
        super.setUpView();
        //设置用户头像、昵称
        initMyUserInfo();
        initToUserInfo();
        //设置需要的title
        titleBar.setTitle(getArguments().getString(ChatActivity.CHAT_USER_NAME));

        // The provider is set on a shared singleton, so it replaces any earlier one; matching
        // ignores case, and empty or unknown usernames give null.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                EaseUser user;
                if (!TextUtils.isEmpty(username)) {
                    if (username.equalsIgnoreCase(toChatUsername)) {
                        user = toUser;
                    } else if (username.equalsIgnoreCase(myUser.getUsername())) {
                        user = myUser;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
                return user;
            }
        });

        //发送默认消息
        sendHelloMessage();


    }


    //直接发送消息
    private void sendHelloMessage() {
        //发送hello消息
        String name = getArguments().getString(ChatActivity.CHAT_USER_NAME_Q);
        String url = getArguments().getString(ChatActivity.CHAT_USER_URL_Q);
        // For example, question name "Q" and link "L" send the text "Q L"; if either is empty,
        // nothing is sent.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
            sendTextMessage(name + " " + url);
        }

    }

    public void initMyUserInfo(){
        // The local username is "user" followed by the uid, so a blank stored user gives just
        // "user".
        myUser = new EaseUser("user" + UserManager.getUser().uid);
        myUser.setInitialLetter(UserManager.getUser().name);
        myUser.setAvatar(UserManager.getUser().picurl);
    }

    public void initToUserInfo() {
        String toUserAvatar = getArguments().getString(ChatActivity.CHAT_USER_PIC);
        L.d("toUserAvatar " + toUserAvatar);
        String toUserName = getArguments().getString(ChatActivity.CHAT_USER_NAME);
        toUser = new EaseUser(toChatUsername);
        toUser.setAvatar(toUserAvatar);
        toUser.setInitialLetter(toUserName);
    }
}
