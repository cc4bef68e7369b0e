/*
 * Exercises a signed-in student's chats under Robolectric, driving the app through routes, taps on
 * laid-out views, and the IM SDK's manager. Messages from other people are made by sendAs, which
 * signs the IM manager in as the other user, sends, and signs the student back in, so that the
 * student's app receives the line as if from the server. Helpers read what is shown either from
 * the chat list's adapter or by searching the laid-out view tree of the top screen for a text. The
 * chat states outlive each test, so every test ends by popping back to the main state.
 */
package com.zy.zxx.module.main.screen.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.base.controler.StateManager;
import com.galvevio.base.ui.FrameView;
import com.galvevio.base.ui.Screen;
import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMGroupEventListener;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsElemGroupInfo;
import com.tencent.TIMGroupTipsGroupInfoType;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserStatusListener;
import com.tencent.TIMValueCallBack;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.chat.ChatPresenterTest;
import com.zy.zxx.module.chat.message.GroupTipMessage;
import com.zy.zxx.module.chat.message.ImageMessage;
import com.zy.zxx.module.chat.message.Message;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.chat.message.VoiceMessage;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.dialog.UnfriendlySpeechDialog;
import com.zy.zxx.module.main.screen.chat.component.GroupNotificationDialog;
import com.zy.zxx.module.main.screen.groupdetail.ScreenGroupDetail;
import com.zy.zxx.module.main.screen.groupmember.ScreenGroupMember;
import com.zy.zxx.module.main.screen.groupnotification.ScreenGroupNotification;
import com.zy.zxx.module.main.screen.imdetection.ScreenIMDetection;
import com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoom;
import com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoomTest;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomEditView;
import com.zy.zxx.module.main.state.StateChat;
import com.zy.zxx.module.main.state.StateImageViewer;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.module.main.state.StateMain;
import com.zy.zxx.module.main.state.StatePassWordLogin;
import com.zy.zxx.module.main.state.StatePrivateChat;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.start.SignedInApp;
import com.zy.zxx.utils.MediaUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** The chats of a signed-in student, reached as the app's pages reach them (their routes). */
@RunWith(RobolectricTestRunner.class)
public class ChatFlowTest {
    /**
     * All four fields are set together by signIn, which every test calls, directly or through
     * enterTheLiveRoom, before using any helper that reads them.
     */
    private SignedInApp app;
    private MainActivity activity;
    private MainController controller;
    private StateManager stateManager;

    private void signIn() throws Exception {
        // The default phone number signs in the student that most tests use. The live room tests
        // sign in another one.
        signIn("13800000001");
    }

    private void signIn(String phone) throws Exception {
        app = SignedInApp.start(phone);
        activity = app.activity;
        controller = app.controller;
        stateManager = app.stateManager;
    }

    private void route(String action, String... keysAndValues) {
        app.route(action, keysAndValues);
    }

    private Screen top() {
        // The frame view is a private field of the UI manager, so it is read by reflection on
        // every call and always gives the current top screen.
        FrameView frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        return frame.getTopScreen();
    }

    /** Lays the window out as a phone shows it and looks for a text that the top screen shows. */
    private boolean shows(String text) {
        return find(text) != null;
    }

    private View find(String text) {
        // The decor view is measured and laid out at 1080 by 1920 before every search, so views
        // that were just added have sizes and the lists lay out their rows.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // The search starts at the top screen, not at the window, so text on screens underneath it
        // is never found.
        return find(top(), text);
    }

