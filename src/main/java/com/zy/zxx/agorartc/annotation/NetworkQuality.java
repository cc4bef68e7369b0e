/*
 * Source-only marker annotation declaring no members or values.
 */
package com.zy.zxx.agorartc.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface NetworkQuality {
}
