/*
 * Forces a context's font scale back to 1, so that sp-sized text ignores the system font size
 * setting. On API levels above N it returns a new configuration context. On older levels it
 * rewrites the existing Resources' configuration and metrics in place and returns the same
 * context.
 */
package com.galvevio.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CustomContextWrapper {

    public static Context normalizeFontScale(Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},null,changeQuickRedirect,true,1,new Class[]{Context.class},Context.class);
        if (proxyResult.isSupported){
            return (Context)proxyResult.result;
        }
        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale!=1){
            //system font scale=1
            configuration.fontScale=1;
            // Build.VERSION_CODES.N itself takes the legacy branch, because the test is strictly
            // greater than N.
            if (Build.VERSION.SDK_INT>Build.VERSION_CODES.N){
                context = context.createConfigurationContext(configuration);
            }else {
                DisplayMetrics metrics = resources.getDisplayMetrics();
                WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(metrics);
                // With fontScale now 1, scaledDensity equals density; for example, density 3.0
                // gives scaledDensity 3.0, so 1sp draws the same as 1dp.
                metrics.scaledDensity = configuration.fontScale*metrics.density;
                resources.updateConfiguration(configuration,metrics);
            }
        }
        // The context comes back unchanged when the font scale was already 1, or when the legacy
        // branch ran.
        return context;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
