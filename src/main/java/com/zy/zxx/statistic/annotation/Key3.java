/*
 * A field annotation retained at run time that carries one required string, readable from the
 * field through reflection.
 */
package com.zy.zxx.statistic.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Key3 {
    String value();
}
