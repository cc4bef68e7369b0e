/*
 * Static helpers for permission handling: an API-level check for versions before Marshmallow,
 * which have no runtime permission requests, and a mapper that turns permission strings into short
 * Chinese category labels for dialog text.
 */
package com.galvevio.common.permission;

import android.Manifest;
import android.os.Build;
import android.text.TextUtils;

/**
 * 系统权限工具类
 *
 */
public class SPermissionHelper
{
    /**
     * 判断当前sdk版本是否为6.0之前
     *
     * @return true 是 false 否
     */
    public static boolean isPreMarshmallow()
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * 智能获取通用的权限名称
     *
     * @param permissions 申请的权限
     * @return 通用的权限名称
     */
    public static String getCategoryNames(String... permissions)
    {
        String categoryNames = "";
        if (permissions != null)
        {
            for (int i = 0; i < permissions.length; i++)
            {
                String categoryName = getCategoryName(permissions[i]);
                // The joined string doubles as a seen-set, so a label already present is skipped.
                // An unknown permission's empty label is always contained and adds nothing. For
                // example, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE and CAMERA yield 存储、相机.
                if (!categoryNames.contains(categoryName))
                {
                    if (!TextUtils.isEmpty(categoryNames))
                    {
                        categoryNames += "、";
                    }
                    categoryNames += categoryName;
                }
            }
        }
        return categoryNames;
    }

    /**
     * 智能获取通用的权限名称
     *
     * @param permission 申请的权限
     * @return 通用的权限名称
     */
    private static String getCategoryName(String permission)
    {
        // A switch on a String throws NullPointerException for a null permission, so array
        // elements must be non-null. Unlisted permissions fall through to the empty label.
        switch (permission)
        {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return "存储";
            case Manifest.permission.CAMERA:
                return "相机";
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                return "定位";
            case Manifest.permission.RECORD_AUDIO:
                return "麦克风";
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.READ_SMS:
                return "短信";
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_PHONE_STATE:
                return "手机信息";
        }
        return "";
    }
}
