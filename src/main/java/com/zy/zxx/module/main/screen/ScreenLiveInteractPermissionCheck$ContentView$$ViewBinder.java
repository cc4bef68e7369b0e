/*
 * Wires ContentView's bound fields and click handling to views found in an inflated layout, and
 * returns an Unbinder that undoes the wiring. createUnbinder looks up each id through the Finder,
 * passes the view through castView and stores it in the matching field. For the five clickable
 * views it also attaches a DebouncingOnClickListener that forwards to onViewClicked, keeping those
 * views in InnerUnbinder so unbind can detach the listeners later. bind is the entry point, and
 * unbind may run only once per binding.
 */
package com.zy.zxx.module.main.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class ScreenLiveInteractPermissionCheck$ContentView$$ViewBinder<T extends ScreenLiveInteractPermissionCheck.ContentView> implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // T is bounded by ContentView, so this cast fails with ClassCastException when target is any
    // other kind of object.
    return createUnbinder(finder, (T) target, source);
  }

  public Unbinder createUnbinder(final Finder finder, final T target, final Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = newUnbinder(target);
    // Each lookup passes the view id and a description naming the field it fills; the view is then
    // passed through castView with the same id and description before it is assigned.
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_permission_check_title, "field 'mTvTitle'"), R.id.tv_permission_check_title, "field 'mTvTitle'");
    target.mTvSpeak = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvSpeak, "field 'mTvSpeak'"), R.id.tvSpeak, "field 'mTvSpeak'");
    target.mIvSpeak = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivSpeak, "field 'mIvSpeak'"), R.id.ivSpeak, "field 'mIvSpeak'");
    // mDivider is a plain View, so the found view is assigned directly without castView.
    target.mDivider = (View) finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // The description names both the field and onViewClicked because this view is stored and also
    // given a click listener.
    View leftBtnView = (View) finder.findRequiredView(source, R.id.leftBtn, "field 'mLeftBtn' and method 'onViewClicked'");
    target.mLeftBtn = (CustomButton) finder.castView(leftBtnView, R.id.leftBtn, "field 'mLeftBtn'");
    // Kept so unbind can remove the listener from this exact view.
    unbinder.leftBtnView = leftBtnView;
    // DebouncingOnClickListener lets repeated clicks in quick succession through only once before
    // doClick runs.
    leftBtnView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;
      @Override
      public void doClick(View view) {
        // Each listener passes itself, the clicked view and its own distinct number to
        // PatchProxy.proxy; if the result reports isSupported, the click is dropped, otherwise
        // onViewClicked receives the view and dispatches on its id.
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4354, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(view);
      }
    });
    // Same pattern as the left button: find, cast, store on the unbinder, attach a forwarding
    // listener.
    View rightBtnView = (View) finder.findRequiredView(source, R.id.RightBtn, "field 'mRightBtn' and method 'onViewClicked'");
    target.mRightBtn = (CustomButton) finder.castView(rightBtnView, R.id.RightBtn, "field 'mRightBtn'");
    unbinder.rightBtnView = rightBtnView;
    rightBtnView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;
      @Override
      public void doClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4355, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(view);
      }
    });
    target.mMicTipIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.micTipIcon, "field 'mMicTipIcon'"), R.id.micTipIcon, "field 'mMicTipIcon'");
    target.mMicTipText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.micTipText, "field 'mMicTipText'"), R.id.micTipText, "field 'mMicTipText'");
    // The settings link is clickable too, so it follows the same store-and-listen steps.
    View micPermissionSettingView = (View) finder.findRequiredView(source, R.id.micPermissionSetting, "field 'mMicPermissionSetting' and method 'onViewClicked'");
    target.mMicPermissionSetting = (TextView) finder.castView(micPermissionSettingView, R.id.micPermissionSetting, "field 'mMicPermissionSetting'");
    unbinder.micPermissionSettingView = micPermissionSettingView;
    micPermissionSettingView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;
      @Override
      public void doClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4356, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(view);
      }
    });
    // The remaining panels and icons are plain field bindings with no listener, so the unbinder
    // does not keep them.
    target.mMicCheck = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.micCheck, "field 'mMicCheck'"), R.id.micCheck, "field 'mMicCheck'");
    target.mPermissionCheck = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.permissionCheck, "field 'mPermissionCheck'"), R.id.permissionCheck, "field 'mPermissionCheck'");
    target.mStorageIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.storageIcon, "field 'mStorageIcon'"), R.id.storageIcon, "field 'mStorageIcon'");
    target.mStorageResult = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.storageResult, "field 'mStorageResult'"), R.id.storageResult, "field 'mStorageResult'");
    View storagePermissionView = (View) finder.findRequiredView(source, R.id.StoragePermission, "field 'mStoragePermission' and method 'onViewClicked'");
    target.mStoragePermission = (RelativeLayout) finder.castView(storagePermissionView, R.id.StoragePermission, "field 'mStoragePermission'");
    unbinder.storagePermissionView = storagePermissionView;
    storagePermissionView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;
      @Override
      public void doClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4357, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(view);
      }
    });
    target.mCameraIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cameraIcon, "field 'mCameraIcon'"), R.id.cameraIcon, "field 'mCameraIcon'");
    target.mCameraResult = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.cameraResult, "field 'mCameraResult'"), R.id.cameraResult, "field 'mCameraResult'");
    View cameraPermissionView = (View) finder.findRequiredView(source, R.id.cameraPermission, "field 'mCameraPermission' and method 'onViewClicked'");
    target.mCameraPermission = (RelativeLayout) finder.castView(cameraPermissionView, R.id.cameraPermission, "field 'mCameraPermission'");
    unbinder.cameraPermissionView = cameraPermissionView;
    cameraPermissionView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect patchRedirect;
      @Override
      public void doClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 4358, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onViewClicked(view);
      }
    });
    target.mStorageText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.storageText, "field 'mStorageText'"), R.id.storageText, "field 'mStorageText'");
    target.mCameraText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cameraText, "field 'mCameraText'"), R.id.cameraText, "field 'mCameraText'");
    target.mIvMicReadyToCheck = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivMicReadyToCheck, "field 'mIvMicReadyToCheck'"), R.id.ivMicReadyToCheck, "field 'mIvMicReadyToCheck'");
    target.mMicStatusLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.micStatusLayout, "field 'mMicStatusLayout'"), R.id.micStatusLayout, "field 'mMicStatusLayout'");
    // The returned unbinder holds the target and all five clickable views, which unbind needs.
    return unbinder;
  }

  /**
   * Public and not final, so a subclass can override it to supply a different InnerUnbinder.
   */
  public InnerUnbinder<T> newUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the bound target and the five views that got listeners so unbind can reverse both kinds
   * of binding.
   */
  protected static class InnerUnbinder<T extends ScreenLiveInteractPermissionCheck.ContentView> implements Unbinder {
    private T target;

    View leftBtnView;

    View rightBtnView;

    View micPermissionSettingView;

    View storagePermissionView;

    View cameraPermissionView;

    public InnerUnbinder(T target) {
      this.target = target;
    }

    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call throws here instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field drops ContentView's references to the layout's views.
      target.mTvTitle = null;
      target.mTvSpeak = null;
      target.mIvSpeak = null;
      target.mDivider = null;
      target.mLeftBtn = null;
      target.mRightBtn = null;
      target.mMicTipIcon = null;
      target.mMicTipText = null;
      target.mMicPermissionSetting = null;
      target.mMicCheck = null;
      target.mPermissionCheck = null;
      target.mStorageIcon = null;
      target.mStorageResult = null;
      target.mStoragePermission = null;
      target.mCameraIcon = null;
      target.mCameraResult = null;
      target.mCameraPermission = null;
      target.mStorageText = null;
      target.mCameraText = null;
      target.mIvMicReadyToCheck = null;
      target.mMicStatusLayout = null;

      // Listeners are cleared before the references are dropped; all five views are non-null here
      // because createUnbinder set a listener on each.
      leftBtnView.setOnClickListener(null);
      leftBtnView = null;
      rightBtnView.setOnClickListener(null);
      rightBtnView = null;
      micPermissionSettingView.setOnClickListener(null);
      micPermissionSettingView = null;
      storagePermissionView.setOnClickListener(null);
      storagePermissionView = null;
      cameraPermissionView.setOnClickListener(null);
      cameraPermissionView = null;

      // Marks this binding as cleared for the check at the top of unbind.
      this.target = null;
    }
  }
}
