/*
 * String constants for the channel type, with @StringDef marking which values a String annotated
 * with ChannelPolicy may take. SOURCE retention means the check exists only for lint at compile
 * time.
 */
package com.zy.zxx.module.smallclass.signal.annotation;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通道类型
 */
@StringDef({ChannelPolicy.AUTO, ChannelPolicy.IM, ChannelPolicy.NATS, ChannelPolicy.MULTI})
@Retention(RetentionPolicy.SOURCE)
public @interface ChannelPolicy {
    String AUTO = "auto";
    String IM = "im";
    String NATS = "nats";
    String MULTI = "multi";
}
