/*
 * Connects LiveInteractPermissionCheckDialog's annotated fields and click handler to its views
 * through ButterKnife's Finder. bind looks up each required view in source and casts it into the
 * target field. It records the button in an InnerUnbinder and routes debounced clicks to
 * onViewClicked.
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

public class LiveInteractPermissionCheckDialog$$ViewBinder<T extends LiveInteractPermissionCheckDialog> implements ViewBinder<T> {
	public static ChangeQuickRedirect changeQuickRedirect;

	@Override public Unbinder bind(Finder finder, T target, Object source) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{finder,target,source},this,changeQuickRedirect,false,3960,new Class[]{Finder.class,LiveInteractPermissionCheckDialog.class,Object.class},Unbinder.class);
		if (result.isSupported){return (Unbinder)result.result;}
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// findRequiredView fails with the quoted description if no view has this id, so the
		// dialog's content must be set before binding.
		view = finder.findRequiredView(source, R.id.btn, "field 'mBtn' and method 'onViewClicked'");
		target.mBtn = finder.castView(view, R.id.btn, "field 'mBtn'");
		unbinder.btnView = view;
		// DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap
		// calls onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override public void doClick(View p0) {
				if (PatchProxy.proxy(new Object[]{p0},this,changeQuickRedirect,false,3962,new Class[]{View.class},Void.TYPE).isSupported){return;}
				target.onViewClicked();
			}
		});
		// mContent is only found and cast; it gets no listener.
		target.mContent = finder.castView(finder.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'");
		return unbinder;
	}

  /** Creates an unbinder for the target. */
  public InnerUnbinder<T> createUnbinder(T target) {
	PatchProxyResult result = PatchProxy.proxy(new Object[]{target},this,changeQuickRedirect,false,3961,new Class[]{LiveInteractPermissionCheckDialog.class},InnerUnbinder.class);
	if (result.isSupported){return (InnerUnbinder)result.result;}
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target dialog and the button view found during bind.
   */
  protected static class InnerUnbinder<T extends LiveInteractPermissionCheckDialog> implements Unbinder {
    private T dialog;

    View btnView;

    public InnerUnbinder(T dialog) {
      this.dialog = dialog;
    }


    @Override
    public void unbind() {
        // target is nulled at the end, so a second call fails here instead of touching cleared views.
        if (this.dialog == null) throw new IllegalStateException("Bindings already cleared.");
        dialog.mBtn = null;
        dialog.mContent = null;
        btnView.setOnClickListener(null);
        btnView = null;
        this.dialog = null;
    }
}
}
