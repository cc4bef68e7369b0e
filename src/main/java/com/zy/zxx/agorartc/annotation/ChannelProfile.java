/*
 * Marker annotation with no members, kept only in source by the compiler.
 */
package com.zy.zxx.agorartc.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ChannelProfile {
}
