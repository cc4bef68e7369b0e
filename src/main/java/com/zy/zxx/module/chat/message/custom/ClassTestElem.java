/*
 * Plain holder for one string id, zx_test_id, with a getter and setter and no other logic.
 */
package com.zy.zxx.module.chat.message.custom;

public class ClassTestElem {

    private String zx_test_id;

    public String getZx_test_id() {
        return zx_test_id;
    }

    public void setZx_test_id(String zx_test_id) {
        this.zx_test_id = zx_test_id;
    }
}
