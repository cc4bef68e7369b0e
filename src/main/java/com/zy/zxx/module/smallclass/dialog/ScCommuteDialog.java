/*
 * Shows a notice dialog with no dimming, no title and a transparent background, whose only action
 * is a confirm button that dismisses it. The container callbacks are empty, so the observer passed
 * in receives nothing from this class, and the content is fixed by the layout.
 */
package com.zy.zxx.module.smallclass.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.zy.zxx.R;

import java.util.Objects;

public class ScCommuteDialog extends BaseDialog {
    public static ChangeQuickRedirect redirect3;

    public ScCommuteDialog(Context context, IObserver observer) {
        super(context, observer);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, redirect3, false, 8805, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Objects.requireNonNull(getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setDimAmount(0f);
        // requestWindowFeature must run before setContentView, or the framework throws; that is
        // why the layout is set on the next line.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sc_commute);
        // Touches outside do not close it, so the confirm button is the way to close it from the
        // screen.
        setCanceledOnTouchOutside(false);
        findViewById(R.id.btn_commute_confirm).setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect redirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 8806, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }
        });
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer inputContainer, @Nullable IContainer outputContainer) {

    }

    @Override
    public void onContainersReset(@Nullable IContainer inputContainer, @Nullable IContainer outputContainer) {

    }
}
