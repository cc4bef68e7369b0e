/*
 * Shows a dropdown of fixed-size text chips in a flow layout over a dimmed, full-window background
 * and reports the tapped chip's index. setItems rebuilds the chips, showDropDown highlights the
 * preselected one and anchors the window below a view, and a tap highlights the chip, notifies the
 * listener and dismisses. Chip order in the layout always matches the list order, which is how
 * taps are turned back into indices.
 */
package com.zy.zxx.module.main.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zy.zxx.R;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class DropDownMenu extends PopupWindow {

    /**
     * Holds only the chips built by addItem, so a child's index equals its position in the list
     * given to setItems.
     */
    private final FlowLayout flowLayout;
    private OnMenuItemSelectedListener listener;
    private final Context context;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context);

        this.context = context;

        // The root fills the window with the dialog background, and a tap anywhere on it dismisses
        // the menu.
        FrameLayout realRootView = new FrameLayout(this.context);
        realRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        realRootView.setBackgroundColor(this.context.getResources().getColor(R.color.dialog_bg));
        realRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        flowLayout = new FlowLayout(this.context);
        flowLayout.setBackgroundColor(Color.WHITE);
        flowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        flowLayout.setPadding(dpToPx(5), dpToPx(3), dpToPx(5), dpToPx(12));
        flowLayout.setFocusable(true);
        // Being clickable, the flow layout consumes taps in its padding and between chips, so
        // those taps don't reach the root and close the menu.
        flowLayout.setClickable(true);
        realRootView.addView(flowLayout);
        this.setContentView(realRootView);

        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        //设置触摸区域
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        setAnimationStyle(R.style.TopPopupAnim);
    }

    public void setOnMenuItemSelectedListener(OnMenuItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItems(List<String> items) {
        // Old chips are removed first, so a second call replaces the items rather than appending
        // to them.
        flowLayout.removeAllViews();
        for (String item : items) {
            addItem(item);
        }
    }

    public void showDropDown(View view ,int selectedPosition) {
        if (!this.isShowing()) {
            // Styles are reset before every show, so the highlight follows selectedPosition rather
            // than the chip tapped last time.
            selectItem(selectedPosition);
            showAsDropDown(view, 0, 0);
        }
    }

    private void addItem(String item) {
        TextView contentTextView = new TextView(context);
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dpToPx(10);
        layoutParams.topMargin = dpToPx(9);
        layoutParams.width = dpToPx(80);
        layoutParams.height = dpToPx(37);
        contentTextView.setLayoutParams(layoutParams);
        contentTextView.setTextSize(15);
        contentTextView.setTextColor(Color.parseColor("#333333"));
        contentTextView.setGravity(Gravity.CENTER);
        contentTextView.setText(item);
        setNormalStyle(contentTextView);

        contentTextView.setOnClickListener(v -> {
            onItemClick(v);
        });

        flowLayout.addView(contentTextView);
    }

    private void onItemClick(View v) {
        TextView textView = (TextView) v;
        setSelectedStyle(textView);
        if (listener != null) {
            // indexOfChild maps the tapped view back to its list position. A result of -1 means
            // the view is no longer a child, and then no event is sent.
            int index = flowLayout.indexOfChild(v);
            if (index != -1) {
                listener.onMenuItemSelected(index);
            }
        }
        // The menu closes whether or not a listener is set.
        dismiss();
    }

    private void setNormalStyle(TextView tv) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#F5F5F5"));
        gradientDrawable.setCornerRadius(dpToPx(4));
        tv.setBackground(gradientDrawable);
        tv.setSelected(false);
        tv.setTextColor(Color.parseColor("#333333"));
    }

    private void setSelectedStyle(TextView tv) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor("#F85454"));
        gradientDrawable.setCornerRadius(dpToPx(4));
        tv.setBackground(gradientDrawable);
        tv.setSelected(true);
        tv.setTextColor(Color.WHITE);
    }

    private void selectItem(int position) {
        int childCount = flowLayout.getChildCount();
        // A position outside 0 to count minus one, such as -1, leaves every chip in normal style.
        for (int i = 0; i < childCount; i++) {
            TextView item = (TextView) flowLayout.getChildAt(i);
            if (position == i) {
                setSelectedStyle(item);
            } else {
                setNormalStyle(item);
            }
        }
    }

    private int dpToPx(float dp) {
        // Rounds to the nearest pixel. At density 2.75, 5dp gives 13.75 + 0.5 = 14.25, which
        // truncates to 14.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public interface OnMenuItemSelectedListener {
        void onMenuItemSelected(int index);
    }
}
