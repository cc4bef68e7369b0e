/*
 * A field annotation that is kept at run time and carries one string, so reflection can read a key
 * name from a field.
 */
package com.zy.zxx.statistic.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Key {
    String value();
}
