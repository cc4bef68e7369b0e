/*
 * A full-screen dialog with an image button and a root layout, both of which dismiss it. The
 * constructor sets up the window, inflates the layout and binds the two views through the
 * generated binder. Each container update records a page event, and each of the two clicks records
 * its own click event after dismissing.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.zy.zxx.R;
import com.zy.zxx.statistic.SszStatisticsManager;

public class NewbieReceivedGiftDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled in by ButterKnife.bind in initWindow; null again after the binding is cleared.
     */
    @BindView(R.id.newbieReceivedGiftBtn)
    ImageView mNewbieReceivedGiftBtn;
    @BindView(R.id.layoutRoot)
    RelativeLayout mLayoutRoot;

    public NewbieReceivedGiftDialog(@NonNull Context context, @NonNull IObserver iObserver) {
        super(context, iObserver);
        initWindow();
    }

    /**
     * The order matters: the no-title feature must be requested before setContentView or Android
     * throws, the full-screen layout is applied once content exists, and binding must come last so
     * the views can be found.
     */
    private void initWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4007, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_newbie_received_gift);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer oldData, @Nullable IContainer newData) {
        if (PatchProxy.proxy(new Object[]{oldData, newData}, this, changeQuickRedirect, false, 4009, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        SszStatisticsManager.Page()
                .setEventClass("login_register")
                .setEventName("register_receive_pop")
                .record();
    }

    @Override
    public void onContainersReset(@Nullable IContainer oldData, @Nullable IContainer newData) {

    }

    @OnClick({R.id.newbieReceivedGiftBtn, R.id.layoutRoot})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4008, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.newbieReceivedGiftBtn:
                this.dismiss();
                SszStatisticsManager.Click()
                        .setEventClass("login_register")
                        .setEventName("register_receive_sure")
                        .record();

                break;
            case R.id.layoutRoot:
                this.dismiss();
                SszStatisticsManager.Click()
                        .setEventClass("login_register")
                        .setEventName("register_receive_shut")
                        .record();
                break;
        }
    }

}
