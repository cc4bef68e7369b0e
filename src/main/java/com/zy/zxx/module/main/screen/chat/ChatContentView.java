/*
 * Chat screen view that shows a message list, an input panel, a voice recorder overlay and a "new
 * message" hint button, and turns input events into TIMMessage objects or requests for an outside
 * ChatContentViewListener. initViews runs from onFinishInflate, so the view must come from a
 * layout that contains every referenced id before any public method is used. The list changes in
 * two ways: setMessages replaces it and refreshes everything, while appendMessage,
 * removeSensitiveMessage and syncMessages build a new list and apply a DiffUtil diff keyed on
 * message unique ids. Scroll callbacks track the visible range, ask for older history at the top,
 * and clear the hint once the pending message is on screen.
 */
package com.zy.zxx.module.main.screen.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.galvevio.common.component.popupwindow.ChatSelectPopupWindow;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.zy.zxx.R;
import com.zy.zxx.helper.SafeLinearLayoutManager;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.GroupTipMessage;
import com.zy.zxx.module.chat.message.ImageMessage;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.chat.message.VoiceMessage;
import com.zy.zxx.module.chat.message.custom.DeleteSensitiveMsgElem;
import com.zy.zxx.module.main.screen.chat.binder.CustomMessageViewBinder;
import com.zy.zxx.module.main.screen.chat.binder.GroupTipMessageViewBinder;
import com.zy.zxx.module.main.screen.chat.binder.ImageMessageViewBinder;
import com.zy.zxx.module.main.screen.chat.binder.TextMessageViewBinder;
import com.zy.zxx.module.main.screen.chat.binder.VoiceMessageViewBinder;
import com.zy.zxx.module.main.screen.chat.component.ChatInput;
import com.zy.zxx.module.main.screen.chat.component.ChatInputListener;
import com.zy.zxx.module.main.screen.chat.component.VoiceSendingView;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.utils.RecorderUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatContentView extends RelativeLayout implements ChatInputListener {

    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    RelativeLayout newMessageButton;
    TextView newMessageText;
    VoiceSendingView voiceSendingView;
    RecorderUtil recorder;
    ChatInput chatInput;
    MultiTypeAdapter adapter;
    /**
     * The list the adapter shows; after updateList this field is reassigned to the adapter's
     * current items, so keep it pointing at what is displayed.
     */
    List<Message> messages;
    /**
     * Bottom edge of the RecyclerView taken at its first global layout; the scroll and
     * layout-change listeners compare against it to tell whether the list has been shrunk.
     */
    int listBottom;
    /**
     * Unique id of the message named by the hint; 0 means no hint is pending, so a message whose
     * id is 0 cannot be tracked.
     */
    long pendingMsgId = 0;

    /**
     * Both start at -1 (unset); the first only ever moves down to the smallest position seen, and
     * the last is captured once at the first scroll; getMsgReadCount reads them.
     */
    private int firstVisiblePos = -1;
    private int lastVisiblePos = -1;

    public ChatContentView(Context context) {
        super(context);
    }

    public ChatContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {

        super.onFinishInflate();
        initViews();
    }

    private void initViews() {

        newMessageText = findViewById(R.id.text_new_message);
        newMessageButton = findViewById(R.id.btn_new_message);

        chatInput = findViewById(R.id.input_panel);
        voiceSendingView = findViewById(R.id.voice_sending);

        // Every recording goes to the same fixed temp file in the audio directory, so each new
        // recording reuses that path.
        File file = FileUtil.ensureParentDirectory(FileUtil.Path.audioDir + "tempAudio");

        recorder = new RecorderUtil(file.getPath());
        chatInput.setChatInputListener(this);

        recyclerView = findViewById(R.id.chatContentView);
        layoutManager = new SafeLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter();
        adapter.register(TextMessage.class, new TextMessageViewBinder(longClickListener, clickListener));
        adapter.register(CustomMessage.class, new CustomMessageViewBinder(longClickListener, clickListener));
        // Images get their own click listener that forwards the view tag to onImageClick; the cast
        // throws ClassCastException if the tag is not a String.
        adapter.register(ImageMessage.class, new ImageMessageViewBinder(longClickListener, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == null || v.getTag() == null) {
                    return;
                }
                if (listener != null)
                    listener.onImageClick((String) v.getTag());
            }
        }, clickListener));
        adapter.register(VoiceMessage.class, new VoiceMessageViewBinder(longClickListener, clickListener));
        adapter.register(GroupTipMessage.class, new GroupTipMessageViewBinder(longClickListener, clickListener));
        // The adapter starts out holding this same list instance.
        messages = new ArrayList<>();
        adapter.setItems(messages);
        recyclerView.setAdapter(adapter);
        // ACTION_DOWN on the list collapses the input panel; returning false lets the RecyclerView
        // still scroll.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    chatInput.setInputMode(ChatInput.InputMode.NONE);
                }
                return false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every onScrolled and read when scrolling stops; it is 0 until the first
            // onScrolled call.
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Scrolling has stopped at the top, so older history is requested, passing the
                // oldest shown TIMMessage, or null when the list is empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItem == 0) {
                    if (listener != null)
                        listener.onLoadMore(messages.size() > 0 ? messages.get(0).getMessage() : null);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Keeps the smallest first position seen: scrolling through 12, then 8, then 10
                // leaves 8.
                if (firstVisiblePos == -1)
                    firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                else if (firstVisiblePos > layoutManager.findFirstVisibleItemPosition())
                    firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                if (lastVisiblePos == -1)
                    lastVisiblePos = layoutManager.findLastVisibleItemPosition();


                // Visibility of the pending message is only checked while a hint is showing.
                if (pendingMsgId != 0) {
                    updateNewMessageButton();
                }

                // The list is at its original height and not scrolled to the top, so it is
                // anchored to the end; any exception from setStackFromEnd is swallowed.
                if (recyclerView.getBottom() == listBottom) {
                    if(firstVisibleItem != 0){
                        try {
                            layoutManager.setStackFromEnd(true);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        });
        // One-shot: it removes itself after the first layout, so listBottom keeps the list's
        // initial bottom and is not updated on later resizes.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listBottom = recyclerView.getBottom();
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        recyclerView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // 软键盘弹出
                if (adapter.getItemCount() > 0 && bottom < oldBottom - 100 && oldBottom == listBottom) {
                    // A shrink of more than 100 px from the original bottom counts as the soft
                    // keyboard opening. For example, with listBottom 1800 and a new bottom of
                    // 1100, the list jumps to its last item. The 10 ms delay lets the scroll run
                    // after the layout pass.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layoutManager.scrollToPosition(adapter.getItemCount() - 1);
                        }
                    }, 10);
                }
            }
        });
        // Tapping the hint notifies the listener, then hides the hint, which also resets
        // pendingMsgId to 0.
        newMessageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onNewMessageClick();
                hideNewMessageHint();
            }
        });
    }

    /**
     * The count is lastVisiblePos - firstVisiblePos + 1; with first 3 and last 9 that gives 7. It
     * returns 0 only when both are still -1.
     */
    public int getMsgReadCount() {
        if (lastVisiblePos != -1 || firstVisiblePos != -1) {
            return lastVisiblePos - firstVisiblePos + 1;
        }
        return 0;
    }

    @Override
    public void onAlbumClick() {
        if (listener != null)
            listener.getImageFromAlbum();
    }

    @Override
    public void onCameraClick() {
        if (listener != null)
            listener.getImageFromCamera();
    }

    @Override
    public void onSendText() {
        // Newlines are removed and the text trimmed before the emptiness check, so "\n  \n" counts
        // as blank, shows a toast and clears the input. Non-blank text is wrapped in a TextMessage
        // and its TIMMessage is handed to onMessageClick; the input is cleared only when a
        // listener is set.
        if (!chatInput.getText().toString().replace("\n", "").trim().isEmpty()) {
            Message message = new TextMessage(chatInput.getText());

            if (listener != null) {
                listener.onMessageClick(message.getMessage());
                chatInput.setText("");
            }
        } else {
            Toast.makeText(getContext(), "不能发送空白消息", Toast.LENGTH_SHORT).show();
            chatInput.setText("");
        }
    }

    @Override
    public void onFileClick() {

        if (listener != null)
            listener.getFileFromSystem();
    }

    @Override
    public void onVoiceStart() {

        voiceSendingView.setVisibility(VISIBLE);
        voiceSendingView.startVoiceAnimation();
        recorder.start();
    }

    @Override
    public void onVoiceEnd() {

        voiceSendingView.stopVoiceAnimation();
        voiceSendingView.setVisibility(GONE);

        recorder.stop();
        // A recording shorter than 1 second, as reported by getDurationSeconds, is dropped with a
        // toast. Otherwise its duration and output path become a VoiceMessage.
        if (recorder.getDurationSeconds() < 1) {
            Toast.makeText(getContext(), "录音过短，请重试", Toast.LENGTH_SHORT).show();
        } else {
            Message message = new VoiceMessage(recorder.getDurationSeconds(), recorder.getOutputPath());
            if (listener != null) {
                listener.onMessageClick(message.getMessage());
            }
        }
    }

    @Override
    public void onMoreClick() {
        if (listener != null)
            listener.onInputExpanded();
    }

    // Hides the new-message hint once the pending message has scrolled into view
    private void updateNewMessageButton() {
        boolean pendingMsgIsVisible = false;

        // These locals shadow the fields of the same name, so the fields are left unchanged here.
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

        // Both ends must index into messages and first must be less than last; when only one row
        // is visible the loop is skipped and the hint stays.
        if (firstVisiblePos >= 0 && firstVisiblePos < messages.size() &&
                lastVisiblePos >= 0 && lastVisiblePos < messages.size() &&
                firstVisiblePos < lastVisiblePos) {

            for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
                if (messages.get(i) != null && messages.get(i).getMessage() != null && messages.get(i).getMessage().getMsgUniqueId() == pendingMsgId) {
                    pendingMsgIsVisible = true;
                    break;
                }
            }
        }

        if (pendingMsgIsVisible) {
            hideNewMessageHint();
        }
    }

    /**
     * The stored id lets later scroll callbacks hide the hint on their own once that message is
     * visible.
     */
    public void showNewMessageHint(long latestMsgId, String content) {
        pendingMsgId = latestMsgId;
        newMessageButton.setVisibility(VISIBLE);
        newMessageText.setText(content);
    }

    public void hideNewMessageHint() {
        pendingMsgId = 0;
        newMessageButton.setVisibility(GONE);
    }

    public void scrollToPosition(int position) {
        // Positions outside the list are ignored.
        if (position >= 0 && position < messages.size()) {
            layoutManager.scrollToPosition(position);
        }
    }

    public void scrollToBottom() {
        if (adapter.getItemCount() > 0) {
            layoutManager.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    public void clearMessages() {
        // Empties the shared list in place and tells the adapter the rows are gone.
        int count = messages.size();
        messages.clear();
        adapter.notifyItemRangeRemoved(0, count);
    }

    public void syncMessages() {
        // Diffs the messages field against the adapter's current items, as updateList does.
        updateList((List<Message>) adapter.getItems());
    }

    public void clearInput() {
        chatInput.clearInput();
    }

    public void setDraft(String content) {
        chatInput.setDraft(content);
    }

    public String getDraft() {
        return chatInput.getText().toString();
    }

    /**
     * 开放接口
     */

    public void setMessages(List<Message> messageDataList, int offset) {
        // Copies the data into the existing list, refreshes every row, then puts position offset
        // at the top with a 0 px offset.
        messages.clear();
        messages.addAll(messageDataList);
        adapter.notifyDataSetChanged();
        layoutManager.scrollToPositionWithOffset(offset, 0);
    }

    public void appendMessage(@Nullable Message message) {
        if (message != null) {
            // A message's show time is worked out relative to the previous last message, or with
            // null when it is the first message.
            if (messages.size() == 0) {
                message.updateShowTime(null);
            } else {
                message.updateShowTime(messages.get(messages.size() - 1).getMessage());
            }
            // Re-reads the adapter items so the diff starts from what is actually displayed.
            messages = (List<Message>) adapter.getItems();

            List<Message> messageList = new ArrayList<>(messages);
            messageList.add(message);
            updateList(messageList);
            layoutManager.scrollToPosition(messageList.size() - 1);
        }
    }

    /**
     * Only MAKE_SENSITIVE custom messages with data act; the data is cast to
     * DeleteSensitiveMsgElem to get the sequence number and sender id of the message to remove.
     */
    public void removeSensitiveMessage(Message message) {
        if (message != null && message instanceof CustomMessage
                && ((CustomMessage) message).getType() == CustomMessage.CustomType.MAKE_SENSITIVE && ((CustomMessage) message).getData() != null) {
            long seq = ((DeleteSensitiveMsgElem) ((CustomMessage) message).getData()).getMsg_seq();
            String im_id = ((DeleteSensitiveMsgElem) ((CustomMessage) message).getData()).getIm_id();

            List<Message> messageList = new ArrayList<>(messages);
            int pos = -1;
            // The loop does not break, so if several messages match, the last match is removed.
            for (Message message1 : messageList) {
                if (seq == message1.getMessage().getSeq() && message1.getMessage().getSender().equals(im_id)) {
                    pos = messageList.indexOf(message1);
                }
            }
            if (pos != -1) {
                messageList.remove(pos);
                updateList(messageList);
            }
            // Scrolls to the end even when no message matched.
            layoutManager.scrollToPosition(messageList.size() - 1);
        }
    }

    private void updateList(List<Message> newList) {
        // The order matters: the diff is computed against the old list before setItems, then
        // dispatched, and only then is messages pointed at the new list.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MyCallback(messages, newList), true);
        adapter.setItems(newList);
        diffResult.dispatchUpdatesTo(adapter);
        messages = (List<Message>) adapter.getItems();
    }

    /**
     * Two items are the same message when their getMsgUniqueId values are equal; contents are
     * always reported equal, so a diff dispatches only inserts, removals and moves and never
     * rebinds a row in place.
     */
    private class MyCallback extends DiffUtil.Callback {

        private List<Message> oldList;
        private List<Message> newList;

        MyCallback(List<Message> oldList, List<Message> newList) {
            this.oldList = oldList;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return oldList.get(oldItemPosition).getMessage().getMsgUniqueId() == newList.get(newItemPosition).getMessage().getMsgUniqueId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return true;
        }
    }

    /**
     * Reads the sender id and nickname tags set by the binders and needs both to be present;
     * returning false leaves the long click unconsumed.
     */
    OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            if (listener != null && v != null && v.getTag(R.id.key_sender_id) != null && v.getTag(R.id.key_sender_nickname) != null) {
                listener.onSenderLongClick((String) v.getTag(R.id.key_sender_id), (String) v.getTag(R.id.key_sender_nickname));
            }
            return false;
        }
    };

    /**
     * Forwards a row's click only when its tag is a TIMMessage.
     */
    OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null && v != null && v.getTag() != null && v.getTag() instanceof TIMMessage) {
                listener.onMessageClick((TIMMessage) v.getTag());
            }
        }
    };

    public void onDraftUpdate(TIMMessageDraft draft) {}

    ChatSelectPopupWindow.PopupWindowListener popupListener = new ChatSelectPopupWindow.PopupWindowListener() {
        @Override
        public void onItemClick(String id) {}
    };

    @Override
    public void onInputTextChanged(String text) {

    }

    @Override
    public void onInputModeChanged() {
    }

    /**
     * Callbacks the view hands every user action to; each call site checks for null, so with no
     * listener those actions do nothing beyond local toasts and input clearing.
     */
    public interface ChatContentViewListener {
        void onInputExpanded();

        void onMessageClick(TIMMessage message);

        void onImageClick(String imageUrl);

        void onSenderLongClick(String userId, String userName);

        void onLoadMore(TIMMessage message);

        void getFileFromSystem();

        void getImageFromAlbum();

        void getImageFromCamera();

        void onNewMessageClick();
    }

    /**
     * Stays null until setListener is called.
     */
    private ChatContentViewListener listener;

    public void setListener(ChatContentViewListener listener) {
        this.listener = listener;
    }
}
