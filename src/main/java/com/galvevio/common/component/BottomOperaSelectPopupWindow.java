/*
 * A bottom-anchored selection sheet in a full-screen popup: a dimmed root holds a panel with an
 * optional title, one row per SelectBean and a cancel row. The caller sets an OnOperaListener,
 * then calls show or showWithTitle, which rebuilds the rows from the list and shows the popup at
 * the bottom of the parent's window. Every dismissal goes through one dismiss listener. The
 * itemSelected flag, shared between the row click handlers and that listener, makes each showing
 * report exactly one of onItemSelected or onCancel.
 */
package com.galvevio.common.component;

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

import androidx.annotation.ColorInt;
import androidx.annotation.Px;

import com.galvevio.common.bean.SelectBean;

import java.util.List;

public class BottomOperaSelectPopupWindow<T extends SelectBean> extends PopupWindow {

    private Context context;
    /**
     * Set by a row click just before dismiss() and cleared by the dismiss listener, so a selection
     * is not also reported as a cancel.
     */
    private boolean itemSelected = false;
    /**
     * Callbacks for one showing: onItemSelected gets the tapped row's bean, and onCancel covers
     * every other way of closing.
     */
    public static  interface OnOperaListener<T>{
        public void onItemSelected(T t);

        public void onCancel();
    }

    /**
     * Held as a raw type, so onItemSelected accepts any bean without a compile-time check; null
     * means results are dropped.
     */
    private OnOperaListener listener;


    public BottomOperaSelectPopupWindow(Context context) {
        super(context);
        this.context = context;
        // The dimming comes from rootLayout's own color, since the popup fills the whole window.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);

        // initViews must run first, because applyColors and bindListeners dereference the views it
        // creates.
        initViews();
        applyColors();
        bindListeners();
    }


    private FrameLayout rootLayout;
    private LinearLayout panelLayout;
    private TextView titleView;
    private LinearLayout listLayout;
    private TextView cancelView;
    /**
     * Builds root (full size) → panel (vertical, bottom-aligned) → title, item list, cancel row;
     * heights are converted from dp and text sizes from sp at build time.
     */
    private void initViews() {
        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        panelLayout = new LinearLayout(context);
        FrameLayout.LayoutParams panelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Only the panel hugs the bottom; the rest of rootLayout stays an empty dimmed area that
        // can be tapped.
        panelParams.gravity = Gravity.BOTTOM;
        panelLayout.setLayoutParams(panelParams);
        panelLayout.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(49));
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(14));

        listLayout = new LinearLayout(context);
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        listLayout.setLayoutParams(listParams);
        listLayout.setOrientation(LinearLayout.VERTICAL);

        cancelView = new TextView(context);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(52));
        // Leaves a gap above the cancel row in which the panel's own background shows through.
        cancelParams.topMargin = dpToPx(10);
        cancelView.setLayoutParams(cancelParams);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(16));

        panelLayout.addView(titleView);
        panelLayout.addView(listLayout);
        panelLayout.addView(cancelView);

        rootLayout.addView(panelLayout);

        setContentView(rootLayout);
    }

    private void applyColors(){
        rootLayout.setBackgroundColor(Color.parseColor("#4D000000"));
        panelLayout.setBackgroundColor(Color.parseColor("#F4F4F4"));
        titleView.setTextColor(Color.parseColor("#878787"));
        titleView.setBackgroundColor(Color.parseColor("#F6F8FA"));

        cancelView.setTextColor(Color.parseColor("#444444"));
        cancelView.setBackgroundColor(Color.WHITE);
        cancelView.setText("取消");
    }
    /**
     * 通用事件
     */
    private void bindListeners() {
        // Any close that is not a row selection reports onCancel: a tap on the dimmed area, the
        // cancel row, or an outside touch. After a selection, the flag is only reset, so the next
        // showing starts clean.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if(itemSelected){
                   itemSelected = false;
                }else{
                    if(listener !=null){
                        listener.onCancel();
                    }
                }
            }
        });
        // Tapping the dimmed area around the panel closes the sheet as a cancel.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        panelLayout.setClickable(true);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each row captures its own bean, so the callback gets the bean behind the tapped row and not
     * an index.
     */
    private TextView createItemView(final T item){
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dpToPx(52)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(16));
        textView.setTextColor(Color.parseColor("#444444"));
        textView.setBackgroundColor(Color.WHITE);

        textView.setText(item.getText());

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag must be set before dismiss(), because dismissing runs the dismiss
                // listener, which reads it. The listener is called after the popup is already
                // closed.
                itemSelected = true;
                dismiss();
                if(listener!=null){
                    listener.onItemSelected(item);
                }
            }
        });

        return textView;
    }

    private void populateItems(List<T> selects) {
        // Clears rows from an earlier showing so items don't pile up when the same popup is
        // reused.
        listLayout.removeAllViews();

        int size = selects.size();
        for (int i = 0; i < size; i++) {
            T t = selects.get(i);
            TextView textView = createItemView(t);
            listLayout.addView(textView);
            // A divider goes only between rows: 3 items give item, divider, item, divider, item,
            // and a 1-item list gets none.
            if(i<size-1){
                listLayout.addView(createDivider(context, 0, 0, 1, Color.parseColor("#ffE9E9E9")));
            }
        }
    }

    public void setOnOperaListener(OnOperaListener listener){
        this.listener = listener;
    }

    /**
     * Shows the sheet with the title row hidden.
     */
    public void show(List<T> selects, View parent) {
        showWithTitle(null, selects, parent);
    }

    public void showWithTitle(String title, List<T> selects, View parent) {
        // A null title collapses the title row (GONE), so the list sits directly at the top of the
        // panel.
        if(title == null){
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        // With a null list the rows from the previous showing stay as they were.
        if (selects != null) {
            populateItems(selects);
        }
        // With a null parent the views are still updated but nothing is shown.
        if (parent != null) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }



    /**
     * Rounds to the nearest pixel for positive values: 49dp at density 2.75 gives 134.75 + 0.5 =
     * 135.25, which truncates to 135.
     */
    private int dpToPx(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private int spToPx(float spValue) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    /**
     * Builds a plain colored strip; here it is called with no side margins and a 1px height.
     */
    private View createDivider(Context context, @Px int marginLeft, @Px int marginRight, @Px int dividerHeight, @ColorInt int color) {
        View divider = new View(context);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, dividerHeight);
        params.leftMargin = marginLeft;
        params.rightMargin = marginRight;
        divider.setLayoutParams(params);

        divider.setBackgroundColor(color);

        return divider;
    }
}
