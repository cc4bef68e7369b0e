/*
 * Checks windows and layers of InteractiveClassActivity under Robolectric. Each test enters a room
 * as student or teacher, drives views by clicks and idles the main looper where the effect is
 * posted rather than immediate. Several tests build a window, layer or picker by hand and attach
 * it to the activity. They read results back through the activity's keyed queues, subjects and
 * values, or through the LiveRoom's view models. Lists that no window lays out are measured and
 * laid out at 600 by 400 so their view holders exist before a click.
 */
package com.baijiayun.groupclassui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.dialog.ActiveUserFullAndReplaceDialog;
import com.baijiayun.groupclassui.dialog.NoteDialog;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.user.ReplaceUserWithStatus;
import com.baijiayun.groupclassui.util.ReplaceWindowGenerateUtil;
import com.baijiayun.groupclassui.window.coursewaremanage.MediaCoursewarePlayerWindow;
import com.baijiayun.groupclassui.window.ppt.PPTTabLayer;
import com.baijiayun.groupclassui.window.ppt.PPTWindow;
import com.baijiayun.groupclassui.window.toolbox.smallblackboard.SbbStudentSelectView;
import com.baijiayun.groupclassui.window.studyreport.StudyReportDialogFragment;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.ppt.PPTView;
import com.baijiayun.liveuibase.chat.ChatPadFragment;
import com.baijiayun.liveuibase.databinding.ItemPadChatBinding;
import com.baijiayun.liveuibase.widgets.common.CheckImageView;
import com.baijiayun.liveuibase.widgets.dialog.BluetoothDeviceDialog;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The room's windows and layers: the study-report link, the PPT layer's drawing tools, the exit note, the writing board, the screen share, the courseware setting, document windows with their tab strip, the media player, the full-stage dialog, the small-blackboard student picker, the chat item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomWindowsTest {
    /**
     * Starts the room from the application, picks up the resulting Intent from the application's
     * shadow and runs the activity through setup to a resumed, visible state. The room id 42 and
     * user number 7 are the values the study-report link is checked against.
     */
    private InteractiveClassActivity enter(LPConstants.LPUserType type) {
        Application app = RuntimeEnvironment.getApplication();
        InteractiveClassUI.enterRoom(app, new LPSignEnterRoomModel(42L, "Ann", "7", "", 0, type, "sig"));
        return Robolectric.buildActivity(InteractiveClassActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void studentCopiesTheLinkOfTheirStudyReport() {
        InteractiveClassActivity room = enter(LPConstants.LPUserType.Student);
        room.findViewById(R.id.bjy_group_room_menu_study_report).performClick();
        // Idling commits the dialog fragment's transaction, so the lookup by its simple class name
        // finds it.
        shadowOf(Looper.getMainLooper()).idle();
        StudyReportDialogFragment dialog = (StudyReportDialogFragment) room.getSupportFragmentManager()
                .findFragmentByTag(StudyReportDialogFragment.class.getSimpleName());
        String url = ((TextView) dialog.requireView().findViewById(R.id.bjy_group_study_report_url)).getText().toString();
        // Only the suffix is fixed, so the host part of the link may vary; passing url as the
        // message shows the actual link on failure.
        assertTrue(url, url.endsWith("web/room/studyReport?room_id=42&user_number=7"));

        dialog.requireView().findViewById(R.id.bjy_group_copy_study_report_url).performClick();
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item must hold exactly the text the dialog shows.
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        dialog.requireView().findViewById(R.id.bjy_group_close_study_report_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the close click's posted work has run, no fragment is registered under the dialog's
        // tag.
        assertNull(room.getSupportFragmentManager().findFragmentByTag(StudyReportDialogFragment.class.getSimpleName()));
    }

    /** No screen of the app opens a document window (the vendor's courseware manager did): the test opens two as it would. */
    @Test
    public void maximizedDocumentShowsTabsThatSwitchAndClose() {
        InteractiveClassActivity room = enter(LPConstants.LPUserType.Teacher);
        // The tab layer is not attached to any view; it takes its windows from the activity's
        // PPTWindows queue.
        PPTTabLayer tabs = new PPTTabLayer(room);
        PPTWindow lesson = new PPTWindow(room, "d1", "Lesson");
        PPTWindow homework = new PPTWindow(room, "d2", "Homework");
        // Windows are queued lesson first, then homework, and the titles follow that order, so
        // title 1 is Homework.
        room.getQueueByKey(EventKey.PPTWindows, PPTWindow.class).addAll(Arrays.asList(lesson, homework));
        // Subscribed before any close, so the TestObserver records the value emitted when the tab
        // is closed.
        TestObserver<Object> closed = room.getSubjectByKey(EventKey.ClosePPTWindow).test();
        tabs.refreshTabs();
        // With two windows queued but none maximized, the strip stays GONE.
        assertEquals(View.GONE, tabs.getVisibility());

        // The test calls refreshTabs after each change before reading the strip.
        lesson.maxInSync();
        tabs.refreshTabs();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        ViewGroup titles = tabs.findViewById(R.id.window_titled_title_container);
        assertEquals(2, titles.getChildCount());
        assertEquals("Homework", ((TextView) titles.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        // Clicking a title makes that window the maximized one and clears the maximized state of
        // the window that had it.
        titles.getChildAt(1).performClick();
        assertSame(homework, room.getValueByKey(EventKey.MaxScreenPPTWindow, PPTWindow.class));
        assertFalse(lesson.isMaxInSync());

        tabs.refreshTabs();
        // The full-layer button puts the currently maximized window, here homework, into full
        // screen.
        tabs.findViewById(R.id.window_titled_max_in_full_layer).performClick();
        assertSame(homework, room.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class));

        tabs.refreshTabs();
        titles = tabs.findViewById(R.id.window_titled_title_container);
        // Closing homework's tab emits a Tuple carrying id d2 and hands full screen to the
        // remaining window, lesson.
        titles.getChildAt(1).findViewById(R.id.iv_close).performClick();
        assertEquals("d2", ((PPTWindow.Tuple) closed.values().get(0)).id);
        assertSame(lesson, room.getValueByKey(EventKey.FullScreenPPTWindow, PPTWindow.class));
    }

    /** No screen of the app opens the media player (the vendor's courseware manager did): the test opens it as it would. */
    @Test
    public void mediaCoursewarePlaysFromItsListAndCloses() {
        InteractiveClassActivity room = enter(LPConstants.LPUserType.Teacher);
        // The player opens on f1 and startPlay adds f2, which is why the list below holds 2 items.
        MediaCoursewarePlayerWindow player = new MediaCoursewarePlayerWindow(room, courseware("f1", "Song"));
        // The callback attaches the player's view to the content layer, so the activity's
        // findViewById reaches the player's controls.
        player.moveTo(view -> room.getContentLayer().addView(view));
        player.startPlay(courseware("f2", "Story"));
        RecyclerView list = room.findViewById(R.id.media_player_list_rv);
        room.findViewById(R.id.media_player_menu_iv).performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());

        shadowOf(Looper.getMainLooper()).idle();
        // Idling binds the rows. A row has no background until it is chosen: after clicking row 0
        // it gets one and row 1 stays without.
        assertNull(list.findViewHolderForAdapterPosition(0).itemView.getBackground());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(list.findViewHolderForAdapterPosition(0).itemView.getBackground());
        assertNull(list.findViewHolderForAdapterPosition(1).itemView.getBackground());

        TestObserver<Object> closed = room.getSubjectByKey(EventKey.closeMediaPlayerWindow).test();
        room.findViewById(R.id.bjy_group_window_close).performClick();
        // assertValue passes only when exactly one value, true, was emitted.
        closed.assertValue(true);
    }

    /**
     * The id doubles as the name, so names() yields ids, as the picker test expects.
     */
    private static LPUserModel student(String id) {
        LPUserModel user = new LPUserModel();
        user.userId = id;
        user.name = id;
        return user;
    }

    /** No screen of the app asks for the full-stage dialog (the vendor's user list did): the test asks as it would. */
    @Test
    public void fullStageGivesTheChosenSeatToTheApplicant() {
        InteractiveClassActivity room = enter(LPConstants.LPUserType.Teacher);
        LiveRoom.OnlineUserVM users = room.getLiveRoom().getOnlineUserVM();
        LPUserModel first = student("s1");
        LPUserModel applicant = student("s9");
        // All three join the room; s1 and s2 are then given seats, and s9 is the applicant who has
        // none.
        for (LPUserModel user : Arrays.asList(first, student("s2"), applicant)) {
            users.userIn(user);
        }
        users.requestAddActiveUser(first);
        users.requestAddActiveUser(users.getUserById("s2"));

        ReplaceWindowGenerateUtil.generateWindow(room, room, new ReplaceUserWithStatus(applicant, false, false));
        ActiveUserFullAndReplaceDialog dialog = (ActiveUserFullAndReplaceDialog) room.getSupportFragmentManager()
                .findFragmentByTag(ActiveUserFullAndReplaceDialog.class.getSimpleName());
        RecyclerView seats = dialog.requireView().findViewById(R.id.replace_recycler);
        // the dialog's window is not laid out here: the list is given a size as a screen would give it
        seats.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        seats.layout(0, 0, 600, 400);
        // Row 0 is chosen and confirmed. The expected list, s2 followed by the applicant, shows
        // that row 0 held s1, that s1 lost the seat, and that the applicant was added after the
        // remaining seat.
        seats.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.requireView().findViewById(R.id.replace_positive_tv).performClick();

        assertEquals(Arrays.asList(users.getUserById("s2"), applicant), users.getActiveUserList());
    }

    /** No screen of the app opens the small-blackboard student picker (the vendor's toolbox did): the test opens it as it would. */
    @Test
    public void studentsPickedForTheSmallBlackboardAreReportedAndCleared() {
        InteractiveClassActivity room = enter(LPConstants.LPUserType.Teacher);
        room.getLiveRoom().getOnlineUserVM().userIn(student("s1"));
        room.getLiveRoom().getOnlineUserVM().userIn(student("s2"));
        FrameLayout container = new FrameLayout(room);
        room.getToolboxLayer().addView(container);
        // The picker is given a container already attached to the toolbox layer; createView fills
        // that container, where the lookups below search.
        SbbStudentSelectView picker = new SbbStudentSelectView(room, container);
        List<List<IUserModel>> reported = new ArrayList<>();
        // Each report is copied into its own list, so the checks read the selection as it stood
        // when it was reported.
        picker.setSelectListener(users -> reported.add(new ArrayList<>(users)));
        picker.createView();
        RecyclerView students = container.findViewById(R.id.sbb_student_recycler_view);
        // the toolbox layer is not laid out here: the list is given a size as a screen would give it
        students.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        students.layout(0, 0, 600, 400);

        // Selecting row 1 reports s2 alone, and the count label is formatted with 1.
        students.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sbb_select_iv).performClick();
        assertEquals(Arrays.asList("s2"), names(reported.get(reported.size() - 1)));
        assertEquals(room.getString(R.string.bjy_group_sbb_student_select_count, 1),
                ((TextView) container.findViewById(R.id.sbb_student_select_count_tv)).getText().toString());

        container.findViewById(R.id.sbb_student_clear_iv).performClick();
        // The clear button ends with an empty report.
        assertTrue(reported.get(reported.size() - 1).isEmpty());
    }

    /**
     * Maps users to their names, in list order.
     */
    private static List<String> names(List<IUserModel> users) {
        List<String> names = new ArrayList<>();
        for (IUserModel user : users) {
            names.add(user.getName());
        }
        return names;
    }

    /**
     * Only the file id and name are set; the tests use distinct ids, f1 and f2, so the player's
     * list holds two entries.
     */
    private static LPMediaCoursewareModel courseware(String fid, String name) {
        LPMediaCoursewareModel model = new LPMediaCoursewareModel();
        model.videoInfo.fid = fid;
        model.name = name;
        return model;
    }

    @Test
    public void chatItemShowsTheSendersRoleNameAndTime() {
        InteractiveClassActivity room = enter(LPConstants.LPUserType.Student);
        ChatPadFragment chat = new ChatPadFragment();
        // commitNow attaches the fragment synchronously and without a container, so it is added
        // before the binding below is given it.
        room.getSupportFragmentManager().beginTransaction().add(chat, "chat").commitNow();
        LPUserModel teacher = new LPUserModel();
        teacher.name = "Mr Li";
        teacher.type = LPConstants.LPUserType.Teacher;
        // A teacher sender is used so the expected role label is base_live_teacher, taken from
        // liveuibase's resources rather than this module's.
        LPMessageModel message = new LPMessageModel(teacher, LPConstants.MessageType.Text, "hi");

        ItemPadChatBinding item = ItemPadChatBinding.inflate(room.getLayoutInflater());
        item.setMessage(message);
        item.setChatFragment(chat);
        assertEquals("Mr Li", item.chatUserName.getText().toString());
        assertEquals(room.getString(com.baijiayun.liveuibase.R.string.base_live_teacher), item.chatRoleType.getText().toString());
        // The expected time comes from the same fragment's getMessageTime, so the check does not
        // depend on a clock or a fixed format.
        assertEquals(chat.getMessageTime(message), item.chatTimeTv.getText().toString());
    }

    @Test
    public void drawingToolsSetThePPTModeAndOpenTheirPopup() {
        InteractiveClassActivity room = enter(LPConstants.LPUserType.Teacher);
        // Idling runs the work posted while the room was set up, before the tool views are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        CheckImageView word = room.findViewById(R.id.bjy_group_ppt_word);
        PPTView ppt = room.findViewById(R.id.bjy_group_ppt_view);
        // The text tool checks itself, puts the PPT into shape mode with the Text shape and shows
        // its popup.
        word.performClick();
        assertTrue(word.isChecked());
        assertEquals(LPConstants.PPTEditMode.ShapeMode, ppt.getPPTEditMode());
        assertEquals(LPConstants.ShapeType.Text, ppt.getPptShapeType());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // Choosing the pen unchecks the text tool and switches the shape to Doodle.
        room.findViewById(R.id.bjy_group_ppt_pen).performClick();
        assertFalse(word.isChecked());
        assertEquals(LPConstants.ShapeType.Doodle, ppt.getPptShapeType());
        // A second click on the pen, now the selected tool, returns the PPT to Normal mode.
        room.findViewById(R.id.bjy_group_ppt_pen).performClick();
        assertEquals(LPConstants.PPTEditMode.Normal, ppt.getPPTEditMode());
    }

    /** Row 0 (widths or sizes) or 1 (colours) of the popup shown last. */
    private static ViewGroup popupRow(int row) {
        // getLatestPopupWindow returns the popup shown most recently in the application, so this
        // must be called after the click that opened the wanted tool's popup. The rows are the
        // content view's direct children.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(row);
    }

    @Test
    public void penAndMarkerPopupsSetWidthAndColourThatEachToolKeeps() {
        InteractiveClassActivity room = enter(LPConstants.LPUserType.Teacher);
        shadowOf(Looper.getMainLooper()).idle();
        PPTView ppt = room.findViewById(R.id.bjy_group_ppt_view);
        View pen = room.findViewById(R.id.bjy_group_ppt_pen);
        pen.performClick();
        // For the pen, width child 2 gives 6 and colour child 3 gives colorIds[3].
        popupRow(0).getChildAt(2).performClick();
        popupRow(1).getChildAt(3).performClick();
        assertEquals(6f, ppt.getShapeStrokeWidth(), 0f);
        assertEquals(BaseAutoArrangePopupWindow.colorIds[3], ppt.getPaintColor());

        room.findViewById(R.id.bjy_group_ppt_mark).performClick();
        // For the marker, width child 0 gives 8 and colour child 7 gives colorIds[7].
        popupRow(0).getChildAt(0).performClick();
        popupRow(1).getChildAt(7).performClick();
        assertEquals(LPConstants.ShapeType.MarkerDoodle, ppt.getPptShapeType());
        assertEquals(8f, ppt.getShapeStrokeWidth(), 0f);
        assertEquals(BaseAutoArrangePopupWindow.colorIds[7], ppt.getPaintColor());

        // Switching back to the pen restores its own 6 and colorIds[3], so the marker's choices
        // did not overwrite them.
        pen.performClick();
        assertEquals(6f, ppt.getShapeStrokeWidth(), 0f);
        assertEquals(BaseAutoArrangePopupWindow.colorIds[3], ppt.getPaintColor());
    }

    @Test
    public void shapePopupColoursTheArrowAndKeepsItsWidthApartFromThePens() {
        InteractiveClassActivity room = enter(LPConstants.LPUserType.Teacher);
        shadowOf(Looper.getMainLooper()).idle();
        PPTView ppt = room.findViewById(R.id.bjy_group_ppt_view);
        room.findViewById(R.id.bjy_group_ppt_pen).performClick();
        // The pen's width is set to child 1 before the shape tool is opened.
        popupRow(0).getChildAt(1).performClick();
        room.findViewById(R.id.bjy_group_ppt_graph).performClick();
        // In the shape popup, child 3 of row 0 gives Arrow and child 5 of row 1 gives colorIds[5].
        // The expected width of 4 is read after the pen's choice above.
        popupRow(0).getChildAt(3).performClick();
        popupRow(1).getChildAt(5).performClick();
        assertEquals(LPConstants.ShapeType.Arrow, ppt.getPptShapeType());
        assertEquals(BaseAutoArrangePopupWindow.colorIds[5], ppt.getPaintColor());
        assertEquals(4f, ppt.getShapeStrokeWidth(), 0f);
    }

    @Test
    public void leavingTheRoomIsConfirmed() {
        InteractiveClassActivity room = enter(LPConstants.LPUserType.Student);
        // The back press shows a NoteDialog instead of finishing the activity right away.
        room.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        NoteDialog note = (NoteDialog) room.getSupportFragmentManager().findFragmentByTag(NoteDialog.class.getSimpleName());
        assertEquals(room.getString(R.string.bjy_group_exit_room_tip),
                ((TextView) note.requireView().findViewById(R.id.tvMainText)).getText().toString());
        assertFalse(room.isFinishing());
        // the dialog holds its words and both buttons side by side (it was an 8 dp square)
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(note.requireView().findViewById(R.id.tvNegative).getWidth() > 0);
        assertTrue(note.requireView().findViewById(R.id.tvPositive).getWidth() > 0);
        note.requireView().findViewById(R.id.tvPositive).performClick();
        // Only the positive button finishes the activity.
        assertTrue(room.isFinishing());
    }

    @Test
    public void writingBoardIconOpensTheBoardList() {
        Application app = RuntimeEnvironment.getApplication();
        InteractiveClassUI.enterRoom(app, new LPSignEnterRoomModel(42L, "Ann", "7", "", 0, LPConstants.LPUserType.Student, "sig"));
        // The activity is only created here, so the handwriting-board flag is set in the partner
        // config before start, resume and visible run.
        ActivityController<InteractiveClassActivity> controller =
                Robolectric.buildActivity(InteractiveClassActivity.class, shadowOf(app).getNextStartedActivity()).create();
        controller.get().getLiveRoom().getPartnerConfig().liveEnableUseHandWritingBoard = true;
        controller.start().resume().visible();
        // Location and Bluetooth permissions, an enabled adapter and an enabled GPS provider are
        // all in place before the icon is clicked, which is expected to open the list directly.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        View boardIcon = controller.get().findViewById(R.id.bjy_group_ppt_ble_icon);
        assertEquals(View.VISIBLE, boardIcon.getVisibility());
        boardIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getSupportFragmentManager().findFragmentByTag("BluetoothDeviceDialog") instanceof BluetoothDeviceDialog);
    }

    @Test
    public void boardListIsMadeAgainWhenTheScreenTurns() {
        Application app = RuntimeEnvironment.getApplication();
        InteractiveClassUI.enterRoom(app, new LPSignEnterRoomModel(42L, "Ann", "7", "", 0, LPConstants.LPUserType.Student, "sig"));
        ActivityController<InteractiveClassActivity> controller =
                Robolectric.buildActivity(InteractiveClassActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        new BluetoothDeviceDialog(controller.get().getLiveRoom()).show(controller.get().getSupportFragmentManager(), "BluetoothDeviceDialog");
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds a new one; the dialog is looked up again in
        // the new activity's fragment manager under the same tag.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        BluetoothDeviceDialog list = (BluetoothDeviceDialog) controller.get().getSupportFragmentManager().findFragmentByTag("BluetoothDeviceDialog");
        assertTrue(list.getDialog().isShowing());
    }

    @Test
    public void presenterSharesTheScreenAndStopsAfterConfirming() {
        InteractiveClassActivity room = enter(LPConstants.LPUserType.Teacher);
        // Hands the presenter role to user 7, the user number this room was entered with, before
        // the share button is pressed.
        room.getLiveRoom().getSpeakQueueVM().requestPresenterChange("7");
        room.findViewById(R.id.bjy_group_room_menu_screen_share).performClick();
        // Starting a share launches ScreenShareService and switches the PPT and video.
        assertEquals("com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareService",
                shadowOf(room).getNextStartedService().getComponent().getClassName());
        assertTrue(room.getLiveRoom().isPPTVideoSwitched());

        // A second click while sharing asks for confirmation; the positive button stops sharing
        // and switches the PPT and video back.
        room.findViewById(R.id.bjy_group_room_menu_screen_share).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(room.getScreenShareHelper().isSharing());
        assertFalse(room.getLiveRoom().isPPTVideoSwitched());
    }

    @Test
    public void coursewareSettingSwitchesHowThePPTShows() {
        InteractiveClassActivity room = enter(LPConstants.LPUserType.Teacher);
        // The class is started before the settings are opened.
        room.getLiveRoom().requestClassStart();
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.bjy_group_room_menu_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(R.id.bjy_base_setting_type_ppt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PPTView ppt = room.findViewById(R.id.bjy_group_ppt_view);
        View showWay = room.findViewById(R.id.bjy_base_setting_ppt_show_way_switch);
        // Each click on the show-way switch flips the mode, from covered to full screen and back
        // again, and no idle is needed before reading it.
        showWay.performClick();
        assertEquals(LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN, ppt.getPPTShowWay());
        showWay.performClick();
        assertEquals(LPConstants.LPPPTShowWay.SHOW_COVERED, ppt.getPPTShowWay());
    }
}
