/*
 * Calls two views directly instead of through gestures. The debug settings view takes its address
 * lists from overridden getters and reports the OK click to its listener; the net log list reports
 * refresh requests to its listener.
 */
package com.galvevio.biz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galvevio.biz.bean.INetLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The debug settings view and the network log list hand the user's actions to their listeners. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BizViewsTest {

    /**
     * Names of the listener calls that were seen, filled by both tests.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void debugSettingsOkReachesTheListener() {
        // Each getter is overridden to return one entry, which is why the API spinner's adapter
        // holds exactly one item.
        ConfigTestContentView view = new ConfigTestContentView(RuntimeEnvironment.getApplication()) {
            public String[] getApiAddresses() { return new String[]{"http://127.0.0.1:8080/"}; }
            public String[] getApiNames() { return new String[]{"local"}; }
            public String[] getWebAddresses() { return new String[]{"http://127.0.0.1:8080/web/"}; }
            public String[] getWebNames() { return new String[]{"local"}; }
        };
        // A dynamic proxy implements the listener interface and records the name of each method
        // called, so the test learns which callback fired without writing each one out.
        view.setListener((ConfigTestContentView.ConfigTestContentViewListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ConfigTestContentView.ConfigTestContentViewListener.class},
                (proxy, method, args) -> calls.add(method.getName())));
        assertEquals(1, view.apiSpinner.getAdapter().getCount());
        view.okButton.performClick();
        // The click must produce exactly one call, onOkClicked; any other or additional callback
        // makes the list differ.
        assertEquals(List.of("onOkClicked"), calls);
    }

    @Test
    public void pullToRefreshAsksTheListener() {
        NetLogListContentView list = new NetLogListContentView(RuntimeEnvironment.getApplication());
        list.setListener(new NetLogListContentView.NetLogListListener() {
            public void onRefreshRequested() { calls.add("refresh"); }
            public void onItemClick(INetLog netLog, int position) { calls.add("item"); }
        });
        // Calls onRefresh directly, as the pull gesture would trigger it.
        list.onRefresh();
        assertTrue(calls.contains("refresh"));
    }
}
