/*
 * Click listener that runs an optional wrapped listener and then dismisses the owning
 * AlertDialog's dialog, unless PatchProxy reports that a patch handled the click instead.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PositiveButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        View.OnClickListener listener;
        AlertDialog alertDialog;

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3762, new Class[]{View.class}, Void.TYPE).isSupported) {
                if (this.listener != null) {
                    this.listener.onClick(v);
                }
                // Dismissal comes after the wrapped callback, so that callback runs while the
                // dialog is still showing.
                this.alertDialog.dialog.dismiss();
            }
        }
    }
