/*
 * Binds the mRecyclerView field of a ScreenSelectGrade ContentView to the view with id
 * R.id.rcv_grade. It returns an Unbinder that holds the target until unbind drops it.
 */
package com.zy.zxx.module.main.screen.person;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zy.zxx.R;

public class ScreenSelectGrade$ContentView$$ViewBinder<T extends ScreenSelectGrade.ContentView> implements ViewBinder<T> {

    public ScreenSelectGrade$ContentView$$ViewBinder() {
    }

    public Unbinder bind(Finder finder, T target, Object source) {
        return this.bindViews(finder, target, source);
    }

    /**
     * The unbinder is created before the lookup. The result found in source for R.id.rcv_grade is
     * passed through finder a second time, cast to RecyclerView and stored on the target, with the
     * field name sent as the description string.
     */
    public Unbinder bindViews(Finder finder, T target, Object source) {
        ScreenSelectGrade$ContentView$$ViewBinder.InnerUnbinder<T> unbinder = this.createUnbinder(target);
        View view1 = (View) finder.findRequiredView(source, R.id.rcv_grade, "field 'mRecyclerView'");
        target.mRecyclerView = (RecyclerView) finder.castView(view1, R.id.rcv_grade, "field 'mRecyclerView'");
        return unbinder;
    }

    public ScreenSelectGrade$ContentView$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new ScreenSelectGrade$ContentView$$ViewBinder.InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends ScreenSelectGrade.ContentView> implements Unbinder {

        private T target;

        public InnerUnbinder(T innerTarget) {
            this.target = innerTarget;
        }

        /**
         * Only the stored target reference is dropped; mRecyclerView on the ContentView keeps its
         * value.
         */
        @Override
        public void unbind() {
            this.target = null;
        }
    }
}
