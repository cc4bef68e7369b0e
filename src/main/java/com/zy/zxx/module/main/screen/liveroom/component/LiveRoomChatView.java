/*
 * Shows a live classroom's chat as a FrameLayout holding two RecyclerViews, a public feed and a
 * private teacher feed, switched by tabs, plus an input bar, a teacher-only filter toggle, a combo
 * notice and an IM connection banner. Public messages enter through addNewMessage into
 * mAllMessageList and, if the filter keeps them, into a pending cache that a repeating Handler
 * task flushes every two seconds through DiffUtil, so a burst becomes one batched update. Toggling
 * the filter rebuilds the shown list from mAllMessageList. onFinishInflate must run before
 * anything else because it finds the views, builds the lists and adapters and starts the timer,
 * and release stops that timer. The static Status holds the IM connection state that setInfo,
 * loginError and connectedSuccess read and write.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.galvevio.statistics.LogUtil;
import com.zy.zxx.R;
import com.zy.zxx.helper.SafeLinearLayoutManager;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.GroupTipMessage;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.chat.message.custom.DeleteSensitiveMsgElem;
import com.zy.zxx.module.chat.message.custom.ExcellentCombo;
import com.zy.zxx.module.chat.message.custom.ShutupUserElem;
import com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoom;
import com.zy.zxx.module.main.screen.liveroom.binder.CustomMessageViewBinder;
import com.zy.zxx.module.main.screen.liveroom.binder.GroupTipMessageViewBinder;
import com.zy.zxx.module.main.screen.liveroom.binder.TextMessageViewBinder;
import com.zy.zxx.module.main.state.StateLivePlayback;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomChatView extends FrameLayout {

    /**
     * Tab identifiers accepted by tabChange and reported to the listener through onTabChange.
     */
    public static final int PublicChat = 1;
    public static final int PrivateChat = 2;

    private MultiTypeAdapter mPublicChatAdapter, mPrivateChatAdapter;
    private RecyclerView mRVRoomChat, mRVTeacherChat;
    private TextView mButtonTips, mPublic_Tab, mPrivate_Tab, mTvOnlineNum, mTextInput, mComboName, mComboNum, mTextTitle, mPlayBackTitle;
    private ImageView mImageInput, mIvFilter;
    protected ImageView ivScreenShotMark;
    private String mTitle = "";
    private SimpleDraweeView mComboHeadPic;
    private LinearLayoutManager mPublicManager, mPrivateManager;
    /**
     * mAllMessageList keeps every public message received, filtered or not, so the filter can be
     * undone; mMessageList is what the public feed currently shows and is reassigned after each
     * diff update; mPrivateMessageList plays the same role for the private feed.
     */
    private List<Message> mMessageList, mPrivateMessageList, mAllMessageList;
    /**
     * Messages that passed the filter but are not on screen yet; drained by handleCacheMessageList
     * on each timer tick and cleared whenever the shown list is rebuilt.
     */
    private List<Message> mCachedToShowMessageList = new ArrayList<>();
    /**
     * Milliseconds between cache flushes; the repeating task reads it each time it reschedules
     * itself, so a change applies from the next tick.
     */
    private long mHandleCacheMessageListInterval = 2000;
    private LinearLayout mLayoutInput, tab_chat;
    private Handler mHandler;
    private LiveRoomChatViewListener mListener;

    /**
     * Decides what a tap on the input bar does; it only changes through setChatStatus.
     */
    private ChatStatus mChatStatus = ChatStatus.NORMAL;
    /**
     * Read by both layout managers' canScrollVertically, so false freezes vertical scrolling in
     * both feeds at once.
     */
    private boolean mCanScrollVertically = true;
    private ViewGroup mLayoutLoginIMError;

    /**
     * Combo notices waiting or on screen; the one displayed stays in the list until its
     * five-second timeout or until a later combo replaces it.
     */
    private List<ExcellentCombo> mExcellentCombos = new ArrayList<>();
    private ClazzPkSuspensionView mPkSuspensionView;
    private View mLayoutComboNotice;
    /**
     * Static, so the connection state outlives a single view instance; it starts at -1, the same
     * value as ImStatus.DISCONNECT.
     */
    public static int Status = -1;

    public interface ImStatus {
        int DISCONNECT = -1;
        int CONNECTING = 0;
        int CONNECTED = 2;
    }

    public enum ChatStatus {
        NORMAL,
        BANNED,
        END,
        NO_EDIT,
        FREQUENCY_RESTRCTION
    }

    private int isFromLive;

    public LiveRoomChatView(Context context) {
        super(context);
    }

    public LiveRoomChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Every other method dereferences the views, lists, adapters and handler assigned here without
     * null checks, so this must have run before any of them is called.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        tab_chat = (LinearLayout) findViewById(R.id.ll_tab);
        mPublic_Tab = (TextView) findViewById(R.id.public_tab);
        mPrivate_Tab = (TextView) findViewById(R.id.private_tab);
        mTvOnlineNum = (TextView) findViewById(R.id.tv_online_num);
        mTextTitle = (TextView) findViewById(R.id.text_chat_title);
        mButtonTips = (TextView) findViewById(R.id.button_tips);
        mRVRoomChat = (RecyclerView) findViewById(R.id.liveroomChatView);
        mRVTeacherChat = (RecyclerView) findViewById(R.id.teacherChatView);
        mLayoutInput = (LinearLayout) findViewById(R.id.layout_input);
        mTextInput = (TextView) findViewById(R.id.text_input);
        mImageInput = (ImageView) findViewById(R.id.image_input);
        mIvFilter = (ImageView) findViewById(R.id.ivFilter);
        mLayoutComboNotice = findViewById(R.id.layoutComboNotice);
        mLayoutLoginIMError = (ViewGroup) findViewById(R.id.layoutLoginIMError);

        mComboHeadPic = findViewById(R.id.comboHeadPic);
        mComboHeadPic.setHierarchy(buildGenericDraweeHierarchy());
        mComboName = findViewById(R.id.comboName);
        mComboNum = findViewById(R.id.comboNum);

        // An anonymous subclass lets setCanScrollVertically switch scrolling on and off without
        // replacing the layout manager.
        mPublicManager = new SafeLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return mCanScrollVertically;
            }
        };
        mRVRoomChat.setLayoutManager(mPublicManager);
        mPublicChatAdapter = new MultiTypeAdapter();
        mPublicChatAdapter.register(TextMessage.class, new TextMessageViewBinder());
        mPublicChatAdapter.register(CustomMessage.class, new CustomMessageViewBinder());
        mPublicChatAdapter.register(GroupTipMessage.class, new GroupTipMessageViewBinder());
        // mAllMessageList is created here rather than at its declaration, so addNewMessage and
        // updateMessageList need inflation to have finished.
        mMessageList = new ArrayList<>();
        mAllMessageList = new ArrayList<>();
        mPublicChatAdapter.setItems(mMessageList);
        mRVRoomChat.setAdapter(mPublicChatAdapter);

        mPrivateManager = new SafeLinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return mCanScrollVertically;
            }
        };
        mPrivateMessageList = new ArrayList<>();
        mRVTeacherChat.setLayoutManager(mPrivateManager);
        mPrivateChatAdapter = new MultiTypeAdapter();
        mPrivateChatAdapter.register(TextMessage.class, new TextMessageViewBinder());
        mPrivateChatAdapter.register(CustomMessage.class, new CustomMessageViewBinder());
        mPrivateChatAdapter.register(GroupTipMessage.class, new GroupTipMessageViewBinder());
        mPrivateChatAdapter.setItems(mPrivateMessageList);
        mRVTeacherChat.setAdapter(mPrivateChatAdapter);

        initListener();
        // Starts on the public tab; since this runs during inflation, the listener is normally not
        // set yet and this first selection is usually not reported.
        selectTab(mPublic_Tab);

        // A Handler built without a Looper binds to the current thread's looper, the UI thread
        // during inflation, so the cache flushes below run on the main thread.
        mHandler = new Handler();

        // The screenshot mark is built hidden with FrameLayout params and margins but is not added
        // to this layout here.
        ivScreenShotMark = new ImageView(getContext());
        ivScreenShotMark.setImageResource(R.drawable.ic_take_screen_shot);
        ivScreenShotMark.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = 85;
        lp.bottomMargin = ScreenUtil.dp2px(getContext(), 112);
        lp.rightMargin = ScreenUtil.dp2px(getContext(), 14);
        ivScreenShotMark.setLayoutParams(lp);

        // 定时handle要显示的消息列表
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                handleCacheMessageList(false);
                // The runnable reposts itself after every run, so the flush loop keeps going until
                // release removes all callbacks; it passes force=false, so a reader scrolled up
                // gets the tips button instead of being moved.
                mHandler.postDelayed(this, mHandleCacheMessageListInterval);
            }
        });
    }

    private void initListener() {
        mLayoutInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only NORMAL with a listener set opens input and logs success; BANNED shows a
                // toast and logs a failure, END only shows a toast, and NO_EDIT and
                // FREQUENCY_RESTRCTION ignore the tap.
                switch (mChatStatus) {
                    case NORMAL:
                        if (mListener != null) {

                            SszStatisticsManager.Click()
                                    .setEventClass("liveroom")
                                    .setEventName("live_chatroom_input_success")
                                    .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                                    .record();

                            mListener.onInputClick();
                        }
                        break;
                    case BANNED:
                        Toast.makeText(v.getContext(), "老师已禁言", Toast.LENGTH_SHORT).show();
                        SszStatisticsManager.Click()
                                .setEventClass("liveroom")
                                .setEventName("live_chatroom_input_fail")
                                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                                .record();
                        break;
                    case END:
                        Toast.makeText(v.getContext(), "已下课", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        });
        mIvFilter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state is itself the filter flag that filterOutMsg and
                // filterMsg read, so it must be flipped before filterMsg runs.
                mIvFilter.setSelected(!mIvFilter.isSelected());
                boolean isFilter = mIvFilter.isSelected();
                mIvFilter.setImageResource(isFilter ? R.mipmap.liveroom_msg_filter : R.mipmap.liveroom_msg_all);
                Toast.makeText(getContext(), isFilter ? "只看老师和自己发言" : "查看全部发言", Toast.LENGTH_SHORT).show();

                //记录 查看全部/只看老师的 点击监听
                String event = isFilter ? "live_chatroom_filter_teacher"
                        : "live_chatroom_filter_all";
                SszStatisticsManager.Click()
                        .setEventClass("liveroom")
                        .setEventName(event)
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .record();

                // Rebuilds the shown public list from the full history under the new flag, which
                // also drops any pending cached messages.
                filterMsg();

                if (mListener != null) {
                    mListener.onFilterClick(isFilter);
                }
            }
        });
        mButtonTips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tips button marks unseen messages below; tapping it hides it and jumps to
                // the last item.
                mButtonTips.setVisibility(GONE);
                if (!mMessageList.isEmpty()) {
                    mPublicManager.scrollToPosition(mMessageList.size() - 1);
                }
            }
        });
        mRVRoomChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!mMessageList.isEmpty()) {
                    // Once the user reaches the last item by scrolling, the tips button is hidden
                    // (INVISIBLE here, GONE on tap).
                    if (mPublicManager.findLastVisibleItemPosition() == mMessageList.size() - 1) {
                        mButtonTips.setVisibility(INVISIBLE);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a user drag is logged; the live-room plan id takes priority
                // over the playback one, and if both are null the event is recorded with null
                // class, name and value.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    String scrollEvent = null;
                    String eventClass = null;
                    String eventValue = null;
                    if(StateLiveRoom.clazzPlanId!=null){
                        eventClass = "liveroom";
                        scrollEvent = "live_chatroom_scroll";
                        eventValue = StateLiveRoom.clazzPlanId;
                    }else if (StateLivePlayback.clazzPlanId != null) {
                        eventClass = "replay";
                        scrollEvent = "replay_chatroom_scroll";
                        eventValue = StateLivePlayback.clazzPlanId;
                    }
                SszStatisticsManager.Scroll()
                        .setEventClass(eventClass)
                        .setEventName(scrollEvent)
                        .setKey3("clazz_plan_id", eventValue)
                        .record();
                }
            }
        });

        mPublic_Tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(v);
            }
        });

        mPrivate_Tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(v);
            }
        });
    }

    /**
     * Clears both tabs' selection and drawables, then shows one RecyclerView; any view other than
     * the private tab, null included, selects the public side, and the filter icon only shows
     * there.
     */
    private void selectTab(View v) {
        mPublic_Tab.setSelected(false);
        mPrivate_Tab.setSelected(false);

        if (v != null) {
            v.setSelected(true);
        }

        if (v == mPrivate_Tab) {
            mPrivate_Tab.setCompoundDrawables(null, null, null, null);
            mPublic_Tab.setCompoundDrawables(null, null, null, null);
            mRVTeacherChat.setVisibility(VISIBLE);
            mRVRoomChat.setVisibility(GONE);
            mIvFilter.setVisibility(GONE);//私聊时隐藏过滤按钮

            if (mListener != null) {
                mListener.onTabChange(PrivateChat);
            }
        } else {
            mTextTitle.setVisibility(VISIBLE);
            mPublic_Tab.setCompoundDrawables(null, null, null, null);
            mPrivate_Tab.setCompoundDrawables(null, null, null, null);
            mRVTeacherChat.setVisibility(GONE);
            mRVRoomChat.setVisibility(VISIBLE);
            mIvFilter.setVisibility(VISIBLE);

            if (mListener != null) {
                mListener.onTabChange(PublicChat);
            }
        }
    }

    /**
     * Values other than PublicChat and PrivateChat are ignored.
     */
    public void tabChange(int tabType) {
        switch (tabType) {
            case PublicChat:
                selectTab(mPublic_Tab);
                break;
            case PrivateChat:
                selectTab(mPrivate_Tab);
                break;
        }
    }

    /**
     * With the filter on, builds a new list of the messages filterOutMsg keeps; with it off, shows
     * the full history; both paths copy into the shown list through updateFilterMessageList.
     */
    private void filterMsg() {
        if (mIvFilter.isSelected()) {
            List<Message> filteredMessageList = new ArrayList<>();
            for (Message message : mAllMessageList) {
                if (!filterOutMsg(message)) {
                    filteredMessageList.add(message);
                }
            }
            updateFilterMessageList(filteredMessageList);
        } else {
            updateFilterMessageList(mAllMessageList);
        }
    }

    /**
     * Returns true only while the filter is on and the message is a TextMessage from another
     * tutor, a NORMAL-type text not sent by this user, or a CustomMessage whose data is a
     * ShutupUserElem for another user. Everything else, GroupTipMessage included, is kept.
     * Example: filter on, a NORMAL text from a classmate returns true and is hidden, while the
     * user's own NORMAL text returns false.
     */
    private boolean filterOutMsg(Message message) {
        boolean result = false;

        boolean isFilter = mIvFilter.isSelected();
        if (isFilter) {
            if (message instanceof TextMessage) {
                TextMessage textMessage = (TextMessage) message;
                if (textMessage.isOtherTutor()) {//过滤 非老师或者自己发的 消息
                    result = true;
                } else {
                    if (textMessage.getTextType() == TextMessage.TextType.NORMAL && !textMessage.isSelf()) {
                        result = true;
                    }
                }
            } else if (message instanceof CustomMessage) {
                Object data = ((CustomMessage) message).getData();
                if (data instanceof ShutupUserElem) {
                    ShutupUserElem shutupUserElem = (ShutupUserElem) data;
                    if (shutupUserElem.getUserId() != PersonManager.getInstance().getUserId()) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Stores the title so the single-argument setTitle and setInfo can reuse it later.
     */
    public void setTitle(String title, int onlinePersonCount) {
        mTitle = title;
        setTitle(onlinePersonCount);
    }

    /**
     * Both branches put only the title in the title view; the count always goes to the separate
     * online-number view, so a count of 0 shows "0".
     */
    public void setTitle(int onLinePersonCount) {
        if (onLinePersonCount == 0) {
            mTextTitle.setText(mTitle);
        } else {
            mTextTitle.setText(String.format("%s", mTitle));
        }
        mTvOnlineNum.setText(String.valueOf(onLinePersonCount));
    }

    /**
     * Does nothing once connected. The info is appended to the title in full-width parentheses
     * only when both are non-empty, and the exact string "已连接" triggers connectedSuccess; info
     * must not be null because of the equals call.
     */
    public void setInfo(String info) {
        if(Status == ImStatus.CONNECTED){
            return;
        }
        if (!TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(info)) {
            mTextTitle.setText(String.format("%s（%s）", mTitle, info));
        }

        if (info.equals("已连接")) {
            connectedSuccess();
        }
    }

    /**
     * Redraws the public feed with a full adapter refresh.
     */
    public void notifyDataSetChanged() {
        mPublicChatAdapter.notifyDataSetChanged();
    }

    /**
     * The diff is calculated against the current mMessageList before the adapter is given the new
     * list and dispatched after, so the RecyclerView sees the inserts and removals as animated
     * changes; detectMoves is true. mMessageList is reassigned at the end so the next diff
     * compares against what is shown.
     */
    private void notifyPublicData(List<Message> newList) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new LiveRoomChatView.MyCallback(mMessageList, newList), true);
        mPublicChatAdapter.setItems(newList);
        diffResult.dispatchUpdatesTo(mPublicChatAdapter);
        mMessageList = (List<Message>) mPublicChatAdapter.getItems();
    }

    private void notifyPrivateData(List<Message> newList) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new LiveRoomChatView.MyCallback(mPrivateMessageList, newList), true);
        mPrivateChatAdapter.setItems(newList);
        diffResult.dispatchUpdatesTo(mPrivateChatAdapter);
        mPrivateMessageList = (List<Message>) mPrivateChatAdapter.getItems();
    }

    /**
     * Every message is kept in the full history so the filter can be undone, but only kept ones
     * are queued; nothing appears until the next timer tick, up to two seconds later.
     */
    public void addNewMessage(Message message, boolean force) {
        mAllMessageList.add(message);
        if (filterOutMsg(message)) {
            return;
        }

        mCachedToShowMessageList.add(message);
    }

    /**
     * Appends the whole cache, in arrival order, to a copy of the shown list and diffs it in. The
     * old item count is captured first, so the old last index is that count minus one. Example: 10
     * shown and 3 cached gives 13 items; if the last visible position was 9 the feed scrolls to
     * 12, otherwise the tips button appears. With force it always scrolls to the end.
     */
    private void handleCacheMessageList(boolean force) {
        if (mCachedToShowMessageList.size() < 1) {
            return;
        }

        mMessageList = (List<Message>) mPublicChatAdapter.getItems();
        int beforeUpdateFirstVisibleItemPosition = mMessageList.size();
        List<Message> newList = new ArrayList<>(mMessageList);
        newList.addAll(mCachedToShowMessageList);
        // Cleared before the diff so the same messages cannot be appended again on the next tick.
        mCachedToShowMessageList.clear();
        notifyPublicData(newList);

        if (force) {
            if (!newList.isEmpty()) {

                mPublicManager.scrollToPosition(newList.size() - 1);
            }
        } else {
            if (mPublicManager.findLastVisibleItemPosition() != beforeUpdateFirstVisibleItemPosition - 1) {
                mButtonTips.setVisibility(VISIBLE);
            } else {
                if (!newList.isEmpty()) {
                    mPublicManager.scrollToPosition(newList.size() - 1);
                }
            }
        }
    }

    /**
     * Acts only on a MAKE_SENSITIVE CustomMessage with data, whose DeleteSensitiveMsgElem gives
     * the sequence number and sender IM id to remove. The loop scans a copy of the shown list and
     * keeps the last item matching both values, then removes that one entry through a diff. The
     * last match is also removed from mAllMessageList, which filterMsg rebuilds from, and from the
     * pending cache.
     */
    public void deleteMessage(Message message) {
        if (message != null && message instanceof CustomMessage) {
            CustomMessage msg = ((CustomMessage) message);
            if (msg.getType() == CustomMessage.CustomType.MAKE_SENSITIVE) {
                if (msg.getData() != null) {
                    long msgSequence = ((DeleteSensitiveMsgElem) msg.getData()).getMsg_seq();
                    String mIMUid = ((DeleteSensitiveMsgElem) msg.getData()).getIm_id();
                    removeLastMatch(mAllMessageList, msgSequence, mIMUid);
                    removeLastMatch(mCachedToShowMessageList, msgSequence, mIMUid);
                    List<Message> messages = new ArrayList<>(mMessageList);
                    int sensitiveWordIndex = -1;
                    for (Message tim : messages) {
                        if (msgSequence == tim.getMessage().getSeq() && tim.getMessage().getSender().equals(mIMUid)) {
                            sensitiveWordIndex = messages.indexOf(tim);
                        }
                    }
                    if (sensitiveWordIndex != -1) {
                        messages.remove(sensitiveWordIndex);
                        notifyPublicData(messages);
                    }
                    // Scrolls to the end whether or not a match was removed.
                    mPublicManager.scrollToPosition(messages.size() - 1);
                }
            }
        }
    }

    private void removeLastMatch(List<Message> list, long msgSequence, String mIMUid) {
        for (int i = list.size() - 1; i >= 0; i--) {
            Message tim = list.get(i);
            if (msgSequence == tim.getMessage().getSeq() && tim.getMessage().getSender().equals(mIMUid)) {
                list.remove(i);
                return;
            }
        }
    }

    /**
     * Private messages skip the cache and the filter and appear at once. mPrivateMessageList is
     * reassigned in notifyPrivateData, so the checks below refer to the list after the update.
     * Example: 5 items with position 4 visible become 6 and the feed scrolls to 5; if the reader
     * is scrolled up nothing moves, and the private feed has no tips button.
     */
    public void addPrivateMessage(Message message, boolean force) {
        mPrivateMessageList = (List<Message>) mPrivateChatAdapter.getItems();
        int beforeUpdateFirstVisibleItemPosition = mPrivateMessageList.size();
        List<Message> newList = new ArrayList<>(mPrivateMessageList);
        newList.add(message);
        notifyPrivateData(newList);

        if (force) {
            if (!mPrivateMessageList.isEmpty()) {
                mPrivateManager.scrollToPosition(mPrivateMessageList.size() - 1);
            }
        } else {
            if (mPrivateManager.findLastVisibleItemPosition() == beforeUpdateFirstVisibleItemPosition - 1) {
                if (!mPrivateMessageList.isEmpty()) {
                    mPrivateManager.scrollToPosition(mPrivateMessageList.size() - 1);
                }
            }
        }
    }

    /**
     * Replaces the whole public history and re-applies the current filter, which also drops the
     * pending cache.
     */
    public void updateMessageList(List<Message> messageList) {
        mAllMessageList.clear();
        mAllMessageList.addAll(messageList);
        filterMsg();
    }

    /**
     * Replaces the private list in place with a full refresh rather than a diff, then jumps to the
     * newest message.
     */
    public void updatePrivateMsg(List<Message> messageList) {
        mPrivateMessageList.clear();
        mPrivateMessageList.addAll(messageList);
        mPrivateChatAdapter.notifyDataSetChanged();

        if (!mPrivateMessageList.isEmpty()) {
            mPrivateManager.scrollToPosition(mPrivateMessageList.size() - 1);
        }
    }

    /**
     * Edits the shown list in place and refreshes fully, without animation. The cache is cleared
     * because its messages are already in mAllMessageList; flushing them after a rebuild from that
     * list would show them twice.
     */
    private void updateFilterMessageList(List<Message> messageList) {
        mMessageList.clear();
        mMessageList.addAll(messageList);
        mCachedToShowMessageList.clear();
        mPublicChatAdapter.notifyDataSetChanged();

        if (!mMessageList.isEmpty()) {
            mPublicManager.scrollToPosition(mMessageList.size() - 1);
        }
    }

    /**
     * Clears only the public side; the private feed and the combo queue are untouched.
     */
    public void clearAllMessage() {
        mMessageList.clear();
        mAllMessageList.clear();
        mCachedToShowMessageList.clear();
        mPublicChatAdapter.notifyDataSetChanged();
    }

    public void setListener(LiveRoomChatViewListener listener) {
        mListener = listener;
    }

    public interface LiveRoomChatViewListener {
        void onInputClick();

        void onFilterClick(boolean isFilter);

        void onTabChange(int tabType);

        void onLoginIMSuccess();

        void onLoginIMErrorClick();
    }

    /**
     * A null combo is ignored. With the queue empty it shows at once; with 1 to 4 entries it is
     * queued and shown after size times 3000 ms, so the second arrival waits 3 s and the third 6
     * s; with 5 or more it is dropped. The delayed task first removes whichever combo is on
     * screen, then shows this one. It is posted on mHandler, so release cancels it.
     */
    public void showExcellentCombo(final ExcellentCombo excellentCombo) {
        if (excellentCombo != null) {
            int size = mExcellentCombos.size();
            LogUtil.info("lyg", "ExcellentCombo List size " + size);
            if (size < 1) {
                mExcellentCombos.add(excellentCombo);
                showExcellentComboInternal(excellentCombo);
            } else if (size < 5) {
                mExcellentCombos.add(excellentCombo);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mExcellentCombos.remove(mLayoutComboNotice.getTag());
                        showExcellentComboInternal(excellentCombo);
                    }
                }, size * 3000);
            }
        }
    }

    /**
     * The tag marks the combo on screen, and the five-second hide acts only if the tag is still
     * this combo. Example: A shows at 0 s, B replaces it at 3 s, A's hide at 5 s sees B's tag and
     * does nothing, and B hides at 8 s.
     */
    private void showExcellentComboInternal(final ExcellentCombo excellentCombo) {
        mLayoutComboNotice.setVisibility(VISIBLE);
        mLayoutComboNotice.setTag(excellentCombo);
        mComboHeadPic.setImageURI(excellentCombo.getAvatarUrl());
        mComboName.setText(excellentCombo.getUsername());
        mComboNum.setText(excellentCombo.getComboNum() + "连");

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLayoutComboNotice.getTag() == excellentCombo) {
                    mLayoutComboNotice.setVisibility(GONE);
                    mExcellentCombos.remove(excellentCombo);
                    mLayoutComboNotice.setTag(null);
                }
            }
        }, 5000);
    }

    /**
     * Builds a circular avatar with a white two-pixel border, using the same default avatar,
     * centered inside, as placeholder and failure image.
     */
    private GenericDraweeHierarchy buildGenericDraweeHierarchy() {
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setRoundAsCircle(true);
        roundingParams.setBorderColor(Color.parseColor("#FFFFFF"));
        roundingParams.setBorderWidth(2);

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage((ResourcesManager.getInstance().getDrawable(R.mipmap.ic_default_avatar_s)))
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setFailureImage(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_default_avatar_s))
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setRoundingParams(roundingParams)
                .build();

        return hierarchy;
    }

    /**
     * Shows the failure banner, then logs a retry event whose message is read after connectedFail
     * has just made the banner visible. Each call replaces the banner's click listener. A tap
     * switches the banner to connecting and disables it, so further taps do nothing until
     * connectedFail enables it again.
     */
    public void loginError() {
        connectedFail();
        SszStatisticsManager.Event()
                .build(new Builder<EventObject.error_report.im.error_im_login_retry>() {
                    @Override
                    public EventObject.error_report.im.error_im_login_retry build(EventObject.error_report.im.error_im_login_retry error_im_login_retry) {
                        error_im_login_retry.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        error_im_login_retry.error_message = LiveRoomChatView.this.mLayoutLoginIMError.getVisibility() == VISIBLE ? "showingLoginRetry" : "hidingLoginRetry";
                        return error_im_login_retry;
                    }
                }).record();
        mLayoutLoginIMError.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                imConnecting();
                SszStatisticsManager.Event()
                        .build(new Builder<EventObject.error_report.im.error_im_login_retry>() {
                            @Override
                            public EventObject.error_report.im.error_im_login_retry build(EventObject.error_report.im.error_im_login_retry error_im_login_retry) {
                                error_im_login_retry.clazz_plan_id = StateLiveRoom.clazzPlanId;
                                error_im_login_retry.error_message = "hidingLoginRetry";
                                return error_im_login_retry;
                            }
                        }).record();

                if (mListener != null) {
                    mListener.onLoginIMErrorClick();
                }
            }
        });
    }

    /**
     * Shows a connecting message with the retry text hidden, and marks the state CONNECTING.
     */
    private void imConnecting() {
        mLayoutLoginIMError.setVisibility(VISIBLE);
        ( (TextView) mLayoutLoginIMError.findViewById(R.id.text_tips)).setText("正在连接服务器...");
        ( (TextView) mLayoutLoginIMError.findViewById(R.id.text_retry)).setVisibility(GONE);
        mLayoutLoginIMError.setEnabled(false);
        Status = ImStatus.CONNECTING;
    }

    /**
     * Shows the failure text and retry text and re-enables the banner so a tap can retry; marks
     * the state DISCONNECT.
     */
    private void connectedFail() {
        mLayoutLoginIMError.setVisibility(VISIBLE);
        ( (TextView) mLayoutLoginIMError.findViewById(R.id.text_tips)).setVisibility(VISIBLE);
        ( (TextView) mLayoutLoginIMError.findViewById(R.id.text_tips)).setText("连接聊天服务器失败");
        ( (TextView) mLayoutLoginIMError.findViewById(R.id.text_retry)).setVisibility(VISIBLE);
        mLayoutLoginIMError.setEnabled(true);
        Status = ImStatus.DISCONNECT;
    }

    /**
     * The CONNECTED guard makes onLoginIMSuccess fire once per connection. The success text stays
     * for one second before the banner hides, and Status is set only after the listener has been
     * called.
     */
    private void connectedSuccess() {
        if(Status == ImStatus.CONNECTED){
            return;
        }
        ((TextView) mLayoutLoginIMError.findViewById(R.id.text_tips)).setText("连接成功！");
        ( (TextView) mLayoutLoginIMError.findViewById(R.id.text_retry)).setVisibility(GONE);
        mLayoutLoginIMError.setEnabled(false);
        mLayoutLoginIMError.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLayoutLoginIMError != null) {
                    mLayoutLoginIMError.setVisibility(GONE);
                }
            }
        }, 1000);

        if (mListener != null) {
            mListener.onLoginIMSuccess();
        }
        Status = ImStatus.CONNECTED;
    }

    //设置输入框
    public void setChatStatus(ChatStatus chatStatus) {
        mChatStatus = chatStatus;
        switch (chatStatus) {
            case NORMAL:
                mImageInput.setVisibility(VISIBLE);
                mTextInput.setText("我要发言");
                mLayoutInput.setVisibility(VISIBLE);
                break;
            case BANNED:
                if (ScreenLiveRoom.chatRemindMode == 1) {
                    mImageInput.setVisibility(GONE);
                    mTextInput.setText("好好听课^_^");
                    mLayoutInput.setVisibility(VISIBLE);
                }
                break;
            case END:
                mImageInput.setVisibility(VISIBLE);
                mTextInput.setText("我要发言");
                mLayoutInput.setVisibility(VISIBLE);
                break;
            case NO_EDIT:
                mImageInput.setVisibility(VISIBLE);
                mTextInput.setText("无输入框");
                mLayoutInput.setVisibility(GONE);
                break;
            case FREQUENCY_RESTRCTION:
                if (ScreenLiveRoom.chatRemindMode == 1) {
                    mImageInput.setVisibility(GONE);
                    mTextInput.setText("话太多啦，禁言5s~哼");
                    mLayoutInput.setVisibility(VISIBLE);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mChatStatus == ChatStatus.FREQUENCY_RESTRCTION) {
                                setChatStatus(ChatStatus.NORMAL);
                            }
                        }
                    }, 5000);
                } else {
                    mImageInput.setVisibility(VISIBLE);
                    mTextInput.setText("我要发言");
                    mLayoutInput.setVisibility(VISIBLE);
                }
                break;
            default:
                mImageInput.setVisibility(VISIBLE);
                mTextInput.setText("我要发言");
                mLayoutInput.setVisibility(VISIBLE);
                break;
        }
    }

    //加载连击icon
    public void setComboIcon(int hit) {
        // Below 2 the icon is cleared. From 2 to 24 a mipmap is looked up by name, so hit 7 loads
        // ic_combo_7, and anything above 24 loads ic_combo_n; getIdentifier returns 0 when no such
        // resource exists, which clears the image.
        if (hit < 2) {
            mImageInput.setImageResource(0);
        } else {
            mImageInput.setVisibility(VISIBLE);
            mImageInput.getLayoutParams().width = ResourcesManager.getInstance().dpToPx(20);
            mImageInput.getLayoutParams().height = ResourcesManager.getInstance().dpToPx(15);
            mImageInput.setImageResource(getContext().getResources().getIdentifier(hit <= 24 ? "ic_combo_" + hit : "ic_combo_n", "mipmap",
                    getContext().getPackageName()));
        }
    }

    public void setFestalIcon(String url) {
    }

    public ChatStatus getChatStatus() {
        return mChatStatus;
    }

    /**
     * Takes effect the next time either layout manager asks whether it can scroll.
     */
    public void setCanScrollVertically(boolean canScrollVertically) {
        mCanScrollVertically = canScrollVertically;
    }

    /**
     * Items count as the same when their message unique ids are equal by ==. Contents match for
     * two text messages when their built spannable texts are equal and for two custom messages
     * when their data values are equal; mixed types and group tips never match, so those rows are
     * rebound on every diff.
     */
    private class MyCallback extends DiffUtil.Callback {

        private List<Message> old_data;
        private List<Message> new_data;

        MyCallback(List<Message> old_data, List<Message> new_data) {
            this.old_data = old_data;
            this.new_data = new_data;
        }

        @Override
        public int getOldListSize() {
            return old_data.size();
        }

        @Override
        public int getNewListSize() {
            return new_data.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return old_data.get(oldItemPosition).getMessage().getMsgUniqueId() == new_data.get(newItemPosition).getMessage().getMsgUniqueId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            if (old_data.get(oldItemPosition) instanceof TextMessage && new_data.get(newItemPosition) instanceof TextMessage) {
                return ((TextMessage) old_data.get(oldItemPosition)).buildSpannableText(LiveRoomChatView.this.getContext()).equals(((TextMessage) new_data.get(newItemPosition)).buildSpannableText(LiveRoomChatView.this.getContext()));
            } else if (old_data.get(oldItemPosition) instanceof CustomMessage && new_data.get(newItemPosition) instanceof CustomMessage) {
                return ((CustomMessage) old_data.get(oldItemPosition)).getData().equals(((CustomMessage) new_data.get(newItemPosition)).getData());
            }
            return false;
        }
    }

    /**
     * Removes every callback posted on mHandler, which stops the flush loop and the combo hide
     * timers; tasks posted with the view's postDelayed are not removed. mHandler is then null, so
     * this must be the last call on the view.
     */
    public void release() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
