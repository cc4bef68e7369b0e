/*
 * Shows two pager tabs under a "my downloads" title: a downloading page and a finished page, both
 * built with this screen as their observer. Command 3500 delivers a task list under key 87. It
 * goes to the downloading page when tab 0 is showing and to the finished page otherwise.
 */
package com.zy.zxx.module.main.screen.downloadcenter;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.component.pager.CommonTopTabView;
import com.galvevio.base.component.pager.MultiPagerItem;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;

import java.util.ArrayList;
import java.util.List;

public class ScreenMyDownload extends Screen
{

    public static ChangeQuickRedirect patchRedirect;
    private CommonTopTabView tabView;
    private DownloadingPage downloadingPage;
    private DownloadFinishedPage finishedPage;

    public ScreenMyDownload(Context context, IObserver observer) {
        super(context, observer);
    }


    @Override
    public BottomBar createBottomBar() {
        // This screen has no bottom bar.
        return null;
    }

    @Override
    public MainActionBar createMainActionBar()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4945, new Class[0], MainActionBar.class);
        if (proxyResult.isSupported)
        {
            return (MainActionBar) proxyResult.result;
        }

        MainActionBar bar = new MainActionBar(getContext(), this);
        bar.setTitle("我的下载");

        return bar;
    }

    @Override
    public ViewGroup createBodyView()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4946, new Class[0], ViewGroup.class);
        if (proxyResult.isSupported)
        {
            return (ViewGroup) proxyResult.result;
        }

        tabView = new CommonTopTabView(getContext());
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either page.
        tabView.setOffscreenPageLimit(2);
        List<MultiPagerItem> items = new ArrayList<>(2);

        downloadingPage = new DownloadingPage(getContext(), this);
        finishedPage = new DownloadFinishedPage(getContext(), this);

        // Order matters: the downloading page must be position 0, because receiveCommand routes
        // lists by tab position.
        items.add(downloadingPage);
        items.add(finishedPage);

        tabView.setPagerItems(items);
        return tabView;
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer params, IContainer result)
    {
        PatchProxyResult proxyResult =
                PatchProxy.proxy(new Object[]{new Integer(commandId), params, result}, this, patchRedirect, false, 4947, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (proxyResult.isSupported)
        {
            return (Boolean) proxyResult.result;
        }

        boolean handle = false;
        switch (commandId)
        {
            case 3500:
                List tasks = (List) params.get(87);
                // The tab is read when the list arrives, so a list that arrives after the user
                // switches tabs goes to the page now showing.
                int position = tabView.getCurrentPosition();
                if (position == 0)
                {
                    downloadingPage.setTasks(tasks);
                }
                else
                {
                    finishedPage.loadTasks(tasks);
                }
                handle = true;
                break;
        }
        // Other command ids return false without reaching the base class.
        return handle;
    }

    @Override
    public Screen.ScreenStatisticBean getScreenStatisticBean() {
        // No statistics bean is supplied for this screen.
        return null;
    }

}
