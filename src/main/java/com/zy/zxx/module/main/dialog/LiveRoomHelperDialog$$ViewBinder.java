/*
 * Connects LiveRoomHelperDialog's iv_back, iv_close and text_title fields to views in source, and
 * routes clicks on both icons to the shared onViewClicked(View). The clicked view is passed
 * through, which is how onViewClicked tells back from close by id. The two icon views are kept in
 * an InnerUnbinder.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class LiveRoomHelperDialog$$ViewBinder<T extends LiveRoomHelperDialog> implements ViewBinder<T> {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override public Unbinder bind(Finder finder, T target, Object source) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{finder,target,source},this,changeQuickRedirect,false,3970,new Class[]{Finder.class,LiveRoomHelperDialog.class,Object.class},Unbinder.class);
		if (result.isSupported){return (Unbinder)result.result;}
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// Each findRequiredView fails with the quoted text if its id is missing, so the layout
		// must contain all three ids when ButterKnife.bind runs.
		view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onViewClicked'");
		target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
		unbinder.ivBackView = view;
		// Debounced: a quick second tap is ignored, so back or close fires once for a burst of
		// taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override public void doClick(View p0) {
				if (PatchProxy.proxy(new Object[]{p0},this,changeQuickRedirect,false,3972,new Class[]{View.class},Void.TYPE).isSupported){return;}
				// p0 is the tapped icon, and onViewClicked switches on its id.
				target.onViewClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close' and method 'onViewClicked'");
		target.iv_close = finder.castView(view, R.id.iv_close, "field 'iv_close'");
		unbinder.ivCloseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override public void doClick(View p0) {
				if (PatchProxy.proxy(new Object[]{p0},this,changeQuickRedirect,false,3973,new Class[]{View.class},Void.TYPE).isSupported){return;}
				target.onViewClicked(p0);
			}
		});
		// text_title is found and cast but gets no click listener.
		target.text_title = finder.castView(finder.findRequiredView(source, R.id.text_title, "field 'text_title'"), R.id.text_title, "field 'text_title'");
		return unbinder;
	}

  /** Creates an unbinder for the target. */
  public InnerUnbinder<T> createUnbinder(T target) {
	PatchProxyResult result = PatchProxy.proxy(new Object[]{target},this,changeQuickRedirect,false,3971,new Class[]{LiveRoomHelperDialog.class},InnerUnbinder.class);
	if (result.isSupported){return (InnerUnbinder)result.result;}
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target dialog and the two icon views found during bind.
   */
  protected static class InnerUnbinder<T extends LiveRoomHelperDialog> implements Unbinder {
    private T dialog;

    View ivBackView;

    View ivCloseView;

    public InnerUnbinder(T dialog) {
      this.dialog = dialog;
    }


    @Override
    public void unbind() {
        // target is nulled at the end, so a second call fails here instead of touching cleared views.
        if (this.dialog == null) throw new IllegalStateException("Bindings already cleared.");
        dialog.iv_back = null;
        dialog.iv_close = null;
        dialog.text_title = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        this.dialog = null;
    }
}
}
