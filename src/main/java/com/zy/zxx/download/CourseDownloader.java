/*
 * Turns the shared Downloader into a singleton for course downloads that asks before continuing
 * over a mobile network. initWithClient must run first, since it stores the context and builds the
 * one confirm dialog that startTask and pauseStaleTasks reuse with different messages. Confirming
 * restarts currentTask and reports it to the single observer. getTask resolves tasks from memory
 * or the task database, and isDownloadComplete checks stored progress against the file on disk.
 */
package com.zy.zxx.download;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.galvevio.download.db.DaoManager;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.Downloader;
import com.galvevio.download.main.tasks.BaseTask;
import com.galvevio.download.main.tasks.DownloadTask;
import com.galvevio.download.util.FileUtils;
import com.galvevio.download.util.M3U8Util;
import com.galvevio.download.util.NetworkUtil;
import com.zy.zxx.download.dao.LessonReplayDownloadDaoManager;
import com.zy.zxx.download.task.LessonReplayDownloadTask;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;

import okhttp3.OkHttpClient;

public class CourseDownloader extends Downloader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by startTask, pauseStaleTasks and both click listeners; null until initWithClient
     * builds it.
     */
    private SingleContentConfirmDialog dialog;
    private Context context;
    /**
     * Sole receiver of notifyObserver; setObserver replaces it, and null silences notifications.
     */
    private IObserver observer;

    @Override
    public void initWithClient(@NonNull Context context, int maxRunningTaskCount, @NonNull OkHttpClient okHttpClient) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(maxRunningTaskCount), okHttpClient}, this, changeQuickRedirect, false, 3134, new Class[]{Context.class, Integer.TYPE, OkHttpClient.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initWithClient(context, maxRunningTaskCount, okHttpClient);

        this.context = context;
        // startTask uses the dialog without a null check, so it must not run before this.
        initDatabase(context);
    }

    /**
     * Returns the instance held in Downloader's static field, creating it once; synchronized stops
     * two threads each creating one.
     */
    public static synchronized CourseDownloader getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3135, new Class[0], CourseDownloader.class);
        if (patchProxyResult.isSupported) {
            return (CourseDownloader) patchProxyResult.result;
        }

        if (instance == null) {
            instance = new CourseDownloader();
        }
        return (CourseDownloader) instance;
    }

    private void initDatabase(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3136, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // One dialog serves both prompts, so each caller sets the message text right before
        // showing it.
        dialog = new SingleContentConfirmDialog(context);
        dialog.setMessageText("移动网络下已为你暂停，是否继续下载?");
        dialog.setCancelText("取消");
        dialog.setConfirmText("继续下载");
        dialog.setCancelListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3144, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3145, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Goes to Downloader's startTaskDirectly, not this class's startTask, which would
                // raise the prompt again; currentTask is read at click time, not when the dialog
                // appeared.
                CourseDownloader.super.startTaskDirectly(currentTask);
                dialog.dismiss();

                notifyObserver(currentTask);
            }
        });
    }

    @Override
    public void startTask(@NonNull BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 3137, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // The parent's startTask runs before the network check, so the prompt is shown after the
        // task is handed on, not instead of it.
        super.startTask(task);

        if (NetworkUtil.getNetworkType(connectivityManager) == 2){
            dialog.setMessageText("正在使用移动网络，是否继续下载?");
            dialog.show();
        }
    }

    @Override
    public BaseTask getTask(String lessonTaskId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{lessonTaskId}, this, changeQuickRedirect, false, 3138, new Class[]{String.class}, BaseTask.class);
        if (patchProxyResult.isSupported) {
            return (BaseTask) patchProxyResult.result;
        }
        // Checks the in-memory map first, then the task database; an id found in neither gives
        // null.
        BaseTask task = tasks.get(lessonTaskId);
        if (task == null) {
            TaskEntity taskEntity = DaoManager.getInstance().queryTask(lessonTaskId);
            if (taskEntity != null) {
                int taskStatus = taskEntity.getTaskStatus();
                if (M3U8Util.isM3u8Task(taskEntity)) {
                    task = new LessonReplayDownloadTask(taskEntity);
                } else {
                    task = new DownloadTask(taskEntity);
                }
                // tasks with status 8 are not cached
                if (taskStatus != 8) {
                    tasks.put(lessonTaskId, task);
                }
            }
        }
        return task;
    }


    public static boolean isDownloadComplete(String lessonTaskId, String filePath) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{lessonTaskId, filePath}, null, changeQuickRedirect, true, 3139, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }

        LessonReplayDownloadTaskEntity lessonReplayDownloadTaskEntity = LessonReplayDownloadDaoManager.getInstance().findLatestTask(lessonTaskId);

        // Complete means the latest replay record's task entity has completedSize at least
        // totalSize: 100 of 100 passes, 99 of 100 fails, and 0 of 0 passes.
        boolean downloadComplete = lessonReplayDownloadTaskEntity != null
                && lessonReplayDownloadTaskEntity.getTaskEntity() != null
                && lessonReplayDownloadTaskEntity.getTaskEntity().getCompletedSize() >= lessonReplayDownloadTaskEntity.getTaskEntity().getTotalSize();

        // The file at filePath must also still exist, so a deleted file reports false even at full
        // progress.
        return downloadComplete && FileUtils.fileExists(filePath);
    }

    @Override
    public void pauseStaleTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3140, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.pauseStaleTasks();

        // Offers the prompt only with a current task to resume, a dialog already built by
        // initWithClient, and no dialog already on screen, so it is not shown again while visible.
        if (currentTask != null && dialog != null && !dialog.isShowing()){
            dialog.setMessageText("移动网络下已为你暂停，是否继续下载?");
            dialog.show();
        }
    }

    public void restartAllTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3141, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Deletes every task in the map on a new thread, so the caller is not blocked and gets no
        // completion signal.
        new Thread(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3146, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                for (BaseTask task : tasks.values()) {
                    deleteTask(task);
                }
            }
        }).start();
    }

    private void notifyObserver(BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 3142, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (observer != null) {
            // The task travels under key 90 and the cargo is cleared once handleMessage returns,
            // so the observer must read it during the call.
            Cargo cargo = Cargo.create();
            cargo.put(90, task);
            observer.handleMessage(22, cargo, null);
            cargo.clear();
        }
    }

    public void setObserver(IObserver observer){
        this.observer = observer;
    }
}
