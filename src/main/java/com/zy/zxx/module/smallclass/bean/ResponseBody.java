/*
 * Puts a typed data payload next to the fields that ResultBean carries.
 */
package com.zy.zxx.module.smallclass.bean;

import com.zy.zxx.service.net.bean.ResultBean;

/**
 * 小班课后台返回格式
 **/
public class ResponseBody<T> extends ResultBean {

    public T data;
}
