/*
 * Callback given a toast and the exception caught while handling its messages.
 */
package com.galvevio.base.ui.toast;

import android.widget.Toast;

public interface ToastExceptionListener {
    void onToastExceptionCaught(Toast toast, Exception e);
}
