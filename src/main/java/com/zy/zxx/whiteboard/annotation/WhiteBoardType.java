/*
 * Source-only annotation whose String constants name the two whiteboard types, netless and renvivex,
 * as fixed keys.
 */
package com.zy.zxx.whiteboard.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface WhiteBoardType {

    /**
     * netless白板
     */
    String NETLESS = "netlessWhiteBoard";

    /**
     * seewo白板
     */
    String RENVIVEX = "renvivexWhiteBoard";
}
