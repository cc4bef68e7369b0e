/*
 * Int state of a red packet: 0 once it is fully received, 1 while it is not yet received.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RedPacketState {

    int STATE_RECEIVED = 0; // 领取完毕
    int STATE_NOT_RECEIVE = 1; // 未领取
}
