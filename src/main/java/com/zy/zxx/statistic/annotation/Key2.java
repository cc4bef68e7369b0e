/*
 * A field annotation kept at run time, holding a single required string that reflection can read
 * from the field.
 */
package com.zy.zxx.statistic.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Key2 {
    String value();
}
