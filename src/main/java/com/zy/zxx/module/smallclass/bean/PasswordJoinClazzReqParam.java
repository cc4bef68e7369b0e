/*
 * Body of the join-by-password request.
 */
package com.zy.zxx.module.smallclass.bean;

public class PasswordJoinClazzReqParam {
    private String command;

    public void setCommand(String command) {
        this.command = command;
    }
}
