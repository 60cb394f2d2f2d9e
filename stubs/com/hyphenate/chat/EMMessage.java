// Stand-in for the Hyphenate (Easemob) chat SDK's com.hyphenate.chat.EMMessage: a text message,
// with its sender, its receiver (the chat id) and its time.
package com.hyphenate.chat;

public class EMMessage {
    private final String from;
    private final String to;
    private final String text;
    private final long msgTime;

    public EMMessage(String from, String to, String text, long msgTime) {
        this.from = from == null ? "" : from;
        this.to = to;
        this.text = text;
        this.msgTime = msgTime;
    }

    /** A text message from the logged-in user to the chat id {@code username}. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content,
                System.currentTimeMillis());
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
