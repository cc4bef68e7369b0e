/*
 * A confirm dialog whose content is a single centered TextView of message text, with the message
 * and button labels filled from an IContainer. createContentView builds and returns the TextView
 * that the message setters later write into. onContainersUpdated routes container values to those
 * setters and to the button labels. notifyCancel and notifyConfirm report the user's choice to the
 * observer as message codes -1200 and -1201.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

public class SingleContentConfirmDialog extends BaseConfirmDialog {
    /**
     * Robust redirect hook; when PatchProxy reports that it handled a call, the method's own body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in createContentView, and every setMessage* call dereferences it, so those
     * setters need createContentView to have run first.
     */
    private TextView messageView;

    public SingleContentConfirmDialog(Context context) {
        super(context);
    }

    public SingleContentConfirmDialog(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public View createContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4111, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        this.messageView = new TextView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 1;
        // Margins of 29dp above and below and 15dp at each side, converted to pixels, space the
        // message within the dialog's content area.
        layoutParams.topMargin = layoutParams.bottomMargin = ResourcesManager.getInstance().dpToPx(29.0f);
        layoutParams.leftMargin = layoutParams.rightMargin = ResourcesManager.getInstance().dpToPx(15.0f);
        this.messageView.setLayoutParams(layoutParams);
        // The size is converted to pixels by spToPx before it is passed.
        this.messageView.setTextSize(0, ResourcesManager.getInstance().spToPx(16.0f));
        this.messageView.setTextColor(ResourcesManager.getInstance().getColor(R.color.text_color_dialog_content));
        this.messageView.setGravity(17);
        return this.messageView;
    }

    @Override
    public void onContainersUpdated(IContainer container, IContainer otherContainer) {
        if (PatchProxy.proxy(new Object[]{container, otherContainer}, this, changeQuickRedirect, false, 4112, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Key -4 carries the message. A plain String matches both checks, so it is set twice with
        // the same text, first as a CharSequence and then as a String. A CharSequence that is not
        // a String, such as a SpannableString, keeps its spans through setMessageSequence.
        if (container.containsKey(-4)) {
            Object obj = container.get(-4);
            if (obj != null && (obj instanceof CharSequence)) {
                setMessageSequence((CharSequence) obj);
            }
            if (obj != null && (obj instanceof String)) {
                setMessageText((String) obj);
            }
        }
        if (container.containsKey(-7)) {
            // Keys -7 and -8 label the two buttons, and their values are cast to String.
            setConfirmText((String) container.get(-7));
        }
        if (container.containsKey(-8)) {
            setCancelText((String) container.get(-8));
        }
    }

    @Override
    public void onContainersReset(IContainer container, IContainer otherContainer) {
    }

    public void setMessageText(String str) {
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 4113, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.messageView.setText(str);
        }
    }

    public void setMessageSequence(CharSequence charSequence) {
        if (!PatchProxy.proxy(new Object[]{charSequence}, this, changeQuickRedirect, false, 4114, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            this.messageView.setText(charSequence);
        }
    }

    public void setMessageColor(int i) {
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, changeQuickRedirect, false, 4115, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            this.messageView.setTextColor(i);
        }
    }

    @Override
    public void notifyCancel() {
        // Without an observer the cancel is not reported anywhere; the message carries no payload.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4116, new Class[0], Void.TYPE).isSupported && this.observer != null) {
            this.observer.handleMessage(-1200, null, null);
        }
    }

    @Override
    public void notifyConfirm() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4117, new Class[0], Void.TYPE).isSupported && this.observer != null) {
            // -1201 is the confirm counterpart of -1200 and likewise carries no arguments.
            this.observer.handleMessage(-1201, null, null);
        }
    }
}
