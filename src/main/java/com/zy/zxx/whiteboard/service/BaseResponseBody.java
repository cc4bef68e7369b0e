/*
 * Generic response envelope that pairs a numeric status code with a payload.
 */
package com.zy.zxx.whiteboard.service;

public class BaseResponseBody<T> {
    //Code的有效值
    public int              code;
    //业务数据载体
    public T                data;
}
