/*
 * ButterKnife binder for SmallTeacherMenuView. bind looks up each annotated view by id in the
 * source, casts it into the target's fields, and wires the layoutRoot click to onViewClicked
 * through a debouncing listener. The returned InnerUnbinder keeps the target and the clicked view,
 * so unbind can drop the listener and null every field exactly once.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class SmallTeacherMenuView$$ViewBinder<T extends SmallTeacherMenuView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, target, source}, this, changeQuickRedirect, false, 6221, new Class[]{Finder.class, SmallTeacherMenuView.class, Object.class}, Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        }

        // The unbinder is created first so that the click view can be stored on it as soon as the
        // view is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the given field description when an id is absent from the
        // inflated layout, so the layout must contain all five ids.
        view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.tvStatus, "field 'mTvStatus'");
        target.mTvStatus = (TextView) finder.castView(view, R.id.tvStatus, "field 'mTvStatus'");
        view = (View) finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
        target.mIcon = (ImageView) finder.castView(view, R.id.icon, "field 'mIcon'");
        // One lookup serves both the field and the click binding, which is why the description
        // names both.
        view = (View) finder.findRequiredView(source, R.id.layoutRoot, "field 'mLayoutRoot' and method 'onViewClicked'");
        target.mLayoutRoot = (LinearLayout) finder.castView(view, R.id.layoutRoot, "field 'mLayoutRoot'");
        unbinder.layoutRootView = view;
        // DebouncingOnClickListener drops further clicks until its reset has been posted to the
        // main thread, so a double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6223, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }

                target.onViewClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_new_message, "field 'mIvNewMessage'");
        target.mIvNewMessage = (ImageView) finder.castView(view, R.id.iv_new_message, "field 'mIvNewMessage'");

        return unbinder;
    }


    public static ChangeQuickRedirect changeQuickRedirect;

    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6222, new Class[]{SmallTeacherMenuView.class}, InnerUnbinder.class);
        if (result.isSupported) {
            return (InnerUnbinder) result.result;
        }

        return new InnerUnbinder<T>(target);
    }

    /**
     * Holds the target until unbind. layoutRootView is the one view whose listener must be
     * removed.
     */
    protected static class InnerUnbinder<T extends SmallTeacherMenuView> implements Unbinder {
        private T target;
        View layoutRootView;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void unbind() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6224, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            // A second unbind throws, because target was nulled after the first one.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears the click listener before dropping mLayoutRoot, so the view no longer reaches the
         * target through onViewClicked.
         */
        public void unbind(T target) {
            if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 6225, new Class[]{SmallTeacherMenuView.class}, Void.TYPE).isSupported) {
                return;
            }

            target.mProgressBar = null;
            target.mTvStatus = null;
            target.mIcon = null;
            layoutRootView.setOnClickListener(null);
            target.mLayoutRoot = null;
            target.mIvNewMessage = null;
        }
    }
}
