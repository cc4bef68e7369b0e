/*
 * Reports whether a runtime permission is currently granted to the given context, using
 * ContextCompat, unless a Robust patch redirects the call.
 */
package com.zy.zxx.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PermissionUtil {

    public static ChangeQuickRedirect redirect;

    public static boolean hasPermission(Context context, String permission) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, permission}, null, redirect, true, 10477,
                new Class[]{Context.class, String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only for PERMISSION_GRANTED; a denied or never-requested permission gives false,
        // and no request prompt is shown.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
