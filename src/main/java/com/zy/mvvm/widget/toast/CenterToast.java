/*
 * Shows a short toast centred on screen, using a view inflated from the center_toast layout with
 * the message placed in its tvText view.
 */
package com.zy.mvvm.widget.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.zxx.R;

public class CenterToast {
    public static void show(Context context, String msg) {
        // Every call builds a new view and a new Toast, so messages never share state.
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.center_toast, null);
        TextView text = (TextView) toastRoot.findViewById(R.id.tvText);
        text.setText(msg);
        Toast toast = new Toast(context);
        toast.setView(toastRoot);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
