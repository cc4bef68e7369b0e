/*
 * Hosts a React Native screen. createContentView supplies a ReactRootView. onCreate starts the
 * React application named by the "moduleName" extra and registers the activity with JumpManager.
 * finish removes that registration only while this activity is still the last one recorded, so
 * finishing an older instance leaves the record alone.
 */
package com.zy.course.module.react;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.facebook.react.ReactRootView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.statistics.LogUtil;
import com.zy.mvvm.BaseMvvmActivity;
import com.zy.mvvm.function.jump.JumpManager;
import com.zy.zxx.rn.LiveRNManager;

public class ReactNativeActivity extends BaseMvvmActivity<ReactNativeViewModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ViewGroup createContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2446, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            // A patch may supply its own root view in place of the ReactRootView.
            return (ViewGroup) result.result;
        }
        return new ReactRootView(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2447, new Class[]{Bundle.class}, void.class).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String moduleName = intent.getStringExtra("moduleName");
        // The cast requires contentView to be a ReactRootView; a missing moduleName extra is
        // passed on as null.
        LiveRNManager.getsInstance().startReactApplication((ReactRootView)contentView,null,null,null,moduleName,null);

        JumpManager.getInstance().pushActivity(this);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2448, new Class[0], void.class).isSupported) {
            return;
        }
        super.finish();
        // The identity check stops one instance from removing another instance's entry when
        // several are stacked.
        if (JumpManager.getInstance().getLastActivity() != null && JumpManager.getInstance().getLastActivity() == this) {
            LogUtil.info("lly","JumpManager");
            JumpManager.getInstance().removeLastActivity();
        }
    }
}
