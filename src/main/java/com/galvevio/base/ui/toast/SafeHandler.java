/*
 * Handler subclass that wraps another handler's work in try/catch and forwards any caught
 * exception, together with its toast, to a ToastExceptionListener. dispatchMessage guards the
 * whole dispatch, including posted callbacks, while handleMessage guards only the delegated call
 * to originalHandler.
 */
package com.galvevio.base.ui.toast;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafeHandler extends Handler {
public static ChangeQuickRedirect changeQuickRedirect;
    private Toast toast;
    private ToastExceptionListener listener;
    private Handler originalHandler;

    @Override public void dispatchMessage(Message msg) {
if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,428,new Class[]{Message.class},void.class).isSupported)return;
        try{
            // Exceptions thrown during dispatch are printed and, if a listener is set, reported
            // rather than rethrown.
            super.dispatchMessage(msg);
        }catch (Exception e){
            e.printStackTrace();

            if (listener != null){
                listener.onToastExceptionCaught(toast, e);
            }
        }
    }

    @Override public void handleMessage(Message msg) {
if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,429,new Class[]{Message.class},void.class).isSupported)return;
        try{
            originalHandler.handleMessage(msg);
        }catch (Exception e){
            if (listener != null){
                listener.onToastExceptionCaught(toast, e);
            }
        }
    }
}
