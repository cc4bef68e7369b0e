/*
 * Full-screen, centred permission-check prompt whose single button sends message 1318 to an
 * observer, when one is set, and then closes. onCreate sets the layout and window size, then
 * ButterKnife binds mBtn, mContent and the click handler.
 */
package com.zy.zxx.module.main.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class LiveInteractPermissionCheckDialog extends SafeShowDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    private IObserver observer;

    @BindView(R.id.btn)
    CustomButton mBtn;
    @BindView(R.id.content)
    LinearLayout mContent;


    protected LiveInteractPermissionCheckDialog() {
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,3958,new Class[]{Bundle.class},Void.TYPE).isSupported){return;}
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_interact_permissoin_check);
        // getContext() must be an Activity or this cast throws; the window is then sized to the
        // display's full width and height.
        Display defaultDisplay = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();
        attributes.height = defaultDisplay.getHeight();
        this.getWindow().setAttributes(attributes);
        setCanceledOnTouchOutside(true);
        // Called after setCanceledOnTouchOutside, this takes effect: Dialog only cancels on an
        // outside touch while it is cancelable, so neither the back key nor an outside tap closes
        // the prompt.
        setCancelable(false);
        // Binding must follow setContentView, since the binder looks up R.id.btn and R.id.content
        // in the inflated layout and fails if either is missing.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn)
    public void onViewClicked() {
        if (PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,3959,new Class[0],Void.TYPE).isSupported){return;}
        // With no observer, the button only closes the dialog.
        if (observer != null){
            observer.handleMessage(1318, null, null);
        }
        dismiss();
    }
}
