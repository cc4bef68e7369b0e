/*
 * Subscribes to a stream of String arrays and forwards each one to the main controller's UiManager
 * as command -12. The array is stored in a fresh Cargo under key -12. Completion and errors are
 * ignored.
 */
package com.zy.zxx.module.main.controller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.Cargo;

import rx.Subscriber;

public class MonitorInfoSubscriber extends Subscriber<String[]> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be assigned before the first onNext, because dispatchMonitorInfo reads its uiManager.
     */
    MainController mainController;
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(String[] msg) {

        dispatchMonitorInfo(msg);
    }

    public void dispatchMonitorInfo(String[] msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 3692, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(-12, msg);
        ((UiManager) mainController.uiManager).receiveCommand(-12, cargo, null);
        // receiveCommand returns before this clear runs, so a handler has to read the array during
        // that call; after that the cargo is empty.
        cargo.clear();
    }

}
