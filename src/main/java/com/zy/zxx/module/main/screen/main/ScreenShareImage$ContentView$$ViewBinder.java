/*
 * Connects ContentView's annotated fields to views in the inflated layout and sends clicks on the
 * four share buttons to ContentView.onViewClicked. bindViews first creates an InnerUnbinder, then
 * for each button looks up the view from source, assigns the matching field, stores the view on
 * the unbinder and sets a debouncing click listener. The share container and the image are only
 * assigned to fields and get no listener. Each method first offers its call to PatchProxy.proxy
 * and returns that result when it reports isSupported.
 */
package com.zy.zxx.module.main.screen.main;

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
import com.zy.zxx.module.main.screen.main.ScreenShareImage.ContentView;

public class ScreenShareImage$ContentView$$ViewBinder<T extends ContentView> implements ViewBinder<T> {
    /**
     * Shared by bindViews and createUnbinder; the listeners created in bindViews declare their own
     * redirect fields.
     */
    public static ChangeQuickRedirect quickRedirect;

    @Override
    public Unbinder bind(Finder finder, T t, Object obj) {
        // Delegates straight to bindViews, which keeps the ViewBinder entry point separate from
        // the body that PatchProxy can replace.
        return bindViews(finder, t, obj);
    }

    public Unbinder bindViews(Finder finder, T target, Object source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, target, source}, this, quickRedirect, false, 6581, new Class[]{Finder.class, ContentView.class, Object.class}, Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        }
        // The unbinder is created before any lookup, so each clickable view can be stored on it as
        // soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // The description string names the field and the method this lookup serves; the same view
        // then goes to the mWechat field, the unbinder and the listener.
        View view = (View) finder.findRequiredView(source, R.id.wechat, "field 'mWechat' and method 'onViewClicked'");
        target.mWechat = (ImageView) finder.castView(view, R.id.wechat, "field 'mWechat'");
        unbinder.wechatView = view;
        // DebouncingOnClickListener is ButterKnife's click listener that drops repeat taps
        // arriving before it re-enables itself; doClick forwards the tapped view, and
        // onViewClicked then chooses the channel from its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.proxy(new Object[]{clickedView}, this, quickRedirect, false, 6583, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.moment, "field 'mMoment' and method 'onViewClicked'");
        target.mMoment = (ImageView) finder.castView(view, R.id.moment, "field 'mMoment'");
        unbinder.momentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.proxy(new Object[]{clickedView}, this, quickRedirect, false, 6584, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.qq, "field 'mQq' and method 'onViewClicked'");
        target.mQq = (ImageView) finder.castView(view, R.id.qq, "field 'mQq'");
        unbinder.qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.proxy(new Object[]{clickedView}, this, quickRedirect, false, 6585, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(clickedView);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.qzone, "field 'mQzone' and method 'onViewClicked'");
        target.mQzone = (ImageView) finder.castView(view, R.id.qzone, "field 'mQzone'");
        unbinder.qzoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.proxy(new Object[]{clickedView}, this, quickRedirect, false, 6586, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(clickedView);
            }
        });
        // Share and image lookups use the same two-step pattern as the buttons but are not stored
        // on the unbinder and get no listener.
        target.mShare = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.share, "field 'mShare'"), R.id.share, "field 'mShare'");
        target.mImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'mImage'"), R.id.image, "field 'mImage'");
        return unbinder;
    }

    /**
     * Kept as a separate method so that PatchProxy can supply a different InnerUnbinder before any
     * views are bound.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, quickRedirect, false, 6582, new Class[]{ContentView.class}, InnerUnbinder.class);
        if (result.isSupported) {
            return (InnerUnbinder) result.result;
        }
        return new InnerUnbinder(target);
    }

    /**
     * Holds the bound ContentView and the four button views that bindViews attached listeners to;
     * mShare and mImage are not kept here.
     */
    protected static class InnerUnbinder<T extends ContentView> implements Unbinder {
        View wechatView;
        View momentView;
        View qqView;
        View qzoneView;
        private T target;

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
            target.mShare = null;
            target.mImage = null;
            wechatView.setOnClickListener(null);
            wechatView = null;
            momentView.setOnClickListener(null);
            momentView = null;
            qqView.setOnClickListener(null);
            qqView = null;
            qzoneView.setOnClickListener(null);
            qzoneView = null;
            this.target = null;
        }
    }
}
