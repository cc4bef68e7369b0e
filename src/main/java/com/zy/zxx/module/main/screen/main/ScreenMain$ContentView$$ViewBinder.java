/*
 * Binds the birthday overlay's views for ContentView through ButterKnife. bind uses the given
 * finder to look up views by id in obj and assigns the guide, animation, reset and touch fields.
 * It also wires the reset and close buttons to onViewClicked, and records those two clickable
 * views on the returned InnerUnbinder.
 */
package com.zy.zxx.module.main.screen.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class ScreenMain$ContentView$$ViewBinder<T extends ScreenMain.ContentView> implements ViewBinder<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Unbinder bind(Finder finder, T t, Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{finder, t, obj}, this, changeQuickRedirect, false, 6542, new Class[]{Finder.class, ScreenMain.ContentView.class, Object.class}, Unbinder.class);
        if (proxyResult.isSupported) {
            return (Unbinder) proxyResult.result;
        }
        // The unbinder is created first so each clickable view can be stored on it as soon as it
        // is looked up.
        InnerUnbinder<T> createUnbinder = createUnbinder(t);
        t.mIvGuide = (ImageView) finder.castView((View) finder.findRequiredView(obj, R.id.ivGuide, "field 'mIvGuide'"), R.id.ivGuide, "field 'mIvGuide'");
        t.mTvGuide = (TextView) finder.castView((View) finder.findRequiredView(obj, R.id.tvGuide, "field 'mTvGuide'"), R.id.tvGuide, "field 'mTvGuide'");
        t.mBirthdayAnimation = (LottieAnimationView) finder.castView((View) finder.findRequiredView(obj, R.id.birthdayAnimation, "field 'mBirthdayAnimation'"), R.id.birthdayAnimation, "field 'mBirthdayAnimation'");
        // The reset button is both assigned to a field and given a click handler, so a single
        // lookup serves both.
        View view = (View) finder.findRequiredView(obj, R.id.ivreset, "field 'mIvreset' and method 'onViewClicked'");
        t.mIvreset = (ImageView) finder.castView(view, R.id.ivreset, "field 'mIvreset'");
        createUnbinder.resetView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession and passes the
        // rest to doClick, which forwards to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view2) {
                if (PatchProxy.proxy(new Object[]{view2}, this, changeQuickRedirect, false, 6544, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                t.onViewClicked(view2);
            }
        });
        t.mTouch = (View) finder.findRequiredView(obj, R.id.touch, "field 'mTouch'");
        // The close button is looked up only for its click handler; no field in ContentView keeps
        // it.
        View view2 = (View) finder.findRequiredView(obj, R.id.ivClose, "method 'onViewClicked'");
        createUnbinder.closeView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view3) {
                if (PatchProxy.proxy(new Object[]{view3}, this, changeQuickRedirect, false, 6545, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                t.onViewClicked(view3);
            }
        });
        return createUnbinder;
    }

    public InnerUnbinder<T> createUnbinder(T t) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 6543, new Class[]{ScreenMain.ContentView.class}, InnerUnbinder.class);
        if (proxyResult.isSupported) {
            return (InnerUnbinder<T>) proxyResult.result;
        }
        // Gives the binder one place to create the unbinder that holds the target view.
        return new InnerUnbinder<>(t);
    }

    /**
     * Holds the bound target along with the reset and close views that had click handlers attached
     * during bind.
     */
    protected static class InnerUnbinder<T extends ScreenMain.ContentView> implements Unbinder {
        View closeView;
        View resetView;
        private T target;

        public InnerUnbinder(T t) {
            this.target = t;
        }

        @Override
        public void unbind() {
            // target is nulled at the end, so a second call fails here instead of touching cleared views.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mIvGuide = null;
            target.mTvGuide = null;
            target.mBirthdayAnimation = null;
            target.mIvreset = null;
            target.mTouch = null;
            resetView.setOnClickListener(null);
            resetView = null;
            closeView.setOnClickListener(null);
            closeView = null;
            this.target = null;
        }
    }
}
