/*
 * Source-only annotation holding int view-mode constants: free 0, follower 1, broadcaster 2.
 */
package com.zy.zxx.whiteboard.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ViewMode {
    // 自由模式
    int FREEDOM = 0;
    // 跟随模式
    int Follower = 1;
    // 主导模式
    int Broadcaster = 2;
}
