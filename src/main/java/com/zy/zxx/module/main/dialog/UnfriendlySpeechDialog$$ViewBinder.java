/*
 * Connects UnfriendlySpeechDialog's annotated fields to views from its layout and routes the
 * bottom button's clicks to onViewClicked. bind hands off to bindViews, which first asks
 * createUnbinder for an InnerUnbinder. It then fills the three TextView fields and mBtnBottom, and
 * finally stores the button in the unbinder before attaching the click listener.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class UnfriendlySpeechDialog$$ViewBinder<T extends UnfriendlySpeechDialog> implements ViewBinder<T> {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder, target, source);
  }

  public Unbinder bindViews(Finder finder, T target, Object source) {
    // If an installed patch handles this call, its Unbinder is returned and none of the fields
    // below are assigned.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{finder, target, source}, this, changeQuickRedirect, false, 4148, new Class[]{Finder.class, UnfriendlySpeechDialog.class, Object.class}, Unbinder.class);
    if (proxyResult.isSupported) {
      return (Unbinder) proxyResult.result;
    }
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The quoted descriptions name the target field in ButterKnife's error messages if the view is
    // absent or of the wrong type.
    target.mTvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mTvDesc = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc, "field 'mTvDesc'"), R.id.tv_desc, "field 'mTvDesc'");
    target.mTvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
    View view;
    // One lookup serves both the mBtnBottom field and the click binding, which is why its
    // description names both.
    view = (View) finder.findRequiredView(source, R.id.btn_bottom, "field 'mBtnBottom' and method 'onViewClicked'");
    target.mBtnBottom = finder.castView(view, R.id.btn_bottom, "field 'mBtnBottom'");
    unbinder.clickView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not run onViewClicked, and its dismiss, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;
      @Override
      public void doClick(View clicked) {
        if (PatchProxy.proxy(new Object[]{clicked}, this, changeQuickRedirect, false, 4150, new Class[]{View.class}, Void.TYPE).isSupported) {
          return;
        }
        target.onViewClicked(clicked);
      }
    });
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    // Unless a patch supplies the unbinder, a fresh InnerUnbinder wraps the target.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4149, new Class[]{UnfriendlySpeechDialog.class}, InnerUnbinder.class);
    if (proxyResult.isSupported) {
      return (InnerUnbinder<T>) proxyResult.result;
    }
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps references to the dialog and to the clickable button for as long as the unbinder itself
   * is held.
   */
  protected static class InnerUnbinder<T extends UnfriendlySpeechDialog> implements Unbinder {
    private T target;
    View clickView;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
        // target is nulled at the end, so a second call fails here instead of touching cleared views.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mTvTitle = null;
        target.mTvDesc = null;
        target.mTvContent = null;
        target.mBtnBottom = null;
        clickView.setOnClickListener(null);
        clickView = null;
        this.target = null;
    }
}
}
