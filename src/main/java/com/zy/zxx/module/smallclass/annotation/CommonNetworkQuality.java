package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络质量
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CommonNetworkQuality {
    /**
     * 网络质量-优
     */
    int QUALITY_EXCELLENT = 1;

    /**
     * 网络质量-良
     */
    int QUALITY_GOOD = 2;

    /**
     * 网络质量-中
     */
    int QUALITY_POOR = 3;

    /**
     * 网络质量-差
     */
    int QUALITY_BAD = 4;

    /**
     * 网络质量-极差
     */
    int QUALITY_VBAD = 5;

    /**
     * 网络断开
     */
    int QUALITY_DOWN = 6;

}
