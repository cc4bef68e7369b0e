/*
 * Connects a GradeSelectDialog to its twelve option views and its close view by id. Each option
 * view is stored in its field, recorded in the unbinder, and given a debouncing click listener
 * that calls onViewClicked with the tapped view. iv_close is only stored, so its click behavior
 * comes from the dialog itself. The returned InnerUnbinder reverses this wiring: it clears each
 * option's listener and nulls every field, and it may run only once, after bind.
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
public class GradeSelectDialog$$ViewBinder<T extends GradeSelectDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each option view can be recorded as soon
    // as it is wired.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_p1, "field 'mTvP1' and method 'onViewClicked'");
    // The same view goes through finder.a again, with a description of the field, before it is
    // assigned to mTvP1; the other eleven options repeat this pattern.
    target.mTvP1 = finder.castView(view, R.id.tv_p1, "field 'mTvP1'");
    // Keeping the raw view lets unbind remove its listener even after mTvP1 has been set to null.
    unbinder.p1View = view;
    // Every listener forwards the clicked view unchanged, which onViewClicked needs because it
    // finds the option by identity in its selectedViews list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_p2, "field 'mTvP2' and method 'onViewClicked'");
    target.mTvP2 = finder.castView(view, R.id.tv_p2, "field 'mTvP2'");
    unbinder.p2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_p3, "field 'mTvP3' and method 'onViewClicked'");
    target.mTvP3 = finder.castView(view, R.id.tv_p3, "field 'mTvP3'");
    unbinder.p3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_p4, "field 'mTvP4' and method 'onViewClicked'");
    target.mTvP4 = finder.castView(view, R.id.tv_p4, "field 'mTvP4'");
    unbinder.p4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_p5, "field 'mTvP5' and method 'onViewClicked'");
    target.mTvP5 = finder.castView(view, R.id.tv_p5, "field 'mTvP5'");
    unbinder.p5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_p6, "field 'mTvP6' and method 'onViewClicked'");
    target.mTvP6 = finder.castView(view, R.id.tv_p6, "field 'mTvP6'");
    unbinder.p6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The m and h options follow the same four steps. Their order here does not affect selection,
    // because the dialog fixes its own list order.
    view = finder.findRequiredView(source, R.id.tv_m1, "field 'mTvM1' and method 'onViewClicked'");
    target.mTvM1 = finder.castView(view, R.id.tv_m1, "field 'mTvM1'");
    unbinder.m1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_m2, "field 'mTvM2' and method 'onViewClicked'");
    target.mTvM2 = finder.castView(view, R.id.tv_m2, "field 'mTvM2'");
    unbinder.m2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_m3, "field 'mTvM3' and method 'onViewClicked'");
    target.mTvM3 = finder.castView(view, R.id.tv_m3, "field 'mTvM3'");
    unbinder.m3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_h1, "field 'mTvH1' and method 'onViewClicked'");
    target.mTvH1 = finder.castView(view, R.id.tv_h1, "field 'mTvH1'");
    unbinder.h1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_h2, "field 'mTvH2' and method 'onViewClicked'");
    target.mTvH2 = finder.castView(view, R.id.tv_h2, "field 'mTvH2'");
    unbinder.h2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_h3, "field 'mTvH3' and method 'onViewClicked'");
    target.mTvH3 = finder.castView(view, R.id.tv_h3, "field 'mTvH3'");
    unbinder.h3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_close gets no listener here and is not recorded by the unbinder.
    target.iv_close = finder.findRequiredView(source, R.id.iv_close, "field 'iv_close'");
    return unbinder;
  }

  /**
   * Every bind call creates a fresh unbinder tied to the given target.
   */
  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the twelve clickable views; the view fields are package-visible so that
   * bind can fill them directly.
   */
  protected static class InnerUnbinder<T extends GradeSelectDialog> implements Unbinder {
    private T target;

    View p1View;

    View p2View;

    View p3View;

    View p4View;

    View p5View;

    View p6View;

    View m1View;

    View m2View;

    View m3View;

    View h1View;

    View h2View;

    View h3View;

    /**
     * Only the target is set here, and the view fields stay null until bind records them.
     */
    public InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper
    @Override
    public void unbind() {
      // target is nulled at the end of unbind, so a second call fails here instead of touching
      // views that were already cleared.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mTvP1 = null;
      // Detaching the listener drops the anonymous DebouncingOnClickListener, which holds a
      // reference to the target dialog.
      p1View.setOnClickListener(null);
      p1View = null;
      target.mTvP2 = null;
      p2View.setOnClickListener(null);
      p2View = null;
      target.mTvP3 = null;
      p3View.setOnClickListener(null);
      p3View = null;
      target.mTvP4 = null;
      p4View.setOnClickListener(null);
      p4View = null;
      target.mTvP5 = null;
      p5View.setOnClickListener(null);
      p5View = null;
      target.mTvP6 = null;
      p6View.setOnClickListener(null);
      p6View = null;
      target.mTvM1 = null;
      m1View.setOnClickListener(null);
      m1View = null;
      target.mTvM2 = null;
      m2View.setOnClickListener(null);
      m2View = null;
      target.mTvM3 = null;
      m3View.setOnClickListener(null);
      m3View = null;
      target.mTvH1 = null;
      h1View.setOnClickListener(null);
      h1View = null;
      target.mTvH2 = null;
      h2View.setOnClickListener(null);
      h2View = null;
      target.mTvH3 = null;
      h3View.setOnClickListener(null);
      h3View = null;
      // iv_close is cleared along with the other fields but has no listener to remove.
      target.iv_close = null;
      // Clearing target last marks these bindings as released, which the check at the top of
      // unbind relies on.
      this.target = null;
    }
  }
}
