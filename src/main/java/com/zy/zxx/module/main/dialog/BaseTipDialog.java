/*
 * Builds a fixed-width tip dialog whose content is a vertical stack: an optional view supplied by
 * a subclass, a one-pixel divider, and a 40dp centered text row that acts as the dismiss button.
 * The constructor builds the views, then styles them, then attaches listeners, in that order,
 * because styling and listeners use the views the first step creates. Tapping the text row
 * dismisses the dialog and then messages the observer. Releasing the back key dismisses it without
 * notifying anyone.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.BaseDialog;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.utils.ViewUtil;
import com.zy.zxx.R;

/**
 * Subclasses supply the upper body through createCustomView, and callers set the bottom row's text
 * through setMessage.
 */
public abstract class BaseTipDialog extends BaseDialog {
    /**
     * Every PatchProxy.proxy guard in this class passes this field; when the returned result
     * reports isSupported, the guarded method body is skipped and, where there is one, the patched
     * result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout contentLayout;
    private FrameLayout customViewContainer;
    private TextView messageView;

    public BaseTipDialog(Context context) {
        this(context, null);
    }

    public BaseTipDialog(Context context, IObserver iObserver) {
        super(context, iObserver);
        // A null observer is allowed: notifyObserver then sends nothing.
        this.observer = iObserver;
        // initStyle and initListeners dereference contentLayout and messageView, which only
        // initView assigns, so this order must be kept.
        initView();
        initStyle();
        initListeners();
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3823, new Class[0], Void.TYPE).isSupported) {
            requestWindowFeature(1);
            this.contentLayout = new LinearLayout(getContext());
            // -1 and -2 are the framework's MATCH_PARENT and WRAP_CONTENT, so the stack spans the
            // window width and grows with its children.
            this.contentLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            this.contentLayout.setOrientation(1);
            this.customViewContainer = new FrameLayout(getContext());
            this.customViewContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            this.messageView = new TextView(getContext());
            // The message row has a fixed 40dp height and full width, so a long message is clipped
            // rather than growing the dialog.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, ResourcesManager.getInstance().dpToPx(40.0f));
            this.messageView.setLayoutParams(layoutParams);
            // Unit 0 means the size is given in raw pixels, which is why the 16sp value is
            // converted first.
            this.messageView.setTextSize(0, ResourcesManager.getInstance().spToPx(16.0f));
            // Gravity 17 centers the text both horizontally and vertically inside the 40dp row.
            this.messageView.setGravity(17);
            // This call happens while the superclass constructor runs, before a subclass's field
            // initializers and constructor body, so an override must not rely on them. Returning
            // null leaves the container empty, and only the divider and message row remain.
            View createCustomView = createCustomView();
            if (createCustomView != null) {
                this.customViewContainer.addView(createCustomView);
            }
            // The order of the addView calls fixes the top-to-bottom order: custom view, divider,
            // message row.
            this.contentLayout.addView(this.customViewContainer);
            this.contentLayout.addView(ViewUtil.createHorizontalDivider(getContext(), 0, 0, 1, ResourcesManager.getInstance().getColor(R.color.divide_line)));
            this.contentLayout.addView(this.messageView);
            setContentView(this.contentLayout);
            // The window size is set after setContentView. The width is fixed at 270dp and the
            // height wraps the stack.
            getWindow().setLayout(ResourcesManager.getInstance().dpToPx(270.0f), -2);
        }
    }

    private void initStyle() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3824, new Class[0], Void.TYPE).isSupported) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // -1 is opaque white as an ARGB int. The 8dp rounded corners are drawn by
            // contentLayout itself, not by the window.
            gradientDrawable.setColor(-1);
            gradientDrawable.setCornerRadius(ResourcesManager.getInstance().dpToPx(8.0f));
            this.contentLayout.setBackgroundDrawable(gradientDrawable);
            getWindow().setBackgroundDrawableResource(17170445);
            this.messageView.setTextColor(ResourcesManager.getInstance().getColor(R.color.colorAccent));
        }
    }

    private void initListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3825, new Class[0], Void.TYPE).isSupported) {
            this.messageView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3829, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The dialog is dismissed before the observer is notified, so an observer
                        // that reacts by showing something else no longer has this dialog on
                        // screen.
                        BaseTipDialog.this.dismiss();
                        BaseTipDialog.this.notifyObserver();
                    }
                }
            });
            setOnKeyListener(new DialogInterface.OnKeyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dialogInterface, new Integer(i), keyEvent}, this, changeQuickRedirect, false, 3830, new Class[]{DialogInterface.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    // Only key code 4 (back) with action 1 (up) is consumed. The matching key-down
                    // and every other key return false, leaving them to the dialog's default
                    // handling.
                    if (i != 4 || keyEvent.getAction() != 1) {
                        return false;
                    }
                    // Unlike tapping the message row, this path does not call notifyObserver.
                    BaseTipDialog.this.dismiss();
                    return true;
                }
            });
        }
    }

    /**
     * Safe to call any time after construction, because messageView already exists once the
     * constructor has returned.
     */
    public void setMessage(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 3826, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.messageView.setText(str);
        }
    }

    /**
     * The default returns null, which produces a dialog showing only the divider and the message
     * row.
     */
    public View createCustomView() {
        return null;
    }

    /**
     * Sends message code -1000 with null arguments. Nothing happens when no observer was given.
     */
    public void notifyObserver() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3827, new Class[0], Void.TYPE).isSupported && this.observer != null) {
            this.observer.handleMessage(-1000, null, null);
        }
    }
}
