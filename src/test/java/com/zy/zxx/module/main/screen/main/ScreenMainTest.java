package com.zy.zxx.module.main.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.galvevio.base.component.pager.MultiViewPager;
import com.galvevio.base.ui.FrameView;
import com.zy.zxx.R;
import com.zy.zxx.module.main.activity.MainActivity;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.screen.main.task.SearchTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The main screen of a signed-in student: its pager's task page and what opens from it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenMainTest {

    @Test
    public void taskPageListsTheStudentsTasksAndSearchFindsOne() throws Exception {
        MainActivity activity = MainFlowTest.startFromSplash().visible().get();
        MainController controller = ReflectionHelpers.getField(activity, "controller");
        MainFlowTest.signInBySms(controller, "13800000001");
        FrameView frame = ReflectionHelpers.getField(controller.uiManager, "frameView");
        ScreenMain screen = (ScreenMain) frame.getTopScreen();
        ScreenMain.ContentView content = ReflectionHelpers.getField(screen, "contentView");
        MainFlowTest.await(() -> content.hasTaskPage());
        MultiViewPager pager = content.viewPager;
        pager.setCurrentItem(1);
        MainFlowTest.await(() -> MainFlowTest.shows(pager, "分数的加减法练习"));

        activity.findViewById(R.id.ll_search_task).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchTaskActivity.class.getName(), next.getComponent().getClassName());
        SearchTaskActivity search = Robolectric.buildActivity(SearchTaskActivity.class, next).setup().get();
        ((EditText) search.findViewById(R.id.et_search_task)).setText("古诗");
        search.findViewById(R.id.tv_search_task).performClick();
        MainFlowTest.await(() -> MainFlowTest.shows(search.getWindow().getDecorView(), "古诗默写"));
        assertTrue(!MainFlowTest.shows(search.getWindow().getDecorView(), "分数的加减法练习"));
    }
}
