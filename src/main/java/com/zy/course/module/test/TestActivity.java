/*
 * A landscape, full-screen activity whose buttons open one TeacherCorrectDialog in different
 * states. The dialog is built once in onCreate from a model holding a sample image URL and its
 * small variant. All four click listeners capture that single instance, so each tap reshows the
 * same dialog. Three of them then call requestState with 4, 3 or 5, while the tips button shows it
 * in whatever state it already has. Each method first offers its call to PatchProxy and returns
 * early when the proxy reports the call as handled.
 */
package com.zy.course.module.test;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.widget.dialog.live.TeacherCorrectDialog;
import com.zy.zxx.R;

public class TestActivity extends AppCompatActivity {
    /**
     * PatchProxy.proxy receives this static field on every call. When the result's isSupported is
     * true, the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private FrameLayout layoutRoot;

    private Button tipsButton;
    private Button correctingButton;
    private Button grabButton;
    private Button finishButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A handled call returns before super.onCreate, so none of the setup below runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2469, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // Passing the same flag as value and mask switches full screen on without changing the
        // window's other flags.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        layoutRoot = findViewById(R.id.layout_root);

        tipsButton = findViewById(R.id.btn_tips);
        correctingButton = findViewById(R.id.btn_correcting);
        grabButton = findViewById(R.id.btn_grab);
        finishButton = findViewById(R.id.btn_finish);

        // Built before any listener is set and shared by all of them, so a state requested by one
        // button stays in effect for later taps.
        TeacherCorrectDialog.Model model = new TeacherCorrectDialog.Model();
        model.setImageUrl("https://images.example/liveroom_snatshop_5_1088_2019-05-08_15%3A51%3A16.jpeg");
        model.setSmallImageUrl("https://images.example/liveroom_snatshop_5_1088_2019-05-08_15%3A51%3A16.jpeg");
        TeacherCorrectDialog dialog = new TeacherCorrectDialog(TestActivity.this, model);

        tipsButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2470, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // No requestState here, so the dialog keeps the last state another button asked
                // for, or its initial state on the first tap.
                dialog.show();
            }
        });

        correctingButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2471, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.show();
                // requestState is called only after show, on the dialog already on screen.
                dialog.requestState(4);
            }
        });

        grabButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2472, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.show();
                dialog.requestState(3);
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2473, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.show();
                dialog.requestState(5);
            }
        });
    }
}
