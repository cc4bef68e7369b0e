/*
 * A Toast with the same single-TextView styling and default placement as the common toast, plus an
 * optional ToastExceptionListener. On API N_MR1 (25) and above, a static block reflects once on Toast's
 * internal "mTN" field and on that type's "mHandler" field. When a listener is given, those
 * fields, the toast and the listener are passed to SafeToastUtil.installSafeHandler right after
 * the custom view is set. displayMessage restarts an already visible toast on API O and above.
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

import com.galvevio.base.ui.toast.SafeToastUtil;
import com.galvevio.base.ui.toast.ToastExceptionListener;
import com.galvevio.base.util.ScreenUtil;

import java.lang.reflect.Field;

public class ScSafeToast   extends Toast {
    
    private static final String tag = Toast.class.getSimpleName();
    
    private Context context;
    private TextView textView;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int iconPaddingLeft = 0;
    private int iconPaddingRight = 0;
    private int paddingVertical = 0;
    private int iconPaddingVertical = 0;
    
    
    /**
     * These are static, resolved once when the class loads, and only on API N_MR1 (25) and above; on older
     * versions both stay null.
     */
    private static Field tnField;
    private static Field handlerField;
    static {//handlerField为TN对象的mHandler字段对象
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * With a null listener, installSafeHandler is never called and the toast works like the plain
     * styled one.
     */
    public ScSafeToast(Context context, ToastExceptionListener listener) {
        super(context);
        this.context = context;
        
        initView(listener);
        applyStyle();
    }
    
    private void initView(ToastExceptionListener listener) {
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
        // again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(this.context, 12));
        setView(textView);
    
    
        if(listener != null) {
            // The reflected fields are passed exactly as resolved, so on API levels below N_MR1 they
            // are null.
            SafeToastUtil.installSafeHandler(this,tnField,handlerField,listener);
        }
    }
    
    /**
     * This runs after initView because it styles the textView created there. The defaults are a
     * 14dp corner radius, short duration, and bottom center 20dp up.
     */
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
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, bottomMargin);
    }
    
    /**
     * The base Toast.setText expects the makeText view, so both overloads write into the custom
     * text view.
     */
    @Override
    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }
    
    @Override
    public void setText(CharSequence s) {
        textView.setText(s);
    }
    
    
    /**
     * Adds a left icon and switches to the tighter icon padding for the rest of this instance's
     * life. There is no withText here, so text arrives only through setText or displayMessage.
     */
    public ScSafeToast withIcon(int resId){
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        textView.setCompoundDrawablePadding(ScreenUtil.dp2px(this.context, 2f));
        textView.setPadding(iconPaddingLeft, iconPaddingVertical, iconPaddingRight, iconPaddingVertical);
        return this;
    }
    
    public ScSafeToast withGravity(int gravity, int x, int y){
        this.setGravity(gravity, x, y);
        return this;
    }
    
    public void showMessage(String message) {
        displayMessage(message);
    }
    
    public void displayMessage(final String message) {
        // The threshold is API O (26). A call while the toast is visible cancels it and re-shows
        // it 50ms later with the new message; otherwise the text is set and shown at once.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getView().isShown()) {
            cancel();
            textView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setText(message);
                    ScSafeToast.this.show();
                }
            }, 50);
        } else {
            setText(message);
            show();
        }
    }
    
}
