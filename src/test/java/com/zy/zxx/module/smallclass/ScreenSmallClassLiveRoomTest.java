package com.zy.zxx.module.smallclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.facebook.react.bridge.JavaOnlyMap;
import com.galvevio.base.ui.FrameView;
import com.galvevio.base.util.ScreenUtil;
import com.herewhite.sdk.domain.MemberState;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.screen.chat.ChatFlowTest;
import com.zy.zxx.module.main.screen.liveroom.LiveRoomInteractionsTest;
import com.zy.zxx.module.main.screen.main.ScreenMain;
import com.zy.zxx.module.main.state.StateMain;
import com.zy.zxx.module.smallclass.dialog.HotKeyScreenshotTipDialog;
import com.zy.zxx.module.smallclass.dialog.ScAlbumImagePreviewActivity;
import com.zy.zxx.module.smallclass.dialog.ScChatInputActivity;
import com.zy.zxx.module.smallclass.dialog.ScDistractionTipDialog;
import com.zy.zxx.module.smallclass.dialog.ScLeaveClassRoomDialog;
import com.zy.zxx.module.smallclass.dialog.ScRedPacketDialog;
import com.zy.zxx.module.smallclass.game.ScGameDialog;
import com.zy.zxx.module.smallclass.signal.SignalService;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.nats.client.Connection;
import io.nats.client.Nats;
import io.nats.client.Options;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Map;

