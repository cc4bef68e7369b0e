/*
 * Binds the views of SmallTeacherMedalDialog to its fields and wires the cancel button to
 * onViewClicked. bind delegates to bindViews. bindViews first offers the call to PatchProxy when a
 * ChangeQuickRedirect is installed. Otherwise it finds each id in source, casts it into the target
 * field, and returns an InnerUnbinder that records the clickable view.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;

public class SmallTeacherMedalDialog$$ViewBinder<T extends SmallTeacherMedalDialog> implements ViewBinder<T> {
  /**
   * Null by default, and then every method here runs its own body. Once set, each method asks
   * PatchProxy.isSupport with its argument list and signature; if that agrees, the method returns
   * or performs PatchProxy.accessDispatch instead.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return bindViews(finder,target,source);
  }

  public Unbinder bindViews(final Finder finder,final T target, Object source) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{finder,target,source},this,changeQuickRedirect,false,4122,new Class[]{Finder.class,SmallTeacherMedalDialog.class,Object.class},Unbinder.class)){
      return (Unbinder) PatchProxy.accessDispatch(new Object[]{finder,target,source},this,changeQuickRedirect,false,4122,new Class[]{Finder.class,SmallTeacherMedalDialog.class,Object.class},Unbinder.class);
    }
    // Created through createUnbinder, so the same patch check also applies to building the
    // unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description string when the id is missing from source,
    // so the layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.nickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
    target.text_count = finder.castView(view, R.id.text_count, "field 'text_count'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = finder.castView(view, R.id.cancel_btn, "field 'mBtnCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (changeQuickRedirect != null&&PatchProxy.isSupport(new Object[]{p0},this,changeQuickRedirect,false,4124,new Class[]{View.class},void.class)){
          PatchProxy.accessDispatch(new Object[]{p0},this,changeQuickRedirect,false,4124,new Class[]{View.class},void.class);
        }else {
          
          target.onViewClicked(p0);
        }
      }
    });
    view = finder.findRequiredView(source, R.id.image_medal, "field 'image_medal'");
    target.image_medal = finder.castView(view, R.id.image_medal, "field 'image_medal'");
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{target},this,changeQuickRedirect,false,4123,new Class[]{SmallTeacherMedalDialog.class},InnerUnbinder.class)){
      return (InnerUnbinder) PatchProxy.accessDispatch(new Object[]{target},this,changeQuickRedirect,false,4123,new Class[]{SmallTeacherMedalDialog.class},InnerUnbinder.class);
    }else {
      return new InnerUnbinder(target);
    }
  }

  /**
   * Holds the dialog being bound and the cancel view that bindViews attached a listener to.
   */
  protected static class InnerUnbinder<T extends SmallTeacherMedalDialog> implements Unbinder {
    View cancelView;

    private T dialog;

    public InnerUnbinder(T dialog) {
      this.dialog = dialog;
    }

    @Override
    public void unbind() {
        // target is nulled at the end, so a second call fails here instead of touching cleared views.
        if (this.dialog == null) throw new IllegalStateException("Bindings already cleared.");
        dialog.nickName = null;
        dialog.text_count = null;
        dialog.mBtnCancel = null;
        dialog.image_medal = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        this.dialog = null;
    }
}
}
