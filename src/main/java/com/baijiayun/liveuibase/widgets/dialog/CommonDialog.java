/*
 * Builds a centered prompt dialog with an optional icon, a main text, a subtitle, and up to three
 * buttons (negative, positive and study report). The chained setters only store values in fields,
 * and onCreate reads those fields once to inflate and configure the layout. Every setter therefore
 * has to be called before the dialog is first shown. ChoiceMode decides which buttons appear: a
 * negative mode value means two buttons, and its absolute value picks the blue or the red positive
 * button.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.livecore.utils.LPLogger;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;

/**
 * 通用提示框
 */
public class CommonDialog extends BaseDialog {
    private String subtitleDisplayText;
    private String mainDisplayText;
    private String negativeText;
    private String positiveText;
    /**
     * Any listener may be null; the matching button still dismisses the dialog when clicked.
     */
    private DialogInterface.OnClickListener onNegativeClickListener, onPositiveClickListener, onStudyReportClickListener;
    private int iconDrawableId;
    private Context context;
    private ChoiceMode choiceMode = ChoiceMode.None;
    /**
     * Package-private, unlike the other fields; it is set together with its listener through
     * setStudyReportBtn.
     */
    boolean showStudyReport;

    private NegativeType negativeType = NegativeType.Gray;

    /**
     * Color.WHITE is the int -1, so this default matches the -1 check in onCreate and leaves the
     * layout's own subtitle color in place.
     */
    private int subtitleTextColor = Color.WHITE;

    public CommonDialog(@NonNull Context context, ChoiceMode mode) {
        // A translucent, full-screen, title-less theme, so only the inflated card is visible and
        // it is centered by the wrapper layout.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.context = context;
        this.choiceMode = mode;
    }

    public CommonDialog setMainDisplayText(String text) {
        mainDisplayText = text;
        return this;
    }

    public CommonDialog setSubtitleDisplayText(String text) {
        subtitleDisplayText = text;
        return this;
    }

    public CommonDialog setSubtitleTextColor(int color) {
        subtitleTextColor = color;
        return this;
    }

    public CommonDialog setIconDrawableId(int id) {
        iconDrawableId = id;
        return this;
    }

    public CommonDialog setNegative(String text, DialogInterface.OnClickListener onNegativeClickListener) {
        negativeText = text;
        this.onNegativeClickListener = onNegativeClickListener;
        return this;
    }

    public CommonDialog setNegativeType(NegativeType type) {
        this.negativeType = type;
        return this;
    }

    public CommonDialog setPositive(String text, DialogInterface.OnClickListener onPositiveClickListener) {
        positiveText = text;
        this.onPositiveClickListener = onPositiveClickListener;
        return this;
    }

    public CommonDialog setDisplayMode(ChoiceMode mode) {
        this.choiceMode = mode;
        return this;
    }

    public CommonDialog setCancelOnPressBack(boolean cancelOnPressBack) {
        // This goes through Dialog.setCancelable, so it controls more than the back key alone.
        super.setCancelable(cancelOnPressBack);
        return this;
    }

