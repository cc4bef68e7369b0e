/*
 * Drives the birthday date picker popup and the grade-selection view inside a bare Robolectric
 * activity, clicking their buttons and capturing what their listeners report in one-element
 * arrays. In the grade case, back is tapped first and a grade second, with the main looper idled
 * between the two taps.
 */
package com.zy.zxx.module.main.screen.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.zy.zxx.R;
import com.zy.zxx.constant.Grade;
import com.zy.zxx.module.main.popupwindow.DatePickerPopupWindow;
import com.zy.zxx.module.main.screen.person.component.SelectGradeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The pickers that the profile and school-info pages open for the birthday and the grade. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfilePickersTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void birthdayPickerReportsTheChosenDay() {
        DatePickerPopupWindow picker = new DatePickerPopupWindow(activity, 2012, 5, 20);
        // Starts at 0, and a cancel would write -1, so either value left here makes the date
        // checks below fail.
        final long[] picked = {0};
        picker.setPickListener(new DatePickerPopupWindow.PickListener() {
            @Override
            public void onPick(long timeMillis) {
                picked[0] = timeMillis;
            }

            @Override
            public void onCancel() {
                picked[0] = -1;
            }
        });
        // The result is read straight after the click, so the OK button's listener must report
        // synchronously.
        picker.getContentView().findViewById(R.id.tvOK).performClick();

        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(picked[0]);
        assertEquals(2012, day.get(Calendar.YEAR));
        // Calendar.MAY is 4, so this holds only if the constructor's month argument of 5 counts
        // from 1.
        assertEquals(Calendar.MAY, day.get(Calendar.MONTH));
        assertEquals(20, day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void gradePickerReportsTheTappedGradeAndBackOnlyDismisses() {
        SelectGradeView view = new SelectGradeView(activity);
        activity.setContentView(view);
        final Grade[] picked = {null};
        final boolean[] dismissed = {false};
        view.setListener(new SelectGradeView.Listener() {
            @Override
            public void onDismiss() {
                dismissed[0] = true;
            }

            @Override
            public void onGradeSelected(Grade grade) {
                picked[0] = grade;
            }
        });

        view.findViewById(R.id.iv_back).performClick();
        assertEquals(true, dismissed[0]);
        // Back reports a dismiss and no grade, leaving picked[0] at its initial null.
        assertNull(picked[0]);
        // Butterknife's debouncing listener takes the next tap once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        view.findViewById(R.id.tv_m2).performClick();
        assertEquals(Grade.M2, picked[0]);
        // After a grade is chosen, the view hides itself as INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, view.getVisibility());
        // Drains whatever the grade tap posted, so nothing stays queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
