package com.renvivex.utils.toast;

/**
 * 用于标识 单个Toast的位置
 */
public enum ToastRect {
    /**
     * 默认位置
     */
    DEFAULT,

    /**
     * 中间位置
     */
    CENTER
}
