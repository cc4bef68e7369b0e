/*
 * Connects a ClearErrorCardDialog to its layout. bind delegates to bindViews, which stores the
 * coinNum TextView in the dialog's mCoinNum field. It also gives confirm, cancel and layoutRoot a
 * debouncing click listener that calls onViewClicked. The returned InnerUnbinder keeps references
 * to the three clickable views. Each method first lets PatchProxy supply a patched result and
 * returns that instead when it is supported.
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

public class ClearErrorCardDialog$$ViewBinder<T extends ClearErrorCardDialog> implements ViewBinder<T> {
    public static ChangeQuickRedirect patchRedirect;

    public Unbinder bind(Finder finder, T target, Object source) {
        return this.bindViews(finder, target, source);
    }

    public Unbinder bindViews(Finder finder, T target, Object targetSource) {
        // A supported patch result replaces the whole binding, so no view is looked up and no
        // listener is set.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, target, targetSource}, this, patchRedirect, false, 3876, new Class[]{Finder.class, ClearErrorCardDialog.class, Object.class}, Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        } else {
            InnerUnbinder<T> unbinder = this.createUnbinder(target);
            // findRequiredView throws if the id is missing from the source, and castView throws if
            // the view is not a TextView. The quoted strings only name the field or method in
            // those error messages.
            target.mCoinNum = (TextView) finder.castView((View) finder.findRequiredView(targetSource, R.id.coinNum, "field 'mCoinNum'"), R.id.coinNum, "field 'mCoinNum'");
            unbinder.confirmView = (View) finder.findRequiredView(targetSource, R.id.confirm, "method 'onViewClicked'");
            // DebouncingOnClickListener drops a click that arrives before the re-enable it posts
            // after the previous click. A fast double tap on confirm therefore reaches
            // onViewClicked once and sends one message.
            unbinder.confirmView.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                public void doClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3878, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    target.onViewClicked(view);
                }
            });
            unbinder.cancelView = (View) finder.findRequiredView(targetSource, R.id.cancel, "method 'onViewClicked'");
            unbinder.cancelView.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                public void doClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3879, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    target.onViewClicked(view);
                }
            });
            // layoutRoot shares the handler branch with cancel, so a tap on it only dismisses the
            // dialog.
            unbinder.layoutRootView = (View) finder.findRequiredView(targetSource, R.id.layoutRoot, "method 'onViewClicked'");
            unbinder.layoutRootView.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                public void doClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3880, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    target.onViewClicked(view);
                }
            });
            return unbinder;
        }
    }

    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 3877, new Class[]{ClearErrorCardDialog.class}, InnerUnbinder.class);
        // When no patch supplies an unbinder, this falls back to a new InnerUnbinder that holds
        // the target.
        return result.isSupported ? (InnerUnbinder) result.result : new ClearErrorCardDialog$$ViewBinder.InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends ClearErrorCardDialog> implements Unbinder {
        private T target;
        View confirmView;
        View cancelView;
        /**
         * These fields are filled by bindViews with the views that received click listeners.
         */
        View layoutRootView;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mCoinNum = null;
            this.target = null;
        }
    }
}
