/*
 * Int codes for which video stream to show: 1 for the high, large stream and 0 for the low, small
 * one.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VideoStreamType {
    //大画面，通常用于大窗口的视频显示
    int VIDEO_STREAM_HIGH = 1;
    //小画面，通常用于小窗口的视频显示
    int VIDEO_STREAM_LOW = 0;
}
