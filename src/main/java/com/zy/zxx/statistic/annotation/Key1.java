/*
 * A field annotation retained at run time that carries one string, which reflection can read back
 * from the annotated field.
 */
package com.zy.zxx.statistic.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Key1 {
    String value();
}
