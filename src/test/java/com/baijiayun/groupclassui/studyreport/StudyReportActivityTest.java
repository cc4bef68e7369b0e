/*
 * Drives the teacher's study report flow under Robolectric. openReport enters a room as a teacher,
 * adds online students, clicks the study report menu item, and starts the activity that click
 * launched. It then advances a test clock so the report's delayed work can finish. Rx computation
 * work runs on a TestScheduler and IO work runs inline, so only the explicit clock advance
 * releases timed work; resetRx removes these hooks after each test. The tests check that the
 * report shows a student and that picking a row in the student dialog switches the report and
 * closes the dialog.
 */
package com.baijiayun.groupclassui.studyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.InteractiveClassActivity;
import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPUserModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The room's study report button opens, for the teacher, the reports of the room's students once the report task is done; its list picks the student shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StudyReportActivityTest {
    @After
    public void resetRx() {
        // Removes the scheduler handlers that openReport installs, so later tests in the same JVM
        // get the real schedulers again.
        RxJavaPlugins.reset();
    }

    /** The teacher's study report of the room, once the report task is done. */
    private StudyReportActivity openReport(String... students) {
        // Timers created on the computation scheduler wait on this clock, so none of them fire
        // until advanceTimeBy is called below.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // IO work runs synchronously on the calling thread, so whatever it produces is ready
        // before the next statement.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        InteractiveClassUI.enterRoom(app, new LPSignEnterRoomModel(42L, "Ms Wu", "1", "", 0, LPConstants.LPUserType.Teacher, "sig"));
        // enterRoom starts the room activity through the application; the shadow returns that
        // intent so Robolectric can build and set up the same activity.
        InteractiveClassActivity room = Robolectric.buildActivity(InteractiveClassActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Ids and numbers count up from 7 in call order: with "Ann" and "Bob" they are "7" and
        // "8", and the second test expects list position 1 to be Bob.
        for (int i = 0; i < students.length; i++) {
            LPUserModel student = new LPUserModel();
            student.userId = student.number = String.valueOf(7 + i);
            student.name = students[i];
            room.getLiveRoom().getOnlineUserVM().userIn(student);
        }

        // The intent this click fires is read back from the room's shadow and used unchanged to
        // build the report activity.
        room.findViewById(R.id.bjy_group_room_menu_study_report).performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        StudyReportActivity report = Robolectric.buildActivity(StudyReportActivity.class, intent).setup().get();
        // The room name shown on the loading screen is asserted to be "42", the first value given
        // to enterRoom, even before the clock moves.
        assertEquals("42", ((TextView) report.findViewById(R.id.bjy_group_loading_study_report_room_name)).getText().toString());

        // Fires computation work scheduled within one second, then drains the main looper so the
        // UI updates posted by that work land before any view is read.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return report;
    }

    @Test
    public void studyReportOfTheRoomShowsItsStudent() {
        // With a single student, the report opens on that student's name.
        StudyReportActivity report = openReport("Ann");
        assertEquals("Ann", ((TextView) report.findViewById(R.id.tv_exp_name)).getText().toString());
    }

    @Test
    public void reportListSwitchesToTheChosenStudent() {
        StudyReportActivity report = openReport("Ann", "Bob");
        // The bottom area opens the student list as a dialog, which ShadowDialog then exposes as
        // the latest dialog.
        report.findViewById(R.id.rl_exp_bottom).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        RecyclerView students = list.findViewById(R.id.rl_gc_user_list);
        // the dialog's window is not laid out here: the list is given a size as a screen would give it
        students.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        // Laying the list out at 600x400 binds its visible rows, so
        // findViewHolderForAdapterPosition below finds a holder.
        students.layout(0, 0, 600, 400);
        assertEquals(2, students.getAdapter().getItemCount());

        // Position 1 is the second student added, Bob with id 8.
        students.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Bob", ((TextView) report.findViewById(R.id.tv_exp_name)).getText().toString());
        // Choosing a student also dismisses the list dialog.
        assertFalse(list.isShowing());
    }
}
