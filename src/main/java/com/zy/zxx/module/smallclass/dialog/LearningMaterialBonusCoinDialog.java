/*
 * Shows a full-screen reward dialog for learning material. It is built once in the constructor and
 * filled on demand by showBonus. setupWindow caches the three text views that showBonus later
 * writes, so showBonus relies on the constructor having run. Confirm, close and outside taps all
 * dismiss the dialog. showBonus decides whether the dialog appears at all: only a finish count
 * above zero shows it, and the coloured tip lines are filled only when a correct-rate bonus is
 * also present.
 */
package com.zy.zxx.module.smallclass.dialog;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.zy.zxx.R;
import com.zy.zxx.module.smallclass.bean.LearnMaterialIconInfo;

import java.util.Objects;

public class LearningMaterialBonusCoinDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cached by setupWindow and written by showBonus with the total bonus as "+N".
     */
    private TextView iconNumText;
    private TextView tip1Text;
    private TextView tip2Text;

    public LearningMaterialBonusCoinDialog(Context context) {
        super(context, null);
        setupWindow();
    }

    private void setupWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0f);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_learning_material);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        iconNumText = findViewById(R.id.tv_icon_num);
        tip1Text = findViewById(R.id.tv_tip1);
        tip2Text = findViewById(R.id.tv_tip2);

        findViewById(R.id.btn_confirm).setOnClickListener(this::onConfirmClick);
        findViewById(R.id.iv_close).setOnClickListener(this::onCloseClick);
        setCanceledOnTouchOutside(true);
    }

    private void onConfirmClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8769, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismiss();
    }

    private void onCloseClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8768, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        dismiss();
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer oldContainer, @Nullable IContainer newContainer) {
    }

    @Override
    public void onContainersReset(@Nullable IContainer oldContainer, @Nullable IContainer newContainer) {
    }

    public void showBonus(LearnMaterialIconInfo iconInfo) {
        if (PatchProxy.proxy(new Object[]{iconInfo}, this, changeQuickRedirect, false, 8767, new Class[]{LearnMaterialIconInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null info, or a finish count of zero or less, leaves the dialog hidden and its views
        // untouched.
        if (iconInfo != null && iconInfo.getFinishNum() > 0) {
            // The finish count is written first and is overwritten by the sum when a correct-rate
            // bonus exists. For example, finish 5 and correct-rate 3 give "+5" and then "+8".
            iconNumText.setText("+".concat(String.valueOf(iconInfo.getFinishNum())));
            if (iconInfo.getCorrectRateNum() > 0) {
                iconNumText.setText("+".concat(String.valueOf(iconInfo.getFinishNum() + iconInfo.getCorrectRateNum())));
                String tip = String.format(context.getString(R.string.str_complate_question), iconInfo.getFinishNum());
                SpannableStringBuilder spannableString = new SpannableStringBuilder(tip);
                int lastIndex = tip.length();
                // Colours the last three characters of the formatted finish tip, from length minus
                // 3 to length. A 12-character tip gets indexes 9 to 11 coloured.
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color._FF9E00)),
                        lastIndex - 3, lastIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tip1Text.setText(spannableString);

                // Only the trailing "N金币" part of the second tip is coloured. With correct-rate
                // text of length 6 and tip2 "3金币" (length 3), tip3 has length 9 and the span
                // covers indexes 6 to 8.
                String tip2 = iconInfo.getCorrectRateNum() + "金币";
                String tip3 = iconInfo.getCorrectRateText() + tip2;
                spannableString = new SpannableStringBuilder(tip3);
                lastIndex = tip3.length();
                spannableString.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color._FF9E00)),
                        lastIndex - tip2.length(), lastIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tip2Text.setText(spannableString);
            }
            // Reached whether or not the correct-rate branch ran. Without a correct-rate bonus,
            // the two tip views keep whatever text they already held.
            show();
        }
    }
}
