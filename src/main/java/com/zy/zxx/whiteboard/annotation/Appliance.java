/*
 * Source-retention marker annotation with no members, dropped at compile time.
 */
package com.zy.zxx.whiteboard.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Appliance {
}
