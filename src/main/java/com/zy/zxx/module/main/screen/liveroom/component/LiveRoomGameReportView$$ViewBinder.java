/*
 * Binds LiveRoomGameReportView's views for ButterKnife. bind looks up the RecyclerView field and
 * gives ivClose and layout click listeners that forward to onViewClicked. Both views are kept in
 * an InnerUnbinder. unbind clears the field and both listeners, and a second unbind throws because
 * target is nulled after the first.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zy.zxx.R;

public class LiveRoomGameReportView$$ViewBinder<T extends LiveRoomGameReportView> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		target.mRcvGameReport = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rcvGameReport, "field 'mRcvGameReport'"), R.id.rcvGameReport, "field 'mRcvGameReport'");
		View view;
		view = (View) finder.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
		// Kept so unbind can remove this view's listener later.
		unbinder.ivClose = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
                // Both views forward to the same method, which tells them apart by view id.
                target.onViewClicked(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.layout, "method 'onViewClicked'");
		unbinder.layout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
                target.onViewClicked(p0);
			}
		});
		return unbinder;
	}
	public InnerUnbinder<T> createUnbinder(T target)  {
		return new InnerUnbinder<>(target);
	}
	protected static class InnerUnbinder<T extends LiveRoomGameReportView> implements Unbinder {
		private T target;
		View ivClose;
		View layout;
		public InnerUnbinder(T target) {
			this.target = target;
		}
		@Override
		public final void unbind() {
			// target works as the bound flag, and null means the bindings were already cleared.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}
		public void unbind(T target) {
			target.mRcvGameReport = null;
			ivClose.setOnClickListener(null);
			layout.setOnClickListener(null);
		}
	}
}
