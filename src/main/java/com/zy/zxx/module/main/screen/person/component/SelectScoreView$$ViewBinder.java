/*
 * Binds SelectScoreView's seven view fields and routes clicks on the back arrow, the three total
 * chips and the OK button to its onViewClicked(View). It returns an InnerUnbinder that can undo
 * this. bind delegates to bindViews. bindViews and createUnbinder both call PatchProxy.proxy first
 * and, when the result reports isSupported, return that result instead of running their own body.
 * Each click target is kept in its own unbinder field so unbind can clear its listener. mTvTitle
 * and mEtScore only get assigned.
 */
package com.zy.zxx.module.main.screen.person.component;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class SelectScoreView$$ViewBinder<T extends SelectScoreView> implements ViewBinder<T> {
  public static ChangeQuickRedirect patchRedirect;
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder,target,source);
  }
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{finder,target,source},this,patchRedirect,false,7119,new Class[]{Finder.class, SelectScoreView.class,Object.class},Unbinder.class);
    if(proxyResult.isSupported){
      return (Unbinder)proxyResult.result;
    }
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The view obtained from source is stored in backView and given the listener; mIvBack gets the
    // value derived from it.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    unbinder.backView = view;
    // All five listeners pass the clicked view along, so onViewClicked decides by view id what a
    // click does. Each anonymous listener has its own patchRedirect field.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;
      @Override
      public void doClick(View v) {
        // When PatchProxy reports isSupported, the click ends here and onViewClicked is not
        // called.
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{v},this,patchRedirect,false,7121,new Class[]{View.class},void.class);
        if(proxyResult.isSupported){
          return;
        }
        target.onViewClicked(v);
      }
    });
    // Edits to mEtScore are handled by the TextWatcher that SelectScoreView adds itself, not by
    // this binder.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mEtScore = finder.castView(finder.findRequiredView(source, R.id.et_score, "field 'mEtScore'"), R.id.et_score, "field 'mEtScore'");
    // The chips are bound the same way as the back arrow: the view is stored for unbinding, the
    // field is assigned, and the listener is attached.
    view = finder.findRequiredView(source, R.id.tv_p1, "field 'mTvP1' and method 'onViewClicked'");
    target.mTvP1 = finder.castView(view, R.id.tv_p1, "field 'mTvP1'");
    unbinder.p1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;
      @Override
      public void doClick(View v) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{v},this,patchRedirect,false,7122,new Class[]{View.class},void.class);
        if(proxyResult.isSupported){
          return;
        }
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_p2, "field 'mTvP2' and method 'onViewClicked'");
    target.mTvP2 = finder.castView(view, R.id.tv_p2, "field 'mTvP2'");
    unbinder.p2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;
      @Override
      public void doClick(View v) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{v},this,patchRedirect,false,7123,new Class[]{View.class},void.class);
        if(proxyResult.isSupported){
          return;
        }
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_p3, "field 'mTvP3' and method 'onViewClicked'");
    target.mTvP3 = finder.castView(view, R.id.tv_p3, "field 'mTvP3'");
    unbinder.p3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;
      @Override
      public void doClick(View v) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{v},this,patchRedirect,false,7124,new Class[]{View.class},void.class);
        if(proxyResult.isSupported){
          return;
        }
        target.onViewClicked(v);
      }
    });
    // OK is bound like the chips; whether a click on it submits depends on its selected state
    // inside SelectScoreView.
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'mTvOk' and method 'onViewClicked'");
    target.mTvOk = finder.castView(view, R.id.tv_ok, "field 'mTvOk'");
    unbinder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;
      @Override
      public void doClick(View v) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{v},this,patchRedirect,false,7125,new Class[]{View.class},void.class);
        if(proxyResult.isSupported){
          return;
        }
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }

  /**
   * Only creates the holder; bindViews fills its view fields afterwards.
   */
  public InnerUnbinder<T> createUnbinder(T target) {
    PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{target},this,patchRedirect,false,7120,new Class[]{SelectScoreView.class},InnerUnbinder.class);
    if(proxyResult.isSupported){
    return (InnerUnbinder)proxyResult.result;
    }
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SelectScoreView> implements Unbinder {
    private T target;
    View backView;
    View p1View;
    View p2View;
    View p3View;
    View okView;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // Repeated unbind calls stop here, because the first call clears target.
      if (target == null) {
        return;
      }
      // bindViews fills all five stored views on its normal path, and each listener is removed
      // before its reference is dropped.
      backView.setOnClickListener(null);
      backView = null;
      p1View.setOnClickListener(null);
      p1View = null;
      p2View.setOnClickListener(null);
      p2View = null;
      p3View.setOnClickListener(null);
      p3View = null;
      okView.setOnClickListener(null);
      okView = null;
      // With the listeners gone, the target's bound fields are nulled so the view no longer refers
      // to its child views through them.
      target.mIvBack = null;
      target.mTvTitle = null;
      target.mEtScore = null;
      target.mTvP1 = null;
      target.mTvP2 = null;
      target.mTvP3 = null;
      target.mTvOk = null;
      target = null;
    }
  }
}
