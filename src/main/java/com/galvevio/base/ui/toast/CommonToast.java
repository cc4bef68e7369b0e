/*
 * Builds a toast whose view is a single padded TextView on a rounded, translucent dark background,
 * centred on screen with the short duration. On Android N_MR1 (25) and later, a static initializer looks up
 * Toast's internal mTN field and its mHandler by reflection. When a ToastExceptionListener is
 * passed, SafeToastUtil uses those fields to swap in a handler that reports exceptions instead of
 * letting them escape. Through ICommandReceiver the toast also answers one command id by setting
 * its text and showing itself.
 */
package com.galvevio.base.ui.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.ScreenUtil;

import java.lang.reflect.Field;

public class CommonToast extends Toast implements ICommandReceiver {
public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields stay null below Android N_MR1 (25) or when the reflective lookup fails, and then
     * installing the safe handler only prints the resulting error.
     */
    private static Field tnField;
    private static Field handlerField;

    static {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                // mHandler is looked up on the declared type of mTN, so it is later read from the
                // TN object, not from the Toast.
                handlerField = tnField.getType().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
            }
        } catch (Exception e) {
            // Failures are only logged; the class still loads, and toasts work without the safe
            // handler.
            e.printStackTrace();
        }
    }

    private TextView textView;
    private Context context;

    public CommonToast(Context context) {
        this(context, null);
    }

    public CommonToast(Context context, ToastExceptionListener exceptionLister) {
        super(context);
        this.context = context;
        // initView must run before initStyle, which styles the textView that initView creates.
        initView();
        initStyle();

        // The safe handler is installed only when a listener is given; CommonToast(Context) passes
        // null and keeps the platform handler.
        if (exceptionLister != null) {
            SafeToastUtil.installSafeHandler(this, tnField, handlerField, exceptionLister);
        }
    }

    private void initView() {
if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,421,new Class[0],void.class).isSupported)return;
        textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
        textView.setIncludeFontPadding(false);
        int hor = ScreenUtil.dp2px(context, 30);
        int ver = ScreenUtil.dp2px(context, 16);
        textView.setPadding(hor, ver, hor, ver);
        // The size comes from sp2px already in pixels and is applied with COMPLEX_UNIT_PX, so the
        // 14sp size is not scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ScreenUtil.sp2px(context, 14));

        setView(textView);
    }

    private void initStyle() {
if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,422,new Class[0],void.class).isSupported)return;
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(ScreenUtil.dp2px(context, 15));
        shape.setColor(Color.parseColor("#cc333333"));
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundDrawable(shape);

        setDuration(Toast.LENGTH_SHORT);
        setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * Both setText overloads write to the custom TextView, because setView replaced the toast's
     * own view.
     */
    @Override public void setText(@StringRes int resId) {
if(PatchProxy.proxy(new Object[]{new Integer(resId)},this,changeQuickRedirect,false,423,new Class[]{int.class},void.class).isSupported)return;
        textView.setText(resId);
    }

    @Override public void setText(CharSequence s) {
if(PatchProxy.proxy(new Object[]{s},this,changeQuickRedirect,false,424,new Class[]{CharSequence.class},void.class).isSupported)return;
        textView.setText(s);
    }

    /**
     * Works like setText but returns this, so calls can be chained, e.g. toast.text(s).show().
     */
    public CommonToast text(CharSequence s) {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{s},this,changeQuickRedirect,false,425,new Class[]{CharSequence.class},CommonToast.class); if(proxyResult.isSupported)return (CommonToast)proxyResult.result;
        textView.setText(s);
        return this;
    }

    @Override public boolean receiveCommand(int commandId, IContainer params,
            IContainer result) {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Integer(commandId),params,result},this,changeQuickRedirect,false,427,new Class[]{int.class,IContainer.class,IContainer.class},boolean.class); if(proxyResult.isSupported)return (Boolean)proxyResult.result;
        boolean isIntercepted = false;
        switch (commandId) {
            // Command -2 reads a String under key -1 from params, shows it and reports the command
            // as handled. params must be non-null for this id, and any other id returns false
            // without side effects.
            case -2:
                setText((String) params.get(-1));
                show();
                isIntercepted = true;
                break;
            default:
                break;
        }
        return isIntercepted;
    }
}
