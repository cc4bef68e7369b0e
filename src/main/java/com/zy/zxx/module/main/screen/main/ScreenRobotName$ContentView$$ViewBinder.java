/*
 * Binds a ScreenRobotName.ContentView to its inflated layout: for each of four view ids it asks
 * the finder for the view, stores the result in the target's field, and for three of them installs
 * click or focus listeners that call back into the target. bind casts its second argument to the
 * target, passes its third on as the source, and delegates to bindViews. bindViews creates the
 * unbinder first and records each view in it as that view's listener is set. The returned
 * InnerUnbinder later removes those listeners and nulls the target's fields.
 */
package com.zy.zxx.module.main.screen.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class ScreenRobotName$ContentView$$ViewBinder<T extends ScreenRobotName.ContentView> implements ViewBinder {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Unbinder bind(Finder finder, Object source, Object unBinder) {
        // The argument named source becomes the target and the one named unBinder is passed on as
        // the source, so callers must pass them in that order.
        return bindViews(finder, (T) source, unBinder);
    }

    public Unbinder bindViews(Finder finder, final T target, Object source) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{finder, target, source}, this, patchRedirect, false, 6565,
                new Class[]{Finder.class, ScreenRobotName.ContentView.class, Object.class}, Unbinder.class);
        if (result.isSupported) {
            return (Unbinder) result.result;
        }
        // Created before any view is obtained, so each listener-bearing view can be stored in it
        // as soon as its listener is set.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // The animation view gets no listener, so only its field is set and the unbinder does not
        // keep it.
        target.mAnimation = (LottieAnimationView) finder.castView((View) finder.findRequiredView(source, R.id.animation, "field 'mAnimation'"), R.id.animation, "field 'mAnimation'");
        // The view is kept separately as well as cast into mIvClose, so the unbinder can later
        // clear the listener on this same view.
        View left = (View) finder.findRequiredView(source, R.id.ivClose, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = (ImageView) finder.castView(left, R.id.ivClose, "field 'mIvClose'");
        unbinder.closeButton = left;
        // ButterKnife's debouncing listener drops rapid repeat taps before calling doClick; both
        // buttons end in onViewClicked, which tells them apart by id.
        left.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 6567, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.onViewClicked(p0);
            }
        });
        View centerVertical = (View) finder.findRequiredView(source, R.id.etName, "field 'mEtName' and method 'onFocusChanged'");
        target.mEtName = (EditText) finder.castView(centerVertical, R.id.etName, "field 'mEtName'");
        unbinder.nameInput = centerVertical;
        // Focus changes pass only the hasFocus flag to onFocusChanged; the view argument is
        // dropped.
        centerVertical.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFocusChange(View p0, boolean p1) {
                if (PatchProxy.proxy(new Object[]{p0, new Byte(p1 ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6568,
                        new Class[]{View.class, boolean.class}, void.class).isSupported) {
                    return;
                }
                target.onFocusChanged(p1);
            }
        });
        View center = (View) finder.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
        target.mBtn = (ImageView) finder.castView(center, R.id.btn, "field 'mBtn'");
        unbinder.confirmButton = center;
        center.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.proxy(new Object[]{p0}, this, patchRedirect, false, 6569, new Class[]{View.class}, void.class).isSupported) {
                    return;
                }
                target.onViewClicked(p0);
            }
        });
        return unbinder;
    }

    /**
     * Returns a new unbinder that holds only the target; bindViews fills its three view slots
     * afterwards.
     */
    public InnerUnbinder<T> createUnbinder(T target) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{target}, this, patchRedirect, false, 6566,
                new Class[]{ScreenRobotName.ContentView.class}, InnerUnbinder.class);
        if (result.isSupported) {
            return (InnerUnbinder) result.result;
        }
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the three views that got listeners; unbind can run once, since it nulls
     * target and a second call throws IllegalStateException.
     */
    protected static class InnerUnbinder<T extends ScreenRobotName.ContentView> implements Unbinder {
        View closeButton;
        View confirmButton;
        View nameInput;
        private T target;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        public void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.mAnimation = null;
            this.target.mIvClose = null;
            // Each listener is removed before its view reference is dropped, so the views stop
            // calling into a target whose fields are now null.
            this.closeButton.setOnClickListener((View.OnClickListener) null);
            this.closeButton = null;
            this.target.mEtName = null;
            this.nameInput.setOnFocusChangeListener((View.OnFocusChangeListener) null);
            this.nameInput = null;
            this.target.mBtn = null;
            this.confirmButton.setOnClickListener((View.OnClickListener) null);
            this.confirmButton = null;
            this.target = null;
        }
    }
}
