/*
 * Drives InteractiveClassActivity through its menu under Robolectric. Before each test,
 * InteractiveClassUI.enterRoom fires the activity for room 42, and that intent is built and set
 * up. Tests click views, idle the main looper so posted UI work and fragment transactions run, and
 * read the results from the live room's view models (chat, study room, toolbox, recorder) or from
 * the views. RxJavaPlugins is reset after each test, so a test that swaps in a TestScheduler
 * leaves the other tests on the real computation scheduler.
 */
package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baijiayun.groupclassui.chat.MessageSendFragment;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.liveuibase.toolbox.questionanswer.QADetailFragment;
import com.baijiayun.liveuibase.toolbox.questionanswer.QuestionSendFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** What the user does in the room from its menu (chat, study mode, roll call, Q&A, settings, network status) and the room's error page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InteractiveClassRoomTest {
    private ActivityController<InteractiveClassActivity> controller;
    private InteractiveClassActivity room;

    @Before
    public void enterRoom() {
        Application app = RuntimeEnvironment.getApplication();
        // Room id 42 is what the re-entry intent is checked for, and "7" is the id later passed to
        // agreeSpeakApply to put this user on stage.
        InteractiveClassUI.enterRoom(app, new LPSignEnterRoomModel(42L, "Ann", "7", "", 0, LPConstants.LPUserType.Student, "sig"));
        controller = Robolectric.buildActivity(InteractiveClassActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        room = controller.get();
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void sentChatMessageShowsInTheFloatingChat() {
        EditText input = openChatInput();
        input.setText("hello");
        // Sending goes through the keyboard's send action. The message must reach the chat view
        // model and the floating chat list, and the input must be cleared.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView floatChat = room.findViewById(R.id.bjy_group_room_float_chat);
        assertEquals(1, floatChat.getAdapter().getItemCount());
        assertEquals("hello", room.getLiveRoom().getChatVM().getMessageList().get(0).getContent());
        assertEquals("", input.getText().toString());
    }

    private EditText openChatInput() {
        room.findViewById(R.id.bjy_group_room_menu_chat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The send fragment is found by its class's simple name as tag. The idle before it lets
        // the menu click's fragment transaction complete.
        MessageSendFragment send = (MessageSendFragment) room.getSupportFragmentManager()
                .findFragmentByTag(MessageSendFragment.class.getSimpleName());
        return send.requireView().findViewById(R.id.bjy_group_chat_editText);
    }

    @Test
    public void unsentChatInputIsCutToItsMaximumAndKeptAsTheNextDraft() {
        EditText input = openChatInput();
        // 410 characters are typed and the input keeps 400. Dismissing without sending and
        // reopening shows the same 400 as the draft, and no message is sent.
        input.setText(new String(new char[410]).replace('\0', 'a'));
        assertEquals(400, input.length());
        ((MessageSendFragment) room.getSupportFragmentManager()
                .findFragmentByTag(MessageSendFragment.class.getSimpleName())).dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(400, openChatInput().length());
        assertTrue(room.getLiveRoom().getChatVM().getMessageList().isEmpty());
    }

    @Test
    public void chatTextTypedBeforeTheAppWentToTheBackgroundIsStillThereOnReturn() {
        EditText input = openChatInput();
        input.setText("see you");
        // A full background and return cycle must not clear the typed text.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("see you", input.getText().toString());
    }

    @Test
    public void studyModeChoiceSwitchesTheStudyRoom() {
        // The study mode choice is made for a room of type Multi.
        room.getLiveRoom().getRoomInfo().roomType = LPConstants.LPRoomType.Multi;
        room.findViewById(R.id.bjy_group_room_menu_study_mode).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // rows: tutor, divider, discuss, divider, self study
        android.view.ViewGroup rows = (android.view.ViewGroup) popup.getContentView();
        // Row 0 is tutor, so the room switches to Tutor mode and the popup closes.
        rows.getChildAt(0).performClick();
        assertEquals(LPConstants.StudyRoomMode.Tutor, room.getLiveRoom().getStudyRoomVM().getStudyRoomMode());
        assertTrue(!popup.isShowing());
    }

    @Test
    public void rollCallStartsWithTheChosenTime() {
        room.findViewById(R.id.bjy_group_room_menu_roll_call).performClick();
        room.findViewById(R.id.tv_30s).performClick();
        room.findViewById(R.id.tv_confirm).performClick();
        assertEquals(30, room.getLiveRoom().getToolBoxVM().getRollCallTime());
    }

    @Test
    public void rollCallCountsDownThenShowsWhoDidNotAnswer() {
        TestScheduler clock = new TestScheduler();
        // With the TestScheduler as computation scheduler, the countdown moves only when the clock
        // is advanced. 20 s is chosen, so after 3 s the tip shows 17 left. After 17 more, 20 in
        // all, the result shows a not-answered count of 1.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        room.findViewById(R.id.bjy_group_room_menu_roll_call).performClick();
        room.findViewById(R.id.tv_20s).performClick();
        room.findViewById(R.id.tv_confirm).performClick();
        clock.advanceTimeBy(3, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(room.getString(R.string.base_live_roll_call_count_down_result, 17),
                ((TextView) room.findViewById(R.id.tv_countdown_tip)).getText().toString());

        clock.advanceTimeBy(17, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(room.getString(R.string.base_live_roll_call_result_not_answer_count, 1),
                ((TextView) room.findViewById(R.id.tv_roll_call_nack_count)).getText().toString());
    }

    @Test
    public void qaQuestionSentShowsUnderMyQuestionsAndTheWindowCloses() {
        room.findViewById(R.id.bjy_group_room_menu_qa).performClick();
        TabLayout tabs = room.findViewById(R.id.qa_tablayout);
        // Tab 1 is selected, and after sending the test expects the selected tab to read as "my"
        // questions.
        tabs.getTabAt(1).select();
        // the ask button and the close icon are on the screen with a size (the tab strip was as tall as the window)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int[] at = new int[2];
        room.findViewById(R.id.send_qa_btn).getLocationInWindow(at);
        assertTrue(at[1] + room.findViewById(R.id.send_qa_btn).getHeight() <= room.getWindow().getDecorView().getHeight());
        assertTrue(room.findViewById(R.id.qa_exit_tv).getWidth() > 0);
        room.findViewById(R.id.send_qa_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The question fragment has no known tag, so it is found by type among the fragments.
        QuestionSendFragment send = (QuestionSendFragment) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QuestionSendFragment).findFirst().get();
        ((EditText) send.requireView().findViewById(R.id.uibase_question_send_input)).setText("which page?");
        send.requireView().findViewById(R.id.uibase_question_send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(room.getString(R.string.live_qa_my_answer), tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        ViewPager pages = room.findViewById(R.id.qa_viewpager);
        // Page 0 shows the sent question as its first entry, while page 1 has no question
        // container.
        ViewGroup questions = ((QADetailFragment) pages.getAdapter().instantiateItem(pages, 0)).requireView().findViewById(R.id.qa_content_container);
        assertEquals("which page?", ((TextView) questions.getChildAt(0)).getText().toString());
        assertEquals(null, ((QADetailFragment) pages.getAdapter().instantiateItem(pages, 1)).requireView().findViewById(R.id.qa_content_container));
        room.findViewById(R.id.qa_exit_tv).performClick();
        assertEquals(null, room.findViewById(R.id.qa_tablayout));
    }

    @Test
    public void micSettingsSwitchTheAudioBack() {
        room.getLiveRoom().requestClassStart();
        room.findViewById(R.id.bjy_group_room_menu_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.bjy_base_setting_type_mic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // isAudioBackOpen is static and outlives this test, so it is put back afterwards.
        boolean before = LiveSDK.isAudioBackOpen;
        room.findViewById(R.id.bjy_base_setting_background_audio_switch).performClick();
        assertEquals(!before, LiveSDK.isAudioBackOpen);
        LiveSDK.isAudioBackOpen = before;
    }

    @Test
    public void networkPopupShowsTheLinkStatistics() {
        room.findViewById(R.id.bjy_group_room_menu_network).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView upLoss = popup.getContentView().findViewById(R.id.window_network_loss_rate_up_link_value);
        // With no traffic, the up-link loss rate reads 0.00%.
        assertEquals("0.00%", upLoss.getText().toString());
    }

    /**
     * Each click is followed by an idle, because the settings menu and its page appear through
     * posted work.
     */
    private void openSettingsPage(int type) {
        room.findViewById(R.id.bjy_group_room_menu_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cameraSettingTurnsTheCameraOfAStudentOnStageOnAndOff() {
        room.getLiveRoom().requestClassStart();
        // Approving this user's speak request puts the student on stage, without which the camera
        // switch is disabled, as the off-stage test shows.
        room.getLiveRoom().getSpeakQueueVM().agreeSpeakApply("7");
        openSettingsPage(R.id.bjy_base_setting_type_camera);
        CompoundButton camera = room.findViewById(R.id.bjy_base_setting_camera_open_switch);
        camera.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.getLiveRoom().getRecorder().isVideoAttached());
        assertTrue(camera.isChecked());

        // Two seconds of posted work run before the camera is switched off again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        camera.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(room.getLiveRoom().getRecorder().isVideoAttached());
    }

    @Test
    public void theRoomWithItsSettingsOpenIsMadeAgainWhenTheScreenTurns() {
        openSettingsPage(R.id.bjy_base_setting_type_mic);
        // recreate destroys the old activity, so room must point at the new one before the
        // settings page is opened again.
        room = controller.recreate().get();
        openSettingsPage(R.id.bjy_base_setting_type_mic);
        assertTrue(room.findViewById(R.id.bjy_base_setting_background_audio_switch).isShown());
    }

    @Test
    public void cameraDirectionSwitchTurnsToTheOtherCamera() {
        room.getLiveRoom().requestClassStart();
        room.getLiveRoom().getSpeakQueueVM().agreeSpeakApply("7");
        openSettingsPage(R.id.bjy_base_setting_type_camera);
        room.findViewById(R.id.bjy_base_setting_camera_open_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getCameraOrientation flips when the direction switch is clicked with the camera open.
        boolean front = room.getLiveRoom().getRecorder().getCameraOrientation();
        room.findViewById(R.id.bjy_base_setting_camera_orientation_switch).performClick();
        assertEquals(!front, room.getLiveRoom().getRecorder().getCameraOrientation());
    }

    @Test
    public void cameraOfAStudentOffStageCannotBeSwitched() {
        room.getLiveRoom().requestClassStart();
        openSettingsPage(R.id.bjy_base_setting_type_camera);
        assertFalse(room.findViewById(R.id.bjy_base_setting_camera_open_switch).isEnabled());
    }

    @Test
    public void musicModeSwitchesOnAndRefusesASecondFlipWithinASecond() {
        // Music mode is enabled in the partner config so its switch can be used. The second click,
        // made at once, leaves the mode on and the switch checked.
        room.getLiveRoom().getPartnerConfig().enableMusicMode = true;
        openSettingsPage(R.id.bjy_base_setting_type_other);
        CompoundButton music = room.findViewById(R.id.bjy_base_setting_music_mode_switch);
        music.performClick();
        assertTrue(room.getLiveRoom().getRecorder().isMusicModeOn());
        assertTrue(music.isChecked());
        music.performClick();
        assertTrue(room.getLiveRoom().getRecorder().isMusicModeOn());
        assertTrue(music.isChecked());
    }

    @Test
    public void loginElsewhereShowsTheErrorPageWhoseButtonEntersAgain() {
        // The message passed to loginElsewhere is shown on the error page. The positive button
        // starts the same activity with the same room model (roomId 42) and finishes this one.
        room.getLiveRoom().loginElsewhere("signed in elsewhere");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("signed in elsewhere", ((TextView) room.findViewById(R.id.base_error_content)).getText().toString());
        room.findViewById(R.id.base_error_positive).performClick();
        Intent again = shadowOf(room).getNextStartedActivity();
        assertEquals(InteractiveClassActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(42L, ((LPSignEnterRoomModel) again.getSerializableExtra(InteractiveClassUI.EXTRA_ENTER_ROOM_MODEL)).roomId);
        assertTrue(room.isFinishing());
    }

    @Test
    public void errorPageNegativeButtonLeavesTheRoom() {
        room.getLiveRoom().loginElsewhere("signed in elsewhere");
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button only finishes the room; no new activity is started.
        room.findViewById(R.id.base_error_negative).performClick();
        assertTrue(room.isFinishing());
        assertEquals(null, shadowOf(room).getNextStartedActivity());
    }
}
