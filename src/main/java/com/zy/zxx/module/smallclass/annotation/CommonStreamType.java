/*
 * Int codes for a video stream: 1 for the high, large stream and 2 for the low, small one.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视频流类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CommonStreamType {
    int HIGH_BIG = 1;
    int LOW_SMALL = 2;
}
