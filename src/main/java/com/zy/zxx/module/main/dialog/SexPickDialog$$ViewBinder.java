/*
 * Wires SexPickDialog's annotated fields and its click handler to the dialog's content views. bind
 * delegates to bindViews, which first creates an InnerUnbinder. For tvCancel, tvOK and layoutRoot
 * in turn, it obtains the view through finder.a, stores it in the dialog field and on the
 * unbinder, and sets a DebouncingOnClickListener that forwards to SexPickDialog.onViewClicked;
 * mLayout is only assigned. It writes the dialog's package-private fields directly, so it must
 * stay in the dialog's package. Through PatchProxy, the changeQuickRedirect hook can take over any
 * of these methods and return its own result instead.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class SexPickDialog$$ViewBinder<T extends SexPickDialog> implements ViewBinder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Unbinder bind(Finder finder, T t, Object obj) {
        // All the binding work lives in bindViews, so the redirect check there covers every bind
        // call.
        return bindViews(finder, t, obj);
    }

    public Unbinder bindViews(Finder finder, final T t, Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, t, obj}, this, changeQuickRedirect, false, 4086, new Class[]{Finder.class, SexPickDialog.class, Object.class}, Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        }
        // Created first so that each clickable view can be recorded on it as soon as it is found.
        InnerUnbinder createUnbinder = createUnbinder(t);
        // The description string names both the field and the click method that depend on this
        // view.
        View view = (View) finder.findRequiredView(obj, R.id.tvCancel, "field 'mTvCancel' and method 'onViewClicked'");
        // The view is passed through finder.a a second time with the same id before the cast to
        // TextView sets mTvCancel.
        t.mTvCancel = (TextView) finder.castView(view, R.id.tvCancel, "field 'mTvCancel'");
        createUnbinder.cancelView = view;
        // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
        // previous one has been handled, so a quick double tap cannot run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4088, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // t is final so that the anonymous listener can reach it; the dialog's switch on
                // view.getId() decides what the click does.
                t.onViewClicked(view);
            }
        });//控件点击事件
        View view2 = (View) finder.findRequiredView(obj, R.id.tvOK, "field 'mTvOK' and method 'onViewClicked'");
        t.mTvOK = (TextView) finder.castView(view2, R.id.tvOK, "field 'mTvOK'");
        createUnbinder.okView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4089, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                t.onViewClicked(view);
            }
        });
        // layoutRoot gets the same forwarding listener even though onViewClicked has no case for
        // it.
        View view3 = (View) finder.findRequiredView(obj, R.id.layoutRoot, "field 'mLayoutRoot' and method 'onViewClicked'");
        t.mLayoutRoot = (RelativeLayout) finder.castView(view3, R.id.layoutRoot, "field 'mLayoutRoot'");
        createUnbinder.rootView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4090, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                t.onViewClicked(view);
            }
        });
        // mLayout has no click binding, so it goes through the two-step lookup without being
        // recorded on the unbinder or given a listener.
        t.mLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(obj, R.id.layout, "field 'mLayout'"), R.id.layout, "field 'mLayout'");
        return createUnbinder;
    }

    public InnerUnbinder<T> createUnbinder(T t) {
        // Kept as a separate method so the redirect hook can substitute its own InnerUnbinder
        // before any view is looked up.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 4087, new Class[]{SexPickDialog.class}, InnerUnbinder.class);
        if (result.isSupported) {
            return (InnerUnbinder) result.result;
        }
        return new InnerUnbinder<>(t);
    }

    /**
     * Holds the dialog and the three views that received click listeners in bindViews.
     */
    protected static class InnerUnbinder<T extends SexPickDialog> implements Unbinder {
        View cancelView;
        private T dialog;
        View okView;
        View rootView;

        public InnerUnbinder(T target) {
            this.dialog = target;
        }

        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.dialog == null) throw new IllegalStateException("Bindings already cleared.");
            dialog.mTvCancel = null;
            dialog.mTvOK = null;
            dialog.mLayoutRoot = null;
            dialog.mLayout = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            okView.setOnClickListener(null);
            okView = null;
            rootView.setOnClickListener(null);
            rootView = null;
            this.dialog = null;
        }
    }
}
