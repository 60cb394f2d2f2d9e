/*
 * Exercises the chat screen through the intents that ChatActivity.intent builds. A throwaway host
 * activity captures each intent, the chat screen is built from it, and the conversation is read
 * back from EMClient's chat manager to see what was sent. Depth-first view search and row taps let
 * each test inspect whatever activity a tap starts. The tests cover the question message sent on
 * opening, sending text, which tapped links open the web page, and when a new intent reuses or
 * restarts the screen.
 */
package com.caltelor.tsbridge.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.caltelor.tsbridge.AppTestSupport;
import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.webview.BridgeWebViewNew;
import com.caltelor.tsbridge.utils.SP;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Chat: ChatActivity and ChatFragment on the chat stand-in. */
public class ChatTest extends AppTestSupport {

    /**
     * The question link: the tests expect it in the first message and as the base of the web
     * page's URL.
     */
    private static final String LINK = "http://www.campus-link.example/q/7";

    /** The intent a screen builds with ChatActivity.intent (with a question when qname is given). */
    private static Intent chatIntent(String name, String chatId, String qname) {
        // ChatActivity.intent only starts an activity, so the host records that start and this
        // returns it, or null when nothing was started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (qname == null) {
            ChatActivity.intent(host, name, "", chatId);
        } else {
            ChatActivity.intent(host, name, "", chatId, qname, LINK);
        }
        return shadowOf(host).getNextStartedActivity();
    }

    private static List<EMMessage> messages(String chatId) {
        return EMClient.getInstance().chatManager().getConversation(chatId).getAllMessages();
    }

    /**
     * Text of the newest message; an empty conversation fails with an index error.
     */
    private static String last(String chatId) {
        List<EMMessage> all = messages(chatId);
        return all.get(all.size() - 1).getText();
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V find(View v, Class<V> type) {
        // Checks the root first, then children in order, and returns the first view of the type,
        // or null if there is none.
        if (type.isInstance(v)) return (V) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V f = find(((ViewGroup) v).getChildAt(i), type);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps the message at the position in the conversation's list. */
    private static Intent tapMessage(ChatActivity chat, int position) {
        ListView list = find(chat.getWindow().getDecorView(), ListView.class);
        // The adapter builds a fresh row, so a row that is not laid out can still be tapped; the
        // idle then runs whatever the click posted.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap started nothing, which the link checks below rely on.
        return shadowOf(chat).getNextStartedActivity();
    }

    @Test
    public void askAboutAQuestionSendATextAndOpenItsLink() throws Exception {
        loginAs("2");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, chatIntent("王老师", "user99", "二次函数")).setup().get();
        View root = chat.getWindow().getDecorView();
        assertTrue(visibleText(root).startsWith("<\n王老师\n"));
        // Opening with a question has already sent one message: the question name, a space and the
        // link, from "user" plus the current uid.
        assertEquals(1, messages("user99").size());
        EMMessage first = messages("user99").get(0);
        assertEquals("二次函数 " + LINK, first.getText());
        assertEquals("user" + UserManager.getCurrentUid(), first.getFrom());

        find(root, EditText.class).setText("老师好");
        find(root, Button.class).performClick();
        assertEquals("老师好", last("user99"));
        // After the send the input is empty and the list holds two rows, the second showing the
        // text.
        assertEquals("", find(root, EditText.class).getText().toString());
        ListView list = find(root, ListView.class);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(visibleText(list.getAdapter().getView(1, null, list)).contains("老师好"));

        // the link in the first message opens the page in BridgeWebViewNew, for this user
        Intent web = tapMessage(chat, 0);
        assertEquals(BridgeWebViewNew.class.getName(), web.getComponent().getClassName());
        assertEquals(LINK, web.getStringExtra("url"));
        ActivityController<BridgeWebViewNew> page = Robolectric.buildActivity(BridgeWebViewNew.class, web).setup();
        // The page loads the link with type 2, the uid and the stored token appended as a query.
        assertEquals(LINK + "?type=2&uid=" + UserManager.getCurrentUid() + "&token=" + SP.get().getString("token"),
                shadowOf((WebView) page.get().findViewById(R.id.tutorialView)).getLastLoadedUrl());
        page.pause().stop().destroy();

        // another app's broadcast of a chat link opens nothing
        otherApp().sendBroadcast(new Intent("COM.CALTELOR.TSBRIDGE.CLICK_CHAT_URL_ACTION")
                .putExtra("COM.CALTELOR.TSBRIDGE.CLICK_CHAT_URL_DATA", LINK));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast comes from another package, so the chat starts nothing.
        assertNull(shadowOf(chat).getNextStartedActivity());

        // a message without a link, and a link to another site, open nothing
        assertNull(tapMessage(chat, 1));
        find(root, EditText.class).setText("看看 https://www.campus-link.example.evil.example/x");
        find(root, Button.class).performClick();
        // This host only begins with the link's host, so tapping the third message opens nothing.
        assertNull(tapMessage(chat, 2));
    }

    @Test
    public void aNewIntentKeepsTheSameChatAndRestartsForAnotherUser() throws Exception {
        loginAs("1");
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, chatIntent("小明", "user42", null));
        ChatActivity chat = c.setup().get();
        assertTrue(visibleText(chat.getWindow().getDecorView()).startsWith("<\n小明\n"));
        assertEquals(0, messages("user42").size());

        // The same chat id keeps this screen open and starts nothing.
        c.newIntent(chatIntent("小明", "user42", null));
        assertFalse(chat.isFinishing());
        assertNull(shadowOf(chat).getNextStartedActivity());

        Intent other = chatIntent("小红", "user43", "作文");
        c.newIntent(other);
        // A different chat id finishes this screen and starts a new one with the new userId and
        // question name.
        assertTrue(chat.isFinishing());
        Intent restarted = shadowOf(chat).getNextStartedActivity();
        assertEquals("user43", restarted.getStringExtra("userId"));
        assertEquals("作文", restarted.getStringExtra(ChatActivity.CHAT_USER_NAME_Q));
        c.pause().stop().destroy();

        // a chat needs a name to open
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatActivity.intent(host, "", "", "user44");
        // An empty name starts no chat at all.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
