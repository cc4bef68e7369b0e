/*
 * String tags for the audio/video provider, Tencent or Agora; RtcProviderType gives the same two
 * providers int codes.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface RtcProvider {
    String TENCENT = "tRtc";
    String AGORA = "agoraRtc";
}
