/*
 * Provides a full-screen rest overlay that is a ConstraintLayout view, not a window dialog: it
 * inflates its layout into itself over a translucent black background, and callers can swap the
 * picture or hide the tip text.
 */
package com.zy.zxx.module.smallclass.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zy.zxx.R;

public class ScRestDialog extends ConstraintLayout {
    private ImageView contentImage;
    private TextView tipsText;

    public ScRestDialog(Context context) {
        // Every constructor chains down to the three-argument one, so the tag and initView run
        // once whichever entry point is used.
        this(context, null);
    }

    public ScRestDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScRestDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A fixed tag lets the overlay be found with findViewWithTag.
        setTag("ScRestDialog");
        initView();
    }

    public void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_small_class_rest, this);
        // #80000000 is black at alpha 0x80, about half opacity.
        setBackgroundColor(Color.parseColor("#80000000"));
        contentImage = root.findViewById(R.id.iv_content);
        tipsText = root.findViewById(R.id.tv_tips);
    }

    public void setImgContentRes(int resId) {
        contentImage.setImageResource(resId);
    }

    public void hideTips() {
        tipsText.setVisibility(GONE);
    }

}
