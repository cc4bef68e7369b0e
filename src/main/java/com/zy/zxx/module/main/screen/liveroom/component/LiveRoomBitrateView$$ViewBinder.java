/*
 * Wires LiveRoomBitrateView's fields at bind time. It finds the RecyclerView and the root layout
 * by id and casts them into the target's fields. It also routes the root layout's click to
 * onViewClicked. The returned unbinder keeps the root view so unbinding can remove that listener
 * and null the fields, and it allows unbind() only once.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zy.zxx.R;

public class LiveRoomBitrateView$$ViewBinder<T extends LiveRoomBitrateView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mRvBitrate = (RecyclerView) finder
                .castView((View) finder.findRequiredView(source, R.id.rvBitrate, "field 'mRvBitrate'"), R.id.rvBitrate,
                        "field 'mRvBitrate'");
        // Held in a local because the same view is cast into mLayoutRoot, given the click listener
        // and stored in the unbinder for later detaching.
        View rootView = (View) finder
                .findRequiredView(source, R.id.layoutRoot, "field 'mLayoutRoot' and method 'onViewClicked'");
        target.mLayoutRoot = (RelativeLayout) finder
                .castView(rootView, R.id.layoutRoot, "field 'mLayoutRoot'");
        unbinder.layoutRootView = rootView;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so one burst of
        // taps calls onViewClicked once.
        rootView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        return unbinder;
    }

    public InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveRoomBitrateView> implements Unbinder {
        View layoutRootView;
        private T target;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // A second call throws, because the first call cleared target to null.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        public void unbind(T view) {
            view.mRvBitrate = null;
            layoutRootView.setOnClickListener(null);
            view.mLayoutRoot = null;
        }
    }
}
