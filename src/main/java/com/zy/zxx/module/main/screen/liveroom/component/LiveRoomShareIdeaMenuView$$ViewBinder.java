/*
 * Binds LiveRoomShareIdeaMenuView's views for Butter Knife: bind finds the anim_send and img_send
 * views in the source, assigns them to mAnimSend and mImgSend, and routes clicks on both to
 * onViewClicked. It returns an InnerUnbinder that keeps both views so unbind can detach the
 * listeners and clear the fields, once only.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

// Generated code from Butter Knife. Do not modify!
public class LiveRoomShareIdeaMenuView$$ViewBinder<T extends LiveRoomShareIdeaMenuView> implements ViewBinder<T> {
  public static ChangeQuickRedirect changeQuickRedirect;
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { finder, target, source }, this, changeQuickRedirect, false, 5925, new Class[] { Finder.class, LiveRoomShareIdeaMenuView.class, Object.class }, Unbinder.class);
    if (result.isSupported) {
      return (Unbinder) result.result;
    }
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The first lookup finds the view in source and the second casts it to the field's type; the
    // description strings name the field and method for lookup errors.
    view = finder.findRequiredView(source, R.id.anim_send, "field \'mAnimSend\' and method \'onViewClicked\'");
    target.mAnimSend = (LottieAnimationView) finder.castView(view, R.id.anim_send, "field \'mAnimSend\'");
    // Kept on the unbinder so unbind can remove this listener later.
    unbinder.animSendView = view;
    // DebouncingOnClickListener calls doClick, which forwards the tapped view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5927, new Class[] { View.class }, void.class).isSupported) {
          return;
        }
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.img_send, "field \'mImgSend\' and method \'onViewClicked\'");
    target.mImgSend = (ImageView) finder.castView(view, R.id.img_send, "field \'mImgSend\'");
    unbinder.imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5928, new Class[] { View.class }, void.class).isSupported) {
          return;
        }
        target.onViewClicked(v);
      }
    });
    return unbinder;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    PatchProxyResult result = PatchProxy.proxy(new Object[] { target }, this, changeQuickRedirect, false, 5926, new Class[] { LiveRoomShareIdeaMenuView.class }, InnerUnbinder.class);
    if (result.isSupported) {
      return (InnerUnbinder) result.result;
    }
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveRoomShareIdeaMenuView> implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    View animSendView;

    View imgSendView;

    private T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5929, new Class[] {  }, void.class).isSupported) {
        return;
      }
      // A second unbind call throws, because target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    public void unbind(T target) {
      if (PatchProxy.proxy(new Object[] { target }, this, changeQuickRedirect, false, 5930, new Class[] { LiveRoomShareIdeaMenuView.class }, void.class).isSupported) {
        return;
      }
      // Removes both click listeners and nulls the target's view fields.
      animSendView.setOnClickListener(null);
      target.mAnimSend = null;

      imgSendView.setOnClickListener(null);
      target.mImgSend = null;
    }
  }
}
