/*
 * Wires the honor image of a LiveRoomHonorMenuView. bind looks the image up by id through the
 * Finder, stores it in the target's mIvHonor field and attaches a debouncing click listener that
 * calls onViewClicked. bind returns an InnerUnbinder that keeps the clicked view and the target.
 * The first unbind call clears the listener and the field, and any later call throws
 * IllegalStateException.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class LiveRoomHonorMenuView$$ViewBinder<T extends LiveRoomHonorMenuView> implements ViewBinder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Unbinder bind(Finder finder, final T target, Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, target, obj}, this, changeQuickRedirect, false, 5789, new Class[]{Finder.class, LiveRoomHonorMenuView.class, Object.class}, Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        }
        InnerUnbinder<T> createUnbinder = createUnbinder(target);
        // The same id is looked up twice: once as a plain View for the click listener, and once
        // cast to ImageView for the field. The strings name the field and method being bound.
        View view = (View) finder.findRequiredView(obj, R.id.iv_honor, "field 'mIvHonor' and method 'onViewClicked'");
        target.mIvHonor = (ImageView) finder.castView(view, R.id.iv_honor, "field 'mIvHonor'");
        // The unbinder keeps its own reference to this view so it can remove the click listener
        // later without reading the target's field.
        createUnbinder.honorView = view;
        // DebouncingOnClickListener hands clicks to doClick, which forwards to the target. The
        // anonymous class captures target for as long as the listener stays attached.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5791, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked();
            }
        });
        return createUnbinder;
    }

    public InnerUnbinder<T> createUnbinder(T t) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 5790, new Class[]{LiveRoomHonorMenuView.class}, InnerUnbinder.class);
        if (result.isSupported) {
            return (InnerUnbinder) result.result;
        }
        return new InnerUnbinder<>(t);
    }

    protected static class InnerUnbinder<T extends LiveRoomHonorMenuView> implements Unbinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        View honorView;
        private T target;

        public InnerUnbinder(T t) {
            this.target = t;
        }

        public final void unbind() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5792, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // target doubles as the bound flag. It is nulled after the first unbind, so a repeated
            // call falls through to the exception instead of touching cleared views.
            if (this.target != null) {
                unbind(this.target);
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }

        public void unbind(T t) {
            if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 5793, new Class[]{LiveRoomHonorMenuView.class}, Void.TYPE).isSupported) {
                return;
            }
            // Removing the listener also drops the anonymous listener's captured reference to the
            // target.
            this.honorView.setOnClickListener((View.OnClickListener) null);
            t.mIvHonor = null;
        }
    }
}
