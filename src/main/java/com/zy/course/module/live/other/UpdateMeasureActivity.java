/*
 * Shows nothing on screen: after the PatchProxy check and super.onCreate it finishes at once, so
 * launching it returns straight to the previous screen unless a patch replaces onCreate.
 */
package com.zy.course.module.live.other;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * @description 更新调节Activity
 */
public class UpdateMeasureActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2445, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);




        finish();
    }
}
