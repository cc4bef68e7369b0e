/*
 * Connects ContentView's annotated fields to views inside source and wires click listeners on
 * test, ivCamera, ivMic and ivStorage to onViewClicked. Every method and listener first calls
 * PatchProxy.proxy with changeQuickRedirect; when the returned result reports isSupported, that
 * result is used and the rest of the body is skipped. The four clickable views are also recorded
 * in an InnerUnbinder, which is returned to the caller. Binding must run after the layout has been
 * inflated into source, or the lookups have nothing to return.
 */
package com.zy.zxx.module.main.screen;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;
import com.zy.zxx.component.ArcView;

public class ScreenDeviceTest$ContentView$$ViewBinder<T extends ScreenDeviceTest.ContentView> implements ViewBinder {
  /**
   * Static and shared by every instance. It is passed to every PatchProxy.proxy call in this
   * class, including those inside the click listeners.
   */
  public static ChangeQuickRedirect changeQuickRedirect;  // change quick redirect

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    // Casts target to T unchecked and hands all work to bindFields.
    return bindFields(finder, (T) target, source);
  }

  public Unbinder bindFields(Finder finder, T target, Object source) {
    // The argument array and the Class array together describe this method's parameters and return
    // type to PatchProxy.
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{finder,target,source}, this, changeQuickRedirect, false, 4247, new Class[]{Finder.class,ScreenDeviceTest.ContentView.class,Object.class}, Unbinder.class);
      if (proxyResult.isSupported) {
        return (Unbinder) proxyResult.result;
      }InnerUnbinder unbinder = createUnbinder(target);
    // mBg is a plain View, so its value is assigned without a cast.
    target.mBg = finder.findRequiredView(source, R.id.bg, "field 'mBg'");
    target.mScore = (ArcView)finder.castView(finder.findRequiredView(source, R.id.score, "field 'mScore'"), R.id.score, "field 'mScore'");
    // This one lookup serves three uses: it is assigned to mTest, stored in unbinder.testView and
    // given the click listener. Its message names both the field and the method.
    View view = finder.findRequiredView(source, R.id.test, "field 'mTest' and method 'onViewClicked'");
    target.mTest = finder.castView(view, R.id.test, "field 'mTest'");
    unbinder.testView = view;
      // Each click reaches doClick, which checks PatchProxy again before calling onViewClicked, so
      // the check runs on every tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4249, new Class[]{View.class}, void.class);
            if (proxyResult.isSupported) {
              // When the proxy reports support, the click is consumed here and onViewClicked is
              // never called.
              return;
            }target.onViewClicked(view);
        }
      })

    ;
    target.mRank = (TextView)finder.castView(finder.findRequiredView(source, R.id.rank, "field 'mRank'"), R.id.rank, "field 'mRank'");
    target.mTvDeviceCheck = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvDeviceCheck, "field 'mTvDeviceCheck'"), R.id.tvDeviceCheck, "field 'mTvDeviceCheck'");
    // Like mBg, mDeviceInfoBg is a plain View and needs no cast.
    target.mDeviceInfoBg = finder.findRequiredView(source, R.id.deviceInfoBg, "field 'mDeviceInfoBg'");
    target.mTvModel = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvModel, "field 'mTvModel'"), R.id.tvModel, "field 'mTvModel'");
    target.mTvDeviceComment = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvDeviceComment, "field 'mTvDeviceComment'"), R.id.tvDeviceComment, "field 'mTvDeviceComment'");
    target.mTvFreeMemory = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvFreeMemory, "field 'mTvFreeMemory'"), R.id.tvFreeMemory, "field 'mTvFreeMemory'");
    target.mTvTotalMemory = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvTotalMemory, "field 'mTvTotalMemory'"), R.id.tvTotalMemory, "field 'mTvTotalMemory'");
    target.mTvMemoryComment = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvMemoryComment, "field 'mTvMemoryComment'"), R.id.tvMemoryComment, "field 'mTvMemoryComment'");
    target.mTvMemoryRestComment = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvMemoryRestComment, "field 'mTvMemoryRestComment'"), R.id.tvMemoryRestComment, "field 'mTvMemoryRestComment'");
    target.mTvFreeStorage = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvFreeStorage, "field 'mTvFreeStorage'"), R.id.tvFreeStorage, "field 'mTvFreeStorage'");
    target.mTvTotalStorage = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvTotalStorage, "field 'mTvTotalStorage'"), R.id.tvTotalStorage, "field 'mTvTotalStorage'");
    target.mTvStorageComment = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvStorageComment, "field 'mTvStorageComment'"), R.id.tvStorageComment, "field 'mTvStorageComment'");
    target.mTvCamera = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvCamera, "field 'mTvCamera'"), R.id.tvCamera, "field 'mTvCamera'");
    target.mTvCameraTip = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvCameraTip, "field 'mTvCameraTip'"), R.id.tvCameraTip, "field 'mTvCameraTip'");
    // The local view variable is reused for each clickable view in turn, and each assignment also
    // goes into its own unbinder field.
    view = finder.findRequiredView(source, R.id.ivCamera, "field 'mIvCamera' and method 'onViewClicked'");
    target.mIvCamera = (ImageView)finder.castView(view, R.id.ivCamera, "field 'mIvCamera'");
    // Stored so the unbinder keeps the same view that carries the camera click listener.
    unbinder.cameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4250, new Class[]{View.class}, void.class);
            if (proxyResult.isSupported) {
              return;
            }target.onViewClicked(view);
        }
      })

    ;
    target.mTvMic = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvMic, "field 'mTvMic'"), R.id.tvMic, "field 'mTvMic'");
    target.mTvMicTip = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvMicTip, "field 'mTvMicTip'"), R.id.tvMicTip, "field 'mTvMicTip'");
    view = finder.findRequiredView(source, R.id.ivMic, "field 'mIvMic' and method 'onViewClicked'");
    target.mIvMic = (ImageView)finder.castView(view, R.id.ivMic, "field 'mIvMic'");
    // Stored beside the microphone icon's listener, in the same way as the test and camera views.
    unbinder.micView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4251, new Class[]{View.class}, void.class);
            if (proxyResult.isSupported) {
              return;
            }target.onViewClicked(view);
        }
      })

    ;
    target.mTvStorage = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvStorage, "field 'mTvStorage'"), R.id.tvStorage, "field 'mTvStorage'");
    target.mTvStorageTip = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvStorageTip, "field 'mTvStorageTip'"), R.id.tvStorageTip, "field 'mTvStorageTip'");
    view = finder.findRequiredView(source, R.id.ivStorage, "field 'mIvStorage' and method 'onViewClicked'");
    target.mIvStorage = (ImageView)finder.castView(view, R.id.ivStorage, "field 'mIvStorage'");
    // Last clickable view; after this only the network comment and the scroll view remain.
    unbinder.storageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 4252, new Class[]{View.class}, void.class);
            if (proxyResult.isSupported) {
              return;
            }target.onViewClicked(view);
        }
      })

    ;
    target.mTvNetComment = (TextView)finder.castView(finder.findRequiredView(source, R.id.tvNetComment, "field 'mTvNetComment'"), R.id.tvNetComment, "field 'mTvNetComment'");
    target.mSvDeviceCheck = (ScrollView)finder.castView(finder.findRequiredView(source, R.id.svDeviceCheck, "field 'mSvDeviceCheck'"), R.id.svDeviceCheck, "field 'mSvDeviceCheck'");
    // Only the four clickable views are held by the returned unbinder; the other fields live only
    // on target.
    return unbinder;
  }

  /**
   * Also passes through PatchProxy first; without a supported result it wraps target in a new
   * InnerUnbinder.
   */
  public InnerUnbinder<T> createUnbinder(T target) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false, 4248, new Class[]{ScreenDeviceTest.ContentView.class}, InnerUnbinder.class);
      if (proxyResult.isSupported) {
        return (InnerUnbinder) proxyResult.result;
      }return new InnerUnbinder<T>(target);
  }


  /**
   * Holds the bound target and the four views that received click listeners, filled in by
   * bindFields as each one is bound.
   */
  protected static class InnerUnbinder<T extends ScreenDeviceTest.ContentView> implements Unbinder {
    private T target;

    View testView;

    View cameraView;

    View micView;

    View storageView;

    public InnerUnbinder(T target) {
      this.target = target;
    }


    @Override
    public void unbind() {
        // target is nulled at the end, so a second call fails here instead of touching cleared views.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mBg = null;
        target.mScore = null;
        target.mTest = null;
        target.mRank = null;
        target.mTvDeviceCheck = null;
        target.mDeviceInfoBg = null;
        target.mTvModel = null;
        target.mTvDeviceComment = null;
        target.mTvFreeMemory = null;
        target.mTvTotalMemory = null;
        target.mTvMemoryComment = null;
        target.mTvMemoryRestComment = null;
        target.mTvFreeStorage = null;
        target.mTvTotalStorage = null;
        target.mTvStorageComment = null;
        target.mTvCamera = null;
        target.mTvCameraTip = null;
        target.mIvCamera = null;
        target.mTvMic = null;
        target.mTvMicTip = null;
        target.mIvMic = null;
        target.mTvStorage = null;
        target.mTvStorageTip = null;
        target.mIvStorage = null;
        target.mTvNetComment = null;
        target.mSvDeviceCheck = null;
        testView.setOnClickListener(null);
        testView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        micView.setOnClickListener(null);
        micView = null;
        storageView.setOnClickListener(null);
        storageView = null;
        this.target = null;
    }
}
}
