/*
 * Custom message: a system comment shown in the chat.
 */
package com.zy.zxx.module.smallclass.bean;

public class ScSystemMessageBean {
    private String comment;

    public String getComment() {
        return comment;
    }
}
