/*
 * Binds a dialog's gift button and root layout to its fields and routes clicks on both to its
 * onViewClicked. bind looks up each required view, casts it into the target's field, records it in
 * an InnerUnbinder and attaches a debouncing click listener. unbind later clears the target's
 * fields, detaches the listeners and drops the stored views. bind must run before unbind, and
 * unbind may run only once per binding.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class NewbieReceivedGiftDialog$$ViewBinder<T extends NewbieReceivedGiftDialog> implements ViewBinder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // When a redirect is installed in changeQuickRedirect and reports the call as supported,
        // its result is returned and the binding below is skipped entirely.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, target, source}, this, changeQuickRedirect, false, 4010, new Class[]{Finder.class, NewbieReceivedGiftDialog.class, Object.class}, Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        } else {
            // The unbinder is created before any lookup so each view can be stored on it as soon
            // as it is found.
            InnerUnbinder<T> unbinder = this.createUnbinder(target);
            // findRequiredView throws if the id is absent from the layout, and the description
            // string names the field and method in that error.
            View view = (View)finder.findRequiredView(source, R.id.newbieReceivedGiftBtn, "field 'mNewbieReceivedGiftBtn' and method 'onViewClicked'");
            target.mNewbieReceivedGiftBtn = (ImageView)finder.castView(view, R.id.newbieReceivedGiftBtn, "field 'mNewbieReceivedGiftBtn'");
            // Kept so unbind can remove this exact view's listener without looking it up again.
            unbinder.newbieReceivedGiftBtnView = view;
            // The debouncing listener drops a click that arrives before the previous click has
            // been handled, so a double tap calls onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4012, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    target.onViewClicked(v);
                }
            });
            // The same local is reused for the second view; the first one is already held by the
            // target and the unbinder.
            view = (View)finder.findRequiredView(source, R.id.layoutRoot, "field 'mLayoutRoot' and method 'onViewClicked'");
            target.mLayoutRoot = (RelativeLayout)finder.castView(view, R.id.layoutRoot, "field 'mLayoutRoot'");
            unbinder.layoutRootView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4013, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    target.onViewClicked(v);
                }
            });
            return unbinder;
        }
    }

    /**
     * Split out so a redirect can supply a different unbinder; otherwise a fresh one is made for
     * the target.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4011, new Class[]{NewbieReceivedGiftDialog.class}, InnerUnbinder.class);
        if (result.isSupported) {
            return (InnerUnbinder<T>) result.result;
        }
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and both bound views between bind and unbind; the two view fields are
     * filled in by bind, not by the constructor.
     */
    protected static class InnerUnbinder<T extends NewbieReceivedGiftDialog> implements Unbinder {
        private T target;
        View newbieReceivedGiftBtnView;
        View layoutRootView;

        public InnerUnbinder(T target) {
            this.target = target;
        }


        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            // The target's fields are cleared first, then each stored view loses its listener so a
            // late click cannot reach a dismissed dialog.
            target.mNewbieReceivedGiftBtn = null;
            target.mLayoutRoot = null;
            newbieReceivedGiftBtnView.setOnClickListener(null);
            newbieReceivedGiftBtnView = null;
            layoutRootView.setOnClickListener(null);
            layoutRootView = null;
            this.target = null;
        }
    }
}
