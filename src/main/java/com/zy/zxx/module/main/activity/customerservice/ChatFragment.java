/*
 * The customer-service conversation inside CustomerServiceActivity (the layout's pd_char_fragment):
 * it opens with the session's messages so far; while it shows, it is the bot client's message
 * listener and lists the messages that arrive, the student's and the service's, text as their own
 * text and other kinds under the labels MainActivity's notifications use. The send button hands the
 * typed text to the bot client. When the activity leaves, MainActivity.startBotSession takes the
 * listener back.
 */
package com.zy.zxx.module.main.activity.customerservice;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.paradigm.botkit.BotKitClient;
import com.paradigm.botlib.BotLibClient;
import com.paradigm.botlib.MenuItem;
import com.paradigm.botlib.Message;
import com.paradigm.botlib.MessageContentText;
import com.zy.zxx.R;

import java.util.ArrayList;

public class ChatFragment extends Fragment implements BotLibClient.MessageListener {

    private ScrollView scrollView;
    private LinearLayout messageList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pd_fragment_chat, container, false);
        scrollView = view.findViewById(R.id.pd_chat_scroll);
        messageList = view.findViewById(R.id.pd_chat_messages);
        for (Message message : BotKitClient.getInstance().getMessageList()) {
            onAppendMessage(message);
        }
        EditText input = view.findViewById(R.id.pd_chat_input);
        view.findViewById(R.id.pd_chat_send).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                input.setText("");
                BotKitClient.getInstance().sendMessage(text);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        BotKitClient.getInstance().setMessageListener(this);
    }

    /**
     * The activity was brought back by a new intent (a customer-service notification): shows the
     * newest message.
     */
    public void handleNewIntent() {
        if (scrollView != null) {
            scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    @Override
    public void onAppendMessage(Message message) {
        if (messageList == null) {
            return;
        }
        String text;
        switch (message.getContentType()) {
            case 1:
                text = ((MessageContentText) message.getContent()).getText();
                break;
            case 6:
                text = "[视频]";
                break;
            case 3:
            case 4:
                text = "[图片]";
                break;
            case 5:
                text = "[语音]";
                break;
            default:
                return;
        }
        TextView textView = new TextView(messageList.getContext());
        // Direction 1 and 2 are the bot's and the service's messages; the others are the user's.
        boolean incoming = message.getDirection() == 1 || message.getDirection() == 2;
        textView.setText(incoming ? BotKitClient.getInstance().getRobotName() + ": " + text : text);
        messageList.addView(textView);
        scrollView.post(this::handleNewIntent);
    }

    @Override
    public void onReceivedSuggestion(ArrayList<MenuItem> menuItems) {
    }
}