    public CommonDialog setStudyReportBtn(boolean showStudyReport, DialogInterface.OnClickListener onStudyReportClickListener) {
        this.showStudyReport = showStudyReport;
        this.onStudyReportClickListener = onStudyReportClickListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into this wrapper LinearLayout, and inflate returns the wrapper
        // itself, so dialogView is the wrapper and becomes the content view at the end.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.setGravity(Gravity.CENTER);
        View dialogView = inflater.inflate(R.layout.uibase_base_dialog_layout, layout);
        ImageView iconIV = dialogView.findViewById(R.id.bjysc_base_dialog_icon);
        TextView mainDisplayTV = dialogView.findViewById(R.id.bjysc_base_dialog_main_display);
        TextView subtitleTV = dialogView.findViewById(R.id.bjysc_base_dialog_subtitle);
        TextView negativeTV = dialogView.findViewById(R.id.bjysc_base_dialog_negative);
        TextView positiveTVBlue = dialogView.findViewById(R.id.bjysc_base_dialog_positive_blue);
        TextView positiveTVRed = dialogView.findViewById(R.id.bjysc_base_dialog_positive_red);
        TextView tvStudyReport = dialogView.findViewById(R.id.bjysc_base_dialog_show_study_report);
        // The card background is drawn in code: the theme's window color, a rounded corner from
        // resources, and a 1dp stroke.
        Drawable drawable = new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context.getResources().getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context, 1.0f))
                .strokeColor(ContextCompat.getColor(context, R.color.base_live_bg_stroke_10))
                .build();
        dialogView.findViewById(R.id.bjysc_common_dialog_root_container).setBackground(drawable);
        Drawable iconDrawable = null;
        // If the lookup throws, iconDrawable stays null and the icon view is hidden below instead
        // of failing onCreate.
        try {
            iconDrawable = ContextCompat.getDrawable(context, iconDrawableId); // id 无效时会抛异常
        } catch (Exception e) {
            LPLogger.e("CommonDialog", "iconDrawableId:(" + iconDrawableId + ") not found!!");
        }

        if (iconDrawable != null) {
            iconIV.setImageDrawable(iconDrawable);
        } else {
            iconIV.setVisibility(View.GONE);
        }

        mainDisplayTV.setText(mainDisplayText);
        // Both null and "" count as empty and hide the subtitle.
        if (TextUtils.isEmpty(subtitleDisplayText)) {
            subtitleTV.setVisibility(View.GONE);
        } else {
            subtitleTV.setText(subtitleDisplayText);
            subtitleTV.setVisibility(View.VISIBLE);
        }
        // Passing Color.WHITE (-1) explicitly therefore changes nothing, because it is the same
        // value as the default.
        if (subtitleTextColor != -1) {
            subtitleTV.setTextColor(subtitleTextColor);
        }
        // The negative button shows only when it has text and the mode is Single_Negative (3) or
        // its value is below zero, which is Double_Blue (-1) or Double_Red (-2). With None (0) it
        // is hidden.
        if (!TextUtils.isEmpty(negativeText) && (choiceMode.mode < 0 || choiceMode == ChoiceMode.Single_Negative)) {
            negativeTV.setText(negativeText);
            // Gray takes its color from a theme attribute, while Red uses the fixed warning color.
            if (negativeType == NegativeType.Gray) {
                negativeTV.setTextColor(CommonUtils.getColorByAttributeId(context, R.attr.base_theme_dialog_negative_text_color));
            } else {
                negativeTV.setTextColor(getContext().getResources().getColor(R.color.base_live_warning_color));
            }
            negativeTV.setOnClickListener(view -> {
                if (onNegativeClickListener != null) {
                    onNegativeClickListener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                CommonDialog.this.dismiss();
            });
        } else {
            negativeTV.setVisibility(View.GONE);
        }
        TextView targetPositiveTV = null;

        // With no positive text, both positive buttons are hidden whatever the mode.
        if (TextUtils.isEmpty(positiveText)) {
            positiveTVBlue.setVisibility(View.GONE);
            positiveTVRed.setVisibility(View.GONE);

        } else {
            // Math.abs folds each double mode onto its single form. For example, Double_Red gives
            // |-2| = 2, which matches Single_Red and picks the red button.
            if (Math.abs(choiceMode.mode) == ChoiceMode.Single_Blue.mode) {
                positiveTVRed.setVisibility(View.GONE);
                targetPositiveTV = positiveTVBlue;
            } else if (Math.abs(choiceMode.mode) == ChoiceMode.Single_Red.mode) {
                positiveTVBlue.setVisibility(View.GONE);
                targetPositiveTV = positiveTVRed;
            }
            // For modes whose absolute value is neither 1 nor 2, such as None (0) or
            // Single_Negative (3), no target is chosen, and neither positive button is changed or
            // given a listener.
            if (targetPositiveTV != null) {
                targetPositiveTV.setVisibility(View.VISIBLE);
                targetPositiveTV.setText(positiveText);
                targetPositiveTV.setOnClickListener(view -> {
                    if (onPositiveClickListener != null) {
                        onPositiveClickListener.onClick(CommonDialog.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    CommonDialog.this.dismiss();
                });
            }
        }
        // When showStudyReport is false this view is left as the layout defines it. Its click
        // reports BUTTON_NEUTRAL.
        if (showStudyReport) {
            tvStudyReport.setVisibility(View.VISIBLE);
            tvStudyReport.setOnClickListener(view -> {
                if (onStudyReportClickListener != null) {
                    onStudyReportClickListener.onClick(CommonDialog.this, DialogInterface.BUTTON_NEUTRAL);
                }
                CommonDialog.this.dismiss();
            });
        }

        this.setContentView(dialogView);
    }

    public enum NegativeType {
        Gray, // gray color text
        Red   // warning text
    }

    /**
     * The sign of mode is checked separately from its absolute value: below zero, or
     * Single_Negative, means the negative button is included, and 1 or 2 selects blue or red.
     */
    public enum ChoiceMode {
        None(0),
        Single_Negative(3),
        Single_Blue(1),
        Single_Red(2),
        Double_Blue(-1),
        Double_Red(-2);

        int mode;

        ChoiceMode(int mode) {
            this.mode = mode;
        }
    }
}
