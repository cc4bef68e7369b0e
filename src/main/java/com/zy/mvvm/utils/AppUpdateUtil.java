package com.zy.mvvm.utils;

/**
 * App更新工具
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class AppUpdateUtil {

    /**
     * 更新接口
     */
    public interface AppUpdateListener {
    }
}
