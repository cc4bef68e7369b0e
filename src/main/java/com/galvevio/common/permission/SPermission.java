/*
 * Static entry point that binds permission handling to one Activity and keeps one request handler
 * per request code. init stores the Activity, hands it to SettingService and builds the shared
 * dialogs. getHandler then creates or reuses a handler, requestPermissions replays a registered
 * handler, and release drops the Activity and all handlers.
 */
package com.galvevio.common.permission;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.galvevio.common.permission.handler.DefaultRequestHandler;
import com.galvevio.common.permission.handler.RequestHandler;
import com.galvevio.common.permission.service.SettingService;

import java.util.HashMap;
import java.util.Map;

/**
 * 权限申请Api门面
 *
 */
public class SPermission
{
    // 静态Activity,release时释放,避免内存泄露
    private static Activity activity;
    // 储存请求的RequestCode和对应的Handler
    private static Map<Integer, RequestHandler> handlers = new HashMap<>();


    /**
     * 初始化SPermission
     *
     * @param activity 当前Activity
     */
    public static void init(@NonNull Activity activity)
    {
        SPermission.activity = activity;
        // 为设置服务保存Activity
        SettingService.setActivity(activity);

        // 创建对话框
        SPDialogHelper.init(activity);
    }

    /**
     * 通过RequestCode获取相应的Handler
     *
     * @param requestCode 请求代码
     * @return RequestHandler 请求代理
     */
    public static DefaultRequestHandler getHandler( int requestCode)
    {
        // Returns null while no Activity is set. Otherwise the first call for a code builds a
        // DefaultRequestHandler bound to the current Activity and caches it, and later calls
        // return that same object. Only getHandler fills the map, so the cast always holds.
        DefaultRequestHandler handler = null;
        // 判断是否已初始化Activity
        if (SPermission.activity != null)
        {
            if (handlers.containsKey(requestCode))
            {
                handler = (DefaultRequestHandler) handlers.get(requestCode);
            }
            else
            {
                handler = new DefaultRequestHandler(activity, requestCode);
                handlers.put(requestCode, handler);
            }
        }
        return handler;
    }

    /**
     * 根据code请求权限
     * @param requestCode 请求code
     */
    public static void requestPermissions( int requestCode){
        if (SPermission.activity != null){
            // Codes never passed to getHandler have no entry, so the call does nothing for them.
            RequestHandler requestHandler=handlers.get(requestCode);
            if(requestHandler!=null){
                requestHandler.requestPermissions();
            }
        }
    }

    /**
     * 销毁上次所有的请求
     */
    public static void clear(){
        if(handlers!=null){
            handlers.clear();
        }
    }

    /**
     * 释放资源、取消回调
     */
    public static void release()
    {
        // 释放Activity,避免内存泄露
        SettingService.activity = null;
        // SPDialogHelper is not released here, so its instance and the dialogs built for the old
        // Activity remain until SPDialogHelper.release is called.
        SPermission.activity = null;

        // 清除Map
        clear();


    }

    public static class ActivityPermissionResultEntry
    {
        int requestCode;
        String[] permissions;
        int[] grantResults;

        public ActivityPermissionResultEntry(int requestCode, String[] permissions, int[] grantResults)
        {
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.grantResults = grantResults;
        }

        public int getRequestCode()
        {
            return requestCode;
        }
    }
}
