package com.zy.course.module.live.other;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The update-measure screen closes at once and hands back to the screen that opened it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateMeasureActivityTest {
    @Test
    public void closesAsSoonAsItOpens() {
        UpdateMeasureActivity activity = Robolectric.buildActivity(UpdateMeasureActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
