/*
 * Marker annotation with no members, retained only at source level.
 */
package com.zy.zxx.agorartc.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ClientRole {
}
