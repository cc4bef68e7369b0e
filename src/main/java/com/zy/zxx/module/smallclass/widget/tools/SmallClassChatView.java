/*
 * The small-class chat panel that slides up from the tool bar: a left tab panel switches between
 * the class chat and the students' questions. Chat rows are drawn by the Sc message binders (text
 * and image messages; other kinds are not shown here), question rows by QuestionBinder. Taps on
 * the input bar, the photo button, the ask button, a message, an image, a question's "same ask"
 * button and the reconnect tip go to the OnChatClickListener.
 */
package com.zy.zxx.module.smallclass.widget.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.tencent.TIMMessage;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.ImageMessage;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.smallclass.bean.RoomSnapshotBean;
import com.zy.zxx.module.smallclass.bean.question.AskQuestionBean;
import com.zy.zxx.module.smallclass.binder.ScImageMessageViewBinder;
import com.zy.zxx.module.smallclass.binder.ScTextMessageViewBinder;
import com.zy.zxx.module.smallclass.question.QuestionBinder;
import com.zy.zxx.module.smallclass.widget.ChatLeftPanelView;

import java.util.ArrayList;
import java.util.List;

public class SmallClassChatView extends AnimationFrameLayout<Message> {

    public interface OnChatClickListener {
        void onInputClick();

        void onPhotoClick();

        void onMessageClick(TIMMessage timMessage);

        void onImageClick(String url);

        void onAskQuestionClick();

        void onQuestionSelect(AskQuestionBean questionBean);

        void onReconnectClick();
    }

    private ChatLeftPanelView leftPanel;
    private RecyclerView messageList;
    private RecyclerView questionList;
    private TextView inputText;
    private TextView titleText;
    private View reconnectTip;
    // Filled in initView, which runs inside the base constructor, so these fields take no
    // initializers (those would run afterwards and replace the lists the adapters hold).
    private List<Message> messages;
    private List<AskQuestionBean> questions;
    private MultiTypeAdapter messageAdapter;
    private MultiTypeAdapter questionAdapter;
    private OnChatClickListener listener;
    private boolean chatDisabled;

    public SmallClassChatView(Context context) {
        super(context);
    }

    public SmallClassChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmallClassChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    int getLayoutResId() {
        return R.layout.view_sc_chat;
    }

