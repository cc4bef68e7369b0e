/*
 * Holds one process-wide Context and reads strings, dimensions, drawables and colours from its
 * resources, and converts dp and sp values to pixels. getInstance creates the single instance, and
 * setContext must be called before any lookup, because every method reads the shared context
 * field. With no context, most lookups return null or 0, getDrawable throws, and the unit
 * conversions assume a context is set.
 */
package com.galvevio.base.ui.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 资源管理
 */
public class ResourcesManager {
public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;

    private ResourcesManager() {

    }

    private static ResourcesManager instance = null;

    public static ResourcesManager getInstance() {
// When PatchProxy reports the call as supported, its result is returned and the body below is
// skipped; every method here opens with the same guard.
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[0],null,changeQuickRedirect,true,412,new Class[0],ResourcesManager.class); if(proxyResult.isSupported)return (ResourcesManager)proxyResult.result;
        // The instance is created on the first call and reused afterwards, so every caller sees
        // the same context.
        if (instance == null)
            instance = new ResourcesManager();
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext(){
        return this.context;
    }

    public String getString(@StringRes int stringResId) {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Integer(stringResId)},this,changeQuickRedirect,false,413,new Class[]{int.class},String.class); if(proxyResult.isSupported)return (String)proxyResult.result;
        // Without a context this returns null rather than throwing.
        if (context != null) {
            return context.getResources().getString(stringResId);
        }
        return null;
    }

    /**
     * 获取尺寸大小
     *
     * @param resId
     * @return 返回int类型的尺寸大小
     */
    public int getDimension(@DimenRes int resId) {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Integer(resId)},this,changeQuickRedirect,false,415,new Class[]{int.class},int.class); if(proxyResult.isSupported)return (Integer)proxyResult.result;
        if (context != null) {
            // getDimension returns a float in pixels, and the cast truncates it, so 10.7px becomes
            // 10.
            return (int) context.getResources().getDimension(resId);
        }
        // With no context the result is 0, which callers cannot tell apart from a zero-sized
        // resource.
        return 0;
    }

    /**
     * 获取图片
     *
     * @param resId
     * @return 返回图片
     */
    public Drawable getDrawable(@DrawableRes int resId) {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Integer(resId)},this,changeQuickRedirect,false,416,new Class[]{int.class},Drawable.class); if(proxyResult.isSupported)return (Drawable)proxyResult.result;
        // Unlike the other lookups, a missing context is reported by throwing
        // IllegalArgumentException instead of returning a fallback.
        if (context == null) {
            throw new IllegalArgumentException("mContext尚未初始化");
        }
        return context.getResources().getDrawable(resId);
    }

    /**
     * 获取颜色
     *
     * @param resId
     * @return 返回颜色
     */
    public int getColor(@ColorRes int resId) {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Integer(resId)},this,changeQuickRedirect,false,417,new Class[]{int.class},int.class); if(proxyResult.isSupported)return (Integer)proxyResult.result;
        if (context != null) {
            return context.getResources().getColor(resId);
        }
        return 0;
    }

    /**
     * DP转像素，封装 {@link android.util.DisplayMetrics}
     *
     * @param dp
     */
    public int dpToPx(float dp) {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Float(dp)},this,changeQuickRedirect,false,418,new Class[]{float.class},int.class); if(proxyResult.isSupported)return (Integer)proxyResult.result;
        // Requires a context set through setContext; density is the screen's dp-to-pixel factor.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28. For negatives the cast truncates toward zero, so -10dp at
        // density 2 gives -19.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * SP转像素，封装 {@link android.util.DisplayMetrics}
     *
     * @param sp
     */
    public int spToPx(float sp) {
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{new Float(sp)},this,changeQuickRedirect,false,419,new Class[]{float.class},int.class); if(proxyResult.isSupported)return (Integer)proxyResult.result;
        // scaledDensity also includes the user's font-size setting, so the same sp value yields
        // more pixels when larger text is chosen; rounding works as in dpToPx.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

}
