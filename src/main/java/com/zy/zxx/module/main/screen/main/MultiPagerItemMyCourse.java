/*
 * Supplies the "我的课程" (my courses) tab of a multi-page screen, whose page is a root view that runs
 * the React Native module "LiveMyCourseList". The first getView call creates the view and posts a
 * task to it, so the React application starts, and the observer gets command 1325, only after
 * getView has already returned. Selecting the tab writes tab position 1 and a start time to the
 * statistics event storage, and deselecting resets that start time to -1. After the statistics
 * steps, both hooks send appear or disappear events for the root view to LiveRNManager.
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
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;
import com.zy.zxx.rn.LiveRNManager;
import com.zy.zxx.statistic.SszStatisticsManager;

public class MultiPagerItemMyCourse implements MultiPagerItem, ICommandReceiver {
    public static ChangeQuickRedirect patchRedirect;
    private Context context;
    public ReactRootView reactRootView;
    /**
     * Handed to startReactApplication and then sent command 1325; it must be non-null by the time
     * the posted task runs.
     */
    private IObserver observer;

    public MultiPagerItemMyCourse(Context context, IObserver observer) {
        this.observer = observer;
        this.context = context;
    }

    @Override
    public View getView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6453, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Only the first call creates the view and posts the start task, so the React application
        // is started once per item however often getView is called.
        if (null == reactRootView) {
            reactRootView = new ReactRootView(context);
            // Posting defers the start to a later turn of the view's message queue rather than
            // running it inside getView.
            reactRootView.post(new Runnable() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6458, new Class[0], void.class).isSupported) {
                        return;
                    }
                    // The string names the React module to run in this root view; the three nulls
                    // are passed through as they are.
                    LiveRNManager.getsInstance().startReactApplication(reactRootView, null, null, null, "LiveMyCourseList", observer);
                    // Sent only after startReactApplication has returned, so the observer hears of
                    // it after the start call.
                    observer.handleMessage(1325, null, null);
                }
            });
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
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6454, new Class[0], void.class).isSupported) {
            return;
        }
        // Marks tab 1 as the current one and stamps the current time in milliseconds; onDeselected
        // later clears that stamp.
        SszStatisticsManager.EventStorage().setMainTabPosition(1);
        SszStatisticsManager.EventStorage().setMainTabStartTime(System.currentTimeMillis());
        LiveRNManager.getsInstance().sendAppearEventToRN(reactRootView);
    }

    @Override
    public void onDeselected() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6455, new Class[0], void.class).isSupported) {
            return;
        }
        // -1 is the value written as "no start time", so it is written only when a time is set; a
        // second deselect with no select in between finds -1 and skips the write.
        if (SszStatisticsManager.EventStorage().getMainTabStartTime() != -1) {
            SszStatisticsManager.EventStorage().setMainTabStartTime(-1);
        }
        LiveRNManager.getsInstance().sendDisAppearEventToRN(reactRootView);
    }

    @Override
    public Drawable getNormalIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6456, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return ResourcesManager.getInstance().getDrawable(R.mipmap.bottom_bar_my_course_default);
    }

    @Override
    public Drawable getSelectedIcon() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6457, new Class[0], Drawable.class);
        if (result.isSupported) {
            return (Drawable) result.result;
        }
        return ResourcesManager.getInstance().getDrawable(R.mipmap.bottom_bar_my_course_select);
    }

    @Override
    public String getTitle() {
        return "我的课程";
    }

    @Override
    public boolean receiveCommand(int operation, IContainer param, IContainer extra) {
        return false;
    }
}
