/*
 * Shows a full-screen, focusable popup with cancel, confirm and outside buttons around a
 * fixed-height selection frame, and leaves the frame's content to subclasses. The constructor
 * inflates the layout, sizes the frame and its two guide lines, calls initContent, and only then
 * installs the view and window settings. Clicks go to onCancel or onConfirm and always end in
 * dismiss. initContent runs inside this constructor, before any subclass constructor body or
 * subclass field initializer.
 */
package com.zy.zxx.module.main.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

public abstract class AbstractBottomSelectPopupWindow extends PopupWindow implements View.OnClickListener {

    protected Context context;
    protected View topLineView;
    protected View bottomLineView;
    /**
     * Shared with subclasses; all three views are looked up before initContent runs, so subclasses
     * can use them there.
     */
    protected LinearLayout selectViewContainer;

    public AbstractBottomSelectPopupWindow(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.abstract_bottom_popup_window, null);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_out).setOnClickListener(this);
        int lineHeight = ResourcesManager.getInstance().dpToPx(50.0F);
        int viewWidth = lineHeight * 5;
        selectViewContainer = view.findViewById(R.id.select_view_container);
        RelativeLayout selectContentRl = view.findViewById(R.id.rl_select);
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) selectContentRl.getLayoutParams();
        rllp.height = viewWidth;
        selectContentRl.setLayoutParams(rllp);

        topLineView = selectContentRl.findViewById(R.id.select_frame_top_line);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topLineView.getLayoutParams();
        lp.bottomMargin = (viewWidth + lineHeight) / 2;
        topLineView.setLayoutParams(lp);

        bottomLineView = selectContentRl.findViewById(R.id.select_frame_bottom_line);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) bottomLineView.getLayoutParams();
        lp2.bottomMargin = (viewWidth - lineHeight) / 2;
        bottomLineView.setLayoutParams(lp2);

        // Must come after selectViewContainer is found, because subclasses add their views to it
        // here.
        initContent();

        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        //设置触摸区域
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

    }

    public abstract void initContent();

    public abstract void onConfirm();

    public abstract void onCancel();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
            // A tap on the outside area is handled exactly like the cancel button.
            case R.id.btn_out:
                onCancel();
                dismiss();
                break;
            case R.id.btn_confirm: {
                onConfirm();
                dismiss();
                break;
            }
        }
    }

    public void showAtCenter(View parent) {
        // Calling this again while the window is shown does nothing, so it is never shown twice.
        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
    }


}
