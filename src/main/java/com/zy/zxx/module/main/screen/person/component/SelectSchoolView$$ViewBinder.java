/*
 * Binds SelectSchoolView's four view fields and the back arrow's click, and returns an
 * InnerUnbinder that can later undo this. bind delegates to bindViews. bindViews and
 * createUnbinder both call PatchProxy.proxy first and, when the result reports isSupported, return
 * that result instead of running their own body.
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

public class SelectSchoolView$$ViewBinder<T extends SelectSchoolView> implements ViewBinder<T> {
  public static ChangeQuickRedirect patchRedirect;
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return bindViews(finder,target,source);
  }
  public Unbinder bindViews(final Finder finder, final T target, Object source) {
    PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{finder,target,source},this,patchRedirect,false,7099,new Class[]{Finder.class, SelectSchoolView.class,Object.class},Unbinder.class);
    if(proxyResult.isSupported){
      return (Unbinder)proxyResult.result;
    }
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // Kept so unbind can remove the listener set just below.
    unbinder.backView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and calls doClick, which forwards
    // to onViewClicked unless PatchProxy reports isSupported.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;
      @Override
      public void doClick(View v) {
        PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{v},this,patchRedirect,false,7101,new Class[]{View.class},void.class);
        if(proxyResult.isSupported){
          return;
        }
        target.onViewClicked();
      }
    });
    // Each of these fields goes through finder.a twice: first from source, then from the returned
    // view, both times with the same id and field description. None of them gets a listener.
    target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
    target.mEtSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'mEtSearch'"), R.id.et_search, "field 'mEtSearch'");
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.selectScholl, "field 'mRecyclerView'"), R.id.selectScholl, "field 'mRecyclerView'");
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
   PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{target},this,patchRedirect,false,7100,new Class[]{SelectSchoolView.class},InnerUnbinder.class);
   if(proxyResult.isSupported){
    return (InnerUnbinder)proxyResult.result;
   }
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SelectSchoolView> implements Unbinder {
    private T target;
    View backView;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public void unbind() {
      // A second unbind returns here, because target is set to null at the end.
      if (target == null) {
        return;
      }
      // The listener is cleared before the fields are nulled, so the back view no longer calls
      // into the target.
      backView.setOnClickListener(null);
      backView = null;
      target.mIvBack = null;
      target.mTvTitle = null;
      target.mEtSearch = null;
      target.mRecyclerView = null;
      target = null;
    }
    }
}
