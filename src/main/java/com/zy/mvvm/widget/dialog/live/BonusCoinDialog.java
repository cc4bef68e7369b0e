/*
 * Shows a full-screen coin reward dialog whose top image depends on the award's coin_type. The
 * constructor binds the views, applies an asset font to the tip text, and calls setupContent to
 * fill in the text and the optional button. showBonus then picks the top image: -1 uses the
 * adapter's image or hides the image area; 1 shows combo images; 2, 6 and 4 each show a fixed
 * image. Each of these types is followed by showAfterDelay. Any other type goes to loadTopImage
 * instead. awardElem, adapter, context and the show helpers come from BaseBonusDialog.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zy.mvvm.utils.ResourceUtil;
import com.zy.mvvm.widget.dialog.BaseBonusDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.liveroom.helper.DistractionHelper;

public class BonusCoinDialog extends BaseBonusDialog<DialogGroup.Live> {
    private ImageView topImage;
    private ImageView comboImage;
    private ImageView comboBreakImage;
    private LinearLayout bonusLayout;
    private TextView contentText;
    private FrameLayout bottomButton;
    private TextView buttonText;
    private TextView coinTipText;
    private RelativeLayout topImageLayout;


    public BonusCoinDialog(@NonNull Context context, Model model) {
        super(context, model);
        getWindow().setDimAmount(0f);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_coin_single_bonus);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFullScreen();

        topImage = findViewById(R.id.img_top);
        comboImage = findViewById(R.id.img_combo);
        comboBreakImage = findViewById(R.id.img_combo_break);
        bonusLayout = findViewById(R.id.layout_bonus);
        contentText = findViewById(R.id.tv_content);
        bottomButton = findViewById(R.id.btn_bottom);
        buttonText = findViewById(R.id.tv_button);
        coinTipText = findViewById(R.id.tv_coin_bonus_tip);
        topImageLayout = findViewById(R.id.rl_img_top);

        // The font file is read from assets each time a dialog is built, and createFromAsset
        // throws if it is missing.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/zhan_ku_kuai_le_ti.ttf");
        coinTipText.setTypeface(tf);

        // The bottom button only dismisses; whether it is visible at all is decided in
        // setupContent.
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setupContent();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (awardElem.getCoin_type() == 1) {
            awardElem.getAnswer_info().getUse_card();
        }
    }

    @Override
    public void showBonus() {
        topImageLayout.setVisibility(View.VISIBLE);
        // When type -1 has no adapter, the whole top image area is hidden, but the delayed show
        // still runs.
        if (awardElem.getCoin_type() == -1) {
            if (this.adapter != null) {
                topImage.setImageResource(adapter.getDrawableRes());
            } else {
                topImageLayout.setVisibility(View.GONE);
            }
            showAfterDelay();
            return;
        }
        if (awardElem.getCoin_type() == 1) {
            setupComboImage();
            showAfterDelay();
            return;
        } else if (awardElem.getCoin_type() == 2) {
            setWrongAnswerImage();
            showAfterDelay();
            return;
        } else if (awardElem.getCoin_type() == 6) {
            setPraiseImage();
            showAfterDelay();
            return;
        } else if (awardElem.getCoin_type() == 4) {
            setXutangImage();
            showAfterDelay();
            return;
        }
        // Only coin types outside -1, 1, 2, 4 and 6 reach this call, and they skip showAfterDelay
        // here.
        loadTopImage(topImage);
    }

    /**
     * Hides the text, the button and both combo images first, then reveals only what the award's
     * fields ask for.
     */
    private void setupContent() {
        showCoinView(bonusLayout);
        comboImage.setVisibility(View.GONE);
        comboBreakImage.setVisibility(View.GONE);

        contentText.setVisibility(View.GONE);
        bottomButton.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(awardElem.getText())) {
            contentText.setVisibility(View.VISIBLE);
            // consumeTipPending is evaluated only after the coin_type test passes, so it runs only
            // for type 2 awards with text. The fixed sentence replaces the award text only when
            // it returns true and the type is 2.
            if (awardElem.getCoin_type() == 2 && DistractionHelper.consumeTipPending()) {
                contentText.setText("认真听讲，下题争取做对！");
            } else {
                contentText.setText(awardElem.getText());
            }
        }
        // Only show_btn equal to 1 shows the button; an empty btn_title falls back to the default
        // label.
        if (awardElem.getShow_btn() == 1) {
            bottomButton.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(awardElem.getBtn_title())) {
                buttonText.setText("我知道了");
            } else {
                buttonText.setText(awardElem.getBtn_title());
            }
        }
    }

    /**
     * The checks run in priority order: a broken class record first, then a broken personal
     * record, then a plain combo. Only the plain combo may hide its combo image.
     */
    private void setupComboImage() {
        if (awardElem.getAnswer_info().getBroke_clazz_combo_record() == 1) {
            if (awardElem.getAnswer_info().getCombo_num() <= 24) {
                topImage.setImageResource(R.drawable.ic_live_coin_bonus_combo_broke_clazz);
            } else {
                topImage.setImageResource(R.drawable.ic_live_coin_bonus_combo_broke_clazz);
            }
            comboBreakImage.setVisibility(View.VISIBLE);
            setComboImage(comboBreakImage);
        } else if (awardElem.getAnswer_info().getBroke_person_combo_record() == 1) {
            if (awardElem.getAnswer_info().getCombo_num() <= 24) {
                topImage.setImageResource(R.drawable.ic_live_coin_bonus_combo_broke_self);
            } else {
                topImage.setImageResource(R.drawable.ic_live_coin_bonus_combo_broke_self);
            }
            comboBreakImage.setVisibility(View.VISIBLE);
            setComboImage(comboBreakImage);
        } else {
            // With combo_num 1 or less, comboImage is hidden, but setComboImage still assigns its
            // resource.
            if (awardElem.getAnswer_info().getCombo_num() <= 1) {
                topImage.setImageResource(R.drawable.ic_live_coin_bonus_combo_1);
                comboImage.setVisibility(View.GONE);
            } else {
                topImage.setImageResource(R.drawable.ic_live_coin_bonus_combo_2);
                comboImage.setVisibility(View.VISIBLE);
            }
            setComboImage(comboImage);
        }
    }

    private void setComboImage(ImageView combo) {
        // Builds the resource name from the combo count; for example, combo 7 gives "ic_combo_7"
        // and combo 30 gives "ic_combo_n", which is then looked up by name as a mipmap.
        String key = (awardElem.getAnswer_info().getCombo_num() <= 24) ? ("ic_combo_" + awardElem.getAnswer_info().getCombo_num()) : "ic_combo_n";
        int resId = ResourceUtil.getResourceId(context, key, "mipmap");
        combo.setImageResource(resId);
    }

    private void setWrongAnswerImage() {
        topImage.setImageResource(R.drawable.ic_live_coin_bonus_wrong);
    }

    private void setPraiseImage() {
        topImage.setImageResource(R.drawable.ic_live_dialog_praise);
    }

    private void setXutangImage() {
        topImage.setImageResource(com.zy.zxx.R.drawable.ic_live_xutang_coin_bonus);
    }

}
