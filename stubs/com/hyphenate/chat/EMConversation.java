// Stand-in for the Hyphenate (Easemob) chat SDK's com.hyphenate.chat.EMConversation: the messages
// of one chat id, oldest first.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EMConversation {
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    public List<EMMessage> getAllMessages() {
        return Collections.unmodifiableList(messages);
    }

    void add(EMMessage message) {
        messages.add(message);
    }
}
