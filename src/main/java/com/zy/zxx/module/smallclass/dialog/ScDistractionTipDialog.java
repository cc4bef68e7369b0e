/*
 * Shows a full-screen, undimmed reminder overlay addressed to one student. showTip picks a
 * background by gender, fills in the name and message, plays a knock sound, and then shows the
 * dialog after a delay. The constructor does all the view setup, so showTip can be called right
 * after construction.
 */
package com.zy.zxx.module.smallclass.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.service.sound.SoundService;

public class ScDistractionTipDialog extends BaseDialog<DialogGroup.Live> {
    public static ChangeQuickRedirect redirect;
    private ImageView backgroundView;
    private TextView nameView;
    private TextView tipView;

    public ScDistractionTipDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sc_live_distraction);
        // getWindow can return null, so the window settings are guarded; the view lookups below
        // run either way.
        if (getWindow() != null) {
            getWindow().setDimAmount(0f);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setFullScreen();
        backgroundView = findViewById(R.id.iv_distraction_bg);
        nameView = findViewById(R.id.tv_distraction_name);
        tipView = findViewById(R.id.tv_distraction_tip);
    }

    public void showTip(int gender, String studentName, String tip) {
        if (PatchProxy.proxy(new Object[]{new Integer(gender), studentName, tip}, this, redirect, false, 8807,
                new Class[]{int.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Gender 0 picks the male background and 1 the female one. Any other value keeps whatever
        // image was already set, from the layout or an earlier call.
        if (gender == 0) {
            backgroundView.setImageResource(R.drawable.bg_sc_live_distraction_male);
        } else if (gender == 1) {
            backgroundView.setImageResource(R.drawable.bg_sc_live_distraction_femal);
        }
        // The name is followed by 同学 and a full-width colon; for example, a name "A" becomes
        // "A同学：".
        nameView.setText(String.format("%s同学：", studentName));
        tipView.setText(tip);
        // The knock sound starts immediately, before the showDelayed call with 5000 ms.
        SoundService.getInstance().play(R.raw.sound_knock_on_blackboard);
        showDelayed(5000L);
    }
}
