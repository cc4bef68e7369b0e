/*
 * Shows a short, centred like confirmation that closes itself 3000 ms after each show. The text
 * depends on whether the user liked themself or a named other person. show schedules the
 * auto-dismiss on a Handler, and dismiss cancels it and drops that Handler.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;

public class LikeConnectSuccessDialog extends BaseDialog<DialogGroup.Live> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final boolean isSelfLike;
    private Handler dismissHandler;

    private final String targetName;
    private TextView contentText;
    public LikeConnectSuccessDialog(@NonNull Context context, boolean isSelfLike, String targetName) {
        super(context, R.style.dialog_custom);
        this.isSelfLike = isSelfLike;
        this.targetName = targetName;
        // The Handler binds to the constructing thread's Looper, which then runs the delayed
        // dismiss; constructing on a thread without a Looper would throw.
        dismissHandler = new Handler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,3946,new Class[]{Bundle.class},Void.TYPE).isSupported){return;}
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.like_connect_success_view);
        setCanceledOnTouchOutside(true);
        contentText = (TextView) findViewById(R.id.tv_like_connect_success_content);
        // targetName is read only when isSelfLike is false; if it is null there, String.format
        // writes the word null into the text.
        if (isSelfLike) {
            contentText.setText("自己给自己点赞");
        } else {
            contentText.setText(String.format("你给%s点了个赞" ,targetName));
        }
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3947,new Class[0],Void.TYPE).isSupported){return;}
        super.show();
        if (dismissHandler == null){
            dismissHandler = new Handler();
        }
        if (dismissHandler != null){
            // Clearing pending callbacks first means repeated show calls restart the 3000 ms timer
            // instead of stacking several dismisses.
            dismissHandler.removeCallbacksAndMessages(null);
            dismissHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3949,new Class[0],Void.TYPE).isSupported){return;}
                    dismiss();
                }
            }, 3000);
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3948,new Class[0],Void.TYPE).isSupported){return;}
        if (dismissHandler != null){
            dismissHandler.removeCallbacksAndMessages(null);
            // Once dismissed, the handler is null; a later show on the same instance creates a new
            // one to schedule its auto-dismiss.
            dismissHandler = null;
        }
        super.dismiss();
    }
}
