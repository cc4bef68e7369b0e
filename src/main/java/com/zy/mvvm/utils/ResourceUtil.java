/*
 * Resolves resource IDs by name and type within the app's own package.
 */
package com.zy.mvvm.utils;

import android.content.Context;

/**
 * 资源ID工具
 */
@SuppressWarnings("WeakerAccess")
public class ResourceUtil {

    /**
     * 获取drawable文件
     */
    public static int getDrawableId(Context context, String file) {
        return getResourceId(context, file, "drawable");
    }

    /**
     * 获取资源ID
     */
    public static int getResourceId(Context context, String fileName, String type) {
        // getIdentifier returns 0 when nothing matches, so callers must check for 0 before using
        // the ID.
        return context.getResources().getIdentifier(fileName, type, context.getPackageName());
    }
}
