/*
 * Turns a string response into a single-content tip dialog by packing the text, a confirm label
 * and the dialog class into a cargo and sending command -9 through the settings screen's observer.
 * The contentView field must be set before onNext runs.
 */
package com.zy.zxx.module.main.screen;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.model.Cargo;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.module.main.dialog.SingleContentTipDialog;

public class SingleContentTipSubscriber extends BaseSubscriber {
  public static ChangeQuickRedirect changeQuickRedirect;
  ScreenSetting.ContentView contentView;
  @Override
  public void onCompleted() {
  }

  @Override
  public void onNext(Object response) {
    // The response must be a String; any other type fails the cast.
    String mAnnouncement = (String) response;
    showContentDialog(mAnnouncement);
  }

  public void showContentDialog(String mAnnouncement) {
    if (PatchProxy.proxy(new Object[] { mAnnouncement }, this, changeQuickRedirect, false, 4377,
        new Class[] { String.class }, void.class).isSupported) {
      return;
    }
    // Key -4 holds the content, -5 holds the button text "确定" and -14 holds the dialog class to
    // show.
    Cargo cargo = Cargo.create();
    cargo.put(-4, mAnnouncement);
    cargo.put(-5, "确定");
    cargo.put(-14, SingleContentTipDialog.class);
    contentView.getScreen().observer.handleMessage(-9, cargo, null);
  }
}
