/*
 * Shows a bottom action sheet of text options plus a cancel button over a dimmed, full-screen
 * root, and reports either the picked option or a cancel. setItems builds one row per
 * SelectItemBean with dividers between rows. All closing goes through dismiss, and the dismiss
 * listener uses the itemPicked flag to decide whether to report a cancel. The three setup steps in
 * the constructor must run in order, because styling and listeners need the views built first.
 */
package com.zy.zxx.module.main.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.utils.ViewUtil;
import com.zy.zxx.R;

import java.util.List;

public class OperaSelectPopupWindow extends PopupWindow {

    private Context context;

    private LinearLayout contentLayout;
    private FrameLayout rootLayout;
    private LinearLayout optionsContainer;
    private TextView cancelButton;

    private OnOperaListener listener;

    /**
     * An item tap sets this just before dismiss so the dismiss listener can tell a pick from a
     * cancel; the listener clears it again.
     */
    private boolean itemPicked = false;

    public OperaSelectPopupWindow(Context context) {
        super(context);
        this.context = context;
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);

        initViews();
        applyStyle();
        setListeners();
    }

    private void initViews() {
        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        contentLayout = new LinearLayout(context);
        FrameLayout.LayoutParams contentViewLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The options and the cancel button are anchored to the bottom of the full-screen root.
        contentViewLp.gravity = Gravity.BOTTOM;
        contentLayout.setLayoutParams(contentViewLp);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        optionsContainer = new LinearLayout(context);
        LinearLayout.LayoutParams oct = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        optionsContainer.setLayoutParams(oct);
        optionsContainer.setOrientation(LinearLayout.VERTICAL);

        cancelButton = new TextView(context);
        LinearLayout.LayoutParams cbLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourcesManager.getInstance().dpToPx(52.0F));
        // This margin leaves a gap that shows the grey content background between the options and
        // the cancel button.
        cbLp.topMargin = ResourcesManager.getInstance().dpToPx(10.0F);
        cancelButton.setLayoutParams(cbLp);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16.0F));

        contentLayout.addView(optionsContainer);
        contentLayout.addView(cancelButton);
        rootLayout.addView(contentLayout);

        this.setContentView(rootLayout);
    }

    private void applyStyle() {
        rootLayout.setBackgroundColor(Color.parseColor("#4D000000"));
        contentLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
        cancelButton.setTextColor(ResourcesManager.getInstance().getColor(R.color.text_color_main));
        cancelButton.setBackgroundColor(Color.WHITE);
        cancelButton.setText("取消");
    }

    private void setListeners() {
        // Every dismissal passes through here. Root taps, the cancel button, outside touches and
        // back presses all report onCancel unless an item was just picked.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // A dismiss after picking an item is not reported as a cancel
                if (itemPicked) {
                    itemPicked = false;
                } else {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }
        });

        // contentLayout has no click handling, so taps that fall through it, such as in the gap
        // above cancel, reach the root and dismiss.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private TextView createItemView(SelectItemBean itemBean) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourcesManager.getInstance().dpToPx(52.0F));
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16.0F));
        textView.setTextColor(ResourcesManager.getInstance().getColor(R.color.text_color_main));
        textView.setBackgroundColor(Color.WHITE);
        textView.setText(itemBean.text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before dismiss, because dismiss runs the dismiss listener
                // right away. As a result, onItemSelected fires after the window has closed and
                // the flag has been cleared.
                itemPicked = true;
                dismiss();
                if (listener != null) {
                    listener.onItemSelected(itemBean);
                }
            }
        });
        return textView;
    }

    public void setItems(List<SelectItemBean> items) {
        optionsContainer.removeAllViews();
        // A divider goes only between items, so three items give the sequence item, divider, item,
        // divider, item.
        for (int i = 0, size = items.size(); i < size; i++) {
            SelectItemBean itemBean = items.get(i);
            TextView itemView = createItemView(itemBean);
            optionsContainer.addView(itemView);
            if (i < size - 1) {
                optionsContainer.addView(ViewUtil.createDivider(context, 1));
            }
        }
    }

    public void setOnOperaListener(OnOperaListener listener) {
        this.listener = listener;
    }

    public interface OnOperaListener {
        void onItemSelected(SelectItemBean item);
        void onCancel();
    }

    /**
     * createItemView reads text directly; id is exposed only through getId.
     */
    public static class SelectItemBean {
        private int id;
        private String text;

        public SelectItemBean(int id, String text) {

            this.id = id;
            this.text = text;
        }

        public int getId() {
            return id;
        }
    }
}
