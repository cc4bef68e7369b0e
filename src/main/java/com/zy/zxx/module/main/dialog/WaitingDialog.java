/*
 * Shows a small white rounded card with an optional title and up to two buttons, all filled from a
 * container, and tells the observer which button was tapped. onContainersUpdated sets the title
 * from key -6, the left button from -8 and the right button from -7, hiding whichever entries are
 * absent. onClick packs the dialog class and the tapped button's text into a Cargo, sends message
 * -7 for the left button or -8 for the right one, then dismisses.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class WaitingDialog extends BaseDialog implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CustomButton leftButton;
    private CustomButton rightButton;
    private View contentView;
    private TextView titleView;

    public WaitingDialog(@NonNull Context context, @NonNull IObserver observer) {
        super(context, observer);
        // initBackground paints contentView, which only exists after initView inflates it, so the
        // order of these two calls matters.
        initView();
        initBackground();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        // Neither outside touches nor the back key close it, so only a button tap dismisses the
        // card.
        setCancelable(false);

        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_waiting, null);
        // The card is fixed at 200dp wide and is as tall as its content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ResourcesManager.getInstance().dpToPx(200), ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView, layoutParams);
        leftButton = (CustomButton) findViewById(R.id.btn_left);
        rightButton = (CustomButton) findViewById(R.id.btn_right);
        titleView =  findViewById(R.id.text_title);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(ResourcesManager.getInstance().dpToPx(8));
        contentView.setBackgroundDrawable(drawable);
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer oldcontainer, @Nullable IContainer newContainer) {
        if (PatchProxy.proxy(new Object[]{oldcontainer, newContainer}, this, changeQuickRedirect, false, 4164, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (oldcontainer != null) {
            // -6: title text
            if (oldcontainer.containsKey(-6)) {
                titleView.setText((String) oldcontainer.get(-6));
                titleView.setVisibility(View.VISIBLE);
            }else{
                titleView.setVisibility(View.GONE);
            }

            // -8: left button text
            if (oldcontainer.containsKey(-8)) {
                leftButton.setText((String) oldcontainer.get(-8));
                // The tag keeps the button text so that onClick can put it into the Cargo under
                // key -5.
                leftButton.setTag(oldcontainer.get(-8));
                leftButton.setVisibility(View.VISIBLE);
            } else {
                leftButton.setVisibility(View.GONE);
            }

            // -7: right button text
            if (oldcontainer.containsKey(-7)) {
                rightButton.setText((String) oldcontainer.get(-7));
                rightButton.setTag(oldcontainer.get(-7));
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }

            // When only one button shows, it also gets a radius of 8 on its other bottom corner:
            // bottom-right for a lone left button, bottom-left for a lone right button.
            if (leftButton.getVisibility() == View.VISIBLE && rightButton.getVisibility() == View.GONE) {
                leftButton.setBottomRightRadius(8);
            }

            if (rightButton.getVisibility() == View.VISIBLE && leftButton.getVisibility() == View.GONE) {
                rightButton.setBottomLeftRadius(8);
            }
        }
    }

    @Override
    public void onContainersReset(@Nullable IContainer oldcontainer, @Nullable IContainer newContainer) {

    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4165, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        // Key -14 identifies the sending dialog by class, and -5 carries the tapped button's tag,
        // which is its text.
        cargo.put(-14, getClass());
        cargo.put(-5, view.getTag());
        // The message ids are crossed relative to the keys: the left button, filled from -8, sends
        // -7, and the right button, filled from -7, sends -8. Without an observer the tap only
        // dismisses.
        if (view == leftButton && observer != null) {
            observer.handleMessage(-7, cargo, null);
        }
        if (view == rightButton && observer != null) {
            observer.handleMessage(-8, cargo, null);
        }
        // The cargo is cleared as soon as handleMessage returns, so observers must read its
        // entries during that call.
        cargo.clear();
        dismiss();
    }

}
