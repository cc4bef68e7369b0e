/*
 * Int codes for the underlying audio/video provider: 0 for Agora and 1 for Tencent.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RtcProviderType
 * ----------------------------
 * 底层音视频服务商
 */
@Retention(RetentionPolicy.SOURCE)
public @interface RtcProviderType {

    int AGORA = 0;
    int TENCENT = 1;
}
