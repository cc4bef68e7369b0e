/*
 * Wires a DatePickDialog to its views by id. tvCancel, tvOK and layoutRoot are stored in their
 * fields and get debouncing click listeners that call onViewClicked, while layout is only stored.
 * The returned InnerUnbinder keeps the three clickable views so it can later remove their
 * listeners and null every field. bind must come first, and unbind may run only once.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zy.zxx.R;

@SuppressWarnings("ALL")
/**
 * butterknife编译时生成代码
 * 免去了写findViewById
 */
public class DatePickDialog$$ViewBinder<T extends DatePickDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so that each clickable view can be recorded as soon as its listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvCancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = finder.castView(view, R.id.tvCancel, "field 'mTvCancel'");
    unbinder.cancelView = view;
    // The listener passes the tapped view on, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvOK, "field 'mTvOK' and method 'onViewClicked'");
    target.mTvOK = finder.castView(view, R.id.tvOK, "field 'mTvOK'");
    unbinder.okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks on layoutRoot also reach onViewClicked, which has no case for that id.
    view = finder.findRequiredView(source, R.id.layoutRoot, "field 'mLayoutRoot' and method 'onViewClicked'");
    target.mLayoutRoot = finder.castView(view, R.id.layoutRoot, "field 'mLayoutRoot'");
    unbinder.rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLayout takes no clicks, so the unbinder keeps no reference to it and unbind only nulls the
    // field.
    target.mLayout = finder.castView(finder.findRequiredView(source, R.id.layout, "field 'mLayout'"), R.id.layout, "field 'mLayout'");
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DatePickDialog> implements Unbinder {
    private T target;

    View cancelView;

    View okView;

    View rootView;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper
    @Override
    public void unbind() {
      // Because target is nulled last, a repeated unbind stops here with IllegalStateException.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTvCancel = null;
      // Removing the listener releases the anonymous listener class, which holds the dialog.
      cancelView.setOnClickListener(null);
      cancelView = null;
      target.mTvOK = null;
      okView.setOnClickListener(null);
      okView = null;
      target.mLayoutRoot = null;
      rootView.setOnClickListener(null);
      rootView = null;
      target.mLayout = null;
      this.target = null;
    }
  }
}
