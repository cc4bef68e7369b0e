/*
 * Binds ShareDialog's fields and its click handler to the inflated share layout. bindViews,
 * reached through bind, creates an InnerUnbinder and then handles each id in turn. wechat, moment,
 * qq and qzone are each obtained with finder.a, cast into the matching ShareDialog field, recorded
 * on the unbinder, and given a DebouncingOnClickListener that calls ShareDialog.onViewClicked.
 * optional is assigned without a listener, and save gets a listener without a field. Through
 * PatchProxy, the changeQuickRedirect hook can replace bindViews, createUnbinder or any of the
 * click forwarders.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ViewBinder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Unbinder bind(Finder finder, T t, Object obj) {
        // A thin entry point; delegating keeps the redirect check in bindViews on the only binding
        // path.
        return bindViews(finder, t, obj);
    }

    public Unbinder bindViews(Finder finder, final T t, Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, t, obj}, this, changeQuickRedirect, false, 4096, new Class[]{Finder.class, ShareDialog.class, Object.class}, Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        }
        InnerUnbinder createUnbinder = createUnbinder(t);
        // Each clickable view is obtained once using its combined field-and-method description,
        // then passed back through finder.a with the same id to set the typed field.
        View view = (View) finder.findRequiredView(obj, R.id.wechat, "field 'mWechat' and method 'onViewClicked'");
        t.mWechat = (ImageView) finder.castView(view, R.id.wechat, "field 'mWechat'");
        createUnbinder.wechatView = view;
        // The debounced listener drops a repeat click that arrives before the previous one is
        // handled, so two quick taps do not notify the Listener twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4098, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // All five targets forward to the same method, and ShareDialog tells them apart by
                // view.getId().
                t.onViewClicked(view);
            }
        });//控件点击事件
        View view2 = (View) finder.findRequiredView(obj, R.id.moment, "field 'mMoment' and method 'onViewClicked'");
        t.mMoment = (ImageView) finder.castView(view2, R.id.moment, "field 'mMoment'");
        // The unbinder keeps each view under its own field, so all five clickable views stay
        // reachable from the returned Unbinder.
        createUnbinder.momentView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4099, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                t.onViewClicked(view);
            }
        });
        View view3 = (View) finder.findRequiredView(obj, R.id.qq, "field 'mQq' and method 'onViewClicked'");
        t.mQq = (ImageView) finder.castView(view3, R.id.qq, "field 'mQq'");
        createUnbinder.qqView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4100, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                t.onViewClicked(view);
            }
        });
        View view4 = (View) finder.findRequiredView(obj, R.id.qzone, "field 'mQzone' and method 'onViewClicked'");
        t.mQzone = (ImageView) finder.castView(view4, R.id.qzone, "field 'mQzone'");
        createUnbinder.qzoneView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4101, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                t.onViewClicked(view);
            }
        });
        // mOptional has no click binding, so it is neither recorded on the unbinder nor given a
        // listener.
        t.mOptional = (LinearLayout) finder.castView((View) finder.findRequiredView(obj, R.id.optional, "field 'mOptional'"), R.id.optional, "field 'mOptional'");
        // save is bound for the click only: its description names just the method, and no dialog
        // field is written.
        View view5 = (View) finder.findRequiredView(obj, R.id.save, "method 'onViewClicked'");
        createUnbinder.saveView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4102, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                t.onViewClicked(view);
            }
        });
        // The returned unbinder carries the target dialog and all five clickable views.
        return createUnbinder;
    }

    public InnerUnbinder<T> createUnbinder(T t) {
        // Kept separate so a redirect can supply a different InnerUnbinder before any view is
        // touched.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 4097, new Class[]{ShareDialog.class}, InnerUnbinder.class);
        if (result.isSupported) {
            return (InnerUnbinder) result.result;
        }
        return new InnerUnbinder<>(t);
    }

    /**
     * Holds the target dialog and every view that received a click listener, five in all.
     */
    protected static class InnerUnbinder<T extends ShareDialog> implements Unbinder {
        View momentView;
        View qqView;
        View qzoneView;
        View saveView;
        private T target;
        View wechatView;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mWechat = null;
            target.mMoment = null;
            target.mQq = null;
            target.mQzone = null;
            target.mOptional = null;
            wechatView.setOnClickListener(null);
            wechatView = null;
            momentView.setOnClickListener(null);
            momentView = null;
            qqView.setOnClickListener(null);
            qqView = null;
            qzoneView.setOnClickListener(null);
            qzoneView = null;
            saveView.setOnClickListener(null);
            saveView = null;
            this.target = null;
        }
    }
}
