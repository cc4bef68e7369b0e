/*
 * Replaces the internal handler of a toast's TN object with a wrapper that catches exceptions from
 * message handling and passes them to a listener. installSafeHandler reads mTN from the toast,
 * then mHandler from that object, and writes the wrapper back; the wrapper passes every message to
 * the handler it replaced. Nothing happens below Android N_MR1 (25). Any reflection failure is printed and
 * ignored, and because the write is the last step, the toast is then left as it was.
 */
package com.galvevio.base.ui.toast;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;

public class SafeToastUtil {
public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 这个方法先拼装好Handler，然后将 handler安装到toast的mHandler中
     *
     * @param toast          要装handler的对象
     * @param tnField        toast的mTN属性的Field对象
     * @param handlerField   mTN属性的mHandler的Field对象
     * @param excpetionListener 当handler发生错误时候的监听器，比如可上报
     */
    public static void installSafeHandler(Toast toast, Field tnField, Field handlerField,
                                          ToastExceptionListener excpetionListener) {
if(PatchProxy.proxy(new Object[]{toast,tnField,handlerField,excpetionListener},null,changeQuickRedirect,true,430,new Class[]{Toast.class,Field.class,Field.class,ToastExceptionListener.class},void.class).isSupported)return;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                Object tn = tnField.get(toast);
                Handler originalHandler = (Handler) handlerField.get(tn);
                // The wrapper is built with Handler's no-argument constructor, so it is bound to
                // the calling thread's Looper, while the original handler receives each message
                // through handleMessage.
                handlerField.set(tn, new SafeHandler(toast, originalHandler, excpetionListener));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private static class SafeHandler extends Handler {
public static ChangeQuickRedirect changeQuickRedirect;
        private Toast toast;
        private ToastExceptionListener listener;
        private Handler originalHandler;

        SafeHandler(Toast toast, Handler originalHandler, ToastExceptionListener exceptionListener) {
            this.toast = toast;
            this.originalHandler = originalHandler;
            this.listener = exceptionListener;
        }

        @Override public void dispatchMessage(Message msg) {
if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,431,new Class[]{Message.class},void.class).isSupported)return;
            try {
                // super.dispatchMessage runs posted callbacks directly and otherwise calls
                // handleMessage below, so this catch covers callbacks, which handleMessage's own
                // catch does not.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();

                if (listener != null) {
                    listener.onToastExceptionCaught(toast, e);
                }
            }
        }

        @Override public void handleMessage(Message msg) {
if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,432,new Class[]{Message.class},void.class).isSupported)return;
            try {
                // Errors here reach the listener but, unlike in dispatchMessage, are not printed.
                originalHandler.handleMessage(msg);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onToastExceptionCaught(toast, e);
                }
            }
        }
    }
}
