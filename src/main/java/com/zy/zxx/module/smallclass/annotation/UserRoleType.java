/*
 * Int codes for user roles: teacher 1, Tutor 2 and student 3, counting from 1.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户角色
 */
@Retention(RetentionPolicy.SOURCE)
public @interface UserRoleType {

    int TEACHER = 1;
    int Tutor = 2;
    int STUDENT = 3;
}
