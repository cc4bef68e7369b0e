/*
 * Empties an app's storage areas: cache, external cache, databases, shared preferences and files,
 * plus WebView storage for both the platform and com.tencent.smtt engines. Each clear method goes
 * through deleteContents, which removes only the direct entries of one directory.
 */
package com.galvevio.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class DataCleanUtil {

    /**
     * 清除缓存
     */
    public static void clearCache(Context context){
        deleteContents(context.getCacheDir());
    }

    /**
     * 清除数据库
     */
    public static void clearDatabases(Context context){
        // Databases and shared preferences are located by building the /data/data/<package> path
        // from the package name rather than asking the Context.
        deleteContents(new File("/data/data/"+context.getPackageName()+"/databases"));
    }

    /**
     * 清除sp
     */
    public static void clearSharedPrefs(Context context){
        deleteContents(new File("/data/data/"+context.getPackageName()+"/shared_prefs"));
    }

    /**
     * 清除文件
     */
    public static void clearFiles(Context context){
        deleteContents(context.getFilesDir());
    }

    /**
     * 清除外部缓存
     */
    public static void clearExternalCache(Context context){
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * 清除缓存、外部缓存、数据库、sp及文件
     */
    public static void clearAppData(Context context){
        clearCache(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearSharedPrefs(context);
        clearFiles(context);
    }

    /**
     * 清除web数据缓存
     */
    public static void clearWebData(Context context){
        try{
            clearCache(context);
            clearExternalCache(context);
            android.webkit.WebStorage.getInstance().deleteAllData();
            com.tencent.smtt.sdk.WebStorage.getInstance().deleteAllData();

            // clearCache is an instance method, so a temporary WebView is created just to call it
            // and destroyed straight after; true also removes disk files.
            android.webkit.WebView webview = new android.webkit.WebView(context);
            webview.clearCache(true);
            webview.destroy();

            com.tencent.smtt.sdk.WebView tencentWebView = new com.tencent.smtt.sdk.WebView(context);
            tencentWebView.clearCache(true);
            tencentWebView.destroy();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void deleteContents(File dir){
        if(dir != null && dir.exists() && dir.isDirectory()){
            // File.delete removes files and empty subdirectories only, so a non-empty subdirectory
            // and its contents are left in place.
            for (File file : dir.listFiles()){
                file.delete();
            }
        }
    }

}
