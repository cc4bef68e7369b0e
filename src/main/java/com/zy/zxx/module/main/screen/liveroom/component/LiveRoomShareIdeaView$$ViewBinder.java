/*
 * Looks up each view by its id in the given source, casts it to the field's type and assigns it to
 * the matching public field of a LiveRoomShareIdeaView. bind then returns an unbinder that later
 * nulls those same fields. bind and createUnbinder both pass through the Robust patch proxy first.
 * The unbinder holds the target only until its first unbind.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class LiveRoomShareIdeaView$$ViewBinder<T extends LiveRoomShareIdeaView> implements ViewBinder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Unbinder bind(Finder finder, T view, Object source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, view, source}, this, changeQuickRedirect, false, 6001, new Class[]{Finder.class, LiveRoomShareIdeaView.class, Object.class}, Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        }
        // The unbinder is created before the lookups; it holds only the target and does not depend
        // on any field being set yet.
        InnerUnbinder<T> unbinder = createUnbinder(view);
        // Each field is looked up by its layout id and then passed through castView, with the
        // quoted field name handed to both calls alongside the id.
        view.mLayoutProgress = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layoutProgress, "field 'mLayoutProgress'"), R.id.layoutProgress, "field 'mLayoutProgress'");
        view.mImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageView, "field 'mImageView'"), R.id.imageView, "field 'mImageView'");
        view.mBtnUpload = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.btnUpload, "field 'mBtnUpload'"), R.id.btnUpload, "field 'mBtnUpload'");
        view.mLayoutImage = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layoutImage, "field 'mLayoutImage'"), R.id.layoutImage, "field 'mLayoutImage'");
        view.mIvBack = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'"), R.id.ivBack, "field 'mIvBack'");
        view.mBtnSaveImg = (CustomButton) finder.castView((View) finder.findRequiredView(source, R.id.saveImg, "field 'mBtnSaveImg'"), R.id.saveImg, "field 'mBtnSaveImg'");
        return unbinder;
    }

    public InnerUnbinder<T> createUnbinder(T view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6002, new Class[]{LiveRoomShareIdeaView.class}, InnerUnbinder.class);
        if (result.isSupported) {
            return (InnerUnbinder) result.result;
        }
        return new InnerUnbinder<>(view);
    }

    /**
     * Keeps the bound target so that bindings can be cleared exactly once; target becomes null
     * after the first successful unbind.
     */
    protected static class InnerUnbinder<T extends LiveRoomShareIdeaView> implements Unbinder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private T target;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6003, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // A second call finds target null and throws IllegalStateException, so callers must
            // unbind only once per bind.
            T boundTarget = this.target;
            if (boundTarget != null) {
                unbind(boundTarget);
                this.target = null;
                return;
            }
            throw new IllegalStateException("Bindings already cleared.");
        }

        /**
         * Nulls every field that bind assigned. A field added to bind must also be cleared here,
         * or the target keeps that view reachable.
         */
        public void unbind(T view) {
            view.mLayoutProgress = null;
            view.mImageView = null;
            view.mBtnUpload = null;
            view.mLayoutImage = null;
            view.mIvBack = null;
            view.mBtnSaveImg = null;
        }
    }
}
