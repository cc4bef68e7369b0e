/*
 * Supplies one tab of a multi-page screen: a React Native root view as its page, drawables for its
 * normal and selected icons, and the fixed title "选课" (course selection). Selecting and
 * deselecting the tab are passed to LiveRNManager as appear and disappear events for that same
 * root view. Each method with a body first offers the call to PatchProxy under its own index, and
 * returns the patch's result instead when isSupported is true. receiveCommand always returns
 * false, so this tab handles no commands.
 */
package com.zy.zxx.module.main.screen.main;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.component.pager.MultiPagerItem;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;
import com.zy.zxx.rn.LiveRNManager;

public class MultiPagerItemCourse implements MultiPagerItem, ICommandReceiver {
    /**
     * Shared by every PatchProxy check in this class; each check passes it with a distinct method
     * index.
     */
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    /**
     * Stays null until the first getView call, which creates it; later calls return the same
     * instance, so the events sent on selection always name the view that was handed out.
     */
    public ReactRootView reactRootView;

    public MultiPagerItemCourse(Context context) {
        this.context = context;
    }

    @Override
    public View getView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6448, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        if (null == reactRootView) {
            reactRootView = new ReactRootView(context);
        }
        return reactRootView;
    }

    @Override
    public void onInstantiate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onSelected() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6449, new Class[0], void.class).isSupported) {
            return;
        }
        // Passes null when getView has not yet run; nothing in this class starts a React
        // application in this view.
        LiveRNManager.getsInstance().sendAppearEventToRN(reactRootView);
    }

    @Override
    public void onDeselected() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6450, new Class[0], void.class).isSupported) {
            return;
        }
        LiveRNManager.getsInstance().sendDisAppearEventToRN(reactRootView);
    }

    @Override
    public Drawable getNormalIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6451, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return ResourcesManager.getInstance().getDrawable(R.mipmap.bottom_bar_course_default);
    }

    @Override
    public Drawable getSelectedIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6452, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return ResourcesManager.getInstance().getDrawable(R.mipmap.bottom_bar_course_select);
    }

    @Override
    public String getTitle() {
        // Unlike the icon getters, the title skips the patch check and always returns this fixed
        // text.
        return "选课";
    }

    @Override
    public boolean receiveCommand(int operation, IContainer param, IContainer extra) {
        return false;
    }
}
