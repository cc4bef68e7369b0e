/*
 * Provides a full-screen loading cover shown during an RTC switch. It inflates a progress bar and
 * tip text into itself and takes focus and clicks, so touches don't reach the views beneath it.
 * Only the tip text can change after construction.
 */
package com.zy.zxx.module.smallclass.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.zxx.R;

public class ChangeRTCLoadingView extends RelativeLayout {
    private ProgressBar loadingBar;
    private TextView tipText;

    public ChangeRTCLoadingView(Context context) {
        this(context, null);
    }

    public ChangeRTCLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeRTCLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * initView has already found tipText during construction, so this works right after the view
     * is created.
     */
    public void setTip(String tip) {
        tipText.setText(tip);
    }

    private void initView() {
        inflate(getContext(), R.layout.change_rtc_loading_view, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFocusable(true);
        setFocusableInTouchMode(true);
        // Being clickable and focusable makes the cover consume taps and key focus aimed at
        // whatever it covers.
        setClickable(true);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        tipText = (TextView) findViewById(R.id.tv_loading_tip);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }
}
