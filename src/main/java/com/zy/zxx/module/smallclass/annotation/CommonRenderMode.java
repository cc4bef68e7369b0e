/*
 * Two int codes for how video is drawn in its view: 1 fill, 2 fit.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 画面显示模式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CommonRenderMode {
    int MODE_FILL = 1;
    int MODE_FIT = 2;
}
