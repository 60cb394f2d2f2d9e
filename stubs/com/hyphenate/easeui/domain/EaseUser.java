// Stand-in for Hyphenate's EaseUI kit, com.hyphenate.easeui.domain.EaseUser: a chat user's id,
// display name ("initial letter", as the app uses it) and avatar URL.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;
    private String initialLetter;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getInitialLetter() {
        return initialLetter;
    }

    public void setInitialLetter(String initialLetter) {
        this.initialLetter = initialLetter;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
