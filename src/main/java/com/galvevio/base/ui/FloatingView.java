/*
 * Floating bar view that sets the bar's color and places it along the bottom edge with side and
 * bottom margins. When DebugConstant.DEBUG is set, it also adds a debug button and a red text
 * line. The button sends -1300 to the observer on click and -1301 on long click, and the text line
 * shows CPU and memory figures fed in through setPropertyMonitorInfo. showNetworkError relabels
 * the bar's button after the parent's own handling.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.component.BaseFloatingView;
import com.galvevio.base.constant.DebugConstant;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.CustomButton;

public class FloatingView extends BaseFloatingView {
    public static ChangeQuickRedirect redirect;
    /**
     * Created only when DebugConstant.DEBUG is true during initViews; otherwise it stays null.
     */
    private TextView monitorText;

    public FloatingView(@NonNull Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 376, new Class[0], void.class).isSupported) {
            return;
        }
        super.initViews();
        this.floatingBar.setButtonColor(Color.parseColor("#2FC6FC"));
        if (DebugConstant.DEBUG) {
            CustomButton customButton = new CustomButton(getContext());
            customButton.setShapeType(1);
            // A 40dp square held to the bottom edge (gravity 80) and lifted 150dp from it, which
            // puts it above the bar placed 70dp from the bottom further down.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(40.0f), ResourcesManager.getInstance().dpToPx(40.0f));
            layoutParams.gravity = 80;
            layoutParams.setMargins(0, 0, 0, ResourcesManager.getInstance().dpToPx(150.0f));
            customButton.setSolidColor(Color.parseColor("#F85454"));
            customButton.setText("调试");
            customButton.setGravity(17);
            customButton.setTextColor(-1);
            customButton.setAlpha(0.8f);
            customButton.setLayoutParams(layoutParams);
            customButton.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, redirect, false, 379, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    FloatingView.this.observer.handleMessage(-1300, null, null);
                }
            });
            customButton.setOnLongClickListener(new OnLongClickListener() {
                public static ChangeQuickRedirect redirect;

                @Override
                public boolean onLongClick(View view) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, redirect, false, 380, new Class[]{View.class}, boolean.class);
                    if (result.isSupported) {
                        return ((Boolean) result.result).booleanValue();
                    }
                    FloatingView.this.observer.handleMessage(-1301, null, null);
                    // Returning true consumes the long press, so the click listener doesn't fire
                    // for it as well.
                    return true;
                }
            });
            addView(customButton);
            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
            // With a notch, the monitor text's top margin equals the notch height so the notch
            // doesn't cover it; -65536 is opaque red.
            if (ScreenUtil.hasNotch(getContext())) {
                layoutParams2.topMargin = ScreenUtil.getNotchHeight(getContext());
            }
            this.monitorText = new TextView(getContext());
            this.monitorText.setLayoutParams(layoutParams2);
            this.monitorText.setTextColor(-65536);
            addView(this.monitorText);
        }
        // Full width (-1) and wrap-content height, bottom-aligned, with 12dp side margins and a
        // 70dp bottom margin. These replace any layout params the bar had before.
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(-1, -2);
        layoutParams3.gravity = 80;
        layoutParams3.bottomMargin = ResourcesManager.getInstance().dpToPx(70.0f);
        layoutParams3.rightMargin = ResourcesManager.getInstance().dpToPx(12.0f);
        layoutParams3.leftMargin = ResourcesManager.getInstance().dpToPx(12.0f);
        this.floatingBar.setLayoutParams(layoutParams3);
    }

    @Override
    public void showNetworkError() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 377, new Class[0], void.class).isSupported) {
            return;
        }
        super.showNetworkError();
        // Set after the parent's version runs, so this button text replaces any the parent set.
        this.floatingBar.setButtonText("检查");
    }

    public void setPropertyMonitorInfo(String[] messages) {
        if (PatchProxy.proxy(new Object[]{messages}, this, redirect, false, 378, new Class[]{String[].class}, void.class).isSupported) {
            return;
        }
        // Needs at least two entries: index 0 is shown as CPU and index 1 as UserMemory, so
        // {"12%","80MB"} gives "CPU: 12% UserMemory: 80MB". monitorText exists only if
        // DebugConstant.DEBUG was set during initViews.
        this.monitorText.setText("CPU: " + messages[0] + " UserMemory: " + messages[1]);
    }
}
