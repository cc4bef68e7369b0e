/*
 * Shows a small vertical menu of text items next to a tapped point, such as a long-pressed chat
 * message. showAtAnchor rebuilds one fixed-size row per string and then works out where to place
 * the menu. It places it from the screen quadrant of the tap and sets the matching animation
 * before the window is shown. Tapping a row dismisses the popup and passes that row's text to the
 * listener.
 */
package com.galvevio.common.component.popupwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.R;

import java.util.List;

public class ChatSelectPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * These sizes are computed once, when the class loads, through the ResourcesManager singleton,
     * so that singleton must already be usable by then.
     */
    private static final int itemHeight = ResourcesManager.getInstance().dpToPx(50); // 选项的高度
    private static final int itemWidth = ResourcesManager.getInstance().dpToPx(80);  // 选项的宽度
    private static final int offset = ResourcesManager.getInstance().dpToPx(10);     // popupWindow 偏移量

    private Context context;

    public interface PopupWindowListener {
        void onItemClick(String text);
    }

    private PopupWindowListener listener;

    private LinearLayout container;

    /**
     * Records which quadrant of the screen the tap falls in. This decides both the side on which
     * the menu opens and its animation.
     */
    private enum Pos {
        TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    public ChatSelectPopupWindow(Context context) {
        this(context, null);
    }

    public ChatSelectPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatSelectPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All the shorter constructors end here, so initViews runs exactly once whichever constructor
     * is used.
     */
    public ChatSelectPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    /**
     * item 数目动态填充
     *
     * @param pos    点击位置的坐标
     * @param anchor 锚view／父view
     * @param items  数据源
     */
    public void showAtAnchor(@NonNull float[] pos, @NonNull View anchor, @NonNull List<String> items) {
        // Rows from an earlier call are removed, so the menu always mirrors the list just passed
        // in. The height used for placement is the row count times itemHeight.
        container.removeAllViews();
        for (String i : items)
            container.addView(createItemView(i));

        int[] locationS = calculatePosition(pos, anchor, items.size() * itemHeight);
        // The coordinates are measured from the anchor window's top-left. calculatePosition treats
        // pos as screen coordinates, because it compares pos with the screen size.
        showAtLocation(anchor, Gravity.TOP | Gravity.START, locationS[0], locationS[1]);  // 设置弹出的位置
    }


    /**
     * 初始化所有UI界面
     */
    private void initViews() {
        container = new LinearLayout(context);

        //设置整个窗口的背景
        int id = Resources.getSystem().getIdentifier("dialog_holo_light_frame", "drawable", "android");
        container.setBackgroundResource(id);
        container.setOrientation(LinearLayout.VERTICAL);

        // 监听返回键
        container.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                // Returning false leaves the back event unconsumed after the dismissal.
                return false;
            }
        });

        setContentView(container);

        setOutsideTouchable(true);
        setFocusable(true);
        // With a non-null background and outside touch enabled, a tap outside the menu dismisses
        // it.
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 用代码创建每个item项
     *
     * @param text item选项上的文本内容
     */
    private TextView createItemView(String text) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        textView.setBackgroundResource(R.drawable.item_ripple);
        textView.setText(text);

        // 文字垂直居中
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The text is stored as the tag so the shared onClick can read it back without keeping a
        // list of rows.
        textView.setTag(text);
        textView.setPadding(ResourcesManager.getInstance().dpToPx(15), 0, 0, 0);

        // Rows have a fixed width, so long text is cut to a single line instead of making the row
        // taller.
        textView.setMaxLines(1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        textView.setTextColor(Color.parseColor("#333333"));

        textView.setOnClickListener(this);
        return textView;
    }

    @Override
    public void onClick(View view) {
        // The window is dismissed before the listener runs. With no listener set, a tap only
        // closes the menu.
        dismiss();
        if (listener != null)
            listener.onItemClick((String) view.getTag());
    }

    public void setListener(PopupWindowListener listener) {
        this.listener = listener;
    }

    /**
     * 计算弹出位置的坐标值
     *
     * @param clickPointAnchorR 点击位置的坐标
     * @param anchor            锚view
     * @param popupHeight       弹出内容的高度
     * @return 弹出位置的 x、y 坐标
     */
    private int[] calculatePosition(float[] clickPointAnchorR, View anchor, int popupHeight) {
        int[] location = new int[2];

        int screenHeight = ScreenUtil.getScreenHeight(anchor.getContext());
        int screenWidth = ScreenUtil.getScreenWidth(anchor.getContext());

        int baseX = (int) clickPointAnchorR[0];
        int baseY = (int) clickPointAnchorR[1];

        Pos pos;
        // The comparisons are strict, so a tap exactly on the middle line counts as left or top.
        if (baseX > screenWidth / 2) {    //右半边
            if (baseY > screenHeight / 2)     //下半边
                pos = Pos.BOTTOM_RIGHT;
            else
                pos = Pos.TOP_RIGHT;
        } else {  //左半边
            if (baseY > screenHeight / 2)
                pos = Pos.BOTTOM_LEFT;
            else
                pos = Pos.TOP_LEFT;
        }

        // Worked example, at 3 px per dp: itemHeight is 150, itemWidth is 240 and offset is 30. A
        // tap at (800, 1500) with two items, on a 1080×1920 screen, falls in BOTTOM_RIGHT. That
        // gives x = 800 − 240 − 30 = 530 and y = 1500 − 300 − 75 = 1125.
        switch (pos) {
            case TOP_LEFT:
                location[0] = baseX + offset;
                location[1] = baseY + offset;

                // The animation style is set here, before showAtAnchor calls showAtLocation, so it
                // takes effect for this showing.
                setAnimationStyle(R.style.PopupTopLeft);
                break;
            case TOP_RIGHT:
                location[0] = baseX - itemWidth - offset;
                location[1] = baseY + offset;

                setAnimationStyle(R.style.PopupTopRight);
                break;
            case BOTTOM_LEFT:
                location[0] = baseX + offset;

                // When the tap is in the lower half, the menu opens upward. Its bottom edge sits
                // half a row above the tapped point.
                location[1] = baseY - popupHeight - itemHeight / 2;

                setAnimationStyle(R.style.PopupBottomLeft);
                break;
            case BOTTOM_RIGHT:
                location[0] = baseX - itemWidth - offset;
                location[1] = baseY - popupHeight - itemHeight / 2;

                setAnimationStyle(R.style.PopupBottomRight);
                break;
            default:
        }


        return location;
    }

}
