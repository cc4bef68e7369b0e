/*
 * A Toast whose whole view is one TextView, given a rounded background, white text and a default
 * bottom-center position. Chainable with* methods change the text, add a leading icon or move the
 * toast. displayMessage reuses the same instance: on API P and above, if the toast is already on
 * screen, it cancels it and shows it again shortly after with the new text.
 */
package com.zy.zxx.module.smallclass.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.galvevio.base.util.ScreenUtil;

/**
 *可以自定义文字、文字左边图标、圆角背景， 位置等
 */
public class ScCommonToast extends Toast{

    private Context context;
    private TextView textView;
    /**
     * There are two padding sets: 16dp horizontal and 8dp vertical for text only, and 10/12dp
     * horizontal with 6dp vertical once an icon is added. All are converted to pixels in initView
     * using the constructor's context.
     */
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int iconPaddingLeft = 0;
    private int iconPaddingRight = 0;
    private int paddingVertical = 0;
    private int iconPaddingVertical = 0;


    public ScCommonToast(Context context) {
        super(context);
        this.context = context;
        initView();
        // initView must come first because applyStyle styles the textView that initView creates.
        applyStyle();
    }

    private void initView() {
        textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(layoutParams);
        textView.setIncludeFontPadding(false);
        paddingLeft = ScreenUtil.dp2px(this.context, 16f);
        paddingRight = ScreenUtil.dp2px(this.context, 16f);
        paddingVertical = ScreenUtil.dp2px(this.context, 8f);
        iconPaddingLeft = ScreenUtil.dp2px(this.context, 10f);
        iconPaddingRight = ScreenUtil.dp2px(this.context, 12f);
        iconPaddingVertical = ScreenUtil.dp2px(this.context, 6f);
        textView.setPadding(paddingLeft, paddingVertical, paddingRight, paddingVertical);
        // The size is converted from sp to px and then set in COMPLEX_UNIT_PX, so it is not scaled
        // a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(this.context, 12));
        // After this, getView returns this textView, which displayMessage relies on for its
        // isShown check.
        setView(textView);
    }

    private void applyStyle(){
        float r = ScreenUtil.dp2px(context, 14f);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(r);
        drawable.setColor(Color.parseColor("#96000000"));
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundDrawable(drawable);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int bottomMargin = ScreenUtil.dp2px(this.context, 20f);
        this.setDuration(Toast.LENGTH_SHORT);
        // Default placement is bottom center, 20dp up; withGravity can override it.
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, bottomMargin);
    }

    /**
     * The base Toast.setText only works with the view built by makeText, so both overloads write
     * into the custom text view instead.
     */
    @Override
    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    @Override
    public void setText(CharSequence s) {
        textView.setText(s);
    }

    public ScCommonToast withText(CharSequence text){
        textView.setText(text);
        return this;
    }

    public ScCommonToast withIcon(int resId){
        // The icon goes on the left at its intrinsic size, and the padding switches to the icon
        // set. Nothing switches it back for this instance.
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        textView.setCompoundDrawablePadding(ScreenUtil.dp2px(this.context, 2f));
        textView.setPadding(iconPaddingLeft, iconPaddingVertical, iconPaddingRight, iconPaddingVertical);
        return this;
    }

    public ScCommonToast withGravity(int gravity, int x, int y){
        this.setGravity(gravity, x, y);
        return this;
    }

    public void showMessage(String message) {
        displayMessage(message);
    }

    public void displayMessage(final String message) {
        // Example: on an API 28 device, a second call while the first toast is visible cancels it
        // and re-shows it 50ms later with the new message. On older devices, or when the toast is
        // not visible, the text is set and show is called at once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getView().isShown()) {
            cancel();
            // The delayed run is posted through textView, so it runs on the handler of that view's
            // thread.
            textView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setText(message);
                    ScCommonToast.this.show();
                }
            }, 50);
        } else {
            setText(message);
            show();
        }
    }
}
