/*
 * Binds the cancel and confirm buttons of SmallTeacherRemindDialog to its fields and routes both
 * clicks to onViewClicked. bind delegates to bindViews, which gives PatchProxy the first chance to
 * handle the call when a ChangeQuickRedirect is installed. Otherwise it finds each id in source,
 * casts it into the target field, attaches a debouncing listener, and returns an InnerUnbinder
 * holding both views.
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

public class SmallTeacherRemindDialog$$ViewBinder<T extends SmallTeacherRemindDialog> implements ViewBinder<T> {
  /**
   * Null by default, and then every method here runs its own body. Once set, each method asks
   * PatchProxy.isSupport with its arguments and signature; if that agrees,
   * PatchProxy.accessDispatch runs in place of the body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return bindViews(finder,target,source);
  }

  public Unbinder bindViews(final Finder finder,final T target, Object source) {
    // The whole binding sits in the else branch, so when a patch handles the call no view is
    // looked up, cast or given a listener.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{finder,target,source},this,changeQuickRedirect,false,4140,new Class[]{Finder.class,SmallTeacherRemindDialog.class,Object.class},Unbinder.class)){
      return (Unbinder) PatchProxy.accessDispatch(new Object[]{finder,target,source},this,changeQuickRedirect,false,4140,new Class[]{Finder.class,SmallTeacherRemindDialog.class,Object.class},Unbinder.class);
    }else {
      InnerUnbinder<T> unbinder = createUnbinder(target);
      View view;
      // findRequiredView fails with the description string if the id is missing, so the layout
      // must contain both button ids.
      view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancel_btn' and method 'onViewClicked'");
      target.cancel_btn = finder.castView(view, R.id.cancel_btn, "field 'cancel_btn'");
      unbinder.cancelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, 4142, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, 4142, new Class[]{View.class}, void.class);
          } else {
            target.onViewClicked(p0);
          }
        }
      });
      view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
      target.confirm_btn = finder.castView(view, R.id.confirm_btn, "field 'confirm_btn'");
      unbinder.confirmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, 4143, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, 4143, new Class[]{View.class}, void.class);
          } else {
            target.onViewClicked(p0);
          }
        }
      });
      return unbinder;
    }
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{target},this,changeQuickRedirect,false,4141,new Class[]{SmallTeacherRemindDialog.class},InnerUnbinder.class)){
      return (InnerUnbinder) PatchProxy.accessDispatch(new Object[]{target},this,changeQuickRedirect,false,4141,new Class[]{SmallTeacherRemindDialog.class},InnerUnbinder.class);
    }else {
      return new InnerUnbinder(target);
    }
  }

  /**
   * Keeps the cancel and confirm views that bindViews attached listeners to, together with the
   * dialog being bound.
   */
  protected static class InnerUnbinder<T extends SmallTeacherRemindDialog> implements Unbinder {
    View cancelView;

    View confirmView;

    private T dialog;

    public InnerUnbinder(T dialog) {
      this.dialog = dialog;
    }

    @Override
    public void unbind() {
        // target is nulled at the end, so a second call fails here instead of touching cleared views.
        if (this.dialog == null) throw new IllegalStateException("Bindings already cleared.");
        dialog.cancel_btn = null;
        dialog.confirm_btn = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        this.dialog = null;
    }
}
}
