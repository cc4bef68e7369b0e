/*
 * One entry of the network log list: the request's result text, when it ran, its status and how
 * long it took.
 */
package com.galvevio.biz.bean;

public interface INetLog {

    String getResult();

    String getTime();

    String getStatus();

    String getCost();
}
