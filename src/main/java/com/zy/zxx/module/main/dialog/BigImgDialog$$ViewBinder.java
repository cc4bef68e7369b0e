/*
 * Fills BigImgDialog's img_notes field with the R.id.img_notes view taken from the given source
 * object and returns an unbinder holding the dialog. ButterKnife.bind in BigImgDialog reaches this
 * class through the $$ViewBinder naming convention.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bm.library.PhotoView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class BigImgDialog$$ViewBinder<T extends BigImgDialog> implements ViewBinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Unbinder bind(Finder finder, Object obj, Object obj2) {
        // The unchecked cast means that passing anything other than a BigImgDialog throws
        // ClassCastException before any view lookup happens.
        return bindViews(finder, (T) (BigImgDialog) obj, obj2);
    }

    public Unbinder bindViews(Finder finder, T t, Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{finder, t, obj}, this, changeQuickRedirect, false, 3833, new Class[]{Finder.class, BigImgDialog.class, Object.class}, Unbinder.class);
        if (proxy.isSupported) {
            return (Unbinder) proxy.result;
        }
        // The unbinder is created before the field is assigned. If the lookup below throws,
        // img_notes keeps its previous value.
        InnerUnbinder createUnbinder = createUnbinder(t);
        // The finder calls receive the source object, the img_notes id and a description string.
        // Their result is cast to PhotoView, so the view with that id in the layout must be a
        // PhotoView.
        t.img_notes = (PhotoView) finder.castView((View) finder.findRequiredView(obj, R.id.img_notes, "field 'img_notes'"), R.id.img_notes, "field 'img_notes'");
        return createUnbinder;
    }

    public InnerUnbinder<T> createUnbinder(T t) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 3834, new Class[]{BigImgDialog.class}, InnerUnbinder.class);
        // Unless a patch supplies one, each bind creates a fresh unbinder.
        return proxy.isSupported ? (InnerUnbinder) proxy.result : new InnerUnbinder<>(t);
    }

    protected static class InnerUnbinder<T extends BigImgDialog> implements Unbinder {
        /**
         * The only state the unbinder keeps is this reference to the bound dialog.
         */
        private T target;

        public InnerUnbinder(T t) {
            this.target = t;
        }

        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.img_notes = null;
            this.target = null;
        }
    }
}
