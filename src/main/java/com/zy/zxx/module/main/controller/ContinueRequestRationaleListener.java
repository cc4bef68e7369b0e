/*
 * Handles the permission-rationale callback by calling requestPermissions on the given Request
 * right away, so the request goes ahead without showing anything of its own. The request code and
 * the permission list are not read.
 */
package com.zy.zxx.module.main.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.common.permission.request.Request;

public class ContinueRequestRationaleListener implements RationaleListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void showRequestPermissionRationale(int requestCode, Request rationale,String[] permissions) {
        if (PatchProxy.proxy(new Object[]{requestCode, rationale, permissions}, this, changeQuickRedirect, false, 3714, new Class[]{int.class, Request.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        rationale.requestPermissions();
    }

}
