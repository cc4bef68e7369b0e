package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 角色定义
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CommonUserRole {
    //主播角色
    int ANCHOR = 1;
    //观众角色
    int AUDIENCE = 2;
}
