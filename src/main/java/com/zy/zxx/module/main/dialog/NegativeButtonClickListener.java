/*
 * Click listener that forwards a click to an optional wrapped listener and then dismisses the
 * owning AlertDialog's dialog; a patch reported by PatchProxy replaces both steps.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NegativeButtonClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        View.OnClickListener listener;
        AlertDialog alertDialog;

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3763, new Class[]{View.class}, Void.TYPE).isSupported) {
                // A null listener is allowed; the click then only dismisses the dialog.
                if (this.listener != null) {
                    this.listener.onClick(v);
                }
                this.alertDialog.dialog.dismiss();
            }
        }
    }
