/*
 * Fills the @BindView fields of a RedPackagesDialog with views looked up by id from a source, each
 * cast to its field's type. bind casts the untyped target and hands it to bindViews. bindViews
 * creates the unbinder first and returns it once every field is assigned.
 */
package com.zy.zxx.module.main.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class RedPackagesDialog$$ViewBinder<T extends RedPackagesDialog> implements ViewBinder {


  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    // The cast assumes target is a RedPackagesDialog or a subclass.
    return bindViews(finder, (T)target,source);
  }


  public Unbinder bindViews(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Each field passes its id and its name together; a new @BindView field in the dialog needs a
    // matching assignment here.
    target.iv_openPackets = ((CustomButton)finder.castView(
            (View) finder.findRequiredView(source, R.id.iv_openPackets, "field 'iv_openPackets'"), R.id.iv_openPackets, "field 'iv_openPackets'"));
    target.tv_PacketsText = ((TextView)finder.castView(
            (View) finder.findRequiredView(source, R.id.tv_PacketsText, "field 'tv_PacketsText'"), R.id.tv_PacketsText, "field 'tv_PacketsText'"));
    target.tv_TeacherName = ((TextView)finder.castView(
            (View) finder.findRequiredView(source, R.id.tv_TeacherName, "field 'tv_TeacherName'"), R.id.tv_TeacherName, "field 'tv_TeacherName'"));
    target.close_btn = ((ImageView)finder.castView(
            (View) finder.findRequiredView(source, R.id.close_btn, "field 'close_btn'"), R.id.close_btn, "field 'close_btn'"));
    target.time_duration = ((TextView)finder.castView(
            (View) finder.findRequiredView(source, R.id.time_duration, "field 'time_duration'"), R.id.time_duration, "field 'time_duration'"));
    target.CoinNum = ((TextView)finder.castView(
            (View) finder.findRequiredView(source, R.id.CoinNum, "field 'CoinNum'"), R.id.CoinNum, "field 'CoinNum'"));
    target.rl_red_packet = ((RelativeLayout)finder.castView(
            (View) finder.findRequiredView(source, R.id.rl_red_packet, "field 'rl_red_packet'"), R.id.rl_red_packet, "field 'rl_red_packet'"));
    return unbinder;
  }

  /**
   * Hook that supplies the unbinder returned by bindViews.
   */
  public InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds only the dialog reference it was given.
   */
  protected static class InnerUnbinder<T extends RedPackagesDialog> implements Unbinder {
    private T dialog;
    public InnerUnbinder(T target) {
      this.dialog = target;
    }

    @Override
    public void unbind() {
        // target is nulled at the end, so a second call fails here instead of touching cleared views.
        if (this.dialog == null) throw new IllegalStateException("Bindings already cleared.");
        dialog.iv_openPackets = null;
        dialog.tv_PacketsText = null;
        dialog.tv_TeacherName = null;
        dialog.close_btn = null;
        dialog.time_duration = null;
        dialog.CoinNum = null;
        dialog.rl_red_packet = null;
        this.dialog = null;
    }
}
}
