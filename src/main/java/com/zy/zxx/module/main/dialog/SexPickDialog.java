/*
 * Shows a full-screen, centered dialog with a two-option picker wheel and Cancel/OK buttons, and
 * reports the choice to an OnButtonClickListener. onCreate sets up the window and binds the views
 * through ButterKnife, which runs SexPickDialog$$ViewBinder. It then creates the SinglePicker and
 * adds its view into mLayout at 156dp high. Clicks on tvCancel, tvOK and layoutRoot all arrive in
 * onViewClicked, which notifies the listener and dismisses. Every method first asks PatchProxy
 * whether the changeQuickRedirect hook handles the call, and if so it skips its own body.
 */
package com.zy.zxx.module.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.SinglePicker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.R;

import java.util.ArrayList;
import java.util.List;

public class SexPickDialog extends SafeShowDialog {
    /**
     * Robust redirect hook shared by all instances; while it is null or declines a call,
     * PatchProxy reports unsupported and the normal method bodies run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created only in onCreate, and onViewClicked reads the selection from it, so the OK button
     * must not be reachable before onCreate has run.
     */
    SinglePicker<String> picker;

    private Context context;
    @BindView(R.id.layoutRoot)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.tvCancel)
    TextView mTvCancel;
    @BindView(R.id.tvOK)
    TextView mTvOK;
    @BindView(R.id.layout)
    RelativeLayout mLayout;
    private OnButtonClickListener listener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4084, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        requestWindowFeature(Window.FEATURE_NO_TITLE);  //要在setContentView之前设置
        setContentView(R.layout.sex_pick_dialog);
        // Binding must follow setContentView, because the bound views, including mLayout used
        // below, come from R.layout.sex_pick_dialog.
        ButterKnife.bind(this);
        context = getOwnerActivity();
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Copying the display's width and height makes the dialog window cover the whole screen,
        // so layoutRoot fills it.
        layoutParams.width = display.getWidth();
        layoutParams.height = display.getHeight();
        getWindow().setAttributes(layoutParams);
        setCanceledOnTouchOutside(true);

        List<String> data = new ArrayList<>();

        // The order of these two entries fixes the positions reported to onPicked: index 0 is the
        // first entry and index 1 the second.
        data.add("男");
        data.add("女");
       picker  = new SinglePicker<>((Activity) context, data);
        picker.setTextColor(0xFF333333, 0xFF999999);
        mLayout.addView(picker.getContentView(), new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                ScreenUtil.dp2px(context, 156.0F)
        ));
    }

    @OnClick({R.id.tvCancel, R.id.tvOK, R.id.layoutRoot})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4085, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // layoutRoot is also bound to this method but matches no case, so a tap on it neither
        // notifies the listener nor dismisses.
        switch (view.getId()) {
            case R.id.tvCancel:
                //回调接口，点击取消事件
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.tvOK:
                //回调接口，点击确定事件
                if (listener != null) {
                    // The int returned by picker.getSelectedIndex() is passed on as the position, an index into
                    // the two-entry data list.
                    listener.onPicked(picker.getSelectedIndex());
                }
                dismiss();
                break;
        }
    }

    public SexPickDialog(@NonNull Activity activity) {
        super(activity);
        // onCreate takes its context from the owner activity.
        setOwnerActivity(activity);
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        /**
         * position is the index of the chosen entry in the list built in onCreate, so it is 0 or
         * 1.
         */
        void onPicked(int position);

        void onCancel();
    }
}
