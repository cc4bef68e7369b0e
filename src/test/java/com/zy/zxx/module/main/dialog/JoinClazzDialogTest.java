/*
 * Runs the class-join flow end to end on a signed-in app under Robolectric. Each test asks the
 * main controller for the join dialog, types a command, sends it, and reads the result dialog that
 * appears on top. Because the join helper waits out the app's repeat-request window first, one
 * test can join twice.
 */
package com.zy.zxx.module.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvevio.base.controler.StateManager;
import com.zy.zxx.R;
import com.zy.zxx.module.main.controller.MainController;
import com.zy.zxx.module.main.screen.rn.StateRN;
import com.zy.zxx.start.SignedInApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


/** A signed-in student joins a class by the command its teacher handed out, from the main page's join entry (1714). */
@RunWith(RobolectricTestRunner.class)
public class JoinClazzDialogTest {
    /**
     * Set again before each test by signIn, so no test sees the app that the previous test left
     * behind.
     */
    private MainController controller;

    @Before
    public void signIn() throws Exception {
        controller = SignedInApp.start().controller;
    }

    /** Types the command into the join dialog, sends it and waits for the result dialog. */
    private Dialog join(String command) throws Exception {
        Thread.sleep(600); // the app drops a request repeated within 500 ms
        controller.handleMessage(1714, null, null);
        Dialog input = ShadowDialog.getLatestDialog();
        // The number of dialogs already shown, taken before sending, lets the loop below tell when
        // the result dialog has been added.
        int shown = ShadowDialog.getShownDialogs().size();
        ((EditText) input.findViewById(R.id.et_input_join_clazz_password)).setText(command);
        input.findViewById(R.id.btn_join_clazz).performClick();
        // Polls up to 200 times at 25 ms each, about five seconds, and lets the main looper run
        // queued work between checks. The loop ends as soon as one more dialog is shown, and the
        // assertion after it catches a timeout.
        for (int i = 0; i < 200 && ShadowDialog.getShownDialogs().size() == shown; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof PasswordJoinClazzDialog);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void joiningShowsTheNextPlanAndASecondJoinFindsTheStudentInTheClass() throws Exception {
        Dialog joined = join("MATH3010");
        assertEquals("恭喜", text(joined, R.id.tv_join_clazz_title));
        assertEquals("分数的乘法", text(joined, R.id.tv_next_course_name));

        // The same command sent a second time takes the already-joined branch, so the content text
        // changes rather than the title.
        Dialog again = join("MATH3010");
        assertEquals("你已经在班级中\n赶快去查看吧", text(again, R.id.tv_join_clazz_content));

        // 查看班级 tapped on its left part, where the student sees it, opens the class
        View open = again.findViewById(R.id.btn_join_clazz);
        // The button's top-left corner in window coordinates. The touch below lands a quarter of
        // the width in and halfway down, which is the left part that the comment above refers to.
        int[] at = new int[2];
        open.getLocationInWindow(at);
        // A down and then an up, both at time 0, make one tap sent through the root view, so
        // whichever child handles that point receives it rather than the button's click listener
        // being called directly.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            open.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + open.getWidth() / 4f, at[1] + open.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The controller keeps its state manager in a private field, so the test reads it by
        // reflection.
        StateManager states = ReflectionHelpers.getField(controller, "stateManager");
        assertTrue(states.currentState() instanceof StateRN);
    }

    @Test
    public void anExpiredCommandIsRefused() throws Exception {
        Dialog refused = join("ORAL3020");
        assertEquals("进班口令已失效", text(refused, R.id.tv_join_clazz_failed_msg));
    }
}
