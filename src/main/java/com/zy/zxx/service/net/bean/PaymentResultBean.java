/*
 * The reply that opens a payment; each pay channel's reply carries its own data.
 */
package com.zy.zxx.service.net.bean;

public class PaymentResultBean extends ResultBean {
}
