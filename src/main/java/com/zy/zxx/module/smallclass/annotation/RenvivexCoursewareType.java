/*
 * Int codes for where courseware comes from: 1 for local courseware, 2 for online courseware.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 课件类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RenvivexCoursewareType {

    int LOCAL = 1;          // 本地课件
    int ONLINE = 2;          // 在线课件
}
