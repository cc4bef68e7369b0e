/*
 * Int codes 0 to 3 for the kind of class: one-to-one, large, small or AI.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 课堂类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface ClassType {

    int ONE2ONE = 0;        // 1对1
    int LARGE = 1;          // 大班课
    int SMALL = 2;          // 小班课
    int AI = 3;             // AI班
}
