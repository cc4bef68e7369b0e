/*
 * Provides a generic loading cover. It inflates a progress bar and tip text into itself, starts
 * with a transparent background and fills its parent. It consumes focus and clicks, so the content
 * underneath can't be touched while it is shown.
 */
package com.zy.zxx.module.smallclass.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

public class CommonLoadingView extends RelativeLayout {
    private ProgressBar loadingBar;
    private TextView tipText;

    public CommonLoadingView(Context context) {
        this(context, null);
    }

    public CommonLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * initView has already looked up tipText, so this works any time after construction.
     */
    public void setTip(String tip) {
        tipText.setText(tip);
    }

    private void initView() {
        inflate(getContext(), R.layout.common_loading_view, this);
        // The background starts transparent, so only the inflated content is drawn until
        // setBackground is called.
        setBackgroundColor(ResourcesManager.getInstance().getColor(R.color.transparent));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setFocusable(true);
        // Being focusable and clickable lets the cover absorb taps and key focus meant for the
        // views beneath it.
        setFocusableInTouchMode(true);
        setClickable(true);
        loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
        tipText = (TextView) findViewById(R.id.tv_loading_tip);
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }
}
