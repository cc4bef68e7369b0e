/*
 * Marker annotation with no members, discarded after compilation.
 */
package com.zy.zxx.agorartc.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RenderMode {
}
