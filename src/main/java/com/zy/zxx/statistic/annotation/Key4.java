/*
 * A field annotation kept at run time; its single string value has no default and must be given at
 * each use.
 */
package com.zy.zxx.statistic.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Key4 {
    String value();
}
