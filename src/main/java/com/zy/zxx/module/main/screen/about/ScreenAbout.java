/*
 * Hosts the About page as a Screen: it creates the AboutContentView body and a titled action bar,
 * and it shows no bottom bar. It reacts to one incoming command by setting the new-version tip
 * text. It turns the content view's listener callbacks into observer commands with null payloads.
 * Its activate and deactivate callbacks start and stop a duration statistic. Each overridden
 * method first checks PatchProxy and uses the patched result when one is supported.
 */
package com.zy.zxx.module.main.screen.about;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.zy.zxx.R;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

public class ScreenAbout extends Screen implements AboutContentView.ViewListener {

    public static ChangeQuickRedirect patchRedirect;
    private AboutContentView contentView;
    private ActionScan actionScan;

    public ScreenAbout(Context context, IObserver observer) {
        super(context, observer);
        // Configures the statistic action once per screen instance. onActivate and onDeactivate
        // later call onScanStart and onScanStop on it.
        actionScan = SszStatisticsManager.Scan().setEventClass("personal_center")
                .setEventName("about_us_duration")
                .setPageEventName("about_us_income");

    }

    @Override
    public boolean receiveCommand(int commandId, IContainer data, IContainer extra) {

        // A supported patch supplies the boolean result directly, and the switch below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commandId, data, extra}, this, patchRedirect, false, 4393, new Class[]{int.class, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean ret = true;

        switch (commandId) {
            // Reads a Boolean from data under key 75 and shows or clears the tip accordingly. This
            // relies on createBodyView having already assigned contentView.
            case 2602:
                // 根据是否有新版本设置右边提示
                if ((Boolean) data.get(75)) {
                    contentView.setVersionRightTips("有新版本");
                } else {
                    contentView.setVersionRightTips("");
                }
                break;
            // Consumed as handled (returns true) without doing anything.
            case -5:
                break;

            // Any other command is reported as not handled by returning false.
            default:
                ret = false;
                break;
        }

        return ret;
    }

    @Override
    public MainActionBar createMainActionBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4394, new Class[0], MainActionBar.class);
        if (result.isSupported) {
            return (MainActionBar) result.result;
        } else {
            MainActionBar mainActionBar = new MainActionBar(getContext(), this);
            // The title is built at runtime by prefixing the app_name string resource, so it
            // follows the app's localized name.
            mainActionBar.setTitle("关于" + getContext().getString(R.string.app_name));
            return mainActionBar;
        }
    }

    /**
     * Returning null means this screen provides no bottom bar of its own.
     */
    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public ViewGroup createBodyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4395, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        } else {
            // The listener is set here, so the official-website and update rows only forward
            // clicks once this method has run.
            contentView = new AboutContentView(getContext());
            contentView.setViewListener(this);
            return contentView;
        }
    }

    @Override
    public void onActivate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivate();

        // super.onActivate runs before the timer starts. onDeactivate stops it after
        // super.onDeactivate, so the two calls bracket each visible period.
        actionScan.onScanStart();
    }

    @Override
    public void onDeactivate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDeactivate();

        actionScan.onScanStop();
    }

    @Override
    public void onVersionUpdateClick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The three callbacks each forward a distinct command id to the observer with null data
        // and extra. The observer decides what each command opens.
        observer.handleMessage(3700, null, null);
    }

    @Override
    public void onRnVersionUpdateClick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        observer.handleMessage(3703, null, null);
    }

    @Override
    public void onOfficialWebsiteClick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        observer.handleMessage(3702, null, null);
    }

    /**
     * Returns a fixed page id for this screen.
     */
    @Override
    public int getPadeId() {
        return 94438;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }
}
