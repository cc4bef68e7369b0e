/*
 * Binds NewbieGiftDialog's two clickable views in ButterKnife's ViewBinder form. bind casts the
 * target and calls bindViews, which looks up newbieGiftBtn and then layoutRoot. It stores each
 * view in the dialog's field and in the returned InnerUnbinder, and gives each a debounced
 * listener that calls onViewClicked. Both listeners share that one method, which tells them apart
 * by view id.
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

public class NewbieGiftDialog$$ViewBinder<T extends NewbieGiftDialog> implements ViewBinder {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Unbinder bind(Finder finder, Object obj, Object obj2) {
        return bindViews(finder, (T) (NewbieGiftDialog) obj, obj2);
    }

    public Unbinder bindViews(Finder finder, T t, Object obj) {
        // When a Robust redirect supports this method, its Unbinder is returned and no view is
        // looked up or wired.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{finder, t, obj}, this, patchRedirect, false, 4001, new Class[]{Finder.class, NewbieGiftDialog.class, Object.class}, Unbinder.class);
        if (proxy.isSupported) {
            return (Unbinder) proxy.result;
        }
        InnerUnbinder createUnbinder = createUnbinder(t);
        // Each id goes through finder.a twice, first on obj and then on that result. The label
        // names both the field and the click method.
        View view = (View) finder.findRequiredView(obj, R.id.newbieGiftBtn, "field 'mNewbieGiftBtn' and method 'onViewClicked'");
        t.mNewbieGiftBtn = (ImageView) finder.castView(view, R.id.newbieGiftBtn, "field 'mNewbieGiftBtn'");
        createUnbinder.newbieGiftBtnView = view;
        // The listener is debounced, so repeated rapid taps on the gift button reach doClick only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4003, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                t.onViewClicked(view);
            }
        });
        View view2 = (View) finder.findRequiredView(obj, R.id.layoutRoot, "field 'mLayoutRoot' and method 'onViewClicked'");
        t.mLayoutRoot = (RelativeLayout) finder.castView(view2, R.id.layoutRoot, "field 'mLayoutRoot'");
        createUnbinder.layoutRootView = view2;
        // layoutRoot gets the same forwarding, and the switch in onViewClicked separates it from
        // the gift button.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4004, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                t.onViewClicked(view);
            }
        });
        return createUnbinder;
    }

    public InnerUnbinder<T> createUnbinder(T t) {
        // A supporting Robust redirect may supply its own unbinder. Otherwise a new one holding
        // the dialog is built.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, this, patchRedirect, false, 4002, new Class[]{NewbieGiftDialog.class}, InnerUnbinder.class);
        return proxy.isSupported ? (InnerUnbinder) proxy.result : new InnerUnbinder<>(t);
    }

    protected static class InnerUnbinder<T extends NewbieGiftDialog> implements Unbinder {
        View layoutRootView;
        View newbieGiftBtnView;
        private T target;

        public InnerUnbinder(T t) {
            this.target = t;
        }

        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mNewbieGiftBtn = null;
            target.mLayoutRoot = null;
            newbieGiftBtnView.setOnClickListener(null);
            newbieGiftBtnView = null;
            layoutRootView.setOnClickListener(null);
            layoutRootView = null;
            this.target = null;
        }
    }
}
