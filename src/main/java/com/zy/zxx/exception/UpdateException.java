/*
 * Checked exception that puts a fixed app-update-failure prefix before the given text.
 */
package com.zy.zxx.exception;

public class UpdateException extends Exception {
    public UpdateException(String msg) {
        super(String.format("APP更新出错，错误信息：%s",msg));
    }
}
