/*
 * Binds two ranked students through the multi-vote rank adapter with no RecyclerView around it,
 * and checks which of the rank image and the rank text each row shows, along with its name and
 * count texts. The test calls onCreateViewHolder and onBindViewHolder itself, so no layout pass
 * runs.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.MultitestReportBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The multi-vote result ranks students: the first three by medal, the rest by number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiVoteRankTest {

    /**
     * Every student gets a correct count of 3 and a duration of 65, so only the rank and the name
     * differ between rows.
     */
    private static MultitestReportBean.Data.StudentRankBean student(int rank, String name) {
        MultitestReportBean.Data.StudentRankBean bean = new MultitestReportBean.Data.StudentRankBean();
        bean.setRank(rank);
        bean.setUsername(name);
        bean.setCorrectCount(3);
        bean.setDuration(65);
        return bean;
    }

    @Test
    public void topThreeShowMedalOthersShowTheirNumber() {
        MultiVoteStudentRankAdapter adapter = new MultiVoteStudentRankAdapter(
                Arrays.asList(student(1, "Ann"), student(12, "Bob")));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.setLayoutParams(new RecyclerView.LayoutParams(100, 100));

        // Each position asks the adapter for its own view type before the holder is created, so
        // the holder matches the type the adapter gives that row.
        BaseViewHolder first = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(first, 0);
        assertEquals(View.VISIBLE, first.getView(R.id.image_rank).getVisibility());
        assertEquals(View.GONE, first.getView(R.id.text_rank).getVisibility());
        assertEquals("Ann", ((TextView) first.getView(R.id.text_name)).getText().toString());

        // Rank 12 is outside the first three, so the image is gone, the number shows as text, and
        // the correct count of 3 shows too.
        BaseViewHolder twelfth = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(twelfth, 1);
        assertEquals(View.GONE, twelfth.getView(R.id.image_rank).getVisibility());
        assertEquals("12", ((TextView) twelfth.getView(R.id.text_rank)).getText().toString());
        assertEquals("3", ((TextView) twelfth.getView(R.id.text_right_num)).getText().toString());
    }
}
