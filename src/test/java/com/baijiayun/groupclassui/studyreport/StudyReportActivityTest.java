package com.baijiayun.groupclassui.studyreport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

/** The room's study report button opens, for the teacher, the report of the room's student once the report task is done. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StudyReportActivityTest {
    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void studyReportOfTheRoomShowsItsStudent() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Application app = RuntimeEnvironment.getApplication();
        InteractiveClassUI.enterRoom(app, new LPSignEnterRoomModel(42L, "Ms Wu", "1", "", 0, LPConstants.LPUserType.Teacher, "sig"));
        InteractiveClassActivity room = Robolectric.buildActivity(InteractiveClassActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        LPUserModel student = new LPUserModel();
        student.userId = student.number = "7";
        student.name = "Ann";
        room.getLiveRoom().getOnlineUserVM().userIn(student);

        room.findViewById(R.id.bjy_group_room_menu_study_report).performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        StudyReportActivity report = Robolectric.buildActivity(StudyReportActivity.class, intent).setup().get();
        assertEquals("42", ((TextView) report.findViewById(R.id.bjy_group_loading_study_report_room_name)).getText().toString());

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Ann", ((TextView) report.findViewById(R.id.tv_exp_name)).getText().toString());
    }
}
