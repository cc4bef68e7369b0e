/*
 * Provides a toast whose view is a TextView built in code: white padded text on a rounded,
 * semi-transparent dark background, centred on screen. The constructor builds the TextView before
 * styling it, because applyStyle writes to the field that initTextView assigns. The setText
 * overrides and both show helpers route text into that TextView.
 */
package com.zy.mvvm.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.galvevio.base.util.ScreenUtil;

public class CommonToast extends Toast {
    private Context context;
    private TextView textView;

    public CommonToast(Context context) {
        super(context);

        this.context = context;
        this.initTextView();
        this.applyStyle();
    }

    private void initTextView() {
        textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setIncludeFontPadding(false);

        int paddingWidth = ScreenUtil.dp2px(context, 30.0F);
        int paddingHeight = ScreenUtil.dp2px(context, 16.0F);

        textView.setPadding(paddingWidth, paddingHeight, paddingWidth, paddingHeight);
        // sp2px already yields pixels, so the size is set with COMPLEX_UNIT_PX to avoid scaling
        // it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(context, 14.0F));

        setView(textView);
    }

    private void applyStyle() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtil.dp2px(context, 15.0F));
        // The alpha byte cc is 204 of 255, about 80 percent opaque, over dark grey 333333.
        gradientDrawable.setColor(Color.parseColor("#cc333333"));

        textView.setTextColor(0xFFFFFFFF);
        textView.setBackgroundDrawable(gradientDrawable);

        setDuration(Toast.LENGTH_SHORT);
        setGravity(Gravity.CENTER,0,0);
    }

    @Override
    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    @Override
    public void setText(CharSequence s) {
        textView.setText(s);
    }

    public void showText(String msgText) {
        setText(msgText);
        show();
    }
    /**
     * The long duration stays on this instance, so a later showText on the same toast also uses
     * LENGTH_LONG.
     */
    public void showLongText(String msgText) {
        setDuration(Toast.LENGTH_LONG);
        setText(msgText);
        show();
    }

}
