/*
 * Binds the five view fields of ProfileNoEditDialog and sends clicks on its button and root layout
 * to onViewClicked, following the ButterKnife ViewBinder interface. Each method first calls
 * PatchProxy.proxy with the static patchRedirect and its own numeric id. If the result reports
 * isSupported, that result is returned and the normal body is skipped. Otherwise bindViews looks
 * up each view, casts it into the target field and records the two clickable views in an
 * InnerUnbinder.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class ProfileNoEditDialog$$ViewBinder<T extends ProfileNoEditDialog> implements ViewBinder<T> {
    /**
     * Checked by every PatchProxy.proxy call in this class; whenever the call reports no supported
     * result, the normal binding code runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Unbinder bind(Finder paramFinder, T paramT, Object paramObject) {
        // Delegates to bindViews so that binding passes through a single patch check.
        return this.bindViews(paramFinder, paramT, paramObject);
    }

    /**
     * Each field is resolved with two paramFinder.a calls: the first with paramObject and the view
     * id, the second with the view found and the same id. Each call is given a string naming the
     * field.
     */
    public Unbinder bindViews(Finder paramFinder, final T target, Object paramObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramFinder, target, paramObject}, this, patchRedirect, false, 4045, new Class[]{Finder.class, ProfileNoEditDialog.class, Object.class}, Unbinder.class);
        if (proxyResult.isSupported) {
            return (Unbinder) proxyResult.result;
        } else {
            InnerUnbinder inner = this.createUnbinder(target);
            View view_1 = (View)paramFinder.findRequiredView(paramObject, R.id.imageView, "field 'mImageView'");
            target.mImageView = (ImageView)paramFinder.castView(view_1, R.id.imageView, "field 'mImageView'");
            view_1 = (View)paramFinder.findRequiredView(paramObject, R.id.tvTitle, "field 'mTvTitle'");
            target.mTvTitle = (TextView)paramFinder.castView(view_1, R.id.tvTitle, "field 'mTvTitle'");
            view_1 = (View)paramFinder.findRequiredView(paramObject, R.id.tvContent, "field 'mTvContent'");
            target.mTvContent = (TextView)paramFinder.castView(view_1, R.id.tvContent, "field 'mTvContent'");
            view_1 = (View)paramFinder.findRequiredView(paramObject, R.id.tvBtn, "field 'mTvBtn' and method 'onViewClicked'");
            target.mTvBtn = (CustomButton)paramFinder.castView(view_1, R.id.tvBtn, "field 'mTvBtn'");
            // The button view is kept in the unbinder together with the root layout view, the two
            // views that receive click listeners.
            inner.targetView = view_1;
            // ButterKnife's DebouncingOnClickListener drops a click that arrives right after
            // another one and otherwise calls doClick. doClick runs its own patch check before
            // forwarding.
            view_1.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void doClick(View param) {
                    if (PatchProxy.proxy(new Object[]{param}, this, patchRedirect, false, 4047, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    target.onViewClicked(param);
                }
            });
            // The root layout is wired the same way as the button. Both listeners forward to the
            // same onViewClicked, which tells them apart by view id.
            view_1 = (View)paramFinder.findRequiredView(paramObject, R.id.layoutRoot, "field 'mLayoutRoot' and method 'onViewClicked'");
            target.mLayoutRoot = (LinearLayout)paramFinder.castView(view_1, R.id.layoutRoot, "field 'mLayoutRoot'");
            inner.layoutRootView = view_1;
            view_1.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void doClick(View param) {
                    if (PatchProxy.proxy(new Object[]{param}, this, patchRedirect, false, 4048, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    target.onViewClicked(param);
                }
            });
            return inner;
        }
    }

    /**
     * Returns the patched result when the proxy supports this call; otherwise returns a new
     * InnerUnbinder for the target.
     */
    public ProfileNoEditDialog$$ViewBinder.InnerUnbinder<T> createUnbinder(T paramT) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{paramT}, this, patchRedirect, false, 4046, new Class[]{ProfileNoEditDialog.class}, InnerUnbinder.class);
        return proxyResult.isSupported ? (InnerUnbinder) proxyResult.result : new ProfileNoEditDialog$$ViewBinder.InnerUnbinder(paramT);
    }

    /**
     * Holds the bound dialog and the two views that bindViews gave click listeners.
     */
    protected static class InnerUnbinder<T extends ProfileNoEditDialog> implements Unbinder {
        View layoutRootView;
        private T target;
        View targetView;

        public InnerUnbinder(T target) {
            this.target = target;
        }



        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mImageView = null;
            target.mTvTitle = null;
            target.mTvContent = null;
            target.mTvBtn = null;
            target.mLayoutRoot = null;
            targetView.setOnClickListener(null);
            targetView = null;
            layoutRootView.setOnClickListener(null);
            layoutRootView = null;
            this.target = null;
        }
    }
}
