package com.zy.zxx.module.main.state;

import static com.zy.zxx.module.main.activity.MainFlowTest.shows;
import static com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoomTest.find;
import static com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoomTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import com.galvevio.base.controler.BaseController;
import com.galvevio.base.controler.BaseUiManager;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.dialog.ClearErrorCardDialog;
import com.zy.zxx.module.main.dialog.LikeConnectSuccessDialog;
import com.zy.zxx.module.main.dialog.LiveRoomHelperDialog;
import com.zy.zxx.module.main.dialog.SmallTeacherReceiveDialog;
import com.zy.zxx.module.main.screen.liveroom.LiveRoomInteractionsTest;
import com.zy.mvvm.widget.dialog.live.RankListDialog;
import com.zy.mvvm.widget.dialog.live.TeacherCorrectDialog;
import com.zy.zxx.module.main.screen.liveroom.ScreenLiveRoom;
import com.zy.zxx.module.main.screen.chat.ChatFlowTest;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomChatRemindView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomEditView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveTitleView;
import com.zy.zxx.module.main.screen.liveroom.component.MicView;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.CoinRecordBean;
import com.zy.zxx.service.net.bean.MultiVotingBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.agora.rtc.RtcEngine;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import retrofit2.Response;
import rx.Observable;

/**
 * A student in plan 3001's live room uses the room's tools: a multi-question test handed in, the
 * clear-error card paid with coins, the coin rank, the queue for the mic, the little teacher's marking, the helper
 * questions, the private chat with the team's teacher, and the mic the teacher opens in the class
 * group (taken, or a classmate on it liked).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the little teacher's photo is decoded for real
public class LiveRoomToolsTest {
    private MainController controller;
    private FrameView frame;

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    private static <T> T first(Observable<T> observable) throws Exception {
        Thread.sleep(600); // the app drops a request repeated within 500 ms
        Object[] item = new Object[1];
        observable.subscribe(next -> item[0] = next, error -> item[0] = error);
        await(() -> item[0] != null);
        @SuppressWarnings("unchecked")
        T result = (T) item[0];
        return result;
    }

    @Before
    public void enterTheRoom() throws Exception {
        LiveRoomInteractionsTest.startNatsServer(); // the room's channel, on which the teacher pushes
        PersonManagerTest.signIn("13800000003", "student03");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new MainController(activity);
        ((UiManager) controller.uiManager).initViews();
        // As the app starts for a signed-in student: the session (IM sign-in and the rest) first.
        java.lang.reflect.Method session = MainController.class.getDeclaredMethod("initUserSession");
        session.setAccessible(true);
        session.invoke(controller);
        Field field = BaseController.class.getDeclaredField("stateManager");
        field.setAccessible(true);
        StateManager manager = (StateManager) field.get(controller);
        field = BaseUiManager.class.getDeclaredField("frameView");
        field.setAccessible(true);
        frame = (FrameView) field.get(controller.uiManager);
        StateLiveRoom.getInstance().clazzPlan = null; // the plan an earlier test's room loaded
        Cargo cargo = Cargo.create();
        cargo.put(13, "3001");
        manager.switchTo(StateLiveRoom.getInstance(), cargo, null);
        cargo.clear();
        await(() -> frame.getTopScreen() instanceof ScreenLiveRoom && StateLiveRoom.getInstance().clazzPlan != null);
    }

    /** The bound buttons' clicks wait for a redraw that no view here gets: later tests click them afresh. */
    @After
    public void enableBoundButtons() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** The student leaves the room, which stops its heartbeat and chats: the next test's room is the only one running, and the teacher runs nothing. */
    @After
    public void leaveTheRoom() throws Exception {
        PersonManagerTest.backend().running.clear();
        if (frame.getTopScreen() instanceof ScreenLiveRoom) {
            find(frame.getTopScreen(), LiveTitleView.class, v -> true).findViewById(R.id.btn_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aMultitestAnsweredAndHandedInComesBackHandedIn() throws Exception {
        // A test the teacher starts reaches the room through a push or the heartbeat.
        StateLiveRoom.getInstance().loadMultitest(71, 300);
        Response<MultiVotingBean> opened = first(NetService.getInstance().getBusinessService().multitest(71));
        assertEquals(2, opened.body().getData().getMultitest().getQuestionList().size());

        // The last answer, with the hand-in, as the test view sends it.
        Cargo answer = Cargo.create();
        answer.put(109, 71);
        answer.put(14, 711);
        answer.put(15, "A");
        answer.put(110, true);
        answer.put(4, new ArrayList<>(opened.body().getData().getMultitest().getQuestionList()));
        controller.handleMessage(1613, answer, null);

        await(() -> first(NetService.getInstance().getBusinessService().multitest(71)).body().getData()
                .getStudentMultitest().isSubmited());
    }

    @Test
    public void theClearErrorCardIsPaidFromTheStudentsCoins() throws Exception {
        first(NetService.getInstance().getBusinessService().signIn("3001"));
        frame.getTopScreen().findViewById(R.id.ivClearError).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ClearErrorCardDialog && dialog.isShowing()) {
            dialog.findViewById(R.id.confirm).performClick();
        }

        await(() -> {
            for (CoinRecordBean.Data record : first(NetService.getInstance().getBusinessService().getCoinHistory("3001")).body().getData()) {
                if (record.getNum() == -2 && "使用免错卡".equals(record.getAction())) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * 金币榜 lists the team as the room names it to the student (data.json's team does not hold him),
     * he with his coins after 签到; its 小组排名 tab gives the team his coins too.
     */
    @Test
    public void theCoinRankListsTheStudentInHisTeamWithHisCoins() throws Exception {
        first(NetService.getInstance().getBusinessService().signIn("3001"));
        int coins = first(NetService.getInstance().getBusinessService().getCoinHistory("3001")).body().getData().stream().mapToInt(CoinRecordBean.Data::getNum).sum();
        frame.getTopScreen().findViewById(R.id.item_coin_rank).performClick();
        LiveRoomInteractionsTest.putAwayAllBut(RankListDialog.class);
        idleUntil(() -> LiveRoomInteractionsTest.shown(RankListDialog.class) != null);
        View panel = LiveRoomInteractionsTest.shown(RankListDialog.class).getWindow().getDecorView();
        idleUntil(() -> LiveRoomInteractionsTest.seen(panel, "小刚") != null);
        assertTrue(LiveRoomInteractionsTest.seen(panel, "小刚") != null);
        Thread.sleep(600); // the student's tap comes later than the app's guard against a request sent again (500 ms)
        LiveRoomInteractionsTest.touch(LiveRoomInteractionsTest.seen(panel, "小组排名"));
        idleUntil(() -> LiveRoomInteractionsTest.seen(panel, "星星队") != null);
        assertTrue(LiveRoomInteractionsTest.seen((View) LiveRoomInteractionsTest.seen(panel, "星星队").getParent(), String.valueOf(coins)) != null);
    }

    @Test
    public void askingForTheMicQueuesTheStudentInTheTeachersSession() throws Exception {
        awaitTheNextHeartbeat();
        ScreenLiveRoom.connectId = 0;
        // The mic view's request, for the session the teacher opened.
        Cargo request = Cargo.create();
        request.put(104, 91);
        controller.handleMessage(1602, request, null);
        await(() -> ScreenLiveRoom.connectId == 91);
    }

    @Test
    public void aLittleTeacherReceivesAClassmatesPictureToMarkAndTheMarkIsKept() throws Exception {
        awaitTheClassGroup();
        LiveRoomInteractionsTest.storePicture("xuntang/81/1002.jpg", classmatesPhoto());
        LiveRoomInteractionsTest.storePicture("xuntang/81/1001.jpg", classmatesPhoto());
        // The teacher makes the student a little teacher of round 81: the room asks at once. Each heartbeat
        // (ten seconds apart) reports the round too: a beat that reports none ends the marking and closes its card.
        LiveRoomInteractionsTest.teacherRuns("xuntang", Map.of("vote_id", 81, "little_teacher", 1));
        LiveRoomInteractionsTest.push("clazz.plan.clazz.plan.common.3001", "xuntang_receive_evaluate_mission", "{\"status\":1,\"xuntang_id\":81}",
                () -> ShadowDialog.getLatestDialog() instanceof SmallTeacherReceiveDialog);
        enableBoundButtons(); // an earlier test's click may have left them waiting
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();

        // A classmate's picture of the round comes to be marked.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof TeacherCorrectDialog);
        TeacherCorrectDialog.Model model = ReflectionHelpers.getField(ShadowDialog.getLatestDialog(), "model");
        assertTrue(model.getSmallImageUrl(), model.getSmallImageUrl().endsWith("/file/xuntang/81/1002.jpg"));
        // Past the tips, the photo loads and marking starts.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_tips_know).performClick();
        idleUntil(() -> dialog.findViewById(R.id.layout_correcting_loading).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_scrawl).getVisibility());

        // Marked wrong with a line drawn on it and finished (past the reminder), the server keeps the
        // mark as the app sends it and the next picture comes.
        View card = dialog.getWindow().getDecorView();
        draw(card); // the phone draws the card, which sizes the picture drawn on and the marked picture that is sent
        drawLine(dialog.findViewById(R.id.layout_scrawl));
        LiveRoomInteractionsTest.touch(dialog.findViewById(R.id.btn_wrong));
        shadowOf(Looper.getMainLooper()).idle(); // the result row is laid out where the buttons were
        LiveRoomInteractionsTest.touch(dialog.findViewById(R.id.btn_finish));
        shadowOf(Looper.getMainLooper()).idle();
        enableBoundButtons();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        Map<Integer, Object> marks = ReflectionHelpers.getField(ReflectionHelpers.getField(PersonManagerTest.backend(), "xuntang"), "logs");
        idleUntil(() -> marks.values().stream().anyMatch(log -> Integer.valueOf(0).equals(ReflectionHelpers.getField(log, "corrected")))
                && dialog.findViewById(R.id.layout_correcting_loading).getVisibility() == View.GONE);
        // A second on, as the phone draws it, the next picture's 对 takes the tap; marked right, that mark is kept too.
        Thread.sleep(600); // the student looks at the next picture past the app's guard against a request sent again: 500 ms from the first judge, which the server holds
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        draw(card);
        LiveRoomInteractionsTest.touch(dialog.findViewById(R.id.btn_right));
        shadowOf(Looper.getMainLooper()).idle();
        draw(card);
        LiveRoomInteractionsTest.touch(dialog.findViewById(R.id.btn_finish));
        idleUntil(() -> marks.values().stream().anyMatch(log -> Integer.valueOf(1).equals(ReflectionHelpers.getField(log, "corrected"))));
        assertTrue(marks.values().stream().anyMatch(log -> Integer.valueOf(1).equals(ReflectionHelpers.getField(log, "corrected"))));
    }

    private static void draw(View card) {
        card.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(card.getWidth(), card.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** The student's finger drawing a line on the view, handed down from its window; it stops before it lifts. */
    private static void drawLine(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++) {
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN : i < 6 ? android.view.MotionEvent.ACTION_MOVE : android.view.MotionEvent.ACTION_UP;
            view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + i * 20, action,
                    at[0] + view.getWidth() / 4f + Math.min(i, 5) * 15, at[1] + view.getHeight() / 4f + Math.min(i, 5) * 8, 0));
        }
        shadowOf(Looper.getMainLooper()).idle(); // the panel's buttons come back when the finger lifts
    }

    /** A classmate's answer photo (a 1280x960 JPEG, larger than the screen), as the classmate's upload left it in the file store. */
    private static byte[] classmatesPhoto() throws Exception {
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(1280, 960, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        return jpeg.toByteArray();
    }

    @Test
    public void theHelperListsItsQuestionsAndAChosenOneShowsWhatToDo() throws Exception {
        find(frame.getTopScreen(), LiveTitleView.class, v -> true).findViewById(R.id.item_helper).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LiveRoomHelperDialog && dialog.isShowing());
        View page = dialog.findViewById(R.id.fl_content);
        idleUntil(() -> find(page, TextView.class, v -> "测评题的键盘空白/布局错乱".contentEquals(v.getText())) != null);
        // All six questions are listed, the first and the last among them.
        assertTrue(find(page, TextView.class, v -> "测评题的键盘空白/布局错乱".contentEquals(v.getText())) != null);
        assertTrue(find(page, TextView.class, v -> "播放卡顿，频繁出现缓冲提示".contentEquals(v.getText())) != null);

        View row = (View) find(page, TextView.class, v -> "画面黑屏，但声音正常".contentEquals(v.getText())).getParent();
        row.findViewById(R.id.get_Info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("画面黑屏，但声音正常", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        assertEquals("重启应用", ((TextView) page.findViewById(R.id.update_keyboard)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.text_Presentation)).getText().toString().startsWith("直播画面呈现长时间的黑屏"));

        // Back returns to the list; close puts the helper away.
        dialog.findViewById(R.id.iv_back).performClick();
        assertEquals("遇到问题怎么办", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        assertTrue(page.findViewById(R.id.text_Presentation) == null);
        enableBoundButtons();
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theTeamTeachersPrivateMessageIsRemindedAndTheStudentAnswersHimInThePrivateChat() throws Exception {
        View screen = frame.getTopScreen();
        awaitTheClassGroup();
        String me = TIMManager.getInstance().getLoginUser();
        ChatFlowTest.sendAs("imt_601", TIMConversationType.C2C, me, "作业记得订正哦");
        LiveRoomChatRemindView remind = find(screen, LiveRoomChatRemindView.class, v -> true);
        idleUntil(remind::isShown);
        assertTrue(remind.isShown());
        assertEquals("李辅导", remind.teacherName.getText().toString());
        assertTrue(remind.mMsgContent.getText().toString().contains("作业记得订正哦"));

        // The teacher's name and words lie apart; acknowledged where it shows, the remind goes and the private chat with the teacher opens.
        android.graphics.Rect name = new android.graphics.Rect(), words = new android.graphics.Rect();
        assertTrue(remind.teacherName.getGlobalVisibleRect(name) && remind.mMsgContent.getGlobalVisibleRect(words));
        assertFalse(android.graphics.Rect.intersects(name, words));
        LiveRoomInteractionsTest.touch(remind.btn_Iknow);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(remind.isShown());
        View privateChat = screen.findViewById(R.id.teacherChatView);
        assertTrue(privateChat.isShown() && listed(privateChat, "作业记得订正哦"));

        LiveRoomEditView edit = find(screen, LiveRoomEditView.class, v -> true);
        ((EditText) edit.findViewById(R.id.edit_text)).setText("好的，马上订正");
        edit.findViewById(R.id.btn_send).performClick();
        // The teacher's conversation with the student gets it.
        List<String> texts = new ArrayList<>();
        idleUntil(() -> {
            TIMManager.getInstance().getConversation(TIMConversationType.C2C, "imt_601").getMessage(5, null, new TIMValueCallBack<List<TIMMessage>>() {
                public void onSuccess(List<TIMMessage> messages) {
                    texts.clear();
                    messages.stream().filter(m -> m.isSelf() && m.getElement(0) instanceof TIMTextElem)
                            .forEach(m -> texts.add(((TIMTextElem) m.getElement(0)).getText()));
                }

                public void onError(int code, String desc) {
                }
            });
            return texts.contains("好的，马上订正");
        });
        assertTrue(texts.contains("好的，马上订正"));

        ChatFlowTest.sendAs("imt_601", TIMConversationType.C2C, me, "真棒");
        idleUntil(() -> listed(privateChat, "真棒"));
        assertTrue(listed(privateChat, "真棒"));
        assertFalse(remind.isShown()); // the private chat is open: no remind
    }

    @Test
    public void theTeacherOpensTheMicAndPutsTheStudentWhoAskedForItOnIt() throws Exception {
        View screen = frame.getTopScreen();
        awaitTheClassGroup();
        awaitTheNextHeartbeat();
        teacherSignals("connect_start_2", "{\"connect_id\":91}");
        MicView mic = find(screen, MicView.class, v -> true);
        idleUntil(mic::isShown);
        assertTrue(mic.isShown() && shows(mic, "老师发起抢答"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        find(mic, TextView.class, v -> "抢答".contentEquals(v.getText())).performClick();
        // The teacher's session answers with its queue, the student in it.
        idleUntil(() -> shows(mic, "1人已要麦"));
        assertTrue(shows(mic, "取消抢答") && shows(mic, "1人已要麦"));

        teacherSignals("connect_change_2", "{\"connect_id\":91,\"queue_length\":0,\"speaker\":{\"id\":1003,\"username\":\"小红\",\"team\":{\"id\":41,\"name\":\"星星队\"},"
                + "\"channel\":{\"name\":\"mic-3001\",\"student_key\":\"key-1003\"}}}");
        idleUntil(() -> shows(mic, "抢答中…"));
        assertTrue(shows(mic, "抢答中…") && shows(mic, "小红"));
        // On the mic, the student speaks in the teacher's voice channel.
        Object engine = ReflectionHelpers.getStaticField(RtcEngine.class, "instance");
        assertEquals("mic-3001", ReflectionHelpers.getField(engine, "channel"));

        // The teacher ends the mic: the student leaves the channel and the panel goes.
        teacherSignals("connect_end_2", "{\"connect_id\":91}");
        idleUntil(() -> !mic.isShown());
        assertFalse(mic.isShown());
        assertEquals(null, ReflectionHelpers.getField(engine, "channel"));
    }

    @Test
    public void aClassmateOnTheMicIsLikedOnceAndTheLikeIsCounted() throws Exception {
        View screen = frame.getTopScreen();
        awaitTheClassGroup();
        awaitTheNextHeartbeat();
        teacherSignals("connect_start_2", "{\"connect_id\":91}");
        teacherSignals("connect_change_2", "{\"connect_id\":91,\"queue_length\":0,\"speaker\":{\"id\":1001,\"username\":\"小明\",\"team\":{\"id\":41,\"name\":\"星星队\"},"
                + "\"channel\":{\"name\":\"mic-3001\",\"student_key\":\"key-1001\"}}}");
        MicView mic = find(screen, MicView.class, v -> true);
        idleUntil(() -> mic.isShown() && shows(mic, "小明"));
        assertTrue(mic.isShown() && shows(mic, "小明"));

        mic.findViewById(R.id.ll_mic_like).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof LikeConnectSuccessDialog);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LikeConnectSuccessDialog);
        assertEquals("1", ReflectionHelpers.<TextView>getField(mic, "mTextViewLikeNum").getText().toString());

        // A second like for the same classmate is not sent again.
        ShadowDialog.getLatestDialog().dismiss();
        Thread.sleep(1100); // past the tap's debounce, a second on the wall clock
        mic.findViewById(R.id.ll_mic_like).performClick();
        assertEquals("已比心，情意真", ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the room has joined its class group and opened the private chat with the team's teacher. */
    private static void awaitTheClassGroup() throws InterruptedException {
        idleUntil(() -> ReflectionHelpers.<Boolean>getField(StateLiveRoom.getInstance(), "historyLoaded"));
        assertTrue(ReflectionHelpers.<Boolean>getField(StateLiveRoom.getInstance(), "historyLoaded"));
    }

    /**
     * Waits for the room's next heartbeat. It carries the server's mic session, which the backend
     * stand-in does not keep (the teacher opens it in the class group), so each beat closes the
     * session: the teacher's signals that follow hold for the ten seconds until the next one.
     */
    private static void awaitTheNextHeartbeat() throws InterruptedException {
        StateLiveRoom.livePushStatus = -1;
        idleUntil(() -> StateLiveRoom.livePushStatus != -1);
        assertTrue(StateLiveRoom.livePushStatus != -1);
    }

    /** The class's teacher signals the room through its class group (a custom message the chat does not show). */
    private static void teacherSignals(String type, String custom) {
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(String.format("{\"type\":\"%s\",\"display\":false,\"custom\":%s}", type, custom).getBytes(StandardCharsets.UTF_8));
        ChatFlowTest.sendAs("imt_501", TIMConversationType.Group, "room7001", elem);
    }

    /** Whether the list, laid out as a phone's screen would, shows a text that holds the given one. */
    private static boolean listed(View list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return find(list, TextView.class, v -> v.getText().toString().contains(text)) != null;
    }
}
