package com.zy.zxx.module.main.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.course.module.sign.SignRecordActivity;
import com.zy.zxx.R;
import com.zy.zxx.module.main.activity.MainFlowTest;
import com.zy.zxx.start.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The class check-in record (the course part's SignRecordActivity), opened from a class page's "sign_record" route in
 * the signed-in app. It starts the app as MainFlowTest does, so it lives beside the main tests that run after the first
 * launch's AppStartTest.
 */
@RunWith(RobolectricTestRunner.class)
public class SignRecordRouteTest {
    private static SignRecordActivity open(String clazzId) throws Exception {
        SignedInApp app = SignedInApp.start();
        app.route("sign_record", "clazz_id", clazzId);
        Intent next = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(SignRecordActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SignRecordActivity.class, next).setup().get();
    }

    @Test
    public void showsTheClassesCheckInsAndTheirRule() throws Exception {
        SignRecordActivity page = open("301");
        TextView rule = page.findViewById(R.id.tv_rule_detail);
        MainFlowTest.await(() -> rule.getText().toString().startsWith("每签到3次课"));
        // class 301 has two lessons, one check-in box each
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv_record)).getAdapter().getItemCount());
    }

    @Test
    public void aClassTheServerDoesNotKnowToastsAndClosesThePage() throws Exception {
        SignRecordActivity page = open("999");
        MainFlowTest.await(page::isFinishing);
        assertEquals("查询失败，请重试", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