/**
 * A signed-in student taps small-class lesson 3002 on the class list: the page's "live" route
 * reaches the main controller, which asks the backend who serves the room and opens
 * StateSmallClassLiveRoom; the room screen comes on top, stays, and shows the class and teacher that
 * the backend stand-in's snapshot names.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = ScreenSmallClassLiveRoomTest.ApplyAsOnADevice.class)
public class ScreenSmallClassLiveRoomTest {
    /**
     * A preference edit applied returns at once, as on a device. Robolectric's apply() waits for the
     * write, which its looper runs only when the main thread moves the clock: the statistics worker
     * applies inside StatisticsStore's lock while the room's main thread waits for that lock.
     */
    @org.robolectric.annotation.Implements(className = "android.app.SharedPreferencesImpl$EditorImpl", isInAndroidSdk = false)
    public static class ApplyAsOnADevice {
        @org.robolectric.annotation.RealObject
        private Object editor;

        @org.robolectric.annotation.Implementation
        protected void apply() {
            org.robolectric.util.reflector.Reflector.reflector(Editor.class, editor).apply();
        }

        @org.robolectric.util.reflector.ForType(className = "android.app.SharedPreferencesImpl$EditorImpl")
        interface Editor {
            @org.robolectric.util.reflector.Direct
            void apply();
        }
    }

    private ActivityController<MainActivity> app;
    private MainController controller;
    private StateManager manager;
    private FrameView frame;

    @Before
    public void setUp() throws Exception {
        // The room's signalling channel: a NATS server on this machine, on which the teacher speaks.
        LiveRoomInteractionsTest.startNatsServer();
        // The screen size that ScreenUtil keeps is the upright one that the app read when its process started.
        ScreenUtil.refreshScreenWidth(RuntimeEnvironment.getApplication());
        start("13800000001", "student01");
    }

    /** The student of that phone signs in and the app shows its main screen. */
    private void start(String phone, String password) throws Exception {
        PersonManagerTest.signIn(phone, password);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        app = Robolectric.buildActivity(MainActivity.class).setup();
        controller = ReflectionHelpers.getField(app.get(), "controller");
        manager = ReflectionHelpers.getField(controller, "stateManager");
        frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        waitFor(() -> frame.getTopScreen() instanceof ScreenMain);
    }

    /** The student closes the app, which leaves the room (the next test starts it again). */
    @After
    public void tearDown() {
        app.pause().stop().destroy();
        // The next test starts the app afresh: a thread this one's app leaves behind (a timer's
        // first run, a closing connection) ends with it, not through the crash report's exit.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** The student taps small-class lesson 3002 on the class list and waits for its room. */
    private View enterRoom() throws Exception {
        tapSmallClassLesson("3002");
        waitFor(() -> shows(frame.getTopScreen(), "英语口语小班课"));
        return frame.getTopScreen();
    }

    /** The phone turns to the landscape that the room asks for (the host turns nothing by itself). */
    private void turn() throws InterruptedException {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.get().getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        app.configurationChange();
        pass(500);
    }

    /** What the class list page hands on when the student taps a small-class lesson. */
    private void tapSmallClassLesson(String planId) {
        JavaOnlyMap lesson = new JavaOnlyMap();
        lesson.putString("clazz_plan_id", planId);
        lesson.putInt("clazz_type", 2);
        Cargo cargo = Cargo.create();
        cargo.put(21, lesson);
        cargo.put(24, "live");
        cargo.put(25, "course");
        controller.handleMessage(1702, cargo, null);
    }

    /** Lets the looper run for that long, as the clock moves on a phone (panel slides, timers). */
    private static void pass(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** On a phone longer than 16:9, started upright. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp")
    public void enteringTheRoomShowsTheClassAndItsTeacher() throws Exception {
        View room = enterRoom();
        turn();
        // The room stays: nothing sends the student back after it loaded.
        pass(1000);

        assertTrue(String.valueOf(manager.currentState()), manager.currentState() instanceof StateSmallClassLiveRoom);
        assertTrue(String.valueOf(frame.getTopScreen()), room instanceof ScreenSmallClassLiveRoom && frame.getTopScreen() == room);
        assertTrue(shows(room, "英语口语小班课"));
        assertTrue(shows(room, "陈老师"));
        // the student's own seat
        assertTrue(shows(room, "小明"));
        // laid out for the landscape it turned to: the board, 16:9, fills the room's height
        View board = room.findViewById(R.id.rl_sc_content);
        assertEquals(0, board.getTop());
        assertEquals(room.getHeight(), board.getHeight());
    }

    @Test
    public void aLessonWithoutARoomSendsTheStudentBackWithAToast() throws Exception {
        // Plan 3001 is a live class: the backend keeps no small-class room for it, so the room's
        // snapshot and RTC sign-in fail, and the room tells why and closes.
        tapSmallClassLesson("3001");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        pass(500);

        assertTrue(ShadowToast.getLatestToast() != null);
        assertTrue(String.valueOf(manager.currentState()), manager.currentState() instanceof StateMain);
        assertTrue(frame.getTopScreen() instanceof ScreenMain);
    }

    @Test
    public void theSettingButtonOpensThePanelWithTheCoinsOfTheLesson() throws Exception {
        View room = enterRoom();
        View panel = room.findViewById(R.id.sc_setting_view);
        assertEquals(View.GONE, panel.getVisibility());

        room.findViewById(R.id.rl_tool_setting).performClick();
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(shows(panel, "英语口语小班课"));

        // The coin tab lists the coins, which come from the backend: the sign-in that entering the room made.
        panel.findViewById(R.id.rl_question).performClick();
        waitFor(() -> shows(panel, "签到"));
        assertTrue(shows(panel, "签到"));
    }

    @Test
    public void aStudentLetDrawPicksTheEraserFromTheWhiteboardTools() throws Exception {
        View room = enterRoom();
        View tools = room.findViewById(R.id.white_board_tool);
        // The teacher lets this student draw (data.json), so the tool bar offers the board tools.
        View toolButton = room.findViewById(R.id.rl_tool_white_board_tool);
        waitFor(() -> toolButton.getVisibility() == View.VISIBLE && board(room) != null);
        assertEquals(View.VISIBLE, toolButton.getVisibility());

        toolButton.performClick();
        waitFor(() -> tools.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, tools.getVisibility());
        room.findViewById(R.id.tv_tool_eraser).performClick();
        waitFor(() -> tools.getVisibility() == View.GONE && board(room).getCurrentApplianceName() != null);

        assertEquals(View.GONE, tools.getVisibility());
        // The board draws with the eraser now.
        assertEquals("eraser", board(room).getCurrentApplianceName());
    }

    @Test
    public void aBadNetworkShowsTheStuckTipOnceInFiveMinutes() throws Exception {
        View room = enterRoom();
        View tip = room.findViewById(R.id.live_stuck_tip_view);
        // The RTC engine reports the student's own network as bad (quality 5), as a weak line makes it.
        IRtcEngineEventHandler engine = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(RtcEngine.class, "instance"), "handler");
        engine.onNetworkQuality(0, 5, 5);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(shows(tip, "检测到您当前网络较差，是否需要重新连接直播？"));
        // "Reconnect" closes the tip, and another bad report within five minutes does not bring it back.
        find(tip, "重新连接").performClick();
        engine.onNetworkQuality(0, 5, 5);
        pass(500);
        assertEquals(View.GONE, tip.getVisibility());
    }

    @Test
    public void aPhoneShortOfMemoryShowsTheMemoryTip() throws Exception {
        // Only 200 MB of the phone's 4000 MB are free.
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.totalMem = 4000L << 20;
        memory.availMem = 200L << 20;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class)).setMemoryInfo(memory);
        View room = enterRoom();
        View tip = room.findViewById(R.id.live_stuck_tip_view);
        waitFor(() -> tip.getVisibility() == View.VISIBLE);

        assertTrue(shows(tip, "检测到您的设备当前内存不足，清理一下后台程序可以减少卡顿哦~"));
    }

    @Test
    public void theBigTextSizeWritesBiggerOnTheBoardThanTheSmall() throws Exception {
        View room = enterRoom();
        View toolButton = room.findViewById(R.id.rl_tool_white_board_tool);
        waitFor(() -> toolButton.getVisibility() == View.VISIBLE && board(room) != null);

        double small = writeWith(room, R.id.tv_tool_text_size_small);
        double big = writeWith(room, R.id.tv_tool_text_size_big);

        assertTrue(small + " / " + big, big > small);
    }

    /** The student opens the board tools, picks text in that size and closes the tools: the text size the board got. */
    private static double writeWith(View room, int size) throws Exception {
        View tools = room.findViewById(R.id.white_board_tool);
        room.findViewById(R.id.rl_tool_white_board_tool).performClick();
        waitFor(() -> tools.getVisibility() == View.VISIBLE);
        room.findViewById(R.id.tv_tool_text).performClick();
        room.findViewById(size).performClick();
        room.findViewById(R.id.rl_tool_white_board_tool).performClick();
        waitFor(() -> tools.getVisibility() == View.GONE);
        pass(300);
        Double textSize = ReflectionHelpers.getField(board(room), "textSize");
        return textSize;
    }

    @Test
    public void cancelOnTheLeaveDialogKeepsTheStudentInTheRoom() throws Exception {
        enterRoom();
        app.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        app.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        waitFor(() -> shown(ScLeaveClassRoomDialog.class) != null);
        ScLeaveClassRoomDialog leave = shown(ScLeaveClassRoomDialog.class);
        pass(300);

        // The student taps where 取消 shows.
        tap(find(leave.getWindow().getDecorView(), "取消"));
        pass(500);

        assertTrue(!leave.isShowing());
        assertTrue(String.valueOf(manager.currentState()), manager.currentState() instanceof StateSmallClassLiveRoom);
    }

    @Test
    public void aMessageTypedInTheRoomChatShowsInIt() throws Exception {
        View room = enterRoom();
        View chat = room.findViewById(R.id.sc_chat_view);
        room.findViewById(R.id.rl_tool_chatroom).performClick();
        waitFor(() -> chat.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, chat.getVisibility());

        room.findViewById(R.id.tv_sc_chat_input).performClick();
        type(room, "老师好");
        waitFor(() -> shows(chat, "老师好"));

        assertTrue(shows(chat, "老师好"));
    }

    @Test
    public void aPictureFromTheAlbumIsPreviewedAndSentToTheRoomChat() throws Exception {
        View room = enterRoom();
        View chat = room.findViewById(R.id.sc_chat_view);
        room.findViewById(R.id.rl_tool_chatroom).performClick();
        waitFor(() -> chat.getVisibility() == View.VISIBLE);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }

        // The phone's storage is there (the host reports none unless told).
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The student picks "local upload" under the photo button, and the phone's album hands back a picture.
        room.findViewById(R.id.iv_sc_chat_photo).performClick();
        find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "本地上传").performClick();
        pass(300);
        ShadowActivity main = shadowOf((Activity) room.getContext());
        ShadowActivity.IntentForResult album = main.getNextStartedActivityForResult();
        while (album != null && album.requestCode != 2) {
            album = main.getNextStartedActivityForResult();
        }
        main.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        pass(300);
        // The room shows the picture to confirm; the student sends it.
        Intent preview = main.getNextStartedActivityForResult().intent;
        assertEquals(ScAlbumImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ScAlbumImagePreviewActivity confirming = Robolectric.buildActivity(ScAlbumImagePreviewActivity.class, preview).setup().get();
        confirming.findViewById(R.id.img_btn_chose).performClick();
        assertTrue(confirming.isFinishing());
        main.receiveResult(preview, shadowOf(confirming).getResultCode(), shadowOf(confirming).getResultIntent());

        java.util.List<com.tencent.TIMMessage> sent = new java.util.ArrayList<>();
        waitFor(() -> lastInClassGroup(sent) instanceof com.tencent.TIMImageElem);

        assertTrue(String.valueOf(sent), lastInClassGroup(sent) instanceof com.tencent.TIMImageElem);
    }

    /** The first element of the last message in the class's IM group (kept in sent), once the IM answers. */
    private static com.tencent.TIMElem lastInClassGroup(java.util.List<com.tencent.TIMMessage> sent) {
        com.tencent.TIMManager.getInstance().getConversation(com.tencent.TIMConversationType.Group, "sc3002_group").getMessage(1, null,
                new com.tencent.TIMValueCallBack<java.util.List<com.tencent.TIMMessage>>() {
                    public void onSuccess(java.util.List<com.tencent.TIMMessage> messages) {
                        sent.clear();
                        sent.addAll(messages);
                    }

                    public void onError(int code, String desc) {
                    }
                });
        return sent.isEmpty() ? null : sent.get(0).getElement(0);
    }

    @Test
    public void aQuestionAskedInTheRoomReachesTheTeacherAndTheNextWaitsTenSeconds() throws Exception {
        View room = enterRoom();
        View chat = room.findViewById(R.id.sc_chat_view);
        room.findViewById(R.id.rl_tool_chatroom).performClick();
        waitFor(() -> chat.getVisibility() == View.VISIBLE);

        room.findViewById(R.id.tv_sc_ask_question).performClick();
        type(room, "分数的分母不同怎么相加呀？");
        waitFor(() -> questions().contains("分数的分母不同怎么相加呀？"));
        assertTrue(questions().contains("分数的分母不同怎么相加呀？"));
        pass(300);

        // Asking again at once opens no input: the room asks the student to wait.
        ShadowActivity main = shadowOf((Activity) room.getContext());
        while (main.getNextStartedActivityForResult() != null) {
            // what the app started before (the input of the first question, a permission request)
        }
        room.findViewById(R.id.tv_sc_ask_question).performClick();
        for (ShadowActivity.IntentForResult started; (started = main.getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(ScChatInputActivity.class.getName(), started.intent.getComponent().getClassName());
        }
    }

    @Test
    public void aStudentAnswersTheVoteTheTeacherHasOpen() throws Exception {
        View room = enterRoom();
        // Vote 8101 is open in the room (data.json): its panel comes up with the options.
        waitFor(() -> room.findViewById(R.id.btn_sc_vote_commit) != null && room.findViewById(R.id.btn_sc_vote_commit).isShown()
                && find(room.findViewById(R.id.ll_option_container), "A") != null);
        View options = room.findViewById(R.id.ll_option_container);

        find(options, "A").performClick();
        room.findViewById(R.id.btn_sc_vote_commit).performClick();
        // The right answer pays the coins of the backend's rule (data.json's voteRewards), told for 3 s.
        waitFor(() -> dialogShows("+3金币"));
        assertTrue(dialogShows("+3金币"));
        waitFor(() -> get("/api/1/vote/vote_result?vote_id=8101").contains("\"student_answer\":\"A\""));

        assertTrue(get("/api/1/vote/vote_result?vote_id=8101"), get("/api/1/vote/vote_result?vote_id=8101").contains("\"student_answer\":\"A\""));
        // The vote's condition comes back with the answer: the result panel sets the student's choice against the right one.
        waitFor(() -> room.findViewById(R.id.tv_sc_my_answer) != null && room.findViewById(R.id.tv_sc_my_answer).isShown()
                && shows(room.findViewById(R.id.tv_sc_my_answer), "A"));
        assertTrue(shows(room.findViewById(R.id.tv_sc_my_answer), "A"));
        assertTrue(shows(room.findViewById(R.id.tv_sc_correct_answer), "A"));
    }

    @Test
    public void aWrongVoteIsToldWrong() throws Exception {
        // 小红 answers the open vote on her own phone (小明's other tests answer it right).
        tearDown();
        start("13800000002", "student02");
        View room = enterRoom();
        waitFor(() -> room.findViewById(R.id.btn_sc_vote_commit) != null && room.findViewById(R.id.btn_sc_vote_commit).isShown()
                && find(room.findViewById(R.id.ll_option_container), "B") != null);

        find(room.findViewById(R.id.ll_option_container), "B").performClick();
        room.findViewById(R.id.btn_sc_vote_commit).performClick();
        // The answer's header type -1 picks a line of answer_wrong_tip, not of answer_correct_tip.
        waitFor(() -> dialogShows("答错了，再想想哦") || dialogShows("别灰心，下次一定行"));
        assertTrue(dialogShows("答错了，再想想哦") || dialogShows("别灰心，下次一定行"));
    }

    @Test
    public void aQuestionTheTeacherExplainsShowsWithWhoAskedIt() throws Exception {
        View room = enterRoom();

        teacherSends("clazz.plan.room.snapshot.3002", "{\"type\":\"HANDLE_QUESTION\",\"operatorId\":502,\"custom\":{\"questionId\":\"41\","
                + "\"content\":\"分数怎么约分？\",\"status\":\"open\",\"num\":2,\"position\":{\"left\":10,\"top\":10,\"width\":40,\"height\":30},"
                + "\"studentList\":[{\"studentId\":\"1001\",\"username\":\"小明\"},{\"studentId\":\"1002\",\"username\":\"小红\"}]}}",
                () -> shows(room, "分数怎么约分？"));

        assertTrue(shows(room, "分数怎么约分？"));
        assertTrue(shows(room, "小明 等 2 人提问"));
        // The teacher closes the explanation: the card goes.
        teacherSends("clazz.plan.room.snapshot.3002", "{\"type\":\"HANDLE_QUESTION\",\"operatorId\":502,\"custom\":{\"questionId\":\"41\","
                + "\"content\":\"分数怎么约分？\",\"status\":\"close\"}}", () -> !shows(room, "分数怎么约分？"));
        assertTrue(!shows(room, "分数怎么约分？"));
    }

    @Test
    public void aQuestionAnotherStudentAskedIsAskedTooFromTheRoomsQuestions() throws Exception {
        // 小红 (13800000002, on her own phone) asked in lesson 3002 before this student came in.
        String other = post("", "/api/1/auth/login_client", "{\"phone\":\"13800000002\",\"password\":\"student02\"}")
                .getAsJsonObject("data").get("access_token").getAsString();
        post(other, "/api/1/question/create_question", "{\"clazz_id\":302,\"clazz_plan_id\":\"3002\",\"content\":\"为什么要通分？\"}");
        View room = enterRoom();
        View chat = room.findViewById(R.id.sc_chat_view);
        room.findViewById(R.id.rl_tool_chatroom).performClick();
        waitFor(() -> chat.getVisibility() == View.VISIBLE);
        // The student taps the question tab where its word shows.
        tap(chat.findViewById(R.id.rb_question));
        // The student scrolls down to the newest question.
        androidx.recyclerview.widget.RecyclerView list = chat.findViewById(R.id.rv_sc_chat_questions);
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return shows(list, "为什么要通分？");
        });
        View row = (View) find(list, "为什么要通分？").getParent();
        assertTrue(shows(row, "小红 等 1 人提问"));

        // "Me too": the student joins the question, which the teacher now sees asked by two.
        row.findViewById(R.id.btn_same_ask).performClick();
        waitFor(() -> asked("为什么要通分？").has("num") && asked("为什么要通分？").get("num").getAsInt() == 2);

        assertEquals(questions(), 2, asked("为什么要通分？").get("num").getAsInt());
    }

    /** The question of lesson 3002 with that content, as the backend keeps it. */
    private static com.google.gson.JsonObject asked(String content) {
        for (com.google.gson.JsonElement q : com.google.gson.JsonParser.parseString(questions()).getAsJsonObject().getAsJsonArray("data")) {
            if (content.equals(q.getAsJsonObject().get("content").getAsString())) {
                return q.getAsJsonObject();
            }
        }
        return new com.google.gson.JsonObject();
    }

    @Test
    public void aNoteOfTheStudentIsListedInTheSettingPanelAndDeletedThere() throws Exception {
        View room = enterRoom();
        // The student took a note of the lesson before (as the room's screenshot makes it, at 12:40:40 in class).
        post(PersonManager.getInstance().getStoredToken(), "/api/2/screenshot/create", "{\"oss_url\":\"" + PersonManagerTest.backendUrl() + "/file/note-1.jpg\",\"clazz_plan_id\":3002,"
                + "\"type\":2,\"screenshot_time\":1797482440}");
        View panel = room.findViewById(R.id.sc_setting_view);
        room.findViewById(R.id.rl_tool_setting).performClick();
        waitFor(() -> panel.isShown());
        panel.findViewById(R.id.rl_note).performClick();
        panel.findViewById(R.id.rb_my_note).performClick();
        waitFor(() -> shows(panel, "12:40:40"));
        assertTrue(shows(panel, "12:40:40"));

        // The delete mark on the note asks first; 取消, tapped where it shows, keeps the note.
        ((View) find(panel, "12:40:40").getParent()).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> room.findViewById(R.id.btn_cancel) != null);
        pass(300);
        tap(room.findViewById(R.id.btn_cancel));
        waitFor(() -> room.findViewById(R.id.btn_cancel) == null);
        pass(1000);
        assertTrue(get("/api/2/screenshot/list?clazz_plan_id=3002&type=2").contains("note-1.jpg"));
        // Asked again, the student confirms.
        ((View) find(panel, "12:40:40").getParent()).findViewById(R.id.iv_delete).performClick();
        waitFor(() -> room.findViewById(R.id.btn_delete) != null);
        pass(300);
        tap(room.findViewById(R.id.btn_delete));
        waitFor(() -> !get("/api/2/screenshot/list?clazz_plan_id=3002&type=2").contains("note-1.jpg"));

        assertTrue(get("/api/2/screenshot/list?clazz_plan_id=3002&type=2"), !get("/api/2/screenshot/list?clazz_plan_id=3002&type=2").contains("note-1.jpg"));
        waitFor(() -> !shows(panel, "12:40:40"));
        assertTrue(!shows(panel, "12:40:40"));
    }

    @Test
    public void theTeacherSwitchingTheRoomToTencentRtcJoinsItsChannelThere() throws Exception {
        enterRoom();

        teacherSends("clazz.plan.room.snapshot.3002", "{\"commandType\":\"SWITCH_RTC_PROVIDER\",\"commandParam\":{\"provider\":\"tRtc\"}}",
                () -> ReflectionHelpers.getField(com.tencent.trtc.TRTCCloud.sharedInstance(null), "room") != null);

        assertEquals(1, com.zy.zxx.module.smallclass.rtc.CommonRtcManager.getInstance().getRtcType());
        com.tencent.trtc.TRTCCloudDef.TRTCParams joined = ReflectionHelpers.getField(com.tencent.trtc.TRTCCloud.sharedInstance(null), "room");
        assertEquals("1001", joined.userId);
        assertEquals(3002, joined.roomId);
    }

    @Test
    public void theTeacherSwitchingTheBoardToCoursewareLoadsTheCoursewareBoard() throws Exception {
        View room = enterRoom();
        waitFor(() -> board(room) != null);

        teacherSends("clazz.plan.room.snapshot.3002", "{\"commandType\":\"SWITCH_WHITEBOARD_PROVIDER\",\"commandParam\":{\"provider\":\"renvivexWhiteBoard\"}}",
                () -> ReflectionHelpers.getField(ReflectionHelpers.getField(room, "boardManager"), "board") instanceof com.zy.zxx.whiteboard.manager.RenvivexBoardManager);

        Object board = ReflectionHelpers.getField(ReflectionHelpers.getField(room, "boardManager"), "board");
        assertTrue(String.valueOf(board), board instanceof com.zy.zxx.whiteboard.manager.RenvivexBoardManager);
        // The courseware board's page got the selected courseware's access code.
        com.zentezo.paas.board.BoardWebView page = ReflectionHelpers.getField(board, "board");
        assertEquals("unit5-code", ((com.zentezo.paas.board.BoardConfigInfo) ReflectionHelpers.getField(page, "mInfo")).getAccessCode());
        assertTrue(page.isShown());
    }

    @Test
    public void theTeacherMutingTheStudentTellsItInTheRoom() throws Exception {
        enterRoom();

        teacherSends("clazz.plan.room.snapshot.3002", "{\"commandType\":\"TEACHER_BAN_SPEAK\",\"commandParam\":{\"userId\":1001}}",
                () -> toastShows("老师已将你静音"));

        assertTrue(toastShows("老师已将你静音"));
    }

    /** The teacher's signal also comes as a custom message in the class's IM group, which the room has joined. */
    @Test
    public void theTeacherMutingTheStudentThroughTheClassImGroupTellsItInTheRoom() throws Exception {
        enterRoom();
        waitFor(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(SignalService.getInstance(), "mIMManager"), "mConversation") != null);
        com.tencent.TIMCustomElem signal = new com.tencent.TIMCustomElem();
        signal.setData("{\"commandType\":\"TEACHER_BAN_SPEAK\",\"commandParam\":{\"userId\":1001}}".getBytes(java.nio.charset.StandardCharsets.UTF_8));

        ChatFlowTest.sendAs("imt_502", com.tencent.TIMConversationType.Group, "sc3002_group", signal);
        waitFor(() -> toastShows("老师已将你静音"));

        assertTrue(toastShows("老师已将你静音"));
    }

    @Test
    public void aHandHeldUpUntilTheRingIsFullReachesTheTeacher() throws Exception {
        Connection teacher = Nats.connect(new Options.Builder().server(LiveRoomInteractionsTest.natsUrl).build());
        java.util.Queue<String> heard = new java.util.concurrent.ConcurrentLinkedQueue<>();
        teacher.createDispatcher(signal -> heard.add(new String(signal.getData(), java.nio.charset.StandardCharsets.UTF_8)))
                .subscribe("clazz.plan.room.snapshot.3002");
        View room = enterRoom();
        waitFor(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(SignalService.getInstance(), "mIMManager"), "mConversation") != null);
        View hand = room.findViewById(R.id.raise_hand_progress);

        // The student holds the hand button while the ring fills, frame by frame as a phone draws it.
        hand.performLongClick();
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888));
        hand.layout(0, 0, 100, 100);
        for (int frame = 0; frame < 200; frame++) {
            hand.draw(screen);
        }
        waitFor(() -> heard.stream().anyMatch(signal -> signal.contains("STUDENT_RAISE_HAND")));
        teacher.close();

        String raised = heard.stream().filter(signal -> signal.contains("STUDENT_RAISE_HAND")).findFirst().orElse(String.valueOf(heard));
        assertTrue(raised, raised.contains("STUDENT_RAISE_HAND") && raised.contains("\"userId\":1001"));
        // a raised hand goes on both channels: the same signal is in the class's IM group
        java.util.List<com.tencent.TIMMessage> sent = new java.util.ArrayList<>();
        waitFor(() -> lastInClassGroup(sent) instanceof com.tencent.TIMCustomElem);
        assertTrue(new String(((com.tencent.TIMCustomElem) lastInClassGroup(sent)).getData()).contains("STUDENT_RAISE_HAND"));
    }

    @Test
    public void theMicSwitchTurnedOffInTheSettingPanelTellsTheTeacherTheMicIsClosed() throws Exception {
        Connection teacher = Nats.connect(new Options.Builder().server(LiveRoomInteractionsTest.natsUrl).build());
        java.util.Queue<String> heard = new java.util.concurrent.ConcurrentLinkedQueue<>();
        teacher.createDispatcher(signal -> heard.add(new String(signal.getData(), java.nio.charset.StandardCharsets.UTF_8)))
                .subscribe("clazz.plan.room.snapshot.3002");
        View room = enterRoom();
        room.findViewById(R.id.rl_tool_setting).performClick();
        com.galvevio.common.component.SwitchView mic = room.findViewById(R.id.open_mic_phone_switch);
        assertTrue(mic.isOpened());
        // The switch takes one tap a second, counted from the phone's start (the host's clock starts at 0).
        pass(1000);

        mic.performClick();
        waitFor(() -> heard.stream().anyMatch(signal -> signal.contains("STUDENT_CLOSE_MIC")));
        teacher.close();

        assertTrue(String.valueOf(heard), heard.stream().anyMatch(signal -> signal.contains("STUDENT_CLOSE_MIC")));
    }

    @Test
    public void aStudentTheTeacherPutsOnStageTakesASeat() throws Exception {
        View room = enterRoom();

        teacherSends("clazz.plan.room.snapshot.3002", "{\"commandType\":\"SMALL_TABLE_UP\",\"commandParam\":{\"userId\":1002,"
                + "\"userName\":\"小红\",\"role\":3,\"isMicOpen\":true,\"isCameraOpen\":true}}", () -> shows(room, "小红"));

        assertTrue(shows(room, "小红"));
    }

    @Test
    public void aSeatOfTheSeatListTakesTheWidthGivenToItsStudent() throws Exception {
        View room = enterRoom();
        com.zy.zxx.module.smallclass.bean.channel.User student = new com.zy.zxx.module.smallclass.bean.channel.User();
        student.uid = 1002;
        student.userName = "小红";
        student.role = 3;
        student.width = 160;
        androidx.recyclerview.widget.RecyclerView seats = new androidx.recyclerview.widget.RecyclerView(room.getContext());
        seats.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(room.getContext(), androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL, false));
        com.zy.zxx.module.smallclass.adapter.SmallClassVideoAdapter adapter = new com.zy.zxx.module.smallclass.adapter.SmallClassVideoAdapter() {};
        adapter.setNewData(new java.util.ArrayList<>(java.util.List.of(student)));
        seats.setAdapter(adapter);

        seats.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 320, 90);

        assertTrue(shows(seats, "小红"));
        assertEquals(160, seats.getChildAt(0).getWidth());
    }

    @Test
    public void aStudentPraisedByTheTeacherSeesThePraiseWithItsCoins() throws Exception {
        enterRoom();

        teacherSends("clazz.plan.room.snapshot.3002", "{\"type\":\"praise_student\",\"custom\":{\"student_praise\":"
                + "[{\"student_id\":1001,\"student_name\":\"小明\",\"coin_num\":5}]}}", () -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    return dialogShows("+5金币");
                });

        assertTrue(dialogShows("小明"));
    }

    @Test
    public void aTeamPraisedByTheTeacherSeesItsName() throws Exception {
        enterRoom();

        // Team praises come on the subject of the student's team (42 in the lesson's profile).
        teacherSends("team.team.common.42", "{\"type\":\"praise_team\",\"custom\":{\"team_praise\":[\"月亮队\"]}}",
                () -> dialogShows("月亮队"));

        assertTrue(dialogShows("月亮队"));
    }

    @Test
    public void aRollCallThatPickedTheStudentShowsItsResult() throws Exception {
        View room = enterRoom();

        // The roll call ended a while ago (its end time is long past): the result shows at once.
        teacherSends("clazz.plan.room.snapshot.3002", "{\"type\":\"random_handle\",\"custom\":{\"clazzPlanId\":3002,\"endTime\":\"1000\","
                + "\"state\":\"random_handle\",\"studentList\":[{\"studentName\":\"小明\",\"avatarUrl\":\"\"}]}}",
                () -> shows(room, "点名完成：已点 1 / 1 人"));

        assertTrue(shows(room, "点名完成：已点 1 / 1 人"));
        assertTrue(shows(room, "小明"));
    }

    @Test
    public void aRollCallTheTeacherStartsShowsItHasBegun() throws Exception {
        View room = enterRoom();

        // The roll call has begun and picked no one yet; its animation loads while it shows.
        teacherSends("clazz.plan.room.snapshot.3002", "{\"type\":\"random_open\",\"custom\":{\"clazzPlanId\":3002,\"state\":\"random_open\"}}",
                () -> shows(room, "开始点名：已点 0 / 0 人"));
        pass(1000);

        assertTrue(shows(room, "开始点名：已点 0 / 0 人"));
    }

    @Test
    public void aRollCallOverWithoutAStudentListShowsItsEnd() throws Exception {
        View room = enterRoom();

        // The round is over and names no students: the room shows that it has ended.
        teacherSends("clazz.plan.room.snapshot.3002", "{\"type\":\"random_handle\",\"custom\":{\"clazzPlanId\":3002,\"endTime\":\"1000\","
                + "\"state\":\"random_handle\"}}", () -> shows(room, "点名完成：已点 0 / 0 人"));

        assertTrue(shows(room, "点名完成：已点 0 / 0 人"));
    }

    /** On a 16:9 phone, where the game and its close mark fit side by side once the room has turned. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void aGameTheTeacherStartsIsJoinedFromItsInviteAndClosedByItsCloseMark() throws Exception {
        View room = enterRoom();
        turn();

        teacherSends("clazz.plan.game.start.3002", "{\"type\":\"game_start\",\"custom\":{\"id\":5,\"type\":1,\"status\":1}}",
                () -> room.findViewById(R.id.btn_join_game_now) != null && room.findViewById(R.id.btn_join_game_now).isShown());
        room.findViewById(R.id.btn_join_game_now).performClick();
        waitFor(() -> shown(ScGameDialog.class) != null);
        assertTrue(shown(ScGameDialog.class) != null);
        ScGameDialog game = shown(ScGameDialog.class);
        pass(300);

        // The student taps the close mark where it shows, right of the game.
        tap(((ViewGroup) game.findViewById(R.id.webView).getParent()).getChildAt(1));
        pass(300);
        assertTrue(!game.isShowing());
    }

    @Test
    public void aStudentTheTeacherKnocksOnTheBlackboardForIsRemindedByName() throws Exception {
        enterRoom();

        teacherSends("clazz.plan.room.snapshot.3002", "{\"type\":\"knock_blackboard\",\"custom\":{\"students\":[1001]}}",
                () -> shown(ScDistractionTipDialog.class) != null);

        assertTrue(shown(ScDistractionTipDialog.class) != null);
    }

    @Test
    public void aRedPacketTheTeacherHandsOutIsOpenedForItsCoins() throws Exception {
        enterRoom();

        teacherSends("clazz.plan.room.snapshot.3002", "{\"type\":\"small_class_red_packet_create\",\"custom\":{\"red_packet_id\":9101,\"count_down\":30}}",
                () -> shown(ScRedPacketDialog.class) != null);
        ScRedPacketDialog packet = shown(ScRedPacketDialog.class);
        packet.findViewById(R.id.lav_red_packet).performClick();
        // The claim goes out off the main thread; the packet keeps spinning on screen meanwhile.
        for (int i = 0; i < 100 && !get("/api/1/coin/history?clazz_plan_id=3002").contains("红包"); i++) {
            Thread.sleep(50);
        }

        // The backend gave the student the packet's share.
        assertTrue(get("/api/1/coin/history?clazz_plan_id=3002"), get("/api/1/coin/history?clazz_plan_id=3002").contains("\"num\":8"));
    }

    @Test
    public void aStudentWhoseAnswerTheTeacherMarkedIsToldOnTheTestButton() throws Exception {
        View room = enterRoom();
        teacherSends("clazz.plan.room.snapshot.3002", "{\"type\":\"test_begin\",\"custom\":{\"zx_test_id\":\"77\"}}",
                () -> ReflectionHelpers.getField(ReflectionHelpers.getField(room, "contentView"), "testView") != null);
        // The test page puts itself aside (its own "hide" through the page's bridge), which leaves the test button.
        View test = ReflectionHelpers.getField(ReflectionHelpers.getField(room, "contentView"), "testView");
        android.webkit.WebView page = test.findViewById(R.id.wb_stem);
        Object bridge = shadowOf(page).getJavascriptInterface("zyzxAndroid");
        ReflectionHelpers.callInstanceMethod(bridge, "postMessage", ReflectionHelpers.ClassParameter.from(String.class, "{\"op\":\"hideWindow\"}"));
        View button = ReflectionHelpers.getField(ReflectionHelpers.getField(room, "contentView"), "testSwitchView");
        waitFor(() -> button.isShown());

        teacherSends("clazz.plan.room.snapshot.3002", "{\"type\":\"update_subjective_question_status\",\"custom\":{\"userId\":1001,\"status\":1}}",
                () -> shows(button, "老师已批改了你的题目"));

        assertTrue(shows(button, "老师已批改了你的题目"));
    }

    @Test
    public void aMultiQuestionTestHandedInComesBackMarkedRightAndWrongWhenTheTeacherEndsIt() throws Exception {
        View room = enterRoom();
        teacherSends("clazz.plan.room.snapshot.3002", "{\"type\":\"test_begin\",\"custom\":{\"zx_test_id\":\"72\"}}",
                () -> ReflectionHelpers.getField(ReflectionHelpers.getField(room, "contentView"), "testView") != null);
        // The test's page hands in what the student chose, as it asks the backend: 721 right, 722 wrong.
        String token = PersonManager.getInstance().getStoredToken();
        post(token, "/api/1/multitest/answer", "{\"multitest_id\":72,\"multitest_question_id\":721,\"answer\":\"B\"}");
        post(token, "/api/1/multitest/answer", "{\"multitest_id\":72,\"multitest_question_id\":722,\"answer\":\"A\"}");
        post(token, "/api/1/multitest/submit", "{\"id\":72}");

        teacherSends("clazz.plan.room.snapshot.3002", "{\"type\":\"test_finish\",\"custom\":{\"zx_test_id\":\"72\"}}",
                () -> room.findViewById(R.id.rv_multi_answer) != null && ((ViewGroup) room.findViewById(R.id.rv_multi_answer)).getChildCount() == 2);

        ViewGroup answers = room.findViewById(R.id.rv_multi_answer);
        assertTrue(shows(answers.getChildAt(0), "1") && shows(answers.getChildAt(1), "2"));
        assertEquals(R.mipmap.ic_answer_right, mark(answers.getChildAt(0)));
        assertEquals(R.mipmap.ic_answer_error, mark(answers.getChildAt(1)));
    }

    /** The picture that an answer's cell shows as its result. */
    private static int mark(View cell) {
        return shadowOf(((android.widget.ImageView) cell.findViewById(R.id.iv_answer_result)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aScreenshotTakenInTheRoomIsKeptAsANote() throws Exception {
        enterRoom();
        Robolectric.setupContentProvider(Pictures.class, "media");
        File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "Screenshots/Screenshot_1.png");
        shot.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(shot)) {
            android.graphics.Bitmap.createBitmap(800, 480, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }

        // The phone's own screenshot lands in its picture store, which tells whoever watches it.
        Pictures.newest = shot.getPath();
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        waitFor(() -> toastShows("截图已保存到笔记"));

        assertTrue(toastShows("截图已保存到笔记"));
    }

    @Test
    public void theScreenshotButtonFirstTellsOfThePhonesOwnScreenshotAndStaysInTheRoom() throws Exception {
        View room = enterRoom();

        room.findViewById(R.id.rl_tool_screenshot).performClick();
        pass(500);

        assertTrue(shown(HotKeyScreenshotTipDialog.class) != null);
        assertTrue(String.valueOf(manager.currentState()), manager.currentState() instanceof StateSmallClassLiveRoom);
    }

    /** The room's NATS channel opens its connection when it is given the server. */
    @Test
    public void connectingTheNatsChannelOpensItsConnection() throws Exception {
        com.zy.zxx.module.smallclass.signal.NatsManager nats = new com.zy.zxx.module.smallclass.signal.NatsManager();
        nats.init(null, new com.zy.zxx.module.smallclass.signal.bean.Config());
        com.zy.zxx.module.smallclass.signal.bean.ServerInfo server = new com.zy.zxx.module.smallclass.signal.bean.ServerInfo();
        server.setServerUrl(LiveRoomInteractionsTest.natsUrl);

        nats.connect(server);
        waitFor(nats::isConnected);

        assertTrue(nats.isConnected());
        nats.destroy();
    }

    /** A signal sent with retries goes out once when the first send succeeds. */
    @Test
    public void aSignalSentWithRetriesOverNatsGoesOutOnce() throws Exception {
        Connection teacher = Nats.connect(new Options.Builder().server(LiveRoomInteractionsTest.natsUrl).build());
        java.util.concurrent.atomic.AtomicInteger heard = new java.util.concurrent.atomic.AtomicInteger();
        teacher.createDispatcher(signal -> heard.incrementAndGet()).subscribe("clazz.plan.room.snapshot.3002");
        com.zy.zxx.module.smallclass.signal.NatsManager nats = new com.zy.zxx.module.smallclass.signal.NatsManager();
        com.zy.zxx.module.smallclass.signal.bean.Config config = new com.zy.zxx.module.smallclass.signal.bean.Config();
        config.setSubject("clazz.plan.room.snapshot.3002");
        nats.init(null, config);
        com.zy.zxx.module.smallclass.signal.bean.ServerInfo server = new com.zy.zxx.module.smallclass.signal.bean.ServerInfo();
        server.setServerUrl(LiveRoomInteractionsTest.natsUrl);
        nats.connect(server);

        nats.sendMessage("{\"commandType\":\"STUDENT_HAND_DOWN\"}", 2);
        waitFor(() -> heard.get() > 0);
        pass(1000);
        nats.destroy();
        teacher.close();

        assertEquals(1, heard.get());
    }

    /** A signal that goes out over NATS is told to the channel's listener as sent. */
    @Test
    public void aSignalSentOverNatsIsToldAsSent() throws Exception {
        java.util.concurrent.atomic.AtomicInteger sent = new java.util.concurrent.atomic.AtomicInteger();
        com.zy.zxx.module.smallclass.signal.NatsManager nats = new com.zy.zxx.module.smallclass.signal.NatsManager();
        com.zy.zxx.module.smallclass.signal.bean.Config config = new com.zy.zxx.module.smallclass.signal.bean.Config();
        config.setSubject("clazz.plan.room.snapshot.3002");
        nats.init(null, config);
        nats.setMessageListener(new com.zy.zxx.module.smallclass.signal.MessageListener() {
            @Override
            public void onSendSuccess() {
                sent.incrementAndGet();
            }

            @Override
            public void onSendError(int errorCode, String errMsg) {
            }

            @Override
            public void onNewMessage(com.tencent.TIMCustomElem elem) {
            }
        });
        com.zy.zxx.module.smallclass.signal.bean.ServerInfo server = new com.zy.zxx.module.smallclass.signal.bean.ServerInfo();
        server.setServerUrl(LiveRoomInteractionsTest.natsUrl);
        nats.connect(server);

        nats.sendMessage("{\"commandType\":\"STUDENT_HAND_DOWN\"}");
        waitFor(() -> sent.get() > 0);
        nats.destroy();

        assertEquals(1, sent.get());
    }

    /** The phone's picture store, as far as the room asks it: the newest picture. */
    public static class Pictures extends android.content.ContentProvider {
        static String newest;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor pictures = new android.database.MatrixCursor(projection);
            if (newest != null) {
                pictures.addRow(new Object[]{newest});
            }
            return pictures;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The student's finger on the middle of the view, handed down from its window as the phone does. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

        /** The dialog of the type that shows, or null. */
    private static <T extends android.app.Dialog> T shown(Class<T> type) {
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> type.isInstance(d) && d.isShowing())
                .map(type::cast).findFirst().orElse(null);
    }

    /** The teacher publishes the signal on the subject (a NATS connection of its own) until the condition holds. */
    private static void teacherSends(String subject, String signal, java.util.function.BooleanSupplier until) throws Exception {
        Connection teacher = Nats.connect(new Options.Builder().server(LiveRoomInteractionsTest.natsUrl).build());
        for (int i = 0; i < 10 && !until.getAsBoolean(); i++) {
            teacher.publish(subject, signal.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            waitFor(until);
        }
        teacher.close();
    }

    /** Whether the latest toast shows the text. */
    private static boolean toastShows(String text) {
        return ShadowToast.getLatestToast() != null && shows(ShadowToast.getLatestToast().getView(), text);
    }

    /** Whether a dialog on screen shows the text. */
    private static boolean dialogShows(String text) {
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && shows(d.getWindow().getDecorView(), text));
    }

    /** The student types the text into the input the room just opened and sends it back to the room. */
    private static void type(View room, String text) {
        Activity main = (Activity) room.getContext();
        Intent input = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ScChatInputActivity.class.getName(), input.getComponent().getClassName());
        ScChatInputActivity typing = Robolectric.buildActivity(ScChatInputActivity.class, input).setup().get();
        ((EditText) typing.findViewById(R.id.et_chat_input)).setText(text);
        typing.findViewById(R.id.tv_send_message).performClick();
        assertTrue(typing.isFinishing());
        // The text comes back to the room as a phone hands it over (parcelled: a SpannableString).
        Intent result = new Intent().putExtra("data", new SpannableString(shadowOf(typing).getResultIntent().getCharSequenceExtra("data")));
        shadowOf(main).receiveResult(input, shadowOf(typing).getResultCode(), result);
    }

    /** The questions of lesson 3002 as the backend hands them to the teacher. */
    private static String questions() {
        return get("/api/1/question/get_all_question?clazz_plan_id=3002");
    }

    /** A student's request with a JSON body, as the app sends it; the backend's answer. */
    private static com.google.gson.JsonObject post(String token, String request, String json) throws Exception {
        java.net.HttpURLConnection call = (java.net.HttpURLConnection) new java.net.URL(PersonManagerTest.backendUrl() + request
                + "?access_token=" + token).openConnection();
        call.setDoOutput(true);
        call.setRequestProperty("Content-Type", "application/json");
        call.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        assertEquals(200, call.getResponseCode());
        return com.google.gson.JsonParser.parseString(new String(call.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** What the backend answers the signed-in student's request. */
    private static String get(String request) {
        try (java.io.InputStream in = new java.net.URL(PersonManagerTest.backendUrl() + request + "&access_token="
                + PersonManager.getInstance().getStoredToken()).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (Exception e) {
            return String.valueOf(e);
        }
    }

    /** What the room's board (the whiteboard engine's room that the screen joined) draws with. */
    private static MemberState board(View room) {
        Object manager = ReflectionHelpers.getField(ReflectionHelpers.getField(room, "boardManager"), "board");
        Map<String, ?> rooms = manager == null ? Map.of() : ReflectionHelpers.getField(manager, "rooms");
        return rooms.isEmpty() ? null : ReflectionHelpers.getField(rooms.values().iterator().next(), "memberState");
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    /** Whether the view or one of its children is a text view showing the text. */
    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The view, or the first of its children, that is a text view showing the text. */
    static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        TextView found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
