package com.zy.zxx.statistic;

import android.view.View;
import android.view.ViewGroup;

import com.galvevio.base.component.pager.MultiBottomBarItemView;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** What the student does on the main page reaches the statistics server when the app goes to the background. */
@RunWith(RobolectricTestRunner.class)
public class SszStatisticsManagerTest {
    @Test
    public void aTabClickLeavesInTheBatchSentWhenTheAppStops() throws Exception {
        Backend backend = PersonManagerTest.backend();
        ActivityController<MainActivity> main = MainFlowTest.startFromSplash().visible();
        int before = backend.statisticsBatches().size();

        List<MultiBottomBarItemView> tabs = MainFlowTest.tabs(main.get());

        tabs.get(1).performClick();
        main.pause().stop();

        MainFlowTest.await(() -> sent(backend, before, "et=my_course&ei=click&en=my_course_tab"));
        // the start's hot-patch check is reported under its event's class, action and name
        MainFlowTest.await(() -> sent(backend, 0, "et=download&ei=h5&en=hot_config"));
    }

    private static boolean sent(Backend backend, int from, String event) {
        List<String> batches = backend.statisticsBatches();
        return batches.subList(from, batches.size()).stream().anyMatch(batch -> batch.startsWith("/log ") && batch.contains(event));
    }

    public static <T extends View> void find(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }
}
