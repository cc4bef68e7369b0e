/*
 * String type tags for elements placed in the classroom, such as video avatars, PDF and browser
 * panels, the whiteboard, shared windows, RTC and RTM, timers, laser pens and audio or video
 * players. Only the string constants remain usable at run time, because retention is SOURCE-only.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RoomElementType
 * ----------------------------
 * 教室元素类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RoomElementType {

    String VIDEO_AVATAR = "VIDEO_AVATAR";
    String PDF_PLAYER = "PDF_PLAYER";
    String WHITE_BOARD = "WHITE_BLOCK";
    String BROWSER = "BROWSER";
    String SHARED_WINDOW = "SHARED_WINDOW";
    String RTC = "RTC";
    String RTM = "RTM";
    String TIMER = "TIMER";
    String LASER_PEN = "LASER_PEN";
    String AUDIO_PLAYER = "AUDIO_PLAYER";
    String VIDEO_PLAYER = "VIDEO_PLAYER";
}