    private static View find(View view, String text) {
        // Only visible views count. Because this check comes before the recursion, a hidden group
        // hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return null;
        // A text view matches when its text contains the string, so an empty string matches the
        // first visible text view; shownPicture relies on that only for the layout pass.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return view;
        // The walk is depth-first in child order, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the row or button that shows the text. */
    private void click(String text) {
        View view = find(text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another IM user (a classmate, a teacher) sends a text to the chat, and the student's app receives it. */
    public static void sendAs(String user, TIMConversationType type, String peer, String text) {
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        sendAs(user, type, peer, elem);
    }

    public static void sendAs(String user, TIMConversationType type, String peer, TIMElem elem) {
        TIMManager im = TIMManager.getInstance();
        // The student's IM user is kept so that it can be signed back in after the send.
        String me = im.getLoginUser();
        // the sender's own phone has had what others sent them: none of it comes to this app
        for (Object chat : ReflectionHelpers.<Map<String, ?>>getField(im, "chats").values()) {
            // For every chat the IM manager holds, the sender's delivered mark is moved up to that
            // chat's current seq.
            ReflectionHelpers.<Map<String, Long>>getField(chat, "delivered").put(user, ReflectionHelpers.getField(chat, "seq"));
        }
        // Signs the IM manager in as the sender, with ChatPresenterTest.SIGNED_IN as the callback
        // for this and every later sign-in.
        im.login(user, "sig", ChatPresenterTest.SIGNED_IN);
        // For a group chat, the sender applies to join the group first, so the message is sent by
        // a member.
        if (type == TIMConversationType.Group) TIMGroupManager.getInstance().applyJoinGroup(peer, "", ChatPresenterTest.SIGNED_IN);
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        im.getConversation(type, peer).sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // A failed send fails the test at once and reports the IM code and description.
                throw new AssertionError(code + " " + desc);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
            }
        });
        // back to the student before the IM calls back, as on the student's own phone
        im.login(me, "sig", ChatPresenterTest.SIGNED_IN);
        // Idling the main looper delivers the message to whatever the student's app has queued
        // there.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void sendTyped(String text) {
        ((EditText) activity.findViewById(R.id.chat_input_text)).setText(text);
        activity.findViewById(R.id.chat_input_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastShown() {
        // Null while the chat list has no items yet.
        return last() == null ? null : last().getDisplayText();
    }

    private Message last() {
        List<?> items = shownMessages();
        return items.isEmpty() ? null : (Message) items.get(items.size() - 1);
    }

    /** The picture that the row of a shown message draws, once it is drawn. */
    private ImageView shownPicture(Message message) {
        RecyclerView list = activity.findViewById(R.id.chatContentView);
        // find("") is called here only to lay the window out, so the message's row is bound before
        // it is looked up.
        find("");
        // When there is no holder, for example because the row is not laid out, the result is null
        // and the callers keep waiting.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(shownMessages().indexOf(message));
        return row == null ? null : findPicture(row.itemView);
    }

    private static ImageView findPicture(View view) {
        // An image view counts only when it has both a string tag and a drawable, so the search
        // finds a picture only once it is loaded.
        if (view instanceof ImageView && view.getTag() instanceof String && ((ImageView) view).getDrawable() != null) return (ImageView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = findPicture(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The text of the latest toast, whether Android's own or the app's (a text view of its own). */
    private static String lastToast() {
        View view = ShadowToast.getLatestToast().getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private void pickFromAlbum(File picture) {
        activity.findViewById(R.id.chat_input_album).performClick();
        // The album button must start a GET_CONTENT picker for a result. The test answers that
        // picker with RESULT_OK and the file's URI, as a gallery would.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TIMCustomElem custom(String type, boolean display, String custom, String desc) {
        TIMCustomElem elem = new TIMCustomElem();
        // Builds the {type, display, custom} JSON as UTF-8 bytes. custom is inserted raw, so it
        // must itself be JSON, and display prints as true or false. For example,
        // custom("online_num", false, "{\"num\":3}", ...) gives
        // {"type":"online_num","display":false,"custom":{"num":3}}.
        elem.setData(String.format("{\"type\":\"%s\",\"display\":%s,\"custom\":%s}", type, display, custom).getBytes(StandardCharsets.UTF_8));
        elem.setDesc(desc);
        return elem;
    }

    private List<?> shownMessages() {
        RecyclerView list = activity.findViewById(R.id.chatContentView);
        // The adapter's items are the shown messages in display order, with the oldest first.
        return ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    /** The chat states are single instances for the whole run: a chat left open would still hold its lines in the next test's app. */
    @After
    public void leaveTheChats() {
        // stateManager is still null when signIn never completed, and then there is nothing to
        // pop.
        if (stateManager != null) stateManager.popTo(StateMain.getInstance(), null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signingInSignsTheAccountInToIm() throws Exception {
        signIn();
        // The IM user id is the stored user id with the prefix im_.
        String me = "im_" + StorageService.getInstance().getUserPreferences().getUserId();
        MainFlowTest.await(() -> me.equals(TIMManager.getInstance().getLoginUser()));
        // the waiting dialog that the IM sign-in hides is not opened instead
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void startedAgainWhileSignedInTheAppSignsInToImAgain() throws Exception {
        signIn();
        String me = "im_" + StorageService.getInstance().getUserPreferences().getUserId();
        MainFlowTest.await(() -> me.equals(TIMManager.getInstance().getLoginUser()));
        // the app's process ends, and its IM connection with it
        TIMManager.getInstance().logout(ChatPresenterTest.SIGNED_IN);
        activity.finish();
        MainFlowTest.startFromSplash();
        MainFlowTest.await(() -> me.equals(TIMManager.getInstance().getLoginUser()));
    }

    @Test
    public void classGroupChatSendsTypedTextAndShowsAClassmatesMessage() throws Exception {
        signIn();
        // The group id gets nanoTime appended, so each test gets a new group that holds no
        // messages from earlier tests.
        String group = "publicroom1_" + System.nanoTime();
        route("group_chat", "chatroom_id", group);
        assertTrue(stateManager.currentState() instanceof StateChat);
        assertTrue(top() instanceof ScreenChat);

        sendTyped("hello class");
        assertEquals("hello class", lastShown());
        assertTrue(shows("hello class"));
        // A sent line clears the input box.
        assertEquals("", ((EditText) activity.findViewById(R.id.chat_input_text)).getText().toString());

        sendAs("im_classmate" + System.nanoTime(), TIMConversationType.Group, group, "hi all");
        MainFlowTest.await(() -> "hi all".equals(lastShown()));
    }

    /** The @ button, like a typed @, opens the member list: the classmate picked is put in after the @, and the line sent mentions each one. */
    @Test
    public void theAtButtonAndATypedAtMentionTheClassmatesPicked() throws Exception {
        signIn();
        String group = "publicroom1_" + System.nanoTime();
        route("group_chat", "chatroom_id", group);
        // Two users write to the group first, so it has members other than the student to pick
        // from.
        sendAs("im_1002", TIMConversationType.Group, group, "hi");
        sendAs("im_1003", TIMConversationType.Group, group, "hello");
        activity.findViewById(R.id.chat_input_at).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainFlowTest.await(() -> top() instanceof ScreenGroupMember && shows("xiaogang"));
        click("xiaogang");
        EditText box = activity.findViewById(R.id.chat_input_text);
        assertEquals("@xiaogang ", box.getText().toString());
        // A typed @ inserted at the cursor opens the member list again, just as the @ button does.
        box.getText().insert(box.getSelectionStart(), "@");
        shadowOf(Looper.getMainLooper()).idle();
        MainFlowTest.await(() -> top() instanceof ScreenGroupMember && shows("xiaohong"));
        click("xiaohong");
        assertEquals("@xiaogang @xiaohong ", box.getText().toString());

        activity.findViewById(R.id.chat_input_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TIMMessage sent = last().getMessage();
        // Element 0 of the sent message is not checked. Elements 1 and 2 are custom elements whose
        // descriptions carry the mentions in the order they were picked.
        assertEquals("@xiaogang ", ((TIMCustomElem) sent.getElement(1)).getDesc());
        assertEquals("@xiaohong ", ((TIMCustomElem) sent.getElement(2)).getDesc());
    }

    /** Classmates write in two class groups while the student is away: each group's notification opens its own group. */
    @Test
    public void classGroupMessagesWhileAwayComeAsNotificationsThatEachOpenTheirGroupChat() throws Exception {
        signIn();
        // The id is kept below 100000, and the first group's notification id is the launcher
        // icon's resource id plus this id. For an id of 4242, it is R.mipmap.ic_launcher + 4242.
        long id = System.nanoTime() % 100000;
        String group = "publicroom1_" + id;
        // The student joins both groups before anyone writes, so both messages reach this app.
        TIMGroupManager.getInstance().applyJoinGroup(group, "", ChatPresenterTest.SIGNED_IN);
        TIMGroupManager.getInstance().applyJoinGroup("publicroom1_" + (id + 1), "", ChatPresenterTest.SIGNED_IN);
        sendAs("im_classmate" + System.nanoTime(), TIMConversationType.Group, group, "homework is due");
        sendAs("im_classmate" + System.nanoTime(), TIMConversationType.Group, "publicroom1_" + (id + 1), "see you tomorrow");

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // There are two notifications, one for each group's message.
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
        Notification shown = shadowOf(notifications).getNotification(R.mipmap.ic_launcher + (int) id);
        assertEquals("homework is due", shadowOf(shown).getContentText().toString());
        // The notification's saved content intent is handed to onNewIntent, the way a tap on it
        // reaches the running activity.
        activity.onNewIntent(shadowOf(shown.contentIntent).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stateManager.currentState() instanceof StateChat);
        assertEquals(group, ((StateChat) stateManager.currentState()).getConversationId());
    }

    @Test
    public void aTeacherPickedFromTheFriendsListGetsAPrivateMessageAndAnswers() throws Exception {
        signIn();
        route("master_list");
        assertTrue(top() instanceof ScreenFriendsList);
        MainFlowTest.await(() -> shows("李辅导"));
        click("李辅导");
        assertTrue(stateManager.currentState() instanceof StatePrivateChat);
        // The private chat's conversation id is the teacher's IM id.
        assertEquals("imt_601", ((StatePrivateChat) stateManager.currentState()).getConversationId());

        sendTyped("a question");
        assertEquals("a question", lastShown());
        // The teacher answers in a C2C chat whose peer is the student's own IM user.
        sendAs("imt_601", TIMConversationType.C2C, TIMManager.getInstance().getLoginUser(), "an answer");
        MainFlowTest.await(() -> "an answer".equals(lastShown()));
        // the chat is titled with the teacher's name, a private chat having no group detail
        assertEquals("李辅导", ReflectionHelpers.<com.galvevio.base.ui.MainActionBar>getField(top(), "actionBar2").titleView.getText().toString());
    }

    @Test
    public void aTeachersMessageShowsAsUnreadOnTheFriendsList() throws Exception {
        signIn();
        route("master_list");
        MainFlowTest.await(() -> shows("李辅导"));
        // Before any message arrives, the unread badge is hidden.
        assertEquals(View.GONE, top().findViewById(R.id.text_unread).getVisibility());
        sendAs("imt_601", TIMConversationType.C2C, TIMManager.getInstance().getLoginUser(), "see me after class");
        // the teacher's row is drawn again with its unread count
        MainFlowTest.await(() -> shows("李辅导") && ((View) find("李辅导").getParent()).findViewById(R.id.text_unread).getVisibility() == View.VISIBLE);
        // A single message gives an unread count of 1.
        assertEquals("1", ((TextView) ((View) find("李辅导").getParent()).findViewById(R.id.text_unread)).getText().toString());
    }

    @Test
    public void theGroupsDetailOpensItsMembersAndItsNotification() throws Exception {
        signIn();
        // the class group of class 301, which the app's server named after its class
        String group = "publicroom1_301";
        route("group_chat", "chatroom_id", group);
        // its teachers are in it from the start, with the student
        assertTrue(shows("五年级数学提高班(3人)"));
        // the teacher has pinned a notice on the group, on the IM server
        Object stored = ReflectionHelpers.<Map<String, Object>>getField(TIMGroupManager.getInstance(), "groups").get(group);
        // The notice is written straight into the IM manager's stored group, so the detail screen
        // has to read it from the IM data.
        ReflectionHelpers.setField(stored, "notification", "bring your workbook");
        ((View) ReflectionHelpers.getField(top(), "actionButton")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof ScreenGroupDetail);
        assertTrue(shows("五年级数学提高班"));
        assertTrue(shows("共3人"));
        assertTrue(shows("bring your workbook"));

        activity.findViewById(R.id.layout_group_member).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof ScreenGroupMember);
        assertTrue(shows("全部成员(3)"));
        MainFlowTest.await(() -> shows("xiaoming"));
        // Each role label is read from the parent of the view that shows the teacher's name, which
        // is that teacher's row.
        assertEquals("授课老师", ((TextView) ((View) find("王老师").getParent()).findViewById(R.id.text_role)).getText().toString());
        assertEquals("辅导老师", ((TextView) ((View) find("李辅导").getParent()).findViewById(R.id.text_role)).getText().toString());
        // Going back from the member list returns to the detail screen, whose notice row is opened
        // next.
        top().onNavigateBack();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.layout_group_notification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof ScreenGroupNotification);
        assertTrue(shows("bring your workbook"));
    }

    @Test
    public void aNoticeTheTeacherPinsWhileTheGroupChatIsOpenShowsOverIt() throws Exception {
        signIn();
        String group = "publicroom1_" + System.nanoTime();
        route("group_chat", "chatroom_id", group);
        sendAs("imt_601", TIMConversationType.Group, group, "notice coming");
        // the IM server tells the group's members that the teacher changed its notice
        Object stored = ReflectionHelpers.<Map<String, Object>>getField(TIMGroupManager.getInstance(), "groups").get(group);
        // The tip is built by reflection the way the IM server would send it: a group info change
        // by imt_601, carrying that member's stored info, with one entry that sets the notice.
        TIMGroupTipsElem tip = ReflectionHelpers.callConstructor(TIMGroupTipsElem.class,
                ClassParameter.from(TIMGroupTipsType.class, TIMGroupTipsType.ModifyGroupInfo), ClassParameter.from(String.class, group),
                ClassParameter.from(String.class, "imt_601"), ClassParameter.from(TIMGroupMemberInfo.class, ReflectionHelpers.<Map<String, Object>>getField(stored, "members").get("imt_601")));
        tip.getGroupInfoList().add(ReflectionHelpers.callConstructor(TIMGroupTipsElemGroupInfo.class,
                ClassParameter.from(TIMGroupTipsGroupInfoType.class, TIMGroupTipsGroupInfoType.ModifyNotification), ClassParameter.from(String.class, "明天带作业本")));
        // The tip is handed to the IM manager's group event listener, which is where the app hears
        // about group changes.
        ReflectionHelpers.<TIMGroupEventListener>getField(TIMManager.getInstance(), "groupEventListener").onGroupTipsEvent(tip);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof GroupNotificationDialog && notice.isShowing());
        assertEquals("李辅导 刚刚发布", ((TextView) notice.findViewById(R.id.group_notification_title)).getText().toString());
        assertEquals("明天带作业本", ((TextView) notice.findViewById(R.id.group_notification_content)).getText().toString());
    }

    @Test
    public void aTeamsMemberListStartsWithItsTeachers() throws Exception {
        signIn();
        // A team id alongside the group id makes this a team's member list.
        route("group_member", "chatroom_id", "publicroom1_" + System.nanoTime(), "team_id", "41");
        assertTrue(top() instanceof ScreenGroupMember);
        MainFlowTest.await(() -> shows("王老师"));
        // the class's teacher and the team's tutor, each with its badge
        assertEquals("授课老师", ((TextView) ((View) find("王老师").getParent()).findViewById(R.id.text_role)).getText().toString());
        assertEquals("辅导老师", ((TextView) ((View) find("李辅导").getParent()).findViewById(R.id.text_role)).getText().toString());
        assertTrue(shows("学生列表"));
    }

    @Test
    public void aLostChatConnectionOffersTheDiagnosisWhichReportsTheGroups() throws Exception {
        signIn();
        String group = "publicroom1_" + System.nanoTime();
        route("group_chat", "chatroom_id", group);
        // the chat connection is lost, and the student sends a line: it shows, then its failed send offers the diagnosis
        TIMManager.getInstance().logout(ChatPresenterTest.SIGNED_IN);
        ((EditText) activity.findViewById(R.id.chat_input_text)).setText("anyone there?");
        activity.findViewById(R.id.chat_input_send).performClick();
        // The line is already in the list right after send, before the looper runs. Its failure
        // arrives only once the looper is idled.
        assertEquals("anyone there?", lastShown());
        shadowOf(Looper.getMainLooper()).idle();
        // the app signs in again meanwhile; the user taps the dialog's diagnosis button before it answers
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof ScreenIMDetection);
        MainFlowTest.await(() -> shows("聊天服务状态正常"));
        assertTrue(shows(group));
        // the error reaches the statistics server, with its code, when the app goes to the background
        app.activityController.pause().stop();
        MainFlowTest.await(() -> PersonManagerTest.backend().statisticsBatches().stream()
                .anyMatch(batch -> batch.contains("en=error_im_error_code") && batch.contains("6014")));
    }

    @Test
    public void aPictureFromTheAlbumGoesToTheClassGroupAndAClassmatesPictureShows() throws Exception {
        // External storage is mounted before sign-in so the album picture can be handled.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn();
        String group = "publicroom1_" + System.nanoTime();
        route("group_chat", "chatroom_id", group);
        File picture = new File(activity.getCacheDir(), "album.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // An 80 by 60 bitmap written as a JPEG at quality 90 gives a real picture file to
            // send.
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        // The plus button opens the extra input panel, which holds the album button.
        activity.findViewById(R.id.chat_input_plus).performClick();
        // a picture that is gone from the phone is not sent
        pickFromAlbum(new File(activity.getCacheDir(), "gone.jpg"));
        assertEquals("图片不存在，发送失败", lastToast());
        assertTrue(shownMessages().isEmpty());
        pickFromAlbum(picture);
        Message sent = last();
        assertTrue(sent instanceof ImageMessage && sent.isSelf());
        // Waits until the sent picture's row has drawn it.
        MainFlowTest.await(() -> shownPicture(sent) != null);

        TIMImageElem image = new TIMImageElem();
        // The classmate's picture reuses the same file, referred to by its path.
        image.setPath(picture.getPath());
        sendAs("im_classmate" + System.nanoTime(), TIMConversationType.Group, group, image);
        MainFlowTest.await(() -> last() instanceof ImageMessage && !last().isSelf());
        Message received = last();
        MainFlowTest.await(() -> shownPicture(received) != null);
        // tapped, the picture opens full screen
        shownPicture(received).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stateManager.currentState() instanceof StateImageViewer);
        // it shows alone, and a tap on it closes it back to the group
        androidx.viewpager.widget.ViewPager pager = top().findViewById(R.id.view_pager);
        MainFlowTest.await(() -> pager.getAdapter().getCount() == 1 && pager.getChildCount() == 1);
        View photo = pager.getChildAt(0);
        long now = android.os.SystemClock.uptimeMillis();
        // A down at (5, 5) and an up 40 ms later make one short tap on the photo.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, 5, 5, 0));
        MainFlowTest.await(() -> stateManager.currentState() instanceof StateChat);
    }

    @Test
    public void aHeldVoiceMessageGoesToTheTeacherWhoAnswersAndTheChatReopensWithBoth() throws Exception {
        signIn();
        route("master_list");
        MainFlowTest.await(() -> shows("李辅导"));
        click("李辅导");
        // The mode button switches the input to the hold-to-talk button.
        activity.findViewById(R.id.chat_input_mode).performClick();
        View talk = activity.findViewById(R.id.chat_input_voice);
        // a tap is too short to send
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("录音过短，请重试", lastToast());
        assertTrue(shownMessages().isEmpty());
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.voice_sending).getVisibility());
        // Holding for 1.1 s makes a recording long enough to send, and it shows as 1’’.
        Thread.sleep(1100);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.voice_sending).getVisibility());
        assertTrue(last() instanceof VoiceMessage && last().isSelf());
        assertTrue(shows("1’’"));

        File recording = new File(activity.getCacheDir(), "answer.m4a");
        Files.write(recording.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        TIMSoundElem answer = new TIMSoundElem();
        answer.setPath(recording.getPath());
        // A duration of 3 is shown on the row as 3’’.
        answer.setDuration(3);
        sendAs("imt_601", TIMConversationType.C2C, TIMManager.getInstance().getLoginUser(), answer);
        MainFlowTest.await(() -> shows("3’’"));
        // tapped, the answer plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        click("3’’");
        // The player lives in the MediaUtil singleton and is read by reflection.
        MediaPlayer player = ReflectionHelpers.getField(MediaUtil.getInstance(), "player");
        MainFlowTest.await(() -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);

        // The student leaves the chat and opens it again from the friends list, and both voice
        // lines must be loaded again.
        top().onNavigateBack();
        shadowOf(Looper.getMainLooper()).idle();
        MainFlowTest.await(() -> shows("李辅导"));
        click("李辅导");
        MainFlowTest.await(() -> shownMessages().size() == 2 && shows("1’’") && shows("3’’"));
    }

    @Test
    public void aLongClassGroupHistoryLoadsItsOlderMessagesWhenScrolledToTheTop() throws Exception {
        signIn();
        String group = "publicroom1_" + System.nanoTime();
        // All 35 lines are sent before the chat is opened, so they arrive as history.
        for (int i = 1; i <= 35; i++) sendAs("im_classmate1", TIMConversationType.Group, group, "line " + i);
        route("group_chat", "chatroom_id", group);
        MainFlowTest.await(() -> shownMessages().size() == 30 && "line 35".equals(lastShown()));
        assertEquals("line 6", ((Message) shownMessages().get(0)).getDisplayText());

        // the student scrolls up to the oldest line shown
        ((RecyclerView) activity.findViewById(R.id.chatContentView)).smoothScrollToPosition(0);
        // Scrolling to the top loads the older five lines plus a group tip, 36 items in all, with
        // the tip first.
        MainFlowTest.await(() -> shownMessages().size() == 36);
        assertTrue(shownMessages().get(0) instanceof GroupTipMessage);
        assertEquals("line 1", ((Message) shownMessages().get(1)).getDisplayText());
        assertEquals("line 35", lastShown());
    }

    @Test
    public void aTeachersSignalsInTheClassGroupShowByTheirDisplayFlagAndCoinsOpenTheCoinNotice() throws Exception {
        signIn();
        String group = "publicroom1_301";
        route("group_chat", "chatroom_id", group);
        // A system message with display set to true shows its desc as its text.
        sendAs("imt_601", TIMConversationType.Group, group, custom("system_msg", true, "{\"msg\":\"作业已发布\"}", "老师发布了作业"));
        MainFlowTest.await(() -> "老师发布了作业".equals(lastShown()));
        assertTrue(shows("老师发布了作业"));
        // the tutor is in the class's group from the start, as its admin: he does not join it, and his lines carry the tutor's badge
        assertFalse(shows("李辅导 加入班级群"));
        // online_num is sent with display false and must not show. send_coin with display true
        // shows its desc and also opens the coin dialog.
        sendAs("imt_601", TIMConversationType.Group, group, custom("online_num", false, "{\"num\":3}", "在线人数"));
        sendAs("imt_601", TIMConversationType.Group, group, custom("send_coin", true, "{\"coin\":15,\"master_name\":\"李辅导\"}", "李辅导奖励了金币"));
        MainFlowTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog coins = ShadowDialog.getLatestDialog();
        assertEquals("奖励15个金币", ((TextView) coins.findViewById(R.id.coin_num)).getText().toString());
        assertEquals("来自李辅导的奖励", ((TextView) coins.findViewById(R.id.fromWho)).getText().toString());
        assertEquals("李辅导奖励了金币", lastShown());
        assertTrue(shows("辅导老师"));
        assertFalse(shows("在线人数"));
    }

    @Test
    public void signedInOnAnotherPhoneTheStudentIsSignedOutAndOfferedToSignInAgain() throws Exception {
        signIn();
        // the IM server tells the app that the account has signed in elsewhere
        TIMUserStatusListener status = ReflectionHelpers.getField(TIMManager.getInstance(), "userStatusListener");
        status.onForceOffline();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog kicked = ShadowDialog.getLatestDialog();
        assertTrue(MainFlowTest.shows(kicked.getWindow().getDecorView(), "被踢下线"));
        // Both the app account and the IM user are signed out, the IM side showing an empty login
        // user.
        MainFlowTest.await(() -> !PersonManager.getInstance().isLoggedIn() && TIMManager.getInstance().getLoginUser().isEmpty());

        // The button is found by its text inside the dialog's own view tree, because find(String)
        // only searches the top screen.
        find(kicked.getWindow().getDecorView(), "重新登录").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stateManager.currentState() instanceof StatePassWordLogin);
    }

    @Test
    public void aMessageTheTeacherMarksSensitiveLeavesTheClassGroupChat() throws Exception {
        signIn();
        String group = "publicroom1_" + System.nanoTime();
        route("group_chat", "chatroom_id", group);
        String classmate = "im_classmate" + System.nanoTime();
        // on the phone's screen, where the list animates the line out
        app.activityController.visible();
        sendAs(classmate, TIMConversationType.Group, group, "rude words");
        MainFlowTest.await(() -> "rude words".equals(lastShown()) && shows("rude words"));
        // The IM seq of the classmate's line is what the marking message points to.
        long seq = last().getMessage().getSeq();
        // The marking payload names the sender's IM id and the message seq, along with a tips
        // object.
        String marked = String.format("{\"im_id\":\"%s\",\"msg_seq\":%d,\"common_tips\":{\"title\":\"提示\",\"content\":\"已删除\",\"desc\":\"\"}}", classmate, seq);
        sendAs("imt_601", TIMConversationType.Group, group, custom("make_sensitive", false, marked, ""));
        MainFlowTest.await(() -> !shows("rude words"));
    }

    /** In the live room, a message of the student's own (shown in the room's chat) that the teacher marks as unfriendly brings the notice about it. */
    @Test
    public void aMessageOfTheStudentsOwnMarkedInTheLiveRoomBringsTheUnfriendlySpeechNotice() throws Exception {
        enterTheLiveRoom();
        LiveRoomEditView edit = ScreenLiveRoomTest.find(top(), LiveRoomEditView.class, v -> true);
        ((EditText) edit.findViewById(R.id.edit_text)).setText("你们太慢了");
        edit.findViewById(R.id.btn_send).performClick();
        // The live room keeps its messages in the groupMessages list of the StateLiveRoom
        // singleton.
        List<Message> room = ReflectionHelpers.getField(StateLiveRoom.getInstance(), "groupMessages");
        MainFlowTest.await(() -> !room.isEmpty() && room.get(room.size() - 1).isSelf());

        TIMMessage mine = room.get(room.size() - 1).getMessage();
        // The mark names the student's own sender and seq, taken from the message just sent.
        String marked = String.format("{\"im_id\":\"%s\",\"msg_seq\":%d,\"common_tips\":{\"title\":\"提示\",\"content\":\"请文明发言\",\"desc\":\"\"}}", mine.getSender(), mine.getSeq());
        sendAs("imt_501", TIMConversationType.Group, "room7001", custom("make_sensitive", false, marked, ""));
        MainFlowTest.await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(UnfriendlySpeechDialog.class::isInstance));
    }

    /** In the live room the class's teacher writes as the room knows him: his line shows as the teacher's, by his name. */
    @Test
    public void theTeachersLineInTheLiveRoomShowsHisName() throws Exception {
        enterTheLiveRoom();
        sendAs("im_501", TIMConversationType.Group, "room7001", "翻到第12页");
        List<Message> room = ReflectionHelpers.getField(StateLiveRoom.getInstance(), "groupMessages");
        // Waits for a text message of type TEACHER, then checks that the last message's sender
        // name is the teacher's display name rather than an IM id.
        MainFlowTest.await(() -> room.stream().anyMatch(m -> m instanceof TextMessage && ((TextMessage) m).getTextType() == TextMessage.TextType.TEACHER));
        assertEquals("王老师", room.get(room.size() - 1).getSenderName());
    }

    private void enterTheLiveRoom() throws Exception {
        // This second phone number signs in another student, the one used for the live class.
        signIn("13800000002");
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.route("live", "clazz_plan_id", "3001", "clazz_type", 1);
        // Waits both for the room screen and for the state's historyLoaded flag before the test
        // sends anything.
        MainFlowTest.await(() -> top() instanceof ScreenLiveRoom && ReflectionHelpers.<Boolean>getField(StateLiveRoom.getInstance(), "historyLoaded"));
    }

    @Test
    public void aTeachersCoinsReachTheStudentOnTheHomeScreen() throws Exception {
        signIn();
        // A C2C coin message with display false still opens the coin dialog. With a remark given,
        // the sender line joins the name and the remark with a colon.
        sendAs("imt_601", TIMConversationType.C2C, TIMManager.getInstance().getLoginUser(),
                custom("send_coin", false, "{\"coin\":5,\"master_name\":\"李辅导\",\"remark\":\"按时完成\"}", ""));
        MainFlowTest.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("李辅导:按时完成", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.fromWho)).getText().toString());
    }

    @Test
    public void anExpiredSignatureSignsTheStudentOutWithANotice() throws Exception {
        signIn();
        TIMUserStatusListener status = ReflectionHelpers.getField(TIMManager.getInstance(), "userStatusListener");
        // The expired-signature callback should lead the app to show a toast and sign the student
        // out.
        status.onUserSigExpired();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您的账号长期未登录，请重新登录", lastToast());
        MainFlowTest.await(() -> !PersonManager.getInstance().isLoggedIn());
    }
}
