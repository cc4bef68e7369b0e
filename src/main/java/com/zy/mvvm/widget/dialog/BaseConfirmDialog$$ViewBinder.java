/*
 * Butter Knife view binder for BaseConfirmDialog. For each of the title, content, negative and
 * positive ids, it passes the source and id to the Finder and assigns the cast result to the
 * dialog's field. The two action views get debouncing click listeners that forward to
 * onViewClicked unless a Robust patch handles the click. Both action views are recorded on the
 * returned InnerUnbinder.
 */
package com.zy.mvvm.widget.dialog;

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

public class BaseConfirmDialog$$ViewBinder<T extends BaseConfirmDialog> implements ViewBinder {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // Unchecked cast: a target that is not a BaseConfirmDialog throws ClassCastException here.
        return bindViews(finder, (T) (BaseConfirmDialog) target, source);
    }

    public Unbinder bindViews(Finder finder, T target, Object source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{finder, target, source}, this, changeQuickRedirect, false, 2704, new Class[]{Finder.class, BaseConfirmDialog.class, Object.class}, Unbinder.class);
        if (proxy.isSupported) {
            return (Unbinder) proxy.result;
        }
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Title and content get no listeners and are not stored on the unbinder.
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'"), R.id.tvTitle, "field 'mTvTitle'");
        target.mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvContent, "field 'mTvContent'"), R.id.tvContent, "field 'mTvContent'");
        View view = (View) finder.findRequiredView(source, R.id.tvNegative, "field 'mTvNegative' and method 'onViewClicked'");
        target.mTvNegative = (TextView) finder.castView(view, R.id.tvNegative, "field 'mTvNegative'");
        // The negative action view goes into closeView and the positive one into buttonView, the
        // same slots AppUpdateDialog's binder uses for its close icon and button.
        unbinder.closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                // The guard is written inverted compared with the other methods: the click reaches
                // the dialog only when no patch claims it.
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2706, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onViewClicked(v);
                }
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.tvPositive, "field 'mTvPositive' and method 'onViewClicked'");
        target.mTvPositive = (TextView) finder.castView(view2, R.id.tvPositive, "field 'mTvPositive'");
        unbinder.buttonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2707, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onViewClicked(v);
                }
            }
        });
        return unbinder;
    }

    /**
     * Returns a new InnerUnbinder for each bind unless a patch supplies one.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2705, new Class[]{BaseConfirmDialog.class}, InnerUnbinder.class);
        if (proxy.isSupported) {
            return (InnerUnbinder) proxy.result;
        }
        return new InnerUnbinder<>(target);
    }

    /**
     * Keeps the target and the two action views that received listeners.
     */
    protected static class InnerUnbinder<T extends BaseConfirmDialog> implements Unbinder {
        View buttonView;
        View closeView;
        private T target;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            if (closeView != null) {
                closeView.setOnClickListener(null);
            }
            if (buttonView != null) {
                buttonView.setOnClickListener(null);
            }
            target = null;
        }
    }
}
