/*
 * Stand-in for the ToastUtils library (com.hjq.toast), which no registry here serves: one shared
 * android.widget.Toast whose view, gravity and duration the callers set, shown with a text.
 */
package com.hjq.toast;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static Toast sToast;
    private static View sView;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sToast = new Toast(application);
    }

    public static Toast getToast() {
        return sToast;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sToast.setGravity(gravity, xOffset, yOffset);
    }

    public static void setView(View view) {
        sView = view;
        sToast.setView(view);
    }

    public static View getView() {
        return sView;
    }

    public static void show(CharSequence text) {
        if (sView instanceof TextView) {
            ((TextView) sView).setText(text);
        }
        sToast.show();
    }

    public static void cancel() {
        sToast.cancel();
    }
}
