/*
 * Fills LiveRoomBottomMenuView's four view fields by id and returns an unbinder that nulls the
 * same fields. findRequiredView throws if an id is missing from the inflated layout. No click
 * listeners are set, so unbinding only clears references. The final unbind() accepts a single
 * call.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zy.zxx.R;

public class LiveRoomBottomMenuView$$ViewBinder<T extends LiveRoomBottomMenuView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Each description string goes into the error message when the id is missing or the view
        // has a different type.
        target.mIvHonor = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivHonor, "field 'mIvHonor'"), R.id.ivHonor, "field 'mIvHonor'");
        target.mIvClearError = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivClearError, "field 'mIvClearError'"), R.id.ivClearError, "field 'mIvClearError'");
        target.mIvClearErrorDesc = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivClearErrorDesc, "field 'mIvClearErrorDesc'"), R.id.ivClearErrorDesc, "field 'mIvClearErrorDesc'");
        target.mCoinNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.coinNum, "field 'mCoinNum'"), R.id.coinNum, "field 'mCoinNum'");
        return unbinder;
    }

    public InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveRoomBottomMenuView> implements Unbinder {
        private T target;

        public InnerUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * Overridable step that does the clearing; unbind() calls it once and then drops its
         * reference to the target.
         */
        public void unbind(T view) {
            view.mIvHonor = null;
            view.mIvClearError = null;
            view.mIvClearErrorDesc = null;
            view.mCoinNum = null;
        }
    }
}
