/*
 * Starts and stops the spinner of a SwipeRefreshLayout from code.
 */
package com.galvevio.common.utils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UIUtil {
    public static ChangeQuickRedirect quickRedirect;

    public static void startRefreshing(SwipeRefreshLayout swipeRefreshLayout) {
        if(PatchProxy.proxy(new Object[]{swipeRefreshLayout}, null,quickRedirect,true,2057,new Class[]{SwipeRefreshLayout.class},Void.TYPE).isSupported){
            return;
        }

        // Does nothing when already refreshing. Otherwise it sets the spinner's end offset to 42
        // px before setRefreshing(true), so the spinner shows at that position.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setProgressViewOffset(false, 0, 42);
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public static void stopRefreshing(SwipeRefreshLayout swipeRefreshLayout) {
        if(PatchProxy.proxy(new Object[]{swipeRefreshLayout}, null,quickRedirect,true,2058,new Class[]{SwipeRefreshLayout.class},Void.TYPE).isSupported){
            return;
        }

        // Called unconditionally; stopping a layout that is not refreshing leaves it idle.
        swipeRefreshLayout.setRefreshing(false);
    }
}
