/*
 * Key listener that consumes the back key's release by returning true, so that release never
 * reaches default handling. All other keys return false.
 */
package com.galvevio.common.permission.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

// 消除back键
public class BackKeyUpBlocker implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
    }
}
