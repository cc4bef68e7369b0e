/*
 * Extends the base dialog factory with a progress dialog that is created lazily. getProgressDialog
 * builds a BaseProgressDialog from the factory's context on first use and returns that same
 * instance on every later call, so all progress-dialog commands act on one dialog.
 */
package com.zy.zxx.module.main.controller;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.DialogFactory;
import com.galvevio.base.controler.UiManager;
import com.zy.zxx.module.main.dialog.BaseProgressDialog;

public class MainDialogFactory extends DialogFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null until the first getProgressDialog call; after that it always holds the same dialog.
     */
    private BaseProgressDialog progressDialog;

    public MainDialogFactory(Context context, UiManager uiManager) {
        super(context, uiManager);
    }

    public BaseProgressDialog getProgressDialog() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3717, new Class[]{}, BaseProgressDialog.class);
        if (proxyResult.isSupported) {
            return (BaseProgressDialog) proxyResult.result;
        }


        if (progressDialog == null) {
            progressDialog = new BaseProgressDialog(context);
        }

        return progressDialog;
    }
}
