/*
 * Parses two tasks from JSON with Gson and binds them through TaskAdapter in a RecyclerView
 * measured and laid out at 1080 by 1920, then reads each row's text views. The first task has a
 * finish time but no deadline, review or remarks. The second has all three. The rows therefore
 * differ in status text, colour, time range and description.
 */
package com.zy.zxx.module.main.screen.main.task;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.TaskBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The task page's rows, as the list binds tasks that the server sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskAdapterTest {

    @Test
    public void rowsShowSubjectStatusAndTimeOfEachTask() {
        Gson gson = new Gson();
        // With no review status, the status shows the finish date 2026-03-05 as 03/05 before 已完成.
        // With no deadline, the time line ends with 无截止时间. With no remarks, the description view
        // is gone.
        TaskBean submitted = gson.fromJson("{\"task_name\":\"口算\",\"subject_name\":\"数学\","
                + "\"publish_time\":\"2026-03-01 08:00:00\",\"finish_time\":\"2026-03-05\"}", TaskBean.class);
        TaskBean reviewed = gson.fromJson("{\"task_name\":\"作文\",\"subject_name\":\"语文\","
                + "\"publish_time\":\"2026-03-01 08:00:00\",\"deadline\":\"2026-03-09 20:00:00\","
                + "\"finish_time\":\"2026-03-06\",\"review_status\":\"优秀\",\"remarks\":\"写一篇\"}", TaskBean.class);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        TaskAdapter adapter = new TaskAdapter(R.layout.item_task_view);
        adapter.setNewData(Arrays.asList(submitted, reviewed));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // The explicit measure and layout make the list create its rows, so getChildAt(0) and
        // getChildAt(1) return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View first = list.getChildAt(0);
        assertEquals("数", text(first, R.id.tv_task_subject));
        assertEquals("口算", text(first, R.id.tv_task_name));
        assertEquals("03/05已完成", text(first, R.id.tv_task_status));
        assertEquals("2026/03/01 08:00 → 无截止时间", text(first, R.id.tv_task_time));
        assertEquals(View.GONE, first.findViewById(R.id.tv_task_desc).getVisibility());

        View second = list.getChildAt(1);
        // With a review status, the status text is that status, drawn in colorPrimaryRed. The
        // deadline 2026-03-09 20:00:00 shows as 2026/03/09 20:00, with the seconds dropped.
        assertEquals("优秀", text(second, R.id.tv_task_status));
        assertEquals(activity.getResources().getColor(R.color.colorPrimaryRed),
                ((TextView) second.findViewById(R.id.tv_task_status)).getCurrentTextColor());
        assertEquals("2026/03/01 08:00 → 2026/03/09 20:00", text(second, R.id.tv_task_time));
        assertEquals("写一篇", text(second, R.id.tv_task_desc));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
