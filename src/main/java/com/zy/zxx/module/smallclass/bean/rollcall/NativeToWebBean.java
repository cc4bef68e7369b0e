/*
 * Message between the app and the class-test page: an operation with an id and a value.
 */
package com.zy.zxx.module.smallclass.bean.rollcall;

public class NativeToWebBean {
    private String op;
    private String id;
    private String value;

    public String getOp() {
        return op;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
