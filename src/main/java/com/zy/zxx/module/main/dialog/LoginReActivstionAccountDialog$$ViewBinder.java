/*
 * Binds the reactivation dialog's views in ButterKnife's ViewBinder form. bind casts the target
 * and hands off to bindViews, which looks up text_content and tv_Iknow, stores them in the
 * dialog's fields, and attaches a debounced click listener that forwards taps to onViewClicked.
 * The returned InnerUnbinder keeps references to the dialog and to the clickable view.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class LoginReActivstionAccountDialog$$ViewBinder<T extends LoginReActivstionAccountDialog> implements ViewBinder {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Unbinder bind(Finder finder, Object obj, Object obj2) {
        return bindViews(finder, (T) (LoginReActivstionAccountDialog) obj, obj2);
    }

    public Unbinder bindViews(Finder finder, T t, Object obj) {
        // When a Robust redirect supports this method, it supplies the Unbinder instead and no
        // views are bound.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{finder, t, obj}, this, patchRedirect, false, 3978, new Class[]{Finder.class, LoginReActivstionAccountDialog.class, Object.class}, Unbinder.class);
        if (proxy.isSupported) {
            return (Unbinder) proxy.result;
        }
        InnerUnbinder createUnbinder = createUnbinder(t);
        // Each id goes through finder.a twice, first against obj and then against that result. The
        // string names the field, and also the method when a listener is attached.
        View view = (View) finder.findRequiredView(obj, R.id.text_content, "field 'text_content'");
        t.text_content = (TextView) finder.castView(view, R.id.text_content, "field 'text_content'");
        View view2 = (View) finder.findRequiredView(obj, R.id.tv_Iknow, "field 'tv_Iknow' and method 'onViewClicked'");
        t.tv_Iknow = (TextView) finder.castView(view2, R.id.tv_Iknow, "field 'tv_Iknow'");
        createUnbinder.tvIknowView = view2;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks and passes the
        // rest to doClick.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3980, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                t.onViewClicked(view);
            }
        });
        return createUnbinder;
    }

    public InnerUnbinder<T> createUnbinder(T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, this, patchRedirect, false, 3979, new Class[]{LoginReActivstionAccountDialog.class}, InnerUnbinder.class);
        return proxy.isSupported ? (InnerUnbinder) proxy.result : new InnerUnbinder<>(t);
    }

    protected static class InnerUnbinder<T extends LoginReActivstionAccountDialog> implements Unbinder {
        View tvIknowView;
        private T target;

        public InnerUnbinder(T t) {
            this.target = t;
        }

        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.text_content = null;
            target.tv_Iknow = null;
            tvIknowView.setOnClickListener(null);
            tvIknowView = null;
            this.target = null;
        }
    }
}
