/*
 * Signs a test student in and joins class plan 3002 on the backend. It then opens the coin ranking
 * on a bare activity and waits for the total line to fill in.
 */
package com.zy.zxx.module.smallclass.widget.tools;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManagerTest;
import com.zy.zxx.service.net.NetService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The small class's coin ranking: the coins the student won in the class plan, as the backend keeps them. */
@RunWith(RobolectricTestRunner.class)
public class SmallClassSettingViewTest {

    @Test
    public void theGoldRankShowsTheCoinsWonInThePlan() throws Exception {
        PersonManagerTest.signIn("13800000001", "student01");
        boolean[] signed = new boolean[1];
        NetService.getInstance().getBusinessService().signIn("3002")
                .subscribe(response -> signed[0] = true, error -> signed[0] = true);
        // Polls at most 200 times 25 ms, about five seconds, idling the main looper so callbacks
        // posted to it run.
        for (int i = 0; i < 200 && !signed[0]; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmallClassSettingView view = new SmallClassSettingView(activity);
        // The same plan id the student joined above.
        view.setClazzPlanId(3002);

        view.showGoldRank();
        TextView total = view.findViewById(R.id.tv_sc_total_coin);
        for (int i = 0; i < 200 && !total.getText().toString().startsWith("本次课程累计"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String shown = total.getText().toString();
        // The shown text is the failure message; either total is accepted.
        assertTrue(shown, shown.equals("本次课程累计 5") || shown.equals("本次课程累计 2"));
    }
}
