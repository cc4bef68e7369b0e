/*
 * Binds the views of SmallTeacherReceiveDialog to its fields and wires both buttons to
 * onViewClicked. bind delegates to bindViews. bindViews first hands the call to PatchProxy when a
 * ChangeQuickRedirect is installed and supports it. Otherwise it finds each id in source, casts it
 * into the target field, attaches the click listeners, and returns an InnerUnbinder holding the
 * two clickable views.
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

public class SmallTeacherReceiveDialog$$ViewBinder<T extends SmallTeacherReceiveDialog> implements ViewBinder<T> {
  /**
   * Null by default, and then every method here runs its own body. Once set, each method asks
   * PatchProxy.isSupport with its arguments and signature; if that agrees, the result of
   * PatchProxy.accessDispatch is used instead.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return bindViews(finder,target,source);
  }

  public Unbinder bindViews(final Finder finder,final T target, Object source) {
    if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{finder,target,source},this,changeQuickRedirect,false,4130,new Class[]{Finder.class,SmallTeacherReceiveDialog.class,Object.class},Unbinder.class)){
      return (Unbinder) PatchProxy.accessDispatch(new Object[]{finder,target,source},this,changeQuickRedirect,false,4130,new Class[]{Finder.class,SmallTeacherReceiveDialog.class,Object.class},Unbinder.class);
    }
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // mBg is bound without a listener; findRequiredView fails with the description string if an id
    // is absent from the layout.
    view = finder.findRequiredView(source, R.id.bg, "field 'mBg'");
    target.mBg = finder.castView(view, R.id.bg, "field 'mBg'");
    view = finder.findRequiredView(source, R.id.btnOK, "field 'mBtnOK' and method 'onViewClicked'");
    target.mBtnOK = finder.castView(view, R.id.btnOK, "field 'mBtnOK'");
    unbinder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (changeQuickRedirect != null&&PatchProxy.isSupport(new Object[]{p0},this,changeQuickRedirect,false,4132,new Class[]{View.class},void.class)){
          PatchProxy.accessDispatch(new Object[]{p0},this,changeQuickRedirect,false,4132,new Class[]{View.class},void.class);
        }else {
          
          target.onViewClicked(p0);
        }
      }
    });
    view = finder.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = finder.castView(view, R.id.btnCancel, "field 'mBtnCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        if (changeQuickRedirect != null&&PatchProxy.isSupport(new Object[]{p0},this,changeQuickRedirect,false,4133,new Class[]{View.class},void.class)){
          PatchProxy.accessDispatch(new Object[]{p0},this,changeQuickRedirect,false,4133,new Class[]{View.class},void.class);
        }else {
          
          target.onViewClicked(p0);
        }
      }
    });
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{target},this,changeQuickRedirect,false,4131,new Class[]{SmallTeacherReceiveDialog.class},InnerUnbinder.class)){
      return (InnerUnbinder) PatchProxy.accessDispatch(new Object[]{target},this,changeQuickRedirect,false,4131,new Class[]{SmallTeacherReceiveDialog.class},InnerUnbinder.class);
    }else {
      return new InnerUnbinder(target);
    }
  }

  /**
   * Keeps the OK and cancel views that bindViews attached listeners to, together with the dialog
   * being bound.
   */
  protected static class InnerUnbinder<T extends SmallTeacherReceiveDialog> implements Unbinder {
    View okView;

    View cancelView;

    private T dialog;

    public InnerUnbinder(T dialog) {
      this.dialog = dialog;
    }

    @Override
    public void unbind() {
        // target is nulled at the end, so a second call fails here instead of touching cleared views.
        if (this.dialog == null) throw new IllegalStateException("Bindings already cleared.");
        dialog.mBg = null;
        dialog.mBtnOK = null;
        dialog.mBtnCancel = null;
        okView.setOnClickListener(null);
        okView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        this.dialog = null;
    }
}
}
