package com.zy.zxx.module.smallclass.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.zxx.R;
import com.zy.zxx.start.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The classroom guide that a course page opens: a walk through the room, each step reported to the backend. */
@RunWith(RobolectricTestRunner.class)
public class ClassRoomGuideActivityTest {

    @Test
    public void theGuideOpenedFromACoursePageWalksThroughTheRoomAndCloses() throws Exception {
        SignedInApp app = SignedInApp.start();
        app.route("pre_course");
        Intent started = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(ClassRoomGuideActivity.class.getName(), started.getComponent().getClassName());

        ClassRoomGuideActivity guide = Robolectric.buildActivity(ClassRoomGuideActivity.class, started).setup().get();
        // The opening picture shows alone for a second, then the first step with its button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView next = guide.findViewById(R.id.btn_next_step);
        assertEquals("开始上课", next.getText().toString());
        assertEquals(R.drawable.bg_classroom_guide1,
                shadowOf(((ImageView) guide.findViewById(R.id.iv_classroom_guide)).getBackground()).getCreatedFromResId());
        for (int step = 1; step < 6; step++) {
            next.performClick();
        }
        assertEquals("返回首页", next.getText().toString());
        next.performClick();
        // The steps reached the backend (a refused one would be told in a toast).
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(guide.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
