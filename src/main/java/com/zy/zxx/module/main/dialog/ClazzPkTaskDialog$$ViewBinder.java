/*
 * Binds the dialog's ButterKnife fields and clicks. bind casts the target and calls bindViews,
 * which stores confirm_btn, iv_back, iv_close and text_title on the dialog and sends clicks on the
 * three buttons to onViewClicked through debouncing listeners. Each method first calls
 * PatchProxy.proxy, and when the returned result is marked supported, that result is used, or the
 * click is skipped, instead of running the body.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;
import android.widget.ImageView;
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

public class ClazzPkTaskDialog$$ViewBinder<T extends ClazzPkTaskDialog> implements ViewBinder {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (T) target, source);
    }

    public Unbinder bindViews(Finder finder, final T target, Object source) {
        Class[] paramTypes = new Class[]{Finder.class, ClazzPkTaskDialog.class, Object.class};
        // When the proxy reports the call as supported, its result is returned as the Unbinder and
        // none of the fields below are set.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{finder, target, source}, this, patchRedirect, false, 3855, paramTypes, Unbinder.class);
        if (proxy.isSupported) {
            return (Unbinder) proxy.result;
        }
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view = (View) finder.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
        target.confirm_btn = (CustomButton) finder.castView(view, R.id.confirm_btn, "field 'confirm_btn'");
        // Each clickable view is stored on the unbinder as well as in the target's field.
        unbinder.confirmView = view;
        // DebouncingOnClickListener calls doClick, which forwards the click to onViewClicked
        // unless PatchProxy reports it as supported.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3857, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onViewClicked(view);
                }
            }
        });
        View backView = (View) finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
        target.iv_back = (ImageView) finder.castView(backView, R.id.iv_back, "field 'iv_back'");
        unbinder.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3858, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onViewClicked(view);
                }
            }
        });
        View closeView = (View) finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
        target.iv_close = (ImageView) finder.castView(closeView, R.id.iv_close, "field 'iv_close'");
        unbinder.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View view) {
                if (!PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3859, new Class[]{View.class}, Void.TYPE).isSupported) {
                    target.onViewClicked(view);
                }
            }
        });
        // text_title gets only a field binding, with no click listener and no reference on the
        // unbinder.
        target.text_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'"), R.id.text_title, "field 'text_title'");
        return unbinder;
    }

    /**
     * Returns the proxy's result when it is supported, otherwise a new InnerUnbinder for this
     * target.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        Class[] paramTypes = new Class[]{ClazzPkTaskDialog.class};
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 3856, paramTypes, InnerUnbinder.class);
        if (proxy.isSupported) {
            return (InnerUnbinder) proxy.result;
        }
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target dialog and the three clickable views recorded by bindViews.
     */
    protected static class InnerUnbinder<T extends ClazzPkTaskDialog> implements Unbinder {
        View backView;
        View closeView;
        View confirmView;
        private T target;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.confirm_btn = null;
            target.iv_back = null;
            target.iv_close = null;
            target.text_title = null;
            confirmView.setOnClickListener(null);
            confirmView = null;
            backView.setOnClickListener(null);
            backView = null;
            closeView.setOnClickListener(null);
            closeView = null;
            this.target = null;
        }
    }
}
