/*
 * Adds a mobile-network rule to the base downloader: a task started while the active network type
 * is 2, which NetworkChangedReceiver labels mobile, is held in currentTask instead of running,
 * unless the caller uses startTaskDirectly. It also reacts to network callbacks, stopping idle
 * tasks when a mobile connection appears. initWithClient must run first so the connectivity
 * manager is available.
 */
package com.galvevio.download.main;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.download.main.listener.NetworkChangeListener;
import com.galvevio.download.main.tasks.BaseTask;
import com.galvevio.download.util.DownloadConfig;
import com.galvevio.download.util.NetworkUtil;

import okhttp3.OkHttpClient;

public class Downloader extends BaseDownloader implements NetworkChangeListener {

    /**
     * Separate patch hook for this class's own methods; the inherited changeQuickRedirect still
     * guards the base methods reached through super.
     */
    public static ChangeQuickRedirect changeQuickRedirect9;

    protected ConnectivityManager connectivityManager;

    @Override
    public void initWithClient(@NonNull Context context, int threadCount, @NonNull OkHttpClient httpClient) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(threadCount), httpClient}, this, changeQuickRedirect9, false, 2147, new Class[]{Context.class, Integer.TYPE, OkHttpClient.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initWithClient(context, threadCount, httpClient);
        connectivityManager = NetworkUtil.getConnectivityManager(context);
    }

    /**
     * 流量下不下载
     */
    @Override
    public void startTask(@NonNull BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect9, false, 2148, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if(NetworkUtil.getNetworkType(connectivityManager) == 2){
            // Only the latest held task is kept; a new one replaces it without being submitted.
            currentTask = task;
        }else{
            super.startTask(task);
        }
    }

    /**
     * 流量下直接下载，调用父类方法
     */
    public void startTaskDirectly(@NonNull BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect9, false, 2149, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        super.startTask(task);
    }

    /**
     * 停止所有未完成任务，流量下会将正在下载人任务保存以便继续下载
     */
    @Override
    public void onMobileConnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect9, false, 2150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Tasks still downloading keep running and are recorded in currentTask, where the last one
        // met in the HashMap's undefined iteration order wins; every other task gets stop(). An
        // empty map leaves currentTask as it was.
        if(tasks.size() > 0){
            currentTask = null;
            for (BaseTask task : tasks.values()) {
                //是否是下载中的任务
                if(TaskStatus.isDownloading(task.getTaskEntity().getTaskStatus())){
                    currentTask = task;
                }else{
                    task.stop();
                }
            }
        }
    }

    public boolean hasSavePath(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect9, false, 2151, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        } else {
            // True when DownloadConfig has a non-empty cache path.
            return !TextUtils.isEmpty(DownloadConfig.getInstance().getCachePath());
        }
    }

    /**
     * wifi下恢复下载：流量下暂存的任务和已暂停的任务重新开始
     */
    public void resumeAllTasks() {
        if (currentTask != null) {
            startTaskDirectly(currentTask);
        }
        for (BaseTask task : tasks.values()) {
            if (TaskStatus.isPaused(task.getTaskEntity().getTaskStatus())) {
                startTaskDirectly(task);
            }
        }
    }

    @Override
    public void onWifiConnected() {

    }

    @Override
    public void onDisconnected() {

    }
}
