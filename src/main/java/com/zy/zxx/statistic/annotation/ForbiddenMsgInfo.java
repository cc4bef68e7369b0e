/*
 * Groups string constants for forbidden-message records by target type, channel and status; with
 * SOURCE retention the annotation itself is discarded at compile time.
 */
package com.zy.zxx.statistic.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ForbiddenMsgInfo {
    String TYPE_CLAZZ = "全班";
    String TYPE_PERSON = "单个";

    String CHANNEL_IM = "im";
    String CHANNEL_NATS = "nats";
    String CHANNEL_SNAPSHOT = "snapshot";

    String STATUS_FORBIDDEN = "禁言";
    String STATUS_ALLOW = "取消禁言";
}
