/*
 * Plays a full-screen card animation that cannot be cancelled, built from a background, a card and
 * a foreground Lottie layer, then offers either an accept button or a close button with a caption.
 * The constructor does all the work: it builds the window, positions the bottom area, loads the
 * card animation chosen by cardType, starts all three layers and a sound, and shows the controls
 * chosen by dialogType. Accept records two statistics events and dismisses. Close defers to the
 * optional OnBtnCloseClickListener and dismisses on its own only when no listener was given.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.widget.dialog.BaseAnimDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.liveroom.helper.PrerogativeHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.sound.SoundService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PrerogativeCardAnimDialog extends BaseAnimDialog<DialogGroup.Live> {
    public static ChangeQuickRedirect patchRedirect;
    private LottieAnimationView backgroundAnim;
    private LottieAnimationView cardAnim;
    private LottieAnimationView foregroundAnim;
    private RelativeLayout bottomLayout;
    private TextView bottomText;
    private ImageView closeButton;
    private ImageView acceptButton;

    /**
     * Gets the dialog and the clicked view. Once a listener is supplied the dialog no longer
     * dismisses itself on close, so the listener must do it if it is wanted.
     */
    public interface OnBtnCloseClickListener {
        void onBtnClose(PrerogativeCardAnimDialog dialog, View v);

    }

    /**
     * Has source retention, so this annotation is dropped at compile time and carries no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogType {

    }

    /**
     * Gives the bottom area PrerogativeHelper's area width, the full parent height and the
     * area's left margin; unlike PrerogativeAnimDialog it sets no top margin.
     */
    public void applyLayoutParams() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RelativeLayout.LayoutParams animParams = new RelativeLayout.LayoutParams(PrerogativeHelper.boxWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        animParams.leftMargin = PrerogativeHelper.boxLeft;
        this.bottomLayout.setLayoutParams(animParams);
    }

    /**
     * Passes a null listener, so the close button just dismisses.
     */
    public PrerogativeCardAnimDialog(@NonNull Context context, int dialogType, int cardType) {
        this(context, dialogType, cardType, null);
    }

    public PrerogativeCardAnimDialog(@NonNull Context context, int dialogType, int cardType, OnBtnCloseClickListener listener) {
        super(context);
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        // No-title must be requested before setContentView; the views below exist only after the
        // layout is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_prerogative_card_dynamic);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFullScreen();
        // Because the dialog is not cancelable, the back key and outside touches do not close it;
        // only the two buttons can.
        setCancelable(false);
        this.backgroundAnim = (LottieAnimationView) findViewById(R.id.anim_background);
        this.cardAnim = (LottieAnimationView) findViewById(R.id.anim_card);
        this.foregroundAnim = (LottieAnimationView) findViewById(R.id.anim_foreground);
        this.bottomLayout = (RelativeLayout) findViewById(R.id.layout_bottom);
        this.bottomText = (TextView) findViewById(R.id.tv_bottom);
        this.closeButton = (ImageView) findViewById(R.id.btn_close);
        this.acceptButton = (ImageView) findViewById(R.id.btn_accept);
        // Runs after bottomLayout is found, since applyLayoutParams sets its params directly.
        applyLayoutParams();
        playAnimation(this.backgroundAnim);
        // Types 1, 2 and 3 each choose an image-asset folder, a raw animation and a caption. Any
        // other value leaves cardAnim with whatever the layout gave it, yet it is still played
        // below.
        switch (cardType) {
            case 1:
                this.cardAnim.setImageAssetsFolder("anim_prerogative_card_1/");
                this.cardAnim.setAnimation(R.raw.anim_prerogative_card_1);
                // The caption set here is visible only when dialogType is 2.
                this.bottomText.setText("正在使用特权，已获得20金币");
                break;
            case 2:
                this.cardAnim.setImageAssetsFolder("anim_prerogative_card_2/");
                this.cardAnim.setAnimation(R.raw.anim_prerogative_card_2);
                this.bottomText.setText("正在使用特权，已获得1张免错卡");
                break;
            case 3:
                this.cardAnim.setImageAssetsFolder("anim_prerogative_card_3/");
                this.cardAnim.setAnimation(R.raw.anim_prerogative_card_3);
                this.bottomText.setText("正在使用特权，一大波表扬即将袭来");
                break;
        }
        playAnimation(this.cardAnim);
        playAnimation(this.foregroundAnim);
        SoundService.getInstance().play(R.raw.sound_prerogative_card);
        // All three controls are hidden first, then dialogType reveals some: 1 shows only accept,
        // 2 shows the caption and close, and any other value leaves all three hidden.
        this.bottomText.setVisibility(View.GONE);
        this.closeButton.setVisibility(View.GONE);
        this.acceptButton.setVisibility(View.GONE);
        switch (dialogType) {
            case 1:
                this.acceptButton.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.bottomText.setVisibility(View.VISIBLE);
                this.closeButton.setVisibility(View.VISIBLE);
                break;
        }
        this.closeButton.setOnClickListener(new View.OnClickListener() { 
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2769, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // listener is the constructor argument captured by this inner class, so it cannot
                // change after construction.
                if (listener != null) {
                    listener.onBtnClose(PrerogativeCardAnimDialog.this, v);
                } else {
                    PrerogativeCardAnimDialog.this.dismiss();
                }
            }
        });
        this.acceptButton.setOnClickListener(new View.OnClickListener() { 
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 2770, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // clazzPlanId is read when the button is tapped, not when the dialog is built, so
                // both events carry the current value.
                SszStatisticsManager.Click().setEventClass("liveroom").setEventName("tequan_index_card_get").put("clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                // The Builder receives a prerogative_end event object, fills in its clazz_plan_id
                // and hands it back for recording.
                SszStatisticsManager.Event().build(new Builder<EventObject.live.prerogative.prerogative_end>() { 
                    @Override 
                    public EventObject.live.prerogative.prerogative_end build(EventObject.live.prerogative.prerogative_end eventObject) {
                        eventObject.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        return eventObject;
                    }

                }).record();
                // Dismissal follows both records, so the events are sent even though the dialog
                // then closes.
                PrerogativeCardAnimDialog.this.dismiss();
            }
        });
    }
}
