/*
 * Runs downloads on a fixed-size thread pool, keeps live tasks in a map keyed by task id, and
 * keeps task state in a SQLite-backed DAO session. initWithClient, or init, which supplies a
 * default OkHttp client, must run before any task method: it opens the database, rewrites stale
 * stored entries, and creates the executor, its queue and the task map. startTask gives each task
 * the shared client, registers this object as its listener and submits it. Task events then come
 * back through the DownloadTaskListener methods and are passed on to the single listener field.
 * getTask rebuilds tasks from stored entities when they are not in memory.
 */
package com.galvevio.download.main;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.business.entity.DaoMaster;
import com.galvevio.business.entity.DaoSession;
import com.galvevio.download.db.DaoManager;
import com.galvevio.download.db.MyDevOpenHelper;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.listener.DownloadListener;
import com.galvevio.download.main.listener.DownloadTaskListener;
import com.galvevio.download.main.tasks.BaseTask;
import com.galvevio.download.main.tasks.DownloadTask;
import com.galvevio.download.main.tasks.M3U8DownloadTasks;
import com.galvevio.download.util.DownloadConfig;
import com.galvevio.download.util.FileUtils;
import com.galvevio.download.util.M3U8Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class BaseDownloader implements DownloadTaskListener {

    /**
     * Each method first calls PatchProxy.proxy with this field; when that call reports
     * isSupported, the method returns the proxy's result and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every task, because startTask sets it on each task before submission.
     */
    protected OkHttpClient httpClient;
    /**
     * Pool size, clamped by initWithClient to 1..15; startTask compares it with the executor's
     * count of unfinished tasks to decide when to mark a task waiting.
     */
    protected int threadCount = 1;
    /**
     * Set by initDatabase, so getDaoSession returns null until init has run.
     */
    protected DaoSession daoSession;
    protected ThreadPoolExecutor executor;
    /**
     * The executor's own work queue, not a copy, so contains and remove here see and drop tasks
     * that are submitted but not yet running.
     */
    protected LinkedBlockingQueue<Runnable> taskQueue;
    /**
     * Tasks held in memory, keyed by TaskEntity task id; startTask and getTask fill it and
     * deleteTask removes single entries.
     */
    protected Map<String, BaseTask> tasks;
    /**
     * Not read in this class; Downloader stores here the task it holds back, or the task it finds
     * downloading, on a mobile network.
     */
    protected BaseTask currentTask;

    protected static BaseDownloader instance;

    /**
     * Creates the shared instance lazily, and synchronized keeps concurrent first calls from
     * building two; the object created here is a plain BaseDownloader.
     */
    public synchronized static BaseDownloader getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2121, new Class[0], BaseDownloader.class);
        if (patchProxyResult.isSupported) {
            return (BaseDownloader) patchProxyResult.result;
        } else {
            if (instance == null) {
                instance = new BaseDownloader();
            }
            return instance;
        }
    }

    /**
     * 参考默认配置进行初始化
     */
    public void init(@NonNull Context context, int threadCount) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(threadCount)}, this, changeQuickRedirect, false, 2123, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with the client from createHttpClient, so the only difference from
        // initWithClient is that default client.
        initWithClient(context, threadCount, createHttpClient());
    }

    /**
     * 初始化
     * @param threadCount 线程数
     */
    public void initWithClient(@NonNull Context context, int threadCount, @NonNull OkHttpClient httpClient) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(threadCount), httpClient}, this, changeQuickRedirect, false, 2124, new Class[]{Context.class, Integer.TYPE, OkHttpClient.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs in this order: database session, DownloadConfig, the pass over stored entries, then
        // the pool; a second call builds a new executor and an empty task map and drops the
        // references to the old ones.
        initDatabase(context);
        DownloadConfig.init(context);
        pauseStaleTasks();
        this.httpClient = httpClient;
        // Clamps the pool size, e.g. 0 becomes 1 and 20 becomes 15.
        if (threadCount < 1) {
            threadCount = 1;
        } else if (threadCount > 15) {
            threadCount = 15;
        }
        this.threadCount = threadCount;
        // Core and maximum size are equal and the queue is unbounded, so at most threadCount tasks
        // run at once and the rest wait in the queue; the 20 ms keep-alive applies only to threads
        // above the core size, and there are none.
        executor = new ThreadPoolExecutor(threadCount, threadCount, 20L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        tasks = new HashMap<>();
        taskQueue = (LinkedBlockingQueue<Runnable>) executor.getQueue();
    }

    private void initDatabase(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 2125, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens or creates the database file download.db and keeps one session for the
        // downloader's lifetime.
        MyDevOpenHelper helper = new MyDevOpenHelper(context, "download.db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private OkHttpClient createHttpClient() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2126, new Class[0], OkHttpClient.class);
        if (patchProxyResult.isSupported) {
            return (OkHttpClient) patchProxyResult.result;
        } else {
            // Sets only the connect timeout; the other timeouts keep the OkHttp builder defaults.
            return new OkHttpClient.Builder().
                connectTimeout(25L, TimeUnit.SECONDS)
                .build();
        }
    }

    /**
     * 添加任务状态监听
     */
    public void addTaskListener(DownloadTaskListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2127, new Class[]{DownloadTaskListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Attaches the listener only to tasks already in the map; tasks added later by startTask
        // or getTask do not receive it.
        if (listener != null) {
            for (BaseTask task : tasks.values()) {
                task.addListener(listener);
            }
        }
    }

    /**
     * 移除任务状态监听
     */
    public void removeTaskListener(DownloadTaskListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 2128, new Class[]{DownloadTaskListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            for (BaseTask task : tasks.values()) {
                task.removeListener(listener);
            }
        }
    }

    /**
     * 添加下载任务
     */
    public void startTask(@NonNull BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2129, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Returns quietly on a null task, on a task without an entity, or on one whose entity has
        // status 3, the status deleteTask treats as downloading.
        if (task == null) {
            return;
        }

        TaskEntity taskEntity = task.getTaskEntity();
        if (taskEntity == null) {
            return;
        }
        if (taskEntity.getTaskStatus() == TaskStatus.DOWNLOADING) {
            return;
        }
        // Every start reattaches the client and this listener; the map keeps the first task object
        // stored for an id, so a second object with the same id is still executed but not
        // recorded.
        task.setOkHttpClient(httpClient);
        task.addListener(this);
        if (!tasks.containsKey(taskEntity.getTaskId())) {
            tasks.put(taskEntity.getTaskId(), task);
        }

        //任务不在队列里，执行任务
        if (!taskQueue.contains(task)) {
            // The check works because execute places the BaseTask object itself in this queue, so
            // contains compares against the same instances.
            executor.execute(task);
        }

        //如果达到最大下载数，继续排队
        if (executor.getTaskCount() - executor.getCompletedTaskCount() > threadCount) {
            // getTaskCount minus getCompletedTaskCount approximates the tasks scheduled and not yet
            // finished; with threadCount 2, a third unfinished task handed to execute lifts it to
            // 3, above 2, so that task is marked waiting.
            task.pause();
        }
    }

    /**
     * 停止任务
     */
    public void stopTask(@NonNull BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2130, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        //任务在队列里，从队列中移除该任务
        if (taskQueue.contains(task)) {
            // Dropping the task from the queue keeps one that has not started from running later;
            // stop is called in either case.
            taskQueue.remove(task);
        }

        //停止当前任务
        task.stop();
    }

    /**
     * 删除任务，并删除文件
     */
    public void deleteTask(BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2132, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (task == null) {
            return;
        }
        TaskEntity taskEntity = task.getTaskEntity();
        if (taskEntity == null) {
            return;
        }
        //下载中，先停止
        if (task.getTaskEntity().getTaskStatus() == TaskStatus.DOWNLOADING) {
            // For status 3 the task is stopped and also removed from the executor, whose remove
            // acts on the same queue.
            stopTask(task);
            executor.remove(task);
        }
        if (taskQueue.contains(task)) {
            taskQueue.remove(task);
        }
        // Dropping the map entry means later getTask calls for this id fall back to DaoManager.
        tasks.remove(taskEntity.getTaskId());
        task.cancel();
        // For M3U8 tasks filePath names a directory whose contents are cleared; other tasks delete
        // the single file filePath/fileName. Both skip silently when a path is empty or nothing
        // exists there.
        if (task instanceof M3U8DownloadTasks) {
            if (!TextUtils.isEmpty(taskEntity.getFilePath())) {
                File file = new File(taskEntity.getFilePath());
                if (file.exists()) {
                    // 仅仅删除文件夹下面的所有文件 并非删除文件夹
                    FileUtils.deleteFilesInDir(file);
                }
            }
        } else {
            if (!TextUtils.isEmpty(taskEntity.getFilePath()) && !TextUtils.isEmpty(taskEntity.getFileName())) {
                File file = new File(taskEntity.getFilePath(), taskEntity.getFileName());
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }

    /**
     * 根据ID获取task
     */
    public BaseTask getTask(String taskId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 2133, new Class[]{String.class}, BaseTask.class);
        if (patchProxyResult.isSupported) {
            return (BaseTask) patchProxyResult.result;
        } else {
            // Looks in memory first, then in storage: a stored entity is wrapped in
            // M3U8DownloadTasks when M3U8Util.isM3U8 says so, else in DownloadTask, and null is
            // returned when neither holds the id.
            BaseTask task = tasks.get(taskId);
            if (task == null) {
                TaskEntity entity = DaoManager.getInstance().queryTask(taskId);
                if (entity != null) {
                    int status = entity.getTaskStatus();
                    if (M3U8Util.isM3u8Task(entity)) {
                        task = new M3U8DownloadTasks(entity);
                    } else {
                        task = new DownloadTask(entity);
                    }
                    // Entities with status 8 are wrapped and returned but not cached, so each call
                    // for such an id builds a fresh task object.
                    if (status != TaskStatus.COMPLETED) {
                        tasks.put(taskId, task);
                    }
                }
            }
            return task;
        }
    }

    /**
     * 是否未下完
     */
    public boolean isDownloadIncomplete(String taskId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 2134, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        } else {
            // Reads only storage and the file on disk, not the in-memory task; true only when the
            // file exists, the stored total is positive and the file is shorter, e.g. 40 of 100
            // bytes gives true, while a total of 0 gives false.
            TaskEntity entity = DaoManager.getInstance().queryTask(taskId);
            if (entity != null && !TextUtils.isEmpty(entity.getFilePath()) && !TextUtils.isEmpty(entity.getFileName())) {
                File file = new File(entity.getFilePath(), entity.getFileName());
                if (file.exists()) {
                    long totalSize = entity.getTotalSize();
                    if (totalSize > 0 && file.length() < totalSize) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * 是否下载完成
     */
    public boolean isDownloadComplete(String taskId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{taskId}, this, changeQuickRedirect, false, 2135, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        } else {
            // No positive-total check here: an existing 100-byte file with total 100 gives true,
            // any existing file gives true when the stored total is 0 or less, and a missing file
            // or empty path gives false.
            TaskEntity entity = DaoManager.getInstance().queryTask(taskId);
            if (entity != null && !TextUtils.isEmpty(entity.getFilePath()) && !TextUtils.isEmpty(entity.getFileName())) {
                File file = new File(entity.getFilePath(), entity.getFileName());
                if (file.exists()) {
                    if (file.length() < entity.getTotalSize()) {
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * 暂停所有未完成的任务
     */
    protected void pauseStaleTasks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2136, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Runs inside initWithClient before any task is in memory, so it rewrites stored entities
        // only.
        for (TaskEntity entity : DaoManager.getInstance().getTaskList((Integer) null)) {
            long downloadSize = entity.getCompletedSize();
            long total = entity.getTotalSize();
            int status = entity.getTaskStatus();
            // 大小均为0，或未下完且状态不是5、7的任务，置为状态5并保存
            if (downloadSize == 0 && total == 0 || downloadSize < total && status != TaskStatus.PAUSED && status != TaskStatus.NO_STORAGE) {
                entity.setTaskStatus(TaskStatus.PAUSED);
                DaoManager.getInstance().updateTask(entity);
            }
        }
    }

    /**
     * 开始下载回调
     */
    @Override
    public void onStart(BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2140, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every callback is dropped while listener is null.
        if (listener != null) {
            listener.onStart(task);
        }
    }

    /**
     * 暂停下载回调
     */
    @Override
    public void onPause(BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2141, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onPause(task);
        }
    }

    /**
     * 下载完成回调
     */
    @Override
    public void onFinish(BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2142, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onFinish(task);
        }
    }

    /**
     * 下载失败回调
     */
    @Override
    public void onError(BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2143, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onError(task);
        }
    }

    /**
     * 任务取消回调
     */
    @Override
    public void onCancel(BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2144, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onCancel(task);
        }
    }

    /**
     * The tasks send a retry notice when a download completes; it reaches the outer listener as
     * onFinish.
     */
    @Override
    public void onRetry(BaseTask task) {
        if (PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 2145, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onFinish(task);
        }
    }


    /**
     * 任务下载进度回调
     * @param progress 下载进度
     */
    @Override
    public void onProgress(BaseTask task, int progress) {
        if (PatchProxy.proxy(new Object[]{task, new Integer(progress)}, this, changeQuickRedirect, false, 2146, new Class[]{BaseTask.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // progress goes on exactly as the task reported it; no scaling or range check happens
        // here.
        if (listener != null) {
            listener.onProgress(task, progress);
        }
    }

    /**
     * The one outer observer for all task events, read by every callback above.
     */
    protected DownloadListener listener;
}
