// Stand-in for Hyphenate's EaseUI kit, com.hyphenate.easeui.ui.EaseChatFragment: the chat screen
// of one conversation (arguments "userId" = chat id, "chatType"), built in code: a title bar, the
// conversation's messages in a ListView, an EditText and a send Button. Messages are kept on this
// device by EMClient's chat manager. Clicking a message that holds an http(s) link broadcasts
// Config.CLICK_CHAT_URL_ACTION with the link in Config.CLICK_CHAT_URL_DATA.
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.Config;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike the SDK's chat fragment, which inflates its layout and input menu from resources and
 * registers a message listener for incoming messages, this one has only a text box and redraws the
 * list only after its own sends, so messages from elsewhere do not appear while it is open.
 */
public class EaseChatFragment extends Fragment {
    private static final Pattern LINK =
            Pattern.compile("https?://[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+");

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected ListView listView;
    protected EditText inputView;
    protected Button sendButton;
    protected EMConversation conversation;

    private MessageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#f2f2f2"));

        titleBar = new EaseTitleBar(getActivity());
        root.addView(titleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        listView = new ListView(getActivity());
        listView.setDividerHeight(0);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(getActivity());
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setBackgroundColor(Color.WHITE);
        inputBar.setPadding(dp(8), dp(4), dp(8), dp(4));
        inputView = new EditText(getActivity());
        inputView.setHint("输入消息");
        inputBar.addView(inputView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        sendButton = new Button(getActivity());
        sendButton.setText("发送");
        inputBar.addView(sendButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    /** Reads the arguments, sets the title bar and shows the conversation with toChatUsername. */
    protected void setUpView() {
        fragmentArgs = getArguments() != null ? getArguments() : new Bundle();
        // The default of 1 is the SDK's single-chat type, but chatType is used nowhere else here,
        // so group and chat-room ids are handled like one-to-one chats.
        chatType = fragmentArgs.getInt("chatType", 1);
        toChatUsername = fragmentArgs.getString("userId");

        titleBar.setTitle(toChatUsername);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        if (!EMClient.getInstance().isInitialized()) {
            EMClient.getInstance().init(getActivity(), null);
        }
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onMessageClick(adapter.getItem(position));
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                if (!TextUtils.isEmpty(text.trim())) {
                    sendTextMessage(text);
                    inputView.setText("");
                }
            }
        });
        scrollToLast();
    }

    /** Sends a text message to toChatUsername and shows it at the end of the list. */
    protected void sendTextMessage(String content) {
        if (TextUtils.isEmpty(content) || toChatUsername == null) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        // The message is only stored on this device and the call returns at once; no delivery
        // status, progress or failure callback follows, as it would for a message sent through the
        // SDK.
        EMClient.getInstance().chatManager().sendMessage(message);
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            scrollToLast();
        }
    }

    private void scrollToLast() {
        if (adapter != null && adapter.getCount() > 0) {
            listView.setSelection(adapter.getCount() - 1);
        }
    }

    private void onMessageClick(EMMessage message) {
        String url = firstLink(message.getText());
        if (url == null || getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Config.CLICK_CHAT_URL_ACTION);
        intent.putExtra(Config.CLICK_CHAT_URL_DATA, url);
        intent.setPackage(getActivity().getPackageName());
        getActivity().sendBroadcast(intent);
    }

    private static String firstLink(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = LINK.matcher(text);
        return m.find() ? m.group() : null;
    }

    private String displayName(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider != null ? provider.getUser(username) : null;
        if (user != null && !TextUtils.isEmpty(user.getInitialLetter())) {
            return user.getInitialLetter();
        }
        return username;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversation == null ? 0 : conversation.getAllMessages().size();
        }

        @Override
        public EMMessage getItem(int position) {
            return conversation.getAllMessages().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row;
            TextView nameView;
            TextView textView;
            if (convertView instanceof LinearLayout) {
                row = (LinearLayout) convertView;
                nameView = (TextView) row.getChildAt(0);
                textView = (TextView) row.getChildAt(1);
            } else {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(dp(12), dp(6), dp(12), dp(6));
                nameView = new TextView(parent.getContext());
                nameView.setTextColor(Color.GRAY);
                nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                row.addView(nameView);
                textView = new TextView(parent.getContext());
                textView.setTextColor(Color.parseColor("#363636"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setBackgroundColor(Color.WHITE);
                textView.setPadding(dp(10), dp(8), dp(10), dp(8));
                row.addView(textView);
            }
            EMMessage message = getItem(position);
            boolean mine = message.getFrom().equals(EMClient.getInstance().getCurrentUser());
            row.setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            nameView.setText(displayName(message.getFrom()));
            textView.setText(withLinks(message.getText()));
            return row;
        }

        private CharSequence withLinks(String text) {
            if (text == null) {
                return "";
            }
            SpannableString s = new SpannableString(text);
            Matcher m = LINK.matcher(text);
            while (m.find()) {
                s.setSpan(new UnderlineSpan(), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#1e88e5")), m.start(), m.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return s;
        }
    }
}
