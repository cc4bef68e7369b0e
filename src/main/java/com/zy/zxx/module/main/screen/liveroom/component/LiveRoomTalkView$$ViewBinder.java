/*
 * Connects LiveRoomTalkView's mRcvTalk, mRecordView and mIvCountDown fields to the views with ids
 * rcvTalk, recordView and ivCountDown. It returns an unbinder that sets those fields back to null,
 * and that unbinder can be used only once.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zy.zxx.R;

public class LiveRoomTalkView$$ViewBinder<T extends com.zy.zxx.module.main.screen.liveroom.component.LiveRoomTalkView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rcvTalk, "field 'mRcvTalk'");
    target.mRcvTalk = finder.castView(view, R.id.rcvTalk, "field 'mRcvTalk'");
    view = finder.findRequiredView(source, R.id.recordView, "field 'mRecordView'");
    target.mRecordView = finder.castView(view, R.id.recordView, "field 'mRecordView'");
    view = finder.findRequiredView(source, R.id.ivCountDown, "field 'mIvCountDown'");
    target.mIvCountDown = finder.castView(view, R.id.ivCountDown, "field 'mIvCountDown'");
    return viewBinding;
  }

  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.zy.zxx.module.main.screen.liveroom.component.LiveRoomTalkView> implements Unbinder {
    private T target;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is cleared after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    public void unbind(T target) {
      target.mRcvTalk = null;
      target.mRecordView = null;
      target.mIvCountDown = null;
    }
  }
}
