/*
 * Checked exception whose message is the given name followed by the error text.
 */
package com.zy.zxx.exception;

public class CommonException extends Exception {
    public CommonException(String name, String msg) {
        super(String.format("%s，错误信息：%s",name,msg));
    }
}
