/*
 * Empty annotation type, kept only in source and discarded by compilation.
 */
package com.zy.zxx.module.main.screen.main.task;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TaskType {
}
