/*
 * Assigns LiveStatusView's three indicator fields from a source and returns an unbinder that nulls
 * them again. Each method first calls PatchProxy.proxy with its arguments and types. When the
 * result reports isSupported, that result, or nothing for unbind, replaces the method body.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class LiveStatusView$$ViewBinder<T extends LiveStatusView>
        implements ViewBinder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveStatusView$$ViewBinder() {
    }

    public Unbinder bind(Finder finder, final T target, Object source) {
        // The argument array and the Class array must stay in the same order as the parameters,
        // and Unbinder.class gives the expected return type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{finder, target, source}, this, changeQuickRedirect, false, 6098, new Class[]{Finder.class, LiveStatusView.class, Object.class}, Unbinder.class);
        if(proxyResult.isSupported) {
            return (Unbinder)proxyResult.result;
        } else {
            // The unbinder is created before the fields are set. It keeps the target so it can
            // clear these same fields later.
            LiveStatusView$$ViewBinder.InnerUnbinder unbinder = this.createUnbinder(target);
            // Each field gets the result of finder.a for its id, cast to View. The string names
            // the field being filled.
            target.mIm = (View)finder.findRequiredView(source, R.id.im, "field \'mIm\'");
            target.mNats = (View)finder.findRequiredView(source, R.id.nats, "field \'mNats\'");
            target.mX5 = (View)finder.findRequiredView(source, R.id.x5, "field \'mX5\'");
            return unbinder;
        }
    }

    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6099, new Class[]{LiveStatusView.class}, InnerUnbinder.class);
        // A supported proxy result is used as the unbinder. Otherwise a new one is built around
        // the target.
        return proxyResult.isSupported?(LiveStatusView$$ViewBinder.InnerUnbinder)proxyResult.result:new LiveStatusView$$ViewBinder.InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends LiveStatusView> implements Unbinder {
        private T target;
        public static ChangeQuickRedirect changeQuickRedirect;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * unbind works only once. The first call nulls the fields and drops the target, and any
         * later call throws IllegalStateException.
         */
        public final void unbind() {
            if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6100, new Class[0], Void.TYPE).isSupported) {
                ;
            } else if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Only the fields assigned in bind are cleared, so this must list the same three fields.
         */
        public void unbind(T target) {
            target.mIm = null;
            target.mNats = null;
            target.mX5 = null;
        }
    }
}
