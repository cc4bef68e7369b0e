/*
 * Source-retention marker annotation with no members of its own.
 */
package com.zy.zxx.agorartc.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface StreamType {
}
