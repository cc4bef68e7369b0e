/*
 * Starts AchievementShareActivity with an int "type" extra and checks which medal layouts it shows
 * and how many medal items its RecyclerView lays out.
 */
package com.zy.course.module.live.achievement;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.zxx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The honour share image: the layout that the "type" extra picks, with its row of medals. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AchievementShareActivityTest {
    @Test
    public void typeFourShowsTheSecondMedalTheExampleAndARowOfThreeMedals() {
        // Type 4 must be put as an int so the activity reads it as the layout selector.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AchievementShareActivity.class).putExtra("type", 4);
        AchievementShareActivity page = Robolectric.buildActivity(AchievementShareActivity.class, intent).setup().get();
        assertEquals(View.GONE, page.findViewById(R.id.layout_medal_1).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_medal_2).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_example).getVisibility());
        RecyclerView medals = page.findViewById(R.id.rv_medal);
        // A RecyclerView creates its children only when laid out: the width is fixed at 1080 and
        // the height may grow up to 1920, so all rows fit.
        medals.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Lays the list out at its measured height so every bound row becomes a child.
        medals.layout(0, 0, 1080, medals.getMeasuredHeight());
        // Three children means three medal items were bound.
        assertEquals(3, medals.getChildCount());
    }
}
