/*
 * Builds a two-button confirm dialog entirely in code. The layout is a rounded white card of title
 * and message, a horizontal divider, then a row with the negative button, a vertical divider and
 * the positive button. Subclasses set texts through the setters and register click listeners, and
 * each button first dismisses the dialog and then calls its listener. The dialog cannot be
 * cancelled by touch or the back key, so the two buttons are the user's only way to close it.
 */
package com.galvevio.common.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.utils.ViewUtil;

/**
 * 自定义接受权限对话框
 */
public class ConfirmDialog extends Dialog
{
    private OnPositiveButtonClick positiveListener;
    private OnNegativeButtonClick negativeListener;
    private LinearLayout rootLayout;
    private LinearLayout buttonRow;
    private TextView messageText;
    private TextView titleText;
    /**
     * These are protected so subclasses can restyle or adjust the buttons beyond the text setters.
     */
    protected TextView negativeButton;
    protected TextView positiveButton;

    /**
     * Order matters here. applyStyle and setListeners use the root layout, buttons and text views
     * that initLayout creates, so calling them first would throw NullPointerException.
     */
    public ConfirmDialog(@NonNull Context context)
    {
        super(context);
        this.initLayout();
        this.applyStyle();
        this.setListeners();
    }

    private void initLayout()
    {
        // 初始化根布局
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        rootLayout = new LinearLayout(this.getContext());
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        // 初始化按钮布局
        this.buttonRow = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams buttonRowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(40f));
        this.buttonRow.setLayoutParams(buttonRowLayoutParams);
        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // With a weight sum of 2 and weight 1 on each button, the two buttons split the row's
        // remaining width equally around the divider. The row is 40 dp tall.
        this.buttonRow.setWeightSum(2);

        // 初始化确定和取消按钮
        this.negativeButton = new TextView(this.getContext());
        LinearLayout.LayoutParams negativeButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        negativeButtonLayoutParams.weight = 1;
        this.negativeButton.setLayoutParams(negativeButtonLayoutParams);
        this.negativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16f));
        this.negativeButton.setGravity(Gravity.CENTER);

        this.positiveButton = new TextView(this.getContext());
        LinearLayout.LayoutParams positiveButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        positiveButtonLayoutParams.weight = 1;
        this.positiveButton.setLayoutParams(positiveButtonLayoutParams);
        this.positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16f));
        this.positiveButton.setGravity(Gravity.CENTER);

        // 添加按钮和分割线
        this.buttonRow.addView(this.negativeButton);
        this.buttonRow.addView(ViewUtil.createVerticalDivider(this.getContext(), 0, 0, 1, Color.parseColor("#E1E1E1")));
        this.buttonRow.addView(this.positiveButton);

        // 添加消息文本层
        this.rootLayout.addView(this.createMessageLayout());
        this.rootLayout.addView(ViewUtil.createHorizontalDivider(this.getContext(), 0, 0, 1, Color.parseColor("#E1E1E1")));
        this.rootLayout.addView(this.buttonRow);

        this.setContentView(this.rootLayout);
        // Fixes the window at 270 dp wide, with height following the content, so the match-parent
        // layouts above resolve against that width.
        this.getWindow().setLayout(ResourcesManager.getInstance().dpToPx(270f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View createMessageLayout()
    {
        LinearLayout linearLayout = new LinearLayout(this.getContext());
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        this.titleText = new TextView(this.getContext());
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleLayoutParams.leftMargin = titleLayoutParams.rightMargin = ResourcesManager.getInstance().dpToPx(15f);
        titleLayoutParams.topMargin = ResourcesManager.getInstance().dpToPx(16f);
        this.titleText.setLayoutParams(titleLayoutParams);
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16f));
        this.titleText.setTextColor(Color.parseColor("#444444"));
        this.titleText.setTypeface(Typeface.DEFAULT_BOLD);

        this.messageText = new TextView(this.getContext());
        LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageLayoutParams.leftMargin = messageLayoutParams.rightMargin = ResourcesManager.getInstance().dpToPx(15f);
        messageLayoutParams.topMargin = messageLayoutParams.bottomMargin = ResourcesManager.getInstance().dpToPx(16f);
        this.messageText.setLayoutParams(messageLayoutParams);
        this.messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16f));
        this.messageText.setTextColor(Color.parseColor("#333333"));
        this.messageText.setGravity(Gravity.CENTER_HORIZONTAL);

        linearLayout.addView(this.titleText);
        linearLayout.addView(this.messageText);
        return linearLayout;
    }

    private void applyStyle()
    {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(ResourcesManager.getInstance().dpToPx(8f));
        // The rounded white background sits on the root layout, and the window background is made
        // transparent below so the rounded corners show instead of the default dialog frame.
        this.rootLayout.setBackgroundDrawable(drawable);

        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        this.negativeButton.setTextColor(Color.parseColor("#979797"));
        this.positiveButton.setTextColor(Color.parseColor("#2FC6FC"));
    }

    public void setMessage(CharSequence message)
    {
        this.messageText.setText(message);
    }

    @Override
    public void setTitle(@Nullable CharSequence title)
    {
        this.titleText.setText(title);
    }

    public void setPositiveText(String positiveText)
    {
        this.positiveButton.setText(positiveText);
    }

    public void setNegativeText(String negativeText)
    {
        this.negativeButton.setText(negativeText);
    }

    private void setListeners()
    {
        this.negativeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissal happens before the listener runs, so a listener that shows another
                // dialog or reconfigures this one acts on a closed dialog. With no listener set,
                // the button just closes the dialog.
                ConfirmDialog.this.dismiss();
                if (ConfirmDialog.this.negativeListener != null)
                {
                    ConfirmDialog.this.negativeListener.onClick(v);
                }
            }
        });
        this.positiveButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ConfirmDialog.this.dismiss();
                if (ConfirmDialog.this.positiveListener != null)
                {
                    ConfirmDialog.this.positiveListener.onClick(v);
                }
            }
        });
        // 消除back键
        this.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Returning true consumes the back key's release, and with setCancelable(false)
                // the press cannot close the dialog either. Other keys and the back press itself
                // return false and go on to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
            }
        });
    }

    public void setPositiveButtonClick(OnPositiveButtonClick listener)
    {
        // Only one listener is kept, so a later call replaces the earlier one. Passing null makes
        // the button just dismiss.
        this.positiveListener = listener;
    }

    public void setNegativeButtonClick(OnNegativeButtonClick listener)
    {
        this.negativeListener = listener;
    }

    public interface OnPositiveButtonClick
    {
        void onClick(View view);
    }

    public interface OnNegativeButtonClick
    {
        void onClick(View view);
    }
}
