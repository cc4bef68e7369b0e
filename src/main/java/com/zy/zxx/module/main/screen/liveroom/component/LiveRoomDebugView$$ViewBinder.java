/*
 * Binds LiveRoomDebugView to its layout in the ButterKnife style. bind puts the looked-up
 * RecyclerView into target.mRvMenu and attaches a debounced click listener on btn_show_menu that
 * forwards to onViewClicked. It returns an InnerUnbinder holding the button and the target, which
 * a later unbind uses to null the field and remove the listener. Each method first lets PatchProxy
 * supply a replacement result.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class LiveRoomDebugView$$ViewBinder<T extends LiveRoomDebugView> implements ViewBinder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keeps the target until the first unbind and then nulls it, so a second unbind throws
     * IllegalStateException instead of clearing again.
     */
    protected static class InnerUnbinder<T extends LiveRoomDebugView> implements Unbinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        View btnShowMenu;
        private T target;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5670, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        /**
         * Reads btnShowMenu, which bind assigns right after createUnbinder.
         */
        public void unbind(T target) {
            if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5671, new Class[]{LiveRoomDebugView.class}, Void.TYPE).isSupported) {
                return;
            }
            target.mRvMenu = null;
            this.btnShowMenu.setOnClickListener(null);
        }
    }

    /**
     * When the patch hook handles this call, its result is returned in place of a new
     * InnerUnbinder for the target.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 5668, new Class[]{LiveRoomDebugView.class}, InnerUnbinder.class);
        if (proxy.isSupported) {
            return (InnerUnbinder) proxy.result;
        }
        return new InnerUnbinder<>(target);
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{finder, target, source}, this, changeQuickRedirect, false, 5667, new Class[]{Finder.class, LiveRoomDebugView.class, Object.class}, Unbinder.class);
        if (proxy.isSupported) {
            return (Unbinder) proxy.result;
        }
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mRvMenu = (RecyclerView) finder.findRequiredView((View) finder.findRequiredView(source, R.id.rv_menu, "field 'mRvMenu'"), R.id.rv_menu, "field 'mRvMenu'");
        View view = (View) finder.findRequiredView(source, R.id.btn_show_menu, "method 'onViewClicked'");
        unbinder.btnShowMenu = view;
        // ButterKnife's DebouncingOnClickListener routes clicks to doClick and ignores clicks that
        // arrive before it re-enables itself, so a quick double tap toggles the menu only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 5669, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(clickedView);
            }
        });
        return unbinder;
    }
}