    @Override
    public void initView() {
        super.initView();
        leftPanel = findViewById(R.id.sc_chat_left_panel);
        messageList = findViewById(R.id.rv_sc_chat_messages);
        questionList = findViewById(R.id.rv_sc_chat_questions);
        inputText = findViewById(R.id.tv_sc_chat_input);
        titleText = findViewById(R.id.tv_sc_chat_title);
        reconnectTip = findViewById(R.id.tv_sc_chat_reconnect);

        messages = new ArrayList<>();
        questions = new ArrayList<>();
        messageAdapter = new MultiTypeAdapter();
        // The image binder hands the tapped image's url on; the error icon of a failed message
        // carries its TIMMessage as tag.
        messageAdapter.register(TextMessage.class, new ScTextMessageViewBinder(v -> onMessageTapped(v)));
        messageAdapter.register(ImageMessage.class, new ScImageMessageViewBinder(v -> {
            if (listener != null && v.getTag() instanceof String) {
                listener.onImageClick((String) v.getTag());
            }
        }, v -> onMessageTapped(v)));
        messageAdapter.setItems(messages);
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        messageList.setAdapter(messageAdapter);

        questionAdapter = new MultiTypeAdapter();
        questionAdapter.register(AskQuestionBean.class, new QuestionBinder(question -> {
            if (listener != null) {
                listener.onQuestionSelect(question);
            }
        }));
        questionAdapter.setItems(questions);
        questionList.setLayoutManager(new LinearLayoutManager(getContext()));
        questionList.setAdapter(questionAdapter);

        // Tab 0 is the chat, tab 1 the questions.
        leftPanel.setOnMyClickListener(index -> {
            if (index == 0 && messageList.getVisibility() != VISIBLE) {
                leftPanel.crossFade(messageList, questionList);
            } else if (index == 1 && questionList.getVisibility() != VISIBLE) {
                leftPanel.crossFade(questionList, messageList);
            }
        });
        inputText.setOnClickListener(v -> {
            if (listener != null && !chatDisabled) {
                listener.onInputClick();
            }
        });
        findViewById(R.id.iv_sc_chat_photo).setOnClickListener(v -> {
            if (listener != null && !chatDisabled) {
                listener.onPhotoClick();
            }
        });
        findViewById(R.id.tv_sc_ask_question).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAskQuestionClick();
            }
        });
        reconnectTip.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReconnectClick();
            }
        });
    }

    private void onMessageTapped(View v) {
        if (listener != null && v.getTag() instanceof TIMMessage) {
            listener.onMessageClick((TIMMessage) v.getTag());
        }
    }

    public ChatLeftPanelView getLeftPanel() {
        return leftPanel;
    }

    public void setOnChatClickListener(OnChatClickListener listener) {
        this.listener = listener;
    }

    public void setClassInfo(RoomSnapshotBean.ClazzInfoBean clazzInfo) {
        titleText.setText(clazzInfo.getClazzName());
    }

    /**
     * Appends a text or image message with its time line and scrolls to it; null and other
     * kinds are ignored.
     */
    public void addMessage(Message message) {
        if (!(message instanceof TextMessage) && !(message instanceof ImageMessage)) {
            return;
        }
        message.updateShowTime(messages.isEmpty() ? null : messages.get(messages.size() - 1).getMessage());
        messages.add(message);
        messageAdapter.notifyItemInserted(messages.size() - 1);
        messageList.scrollToPosition(messages.size() - 1);
    }

    public void refreshMessages() {
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws the row of the message with the same IM message (a withdrawn or re-sent one).
     */
    public void updateMessage(Message message) {
        int index = indexOf(message);
        if (index >= 0) {
            messages.set(index, message);
            messageAdapter.notifyItemChanged(index);
        }
    }

    /**
     * Drops a message that the server refused for a sensitive word.
     */
    public void removeSensitiveMessage(Message message) {
        int index = indexOf(message);
        if (index >= 0) {
            messages.remove(index);
            messageAdapter.notifyItemRemoved(index);
        }
    }

    private int indexOf(Message message) {
        for (int i = 0; message != null && i < messages.size(); i++) {
            if (messages.get(i).getMessage() == message.getMessage()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * True bans the student from chatting: the input bar says so and no longer opens the input.
     */
    public void setChatDisabled(boolean disabled) {
        chatDisabled = disabled;
        inputText.setText(disabled ? R.string.sc_chat_disabled : R.string.sc_chat_input_hint);
    }

    public void enableChat() {
        setChatDisabled(false);
    }

    public void setImDisconnect(boolean disconnect) {
        reconnectTip.setVisibility(disconnect ? VISIBLE : GONE);
    }

    public void setQuestions(List<AskQuestionBean> list) {
        questions.clear();
        if (list != null) {
            questions.addAll(list);
        }
        questionAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the list that an ask or same-ask request returned; anything else clears the list.
     */
    @SuppressWarnings("unchecked")
    public void setQuestionList(Object item) {
        setQuestions(item instanceof List ? (List<AskQuestionBean>) item : null);
    }

    public void addQuestion(AskQuestionBean question) {
        questions.add(question);
        questionAdapter.notifyItemInserted(questions.size() - 1);
    }

    public void removeQuestion(AskQuestionBean question) {
        for (int i = 0; question != null && i < questions.size(); i++) {
            if (questions.get(i).getQuestionId().equals(question.getQuestionId())) {
                questions.remove(i);
                questionAdapter.notifyItemRemoved(i);
                return;
            }
        }
    }
}
