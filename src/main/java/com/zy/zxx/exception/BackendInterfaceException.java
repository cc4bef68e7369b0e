/*
 * Checked exception whose message names the failing interface and then its error text.
 */
package com.zy.zxx.exception;

public class BackendInterfaceException extends Exception {
    public BackendInterfaceException(String interfaceName,String msg) {
        super(String.format("接口%s调用失败，错误信息：%s",interfaceName,msg));
    }
}
