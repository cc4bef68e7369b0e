/*
 * Carries a single test id string, zx_test_id, read and written by one getter and one setter with
 * no checks; it is null until set.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class TestWithdrawElem {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String zx_test_id;

    public String getZx_test_id() {
        return zx_test_id;
    }

    public void setZx_test_id(String zx_test_id) {
        this.zx_test_id = zx_test_id;
    }
}
