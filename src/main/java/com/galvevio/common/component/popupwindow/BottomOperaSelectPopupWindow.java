/*
 * Shows a full-screen popup with a dimmed backdrop and a bottom panel that holds an optional
 * title, a list of selectable items and a separate cancel button. The constructor builds the
 * views, styles them, then attaches the listeners, in that order, because the later two steps use
 * views that initViews creates. Each dismissal reports exactly one outcome to the OnOperaListener:
 * onSelect when an item was tapped, onCancel for any other dismissal. The shared selectedFlag
 * tells these two cases apart.
 */
package com.galvevio.common.component.popupwindow;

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
import com.galvevio.common.R;

import java.util.List;

/**
 * 底部弹出的操作选项列表
 * <p>
 * 菜单类型：
 * <p>
 * 1、普通菜单项
 * 2、带标题菜单项
 */
public class BottomOperaSelectPopupWindow extends PopupWindow {
    /**
     * titleView lives inside itemsLayout and is re-added on every setItems call, so it always
     * stays first.
     */
    private TextView cancelView, titleView;
    private LinearLayout panelLayout;   //主界面（包含两块内容）
    private LinearLayout itemsLayout;
    private FrameLayout contentLayout;  //外部透明层，用于设置半透明，点击事件

    private Context context;

    /**
     * The item click sets this flag, and the dismiss listener reads it and clears it back to
     * false. That way the next dismissal starts from the cancel case again.
     */
    private boolean selectedFlag = false;   //选中某项后关闭时不再触发取消事件

    public BottomOperaSelectPopupWindow(Context context) {
        super(context);
        this.context = context;

        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The window fills the screen so that contentLayout can act as a full-screen backdrop. Its
        // click listener turns a tap anywhere outside the panel into a dismissal.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);

        setOutsideTouchable(true);
        initViews();
        applyStyles();
        bindListeners();
    }

    private void initViews() {
        int margin = ResourcesManager.getInstance().dpToPx(10);
        ResourcesManager.getInstance().dpToPx(5);

        contentLayout = new FrameLayout(context);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        panelLayout = new LinearLayout(context);
        FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        parms.leftMargin = margin;
        parms.rightMargin = margin;
        parms.topMargin = margin;
        parms.bottomMargin = margin;

        // Bottom gravity inside the full-screen FrameLayout pins the panel to the bottom edge,
        // with a margin on all four sides.
        parms.gravity = Gravity.BOTTOM;
        panelLayout.setLayoutParams(parms);
        panelLayout.setOrientation(LinearLayout.VERTICAL);

        //items内容
        itemsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams itemsParms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        itemsLayout.setLayoutParams(itemsParms);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);

        itemsLayout.setBackgroundResource(R.drawable.button_normal_bg);
        itemsLayout.setPadding(0, ResourcesManager.getInstance().dpToPx(10), 0, margin);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(0xFF333333);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(18));
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.topMargin = ResourcesManager.getInstance().dpToPx(7);
        titleParam.bottomMargin = margin;
        titleView.setLayoutParams(titleParam);
        // The title starts hidden. setTitle only changes its text, so showTitle must also be
        // called before the title appears.
        titleView.setVisibility(View.GONE);

        itemsLayout.addView(titleView);

        //取消
        cancelView = new TextView(context);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ResourcesManager.getInstance().dpToPx(52));
        cancelParams.topMargin = margin;
        cancelParams.height = ResourcesManager.getInstance().dpToPx(57);
        cancelView.setLayoutParams(cancelParams);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(18));

        //adds
        panelLayout.addView(itemsLayout);
        panelLayout.addView(cancelView);
        contentLayout.addView(panelLayout);
        // contentLayout is the root view, and panelLayout with its two blocks is its only child.
        setContentView(contentLayout);
    }

    private void applyStyles() {
        contentLayout.setBackgroundColor(Color.parseColor("#33000000"));
        cancelView.setTextColor(Color.parseColor("#F85454"));
        cancelView.setBackgroundResource(R.drawable.button_normal_bg);
        cancelView.setText("取消");
    }

    public void showTitle() {
        titleView.setVisibility(View.VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private OnOperaListener listener;

    private void bindListeners() {
        // Every dismissal goes through this listener: outside taps, the cancel button, item taps
        // and, because the window is focusable, the back key. If an item caused the dismissal, the
        // flag is only reset; otherwise onCancel is sent.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (selectedFlag) {
                    selectedFlag = false;
                } else {
                    if (listener != null)
                        listener.onCancel();
                }
            }
        });

        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        panelLayout.setClickable(true);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 创建单个选项
     */
    private TextView createItemView(final SelectItemBean item) {
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(18));
        textView.setTextColor(Color.parseColor("#F85454"));
        textView.setText(item.text);
        textView.setPadding(0, ResourcesManager.getInstance().dpToPx(10), 0, ResourcesManager.getInstance().dpToPx(10));

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before dismiss() so that the dismiss listener treats this as a
                // selection and skips onCancel. onSelect is called only after the window has
                // started closing.
                selectedFlag = true;
                dismiss();

                if (listener != null)
                    listener.onSelect(item);
            }
        });

        return textView;
    }

    /**
     * 设置数据源
     */
    public void setItems(List<SelectItemBean> items) {
        // Clearing also removes titleView, so it is added back first to keep the title above the
        // items. A null list throws at items.size(). An empty list leaves only the title and the
        // cancel button.
        itemsLayout.removeAllViews();   //每次设置都是一个新的数据源

        itemsLayout.addView(titleView);

        for (int i = 0, len = items.size(); i < len; i++) {
            final SelectItemBean item = items.get(i);
            itemsLayout.addView(createItemView(item));
        }
    }


    /**
     * itemId is not read by the window itself. It comes back to the caller through onSelect, so
     * the caller can tell items with equal text apart.
     */
    public static class SelectItemBean {
        private int itemId;
        private String text;

        public SelectItemBean(int itemId, String text) {
            this.itemId = itemId;
            this.text = text;
        }

        public int getItemId() {
            return itemId;
        }

        public String getText() {
            return text;
        }
    }

    public interface OnOperaListener {
        void onSelect(SelectItemBean itemBean);

        void onCancel();
    }

    /**
     * The window holds only one listener, and a later call replaces the earlier one. If the
     * listener is null, dismissals and selections are simply not reported.
     */
    public void setOnOperaListener(OnOperaListener listener) {
        this.listener = listener;
    }

}
