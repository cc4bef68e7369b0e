/*
 * Abstract base for small confirm dialogs that builds its whole layout in code. It is a 270dp-wide
 * white rounded card holding a slot for a subclass content view, a divider, and a 40dp bar with
 * cancel and confirm text buttons split by a vertical divider. The constructor runs initViews,
 * applyStyle and bindListeners in that order, because styling and listeners need the views to
 * exist. Buttons stay hidden until setConfirmText or setCancelText gives them text. By default a
 * click dismisses the dialog and reports -1101 or -1100 to the observer, unless setConfirmListener
 * or setCancelListener replaces that handler.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.BaseDialog;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.utils.ViewUtil;
import com.zy.zxx.R;

public abstract class BaseConfirmDialog extends BaseDialog {

    private LinearLayout rootLayout;
    private FrameLayout customContainer;

    private LinearLayout buttonBar;
    protected TextView cancelButton;
    protected TextView confirmButton;

    /**
     * Without an observer, notifyConfirm and notifyCancel do nothing.
     */
    public BaseConfirmDialog(Context context) {
        this(context, null);
    }

    public BaseConfirmDialog(Context context, IObserver iObserver) {
        super(context, iObserver);
        // initViews calls the overridable createContentView from inside this constructor, so a
        // subclass override runs before the subclass's own field initializers and constructor
        // body.
        initViews();
        applyStyle();
        bindListeners();
    }

    /**
     * 初始化UI，创建所有View
     */
    private void initViews() {
        // Must come before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        rootLayout = new LinearLayout(getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        // 自定义View容器
        customContainer = new FrameLayout(getContext());
        customContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 底部LinearLayout
        buttonBar = new LinearLayout(getContext());
        // The bar has a fixed 40dp height; weightSum 2 matches the two buttons at weight 1 each,
        // and the divider between them carries no weight.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(40f));
        buttonBar.setLayoutParams(lp);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        buttonBar.setWeightSum(2f);

        // 取消Button
        cancelButton = new TextView(getContext());
        LinearLayout.LayoutParams lp_cancel = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_cancel.weight = 1f;
        cancelButton.setLayoutParams(lp_cancel);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16f));
        cancelButton.setGravity(Gravity.CENTER);
        // Hidden until setCancelText is called.
        cancelButton.setVisibility(View.GONE);

        // 确定Button
        confirmButton = new TextView(getContext());
        LinearLayout.LayoutParams lp_confirm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_confirm.weight = 1f;
        confirmButton.setLayoutParams(lp_confirm);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16f));
        confirmButton.setGravity(Gravity.CENTER);
        // Hidden until setConfirmText is called.
        confirmButton.setVisibility(View.GONE);

        // 按钮都加到buttonBar上
        buttonBar.addView(cancelButton);
        buttonBar.addView(ViewUtil.createVerticalDivider(getContext(), 0, 0, 1, ResourcesManager.getInstance().getColor(R.color.divide_line_color)));
        buttonBar.addView(confirmButton);

        // 创建自定义View，子类实现，默认为null
        View contentView = createContentView();
        if (contentView != null) {
            customContainer.addView(contentView);
        }

        // 底部添加分割性View
        rootLayout.addView(customContainer);
        rootLayout.addView(ViewUtil.createHorizontalDivider(getContext(), 0, 0, 1, ResourcesManager.getInstance().getColor(R.color.divide_line_color)));
        rootLayout.addView(buttonBar);
        setContentView(rootLayout);

        // Width is fixed at 270dp and height follows the content; this is applied after
        // setContentView.
        getWindow().setLayout(ResourcesManager.getInstance().dpToPx(270f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 设置样式
     */
    private void applyStyle() {
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setColor(Color.WHITE);
        colorDrawable.setCornerRadius(ResourcesManager.getInstance().dpToPx(8f));
        rootLayout.setBackgroundDrawable(colorDrawable);
        // A transparent window background lets only the rounded white card show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        cancelButton.setTextColor(ResourcesManager.getInstance().getColor(R
                .color.dialog_cancel_button_text_color));
        confirmButton.setTextColor(ResourcesManager.getInstance().getColor(R
                .color.dialog_confirm_button_text_color));
    }

    /**
     * 设置确定的文字
     *
     * @param text text
     */
    public void setConfirmText(String text) {
        confirmButton.setText(text);
        // Setting the text also reveals the button, so calling only setConfirmText gives a dialog
        // with a single visible button.
        confirmButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置取消的文字
     *
     * @param text text
     */
    public void setCancelText(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置监听器
     */
    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before notifying, so the observer sees the dialog already closed.
                dismiss();
                notifyConfirm();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                notifyCancel();
            }
        });

        // Returns true only for the back key's ACTION_UP, so that release is consumed here. Every
        // other key event, including the back key's ACTION_DOWN, goes on to the default handling.
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // 消费返回键的抬起事件
                return i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP;
            }
        });
    }

    /**
     * 创建自定义View
     *
     * @return view
     */
    public View createContentView() {
        return null;
    }

    /**
     * 通知观察者点击了确定按钮
     */
    public void notifyConfirm() {
        // -1101 signals confirm; no data containers are passed.
        if (observer != null) {
            observer.handleMessage(-1101, null, null);
        }
    }

    /**
     * 通知观察者点击了取消按钮
     */
    public void notifyCancel() {
        // -1100 signals cancel, mirroring notifyConfirm.
        if (observer != null) {
            observer.handleMessage(-1100, null, null);
        }
    }

    /**
     * 设置确定按钮点击事件
     *
     * @param listener listener
     */
    public void setConfirmListener(View.OnClickListener listener) {
        // Replaces the default listener, so this button no longer dismisses the dialog or notifies
        // the observer.
        confirmButton.setOnClickListener(listener);
    }

    /**
     * 设置取消按钮点击事件
     *
     * @param listener listener
     */
    public void setCancelListener(View.OnClickListener listener) {
        // Same replacement for the cancel button.
        cancelButton.setOnClickListener(listener);
    }

    /**
     * 设置确定文字的颜色
     *
     * @param color color
     */
    public void setConfirmTextColor(int color) {
        confirmButton.setTextColor(color);
    }

    /**
     * 设置取消文字的颜色
     *
     * @param color color
     */
    public void setCancelTextColor(int color) {
        cancelButton.setTextColor(color);
    }
}
