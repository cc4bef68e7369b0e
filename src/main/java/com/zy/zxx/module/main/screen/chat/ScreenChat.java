/*
 * Runs the class group chat screen. It builds an action bar with a group-detail button and a
 * ChatContentView body. Numbered commands from the observer become view updates, and user actions
 * in the view go back to the observer as numbered messages, often carrying a Cargo payload.
 * Commands -5 and -6 start and stop the chatroom duration statistic and switch the window's
 * soft-input mode. Several fields are used in commands without null checks, so createMainActionBar
 * and createBodyView must have run before receiveCommand is called.
 */
package com.zy.zxx.module.main.screen.chat;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.util.ScreenUtil;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.zy.zxx.R;
import com.zy.zxx.helper.AndroidBug5497Workaround;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.main.screen.chat.bean.NotificationChangeBean;
import com.zy.zxx.module.main.screen.chat.component.ChatActionButton;
import com.zy.zxx.module.main.screen.chat.component.GroupNotificationDialog;
import com.zy.zxx.module.main.state.StatePrivateChat;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;
import com.zy.zxx.utils.TimeUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ScreenChat extends Screen implements ChatContentView.ChatContentViewListener {

    ChatContentView chatContentView;
    MainActionBar   actionBar2;
    GroupNotificationDialog notificationDialog;
    AndroidBug5497Workaround keyboardWorkaround;
    private TextView tipView;
    private ChatActionButton actionButton;
    /**
     * Duration tracker: the foreground command -5 starts it with the current course id, and the
     * background command -6 stops it.
     */
    private ActionScan scanAction = SszStatisticsManager.Scan()
            .setEventClass("social_activities")
            .setEventName("team_chatroom_duration")
            .setPageEventName("team_chatroom_income");

    public ScreenChat(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        // The keyboard workaround is created only above API 19, so onLeave checks it for null
        // before releasing it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            keyboardWorkaround = new AndroidBug5497Workaround(getContext());
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // Leaving drops the loaded messages, so entering again depends on a later 1000 command to
        // fill the list.
        chatContentView.clearMessages();
        if (notificationDialog != null) {
            notificationDialog.hide();
        }
        if (keyboardWorkaround != null) {
            keyboardWorkaround.release();
        }
    }

    @Override
    public boolean receiveCommand(int command, IContainer data, IContainer extra) {
        switch (command) {
            // screen goes to background
            case -6: {
                scanAction.onScanStop();
                // The read count is taken before going to the background and is recorded as the
                // "num" key of the scroll event.
                int msgReadCount = chatContentView.getMsgReadCount();
                SszStatisticsManager.Scroll().setEventClass("social_activities")
                        .setEventName("team_chatroom_num").setKey2("num", String.valueOf(msgReadCount))
                        .setKey3("clazz_id",
                                SszStatisticsManager.EventStorage().getCourseId("LiveMyCourseDetail")).record();
                ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                if (extra != null) {
                    // The unsent input is handed back through extra under key 12, so the caller
                    // can keep it as a draft.
                    extra.put(12, chatContentView.getDraft());
                }
                return true;
            }
            // screen comes to foreground
            case -5: {
                scanAction.setKey3("clazz_id", SszStatisticsManager.EventStorage().getCourseId("LiveMyCourseDetail"))
                        .onScanStart();
                ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                if (data != null && data.containsKey(36)) {
                    actionBar2.setTitle((String) data.get(36));
                }
                // Key 121 is handled before key 17, so a tip view created by addBottomTip exists
                // before its text is set.
                if (data != null && data.containsKey(121)) {
                    addBottomTip((Integer) data.get(121));
                }
                if (data != null && data.containsKey(17)) {
                    tipView.setText((String) data.get(17));
                }
                // Unlike the other handled cases, -5, 1012 and 1015 break out of the switch and
                // end with false.
                break;
            }
            case 1000: {
                if (data != null) {
                    // Key 10 holds the message list and key 11 an int that goes with it into
                    // setMessages; a missing key 11 would fail when unboxed to int.
                    chatContentView.setMessages((List) data.get(10),
                            (int) data.get(11));
                }
                return true;
            }
            case 1001: {
                if (data != null && data.containsKey(8)) {
                    chatContentView.appendMessage(((Message)data.get(8)));
                }else {
                    // With no message under key 8, appendMessage is still called, with null.
                    chatContentView.appendMessage(null);
                }
                return true;
            }
            case 1002: {
                if (data != null && data.containsKey(12)){
                    TIMMessageDraft draft = (TIMMessageDraft) data.get(12);
                    chatContentView.onDraftUpdate(draft);
                }
                return true;
            }
            case 1004: {
                // Posted rather than called directly, so the scroll runs after the work already
                // queued for this view, such as a pending layout.
                post(new Runnable() {
                    @Override
                    public void run() {
                        ScreenChat.this.chatContentView.scrollToBottom();
                    }
                });
                return true;
            }
            case 1005: {
                if (data != null && data.containsKey(32)){
                    String draft = (String) data.get(32);
                    chatContentView.setDraft(draft);
                }
                return true;
            }
            case 1006: {
                chatContentView.clearInput();
                return true;
            }
            case 1007: {

                if (data != null && data.containsKey(4)) {
                    TIMGroupDetailInfo groupDetailInfo = (TIMGroupDetailInfo) data.get(4);
                    // The title changes only when the group name is non-empty, e.g. name "A" with
                    // 30 members gives "A(30人)".
                    if (!TextUtils.isEmpty(groupDetailInfo.getGroupName())) {
                        actionBar2.setTitle(String.format("%s(%d人)", groupDetailInfo.getGroupName(), groupDetailInfo.getMemberNum()));
                    }
                }
                return true;
            }
            case 1008: {
                if (data != null && data.containsKey(29) && data.containsKey(48)) {
                    long timeSeconds = (Long) data.get(48);
                    // Both the timestamp (key 48) and the count (key 29) must be present, e.g. a
                    // count of 5 shows "5条新消息".
                    int sum = (Integer) data.get(29);
                    chatContentView.showNewMessageHint(timeSeconds, String.format("%d条新消息", sum));
                }
                return true;
            }
            case 1009: {
                if (data != null && data.containsKey(48)) {
                    long timeSeconds = (Long) data.get(48);
                    chatContentView.showNewMessageHint(timeSeconds, "有人@我");
                }
                return true;
            }
            case 1010: {
                if (data != null && data.containsKey(47)) {
                    int index = (Integer) data.get(47);
                    chatContentView.scrollToPosition(index);
                }
                return true;
            }
            case 1011: {
                if (data == null || !data.containsKey(4)) {
                    return true;
                }
                // 显示群通知弹框所有的必要信息
                NotificationChangeBean notificationChangeBean = (NotificationChangeBean) data.get(4);
                if (notificationChangeBean == null || notificationChangeBean.getNotice() == null){
                    return true;
                }
                // Defaults are used when the changer has no name or the timestamp is 0, giving a
                // header such as "管理员 刚刚发布".
                String changeUser = "管理员";
                String time = "刚刚";
                if (notificationChangeBean.getPublisher() != null && !TextUtils.isEmpty(notificationChangeBean.getPublisher().getName())) {
                    changeUser = notificationChangeBean.getPublisher().getName();
                }
                if (notificationChangeBean.getTimestamp() != 0) {
                    time = TimeUtil.formatRelativeTime(notificationChangeBean.getTimestamp());
                }
                // The dialog is created once and reused, and onLeave hides it if it exists.
                if (notificationDialog == null){
                    notificationDialog = new GroupNotificationDialog(getContext());
                }
                notificationDialog.showNotification(changeUser + " " + time + "发布", notificationChangeBean.getNotice());
                return true;
            }
            case 1012: {
                actionBar2.setTitle("连接已断开");
                break;
            }
            case 1015: {
                if (data != null && data.containsKey(36)) {
                    actionBar2.setTitle((String) data.get(36));
                }
                break;
            }
            case 1182: {
                if (data != null && data.containsKey(8)){
                    chatContentView.removeSensitiveMessage((Message) data.get(8));
                }
                return true;
            }
            default: {
                break;
            }
        }
        return false;
    }

    @Override
    public int getPadeId() {
        return 94474;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    /**
     * Runs only when the flag equals StatePrivateChat.defaultFlag. It hides the group-detail
     * button and adds a 12sp grey tip centred 8dp above the bar's bottom edge. The title's gravity
     * becomes horizontal-only, which lifts it to the top so the title and the tip stack rather
     * than overlap.
     */
    private void addBottomTip(int flag){
        if (flag == StatePrivateChat.defaultFlag){
            actionButton.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            params.bottomMargin = ScreenUtil.dp2px(getContext(), 8);
            if (tipView != null) {
                actionBar2.removeView(tipView);
            }
            tipView = new TextView(getContext());
            tipView.setTextColor(Color.parseColor("#ff666666"));
            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            actionBar2.addView(tipView, params);
            FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) actionBar2.titleView.getLayoutParams();
            titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        }
    }

    @Override
    public MainActionBar createMainActionBar() {

        // The bar is reused if it already exists, but each call creates a new action button and
        // replaces the old one.
        if (actionBar2 == null){
            actionBar2 = new MainActionBar(getContext(), this);
        }
        actionButton = new ChatActionButton(getContext());
        // Action id 1 is the value onActionClick checks to open group details with message 1505.
        actionButton.setActionId(1);
        actionButton.setDrawable(getResources().getDrawable(R.mipmap.ic_group_detail));
        actionBar2.setActionButton(actionButton);
        actionBar2.setTitle("班级群");
        return actionBar2;
    }

    @Override
    public void onActionClick(int actionId, View view) {
        if (actionId == 1){
            SszStatisticsManager.Click().setEventClass("social_activities").setEventName("team_detail")
                    .setKey3("clazz_id", SszStatisticsManager.EventStorage().getCourseId("LiveMyCourseDetail")).record();
            observer.handleMessage(1505, null, null);
        }
        // The base class still gets every click, including the handled group-detail one.
        super.onActionClick(actionId, view);
    }

    @Override
    public ViewGroup createBodyView() {
        // The inflated layout must have a ChatContentView root, or the cast fails.
        chatContentView = (ChatContentView) LayoutInflater.from(getContext()).inflate(R.layout.chat_content_view, null);
        chatContentView.setListener(this);
        return chatContentView;
    }

    @Override
    public void onMessageClick(TIMMessage message) {
        SszStatisticsManager.Click().setEventClass("social_activities").setEventName("team_chat_send_message").record();
        // The Cargo is cleared right after handleMessage returns, so the handler must read key 8
        // during the call. The same pattern is used in the other Cargo callbacks below.
        Cargo cargo = Cargo.create();
        cargo.put(8, message);
        observer.handleMessage(1501, cargo, null);
        cargo.clear();
    }

    @Override
    public void onLoadMore(TIMMessage message) {
        Cargo cargo = Cargo.create();
        cargo.put(8, message);
        observer.handleMessage(1500, cargo, null);
        cargo.clear();
    }

    @Override
    public void getImageFromAlbum() {
        SszStatisticsManager.Click().setEventClass("social_activities").setEventName("team_chat_send_image_from_gallery").record();
        observer.handleMessage(3, null, null);
    }

    @Override
    public void getImageFromCamera() {
        SszStatisticsManager.Click().setEventClass("social_activities").setEventName("team_chat_send_image_from_camera").record();
        observer.handleMessage(2, null, null);
    }

    @Override
    public void getFileFromSystem() {
        observer.handleMessage(4, null, null);
    }

    @Override
    public void onImageClick(String path) {
        Cargo cargo = Cargo.create();
        cargo.put(-12, Arrays.asList("file://" + new File(path).toString()));
        observer.handleMessage(1502, cargo, null);
        cargo.clear();
    }

    @Override
    public void onInputExpanded() {
        SszStatisticsManager.Click().setEventClass("social_activities").setEventName("TEAM_CHAT_AT").record();
        observer.handleMessage(1504, null, null);
    }

    @Override
    public void onSenderLongClick(String identifier, String nick) {
        Cargo cargo = Cargo.create();
        // The sender's identifier goes under key 35 and the nickname under key 36, the same key 36
        // that commands -5 and 1015 read as a title.
        cargo.put(35, identifier);
        cargo.put(36, nick);
        observer.handleMessage(1506, cargo, null);
        cargo.clear();
    }

    @Override
    public void onNewMessageClick() {
        observer.handleMessage(1507, null, null);
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }
}
