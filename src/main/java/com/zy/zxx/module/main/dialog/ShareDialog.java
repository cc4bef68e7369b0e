/*
 * Shows a full-width share sheet anchored to the bottom of the screen and turns taps on its five
 * targets into calls on a Listener. The constructor applies R.style.BottomDialog. onCreate
 * inflates R.layout.dialog_share, binds the views through ButterKnife (ShareDialog$$ViewBinder),
 * and then sizes the window. onViewClicked maps each clicked id to one Listener method and
 * dismisses afterwards in every case. setListener may be called at any time before a click; when
 * no listener is set, a tap only closes the dialog.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;

public class ShareDialog extends SafeShowDialog {
    /**
     * Robust redirect hook; when PatchProxy reports that it handled a call, that method's body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.wechat)
    ImageView mWechat;
    @BindView(R.id.moment)
    ImageView mMoment;
    @BindView(R.id.qq)
    ImageView mQq;
    @BindView(R.id.qzone)
    ImageView mQzone;
    @BindView(R.id.optional)
    LinearLayout mOptional;

    private View contentView;

    private Context context;
    private Listener listener;

    public ShareDialog(Context context) {
        super(context, R.style.BottomDialog);

        this.context = context;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4094, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the layout root's own size params are not applied; the
        // window attributes set below decide the size instead.
        contentView = getLayoutInflater().inflate(R.layout.dialog_share, null);
        setContentView(contentView);
        // Must run after setContentView, because the bound views come from the content that was
        // just set.
        ButterKnife.bind(this);

        setCancelable(true);

        setCanceledOnTouchOutside(true);  //点击空白处可关闭dialog
        //获取Window对象
        Window window = getWindow();

        //设置Window的属性
        //设置dialog显示出来的位置
        window.setGravity(Gravity.BOTTOM);

        //设置窗口属性
        WindowManager.LayoutParams layoutParams =  window.getAttributes();
        // A MATCH_PARENT width with a WRAP_CONTENT height stretches the sheet across the screen
        // and lets dialog_share decide its height; the values take effect only once they are
        // written back through setAttributes.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }
    /**
     * R.id.save has no bound field and is bound only for this click; mOptional is bound as a field
     * but is not clickable here.
     */
    @OnClick({R.id.wechat, R.id.moment, R.id.qq, R.id.qzone, R.id.save})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4095, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // In every case the Listener is called before dismiss, so the callback runs while the
        // dialog is still showing.
        switch (view.getId()) {
            case R.id.wechat:
                if (listener != null) {
                    listener.onShareWechat();
                }
                dismiss();
                break;
            case R.id.moment:
                if (listener != null) {
                    listener.onShareMoment();
                }
                dismiss();
                break;
            case R.id.qq:
                if (listener != null) {
                    listener.onShareQQ();
                }
                dismiss();
                break;
            case R.id.qzone:
                if (listener != null) {
                    listener.onShareQZone();
                }
                dismiss();
                break;
            case R.id.save:
                if (listener != null) {
                    listener.onShareSave();
                }
                dismiss();
                break;
        }
    }
    /**
     * An abstract class rather than an interface, so onShareSave can default to doing nothing:
     * callers must implement the four share targets but override save only if they offer it.
     */
    public static abstract class Listener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public abstract void onShareMoment();

        public abstract void onShareQQ();

        public abstract void onShareQZone();

        public abstract void onShareWechat();

        public void onShareSave() {
        }
    }
}
