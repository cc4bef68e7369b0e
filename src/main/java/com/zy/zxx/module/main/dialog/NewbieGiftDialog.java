/*
 * Shows a full-screen registration-discount popup through SafeShowDialog. onCreate sizes the
 * window to the display and binds views with ButterKnife, and show records a page-view event.
 * onViewClicked either accepts, forwarding message 1319 to the observer, or closes, and it records
 * a click event in each case.
 */
package com.zy.zxx.module.main.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.zy.zxx.R;
import com.zy.zxx.statistic.SszStatisticsManager;

public class NewbieGiftDialog extends SafeShowDialog {
    public static ChangeQuickRedirect patchRedirect;

    @BindView(R.id.layoutRoot)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.newbieGiftBtn)
    ImageView mNewbieGiftBtn;

    private IObserver observer;

    protected NewbieGiftDialog() {
        // This passes null to SafeShowDialog. onCreate later casts getContext() to Activity, so a
        // usable Activity context must be in place before creation.
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 3998, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        //设置窗口位置，居中
        this.getWindow().setGravity(Gravity.CENTER);

        // This is requested before setContentView, as the framework requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_newbie_gift);
        // getContext() must be an Activity, or this cast throws ClassCastException. The size of its
        // default display becomes the window size.
        Display d = ((Activity) getContext()).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        p.height = d.getHeight(); //高度设置为屏幕
        this.getWindow().setAttributes(p);

        // 设置Content后设定
        this.setCanceledOnTouchOutside(true);
        // This runs after setCanceledOnTouchOutside(true) and turns cancelable off again, so
        // neither Back nor an outside touch cancels the dialog. Closing goes through
        // onViewClicked.
        setCancelable(false);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3999, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
        SszStatisticsManager.Page()
                .setEventClass("login_register")
                .setEventName("register_discount_pop")
                .record();
    }

    @OnClick({R.id.newbieGiftBtn, R.id.layoutRoot})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4000, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.newbieGiftBtn:
                // The dialog is dismissed before the observer is notified, so whatever message
                // 1319 triggers runs with the popup already closing.
                dismiss();
                if (observer != null) {
                    observer.handleMessage(1319, null, null);
                }
                SszStatisticsManager.Click()
                        .setEventClass("login_register")
                        .setEventName("register_discount_apply")
                        .record();
                break;
            case R.id.layoutRoot:
                dismiss();
                SszStatisticsManager.Click()
                        .setEventClass("login_register")
                        .setEventName("register_discount_shut")
                        .record();
                break;
        }
    }
}
