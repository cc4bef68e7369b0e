/*
 * Click listener with no wrapped callback: a click only dismisses the owning AlertDialog's dialog,
 * and when PatchProxy reports a patch handled the click, nothing is dismissed.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DismissClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect patchRedirect;
        AlertDialog alertDialog;

        @Override
        public void onClick(View v) {
            if (!PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 3764, new Class[]{View.class}, Void.TYPE).isSupported) {
                this.alertDialog.dialog.dismiss();
            }
        }
    }
