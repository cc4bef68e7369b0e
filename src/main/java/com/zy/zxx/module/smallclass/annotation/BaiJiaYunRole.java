/*
 * Int codes for the user roles student 0, teacher 1 and tutor 2.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 百家云用户角色
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BaiJiaYunRole {

    int STUDENT = 0;
    int TEACHER = 1;
    int TUTOR = 2;

}
