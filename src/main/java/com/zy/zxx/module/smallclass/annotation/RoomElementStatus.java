/*
 * String values for a classroom element's display state, window, maximized or minimized, each
 * written as its own name.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RoomElementStatus
 * ----------------------------
 * 教室元素状态
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RoomElementStatus {

    String WINDOW = "WINDOW";
    String MAX = "MAX";
    String MIN = "MIN";
}
