/*
 * Int codes for the role or roles a command targets.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 操作角色
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CommandOperationRole {

    int ALL = 0;                // 所有
    int TEACHER = 1;            // 老师
    int TUTOR = 2;              // 辅导老师
    int STUDENT = 3;            // 学生
    /**
     * These are plain codes, not bit flags: TUTOR (2) combined with STUDENT (3) gets its own code,
     * 4.
     */
    int TUTOR_AND_STUDENT = 4;  // 辅导老师和学生
}
