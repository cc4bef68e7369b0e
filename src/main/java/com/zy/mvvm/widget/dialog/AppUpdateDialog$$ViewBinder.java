/*
 * Butter Knife view binder for AppUpdateDialog. For each id it passes the source and id to the
 * Finder and casts the result into the dialog's package-private field. Clicks on the close icon
 * and the button are routed to onViewClicked through DebouncingOnClickListener subclasses, so
 * Butter Knife's debouncing filters taps before they reach the dialog. The two views that received
 * listeners are recorded on the InnerUnbinder that is returned to the caller.
 */
package com.zy.mvvm.widget.dialog;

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

public class AppUpdateDialog$$ViewBinder<T extends AppUpdateDialog> implements ViewBinder {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        // Unchecked cast: a target that is not an AppUpdateDialog fails here with
        // ClassCastException before any field is assigned.
        return bindViews(finder, (T) (AppUpdateDialog) target, source);
    }

    public Unbinder bindViews(Finder finder, T target, Object source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{finder, target, source}, this, changeQuickRedirect, false, 2684, new Class[]{Finder.class, AppUpdateDialog.class, Object.class}, Unbinder.class);
        if (proxy.isSupported) {
            return (Unbinder) proxy.result;
        }
        // The unbinder is created first so that each clickable view can be recorded on it as soon
        // as it is bound.
        final InnerUnbinder<T> createUnbinder = createUnbinder(target);
        // The same id goes through two Finder calls. The first result is kept as a plain View for
        // the listener and the unbinder, and the second is cast to ImageView for the field.
        View view = (View) finder.findRequiredView(source, R.id.ivClose, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = (ImageView) finder.castView(view, R.id.ivClose, "field 'mIvClose'");
        ((InnerUnbinder) createUnbinder).closeView = view;
        // The anonymous listener captures target and forwards the clicked view, so onViewClicked
        // can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2686, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        // The content text gets no click handler, so it is only assigned and is not stored on the
        // unbinder.
        target.mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvContent, "field 'mTvContent'"), R.id.tvContent, "field 'mTvContent'");
        View view2 = (View) finder.findRequiredView(source, R.id.tvBtn, "field 'mTvBtn' and method 'onViewClicked'");
        target.mTvBtn = (CustomButton) finder.castView(view2, R.id.tvBtn, "field 'mTvBtn'");
        ((InnerUnbinder) createUnbinder).buttonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2687, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        return createUnbinder;
    }

    /**
     * Factory for the unbinder. bindViews relies on it to get a fresh InnerUnbinder for each
     * binding, unless a patch supplies one instead.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 2685, new Class[]{AppUpdateDialog.class}, InnerUnbinder.class);
        if (proxy.isSupported) {
            return (InnerUnbinder) proxy.result;
        }
        return new InnerUnbinder<>(target);
    }

    /**
     * Keeps the bound dialog together with the close and button views that bindViews gave
     * listeners to.
     */
    protected static class InnerUnbinder<T extends AppUpdateDialog> implements Unbinder {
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
