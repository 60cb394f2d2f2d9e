// Stand-in for the Hyphenate (Easemob) chat SDK's com.hyphenate.chat.EMChatManager: keeps one
// conversation per chat id on this device (SharedPreferences "easeui_chat", one entry per
// logged-in user and chat id). Sending stores the message; nothing goes over the network.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {
    private static final String PREFS = "easeui_chat";

    private final EMClient client;
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** The conversation with {@code chatId}, made empty when there is none yet. */
    public synchronized EMConversation getConversation(String chatId) {
        // This creates an empty conversation when none exists, unlike Hyphenate's
        // getConversation(id), which returns null then.
        String key = key(chatId);
        EMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new EMConversation();
            load(key, conversation);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** Stores the message in the conversation of its receiver. */
    public synchronized void sendMessage(EMMessage message) {
        // The message is only stored, unlike Hyphenate's sendMessage, which sends it to the server
        // asynchronously.
        EMConversation conversation = getConversation(message.getTo());
        conversation.add(message);
        save(key(message.getTo()), conversation);
    }

    synchronized void clear() {
        conversations.clear();
    }

    private String key(String chatId) {
        String owner = client.getCurrentUser();
        return (owner == null ? "" : owner) + "|" + chatId;
    }

    private SharedPreferences prefs() {
        Context context = client.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void load(String key, EMConversation conversation) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(prefs.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                conversation.add(new EMMessage(o.optString("from"), o.optString("to"),
                        o.optString("text"), o.optLong("time")));
            }
        } catch (JSONException e) {
            // a damaged entry reads as an empty conversation
        }
    }

    private void save(String key, EMConversation conversation) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (EMMessage m : conversation.getAllMessages()) {
                JSONObject o = new JSONObject();
                o.put("from", m.getFrom());
                o.put("to", m.getTo());
                o.put("text", m.getText());
                o.put("time", m.getMsgTime());
                array.put(o);
            }
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString(key, array.toString()).apply();
    }
}
