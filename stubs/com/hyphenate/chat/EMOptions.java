// Stand-in for the Hyphenate (Easemob) chat SDK's com.hyphenate.chat.EMOptions: the options given
// to EMClient.init. Only auto-login is kept; there is no chat server here.
package com.hyphenate.chat;

public class EMOptions {
    private boolean autoLogin = true;

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public boolean getAutoLogin() {
        return autoLogin;
    }
}
