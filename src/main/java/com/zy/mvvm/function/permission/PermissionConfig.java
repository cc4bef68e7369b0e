/*
 * Declares three nested interfaces, SCENE, FUNCTION and WARNING, none of which has members.
 */
package com.zy.mvvm.function.permission;

@SuppressWarnings("WeakerAccess")
public interface PermissionConfig {

    //应用使用场景
    interface SCENE {

    }

    //应用权限使用功能
    interface FUNCTION {

    }

    //权限提醒
    interface WARNING {

    }
}
