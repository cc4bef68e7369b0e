/*
 * Extends the base UiManager for the main activity: it creates the main view and dialog factories,
 * initializes the shared toast factory, and styles the status bar in initViews. receiveCommand is
 * a single switch. Negative ids drive dialogs, the floating view, pushing and popping screens,
 * toasts and monitor data; 1700 and 1701 go to the progress dialog, 25 to the update dialog, and
 * 2100 and 2101 acquire or release a web screen. Any other id is offered to the top screen of the
 * root FrameView, and the boolean result tells the caller whether the command was handled.
 */
package com.zy.zxx.module.main.controller;

import android.app.Activity;
import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.Controller;
import com.galvevio.base.controler.UiManager;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.FrameView;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.common.utils.ViewUtil;
import com.zy.zxx.module.main.dialog.AppUpdateDialogForAPI;
import com.zy.zxx.module.main.screen.commonweb.ScreenCommonWeb;

public class MainUiManager extends UiManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    private MainViewFactory viewFactory;
    private MainDialogFactory dialogFactory;

    public MainUiManager(Activity activity, Controller controller) {
        super(activity, controller);
        // Uses this.activity, so it relies on the base constructor having stored the activity;
        // both factories receive this manager as their UiManager.
        viewFactory = new MainViewFactory(this.activity, this);
        dialogFactory = new MainDialogFactory(this.activity, this);
        // init stores only the first manager it gets, so a second MainUiManager shares the toast
        // factory built for the first one.
        MainToastFactory.init(this.activity, this);
    }

    @Override
    public void initViews() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3723, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        super.initViews();
        //设置状态栏透明
        SystemBarCompat.setStatusBarColor(activity, Color.TRANSPARENT);
        //设置状态栏白底黑字
        SystemBarCompat.setLightStatusBarMode(activity);

    }

    @Override
    public boolean receiveCommand(int commandId, IContainer argument, IContainer dataSource) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{commandId, argument, dataSource}, this, changeQuickRedirect, false, 3724, new Class[]{int.class, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }


        // Starts as handled; only the 2101 branch, when a non-web screen is on top, and the
        // default branch can set it to false.
        boolean isIntercepted = true;
        switch (commandId) {
            case -8:
                // Commands -8 and -7 both need a Class under key -14; without an argument or that
                // key they do nothing, but they still report handled. -8 closes the dialog, as its
                // senders (hideDialog, dismissDialog, finishScreen) mean it.
                if (argument != null && argument.containsKey(-14)) {
                    Class clazz = (Class) argument.get(-14);
                    dialogFactory.dismiss(clazz);
                }
                break;
            case -7:
                if (argument != null && argument.containsKey(-14)) {
                    Class clazz = (Class) argument.get(-14);
                    dialogFactory.show(clazz, argument, dataSource);
                }
                break;
            case -3:
                // Dismisses the showing dialog of the class under key -14.
                if (argument != null && argument.containsKey(-14)) {
                    dialogFactory.dismiss((Class) argument.get(-14));
                }
                break;
            // Commands -9 and -10 post to the root view, so the floating view is shown or hidden
            // on the UI thread after work already queued there, whatever thread sent the command.
            case -9:
                ((FrameView) frameView).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3725, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }

                        floatingView.showBar();
                    }
                });
                break;
            case -10:
                ((FrameView) frameView).post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {

                        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 3726, new Class[]{}, Void.TYPE).isSupported) {
                            return;
                        }

                        floatingView.hideBar();
                    }
                });
                break;
            case 25:
                // A missing argument, or one without key 4, passes an empty string to the update
                // dialog.
                String propertyMonitor = argument != null && argument.containsKey(4) ? (String) argument.get(4) : "";
                AppUpdateDialogForAPI.getInstance(activity, propertyMonitor).show();
                break;
            case -12:
                if (argument != null && argument.containsKey(-12)) {
                    String[] monitorInfo = (String[]) argument.get(-12);
                    floatingView.setPropertyMonitorInfo(monitorInfo);
                }
                break;
            case -5:
                if (argument != null && argument.containsKey(-14)) {
                    Class screenClazz = (Class) argument.get(-14);
                    // Whenever key -14 is present, key -16 must hold a Boolean, because it is
                    // unboxed directly.
                    boolean isCached = (Boolean) argument.get(-16);
                    // The screen is pushed first and then receives the same -5 command with its
                    // argument and data source, so it gets the command after it is on top of the
                    // stack.
                    Screen screen = viewFactory.getScreenCached(screenClazz, isCached);
                    ((FrameView) frameView).pushScreen(screen);
                    screen.receiveCommand(commandId, argument, dataSource);
                }
                break;
            case -6:
                // Pops whatever screen is on top, and a null result skips the rest. The popped
                // screen sees -6 before it is recycled, and the argument must carry a Boolean
                // under key -15 for recycleScreen.
                Screen screen = ((FrameView) frameView).popScreen();
                if (screen != null) {
                    screen.receiveCommand(commandId, argument, dataSource);
                    boolean isCached2 = (Boolean) argument.get(-15);
                    viewFactory.recycleScreen(screen, isCached2);
                }
                break;
            case -2:
                // Command -2 goes to the shared toast, which needs MainToastFactory.init to have
                // run; the constructor makes sure it has.
                MainToastFactory.getInstance().getToast().receiveCommand(commandId, argument, dataSource);
                break;
            case 1700:
            case 1701:
                // When ViewUtil.isActivityInvalid returns true, the progress command is dropped
                // but still reported as handled.
                boolean isActivityInvalid = ViewUtil.isActivityInvalid(activity);
                if (!isActivityInvalid) {
                    dialogFactory.getProgressDialog().receiveCommand(commandId, argument, dataSource);
                }
                break;
            // The pushed web screen comes from the view factory, and the 2101 branch below returns
            // it to that factory with releaseWeb.
            case 2100://  创建一个Web
                ((FrameView) frameView).pushScreen(viewFactory.acquireWeb());
                break;
            case 2101://  销毁一个Web
                // Only a ScreenCommonWeb on top is removed and released; if another screen is on
                // top, nothing changes and the command is reported unhandled.
                Screen topScreen = ((FrameView) frameView).getTopScreen();
                if (topScreen instanceof ScreenCommonWeb) {
                    ScreenCommonWeb webview = (ScreenCommonWeb) ((FrameView) frameView).getTopScreen();
                    ((FrameView) frameView).removeScreen(webview);
                    viewFactory.releaseWeb(webview);
                } else {
                    isIntercepted = false;
                }
                break;
            default:
                // For example, an unlisted id with a screen on top returns whatever that screen's
                // receiveCommand returns; with no root view or an empty stack the result is false.
                if (frameView != null && ((FrameView) frameView).getTopScreen() != null) {
                    isIntercepted = ((FrameView) frameView).getTopScreen().receiveCommand(commandId, argument, dataSource);
                } else {
                    isIntercepted = false;
                }
                break;
        }

        return isIntercepted;
    }

}
