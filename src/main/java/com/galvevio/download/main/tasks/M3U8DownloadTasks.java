/*
 * Downloads an HLS playlist by parsing it into a segment list and running one DownloadTask per
 * segment, one after another, on the thread that calls run(). run() first calls prepare(), which
 * stores the parent TaskEntity, parses the playlist from the entity's URL, creates the segment
 * directory and fills pendingTasks with sub-tasks whose entities are pending; run() then polls
 * that queue while the parent status passes isRunning. Sub-tasks report back through the
 * DownloadTaskListener callbacks, and onTaskDone writes a local playlist once every segment is
 * counted. pause, cancel, stop and propagateStatus change the shared taskEntity status and
 * post the same code to handler.
 */
package com.galvevio.download.main.tasks;

import com.galvevio.download.db.DaoManager;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.BaseDownloader;
import com.galvevio.download.main.TaskStatus;
import com.galvevio.download.main.bean.M3U8;
import com.galvevio.download.main.bean.M3U8Ts;
import com.galvevio.download.main.listener.DownloadTaskListener;
import com.galvevio.download.util.FileUtils;
import com.galvevio.download.util.M3U8Util;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class  M3U8DownloadTasks extends BaseTask implements DownloadTaskListener<DownloadTask> {

    /**
     * Counts finished segments, not bytes, because prepare sets the parent's total size to the
     * number of segments.
     */
    private long          finishedTaskCount;
    private long          bytesDone;
    /**
     * The sub-task that run() is executing now; stop forwards to it.
     */
    private DownloadTask  currentTask;
    private M3U8 m3u8;
    /**
     * Filled only by prepare and drained by run and by propagateStatus.
     */
    private Queue<DownloadTask> pendingTasks = new LinkedList<>();

    public M3U8DownloadTasks(TaskEntity entity) {
        super(entity);
    }

    public void prepare() {

        // Seeded from the stored completed size, which onTaskDone keeps equal to the segment
        // count, so a resumed download keeps counting from where it stopped.
        finishedTaskCount = taskEntity.getCompletedSize();
        // Cleared so that calling prepare again does not queue the same segments twice.
        pendingTasks.clear();

        handler.sendEmptyMessage(1);
        /*下载状态为准备*/
        taskEntity.setTaskStatus(TaskStatus.PREPARED);
        /*存入数据库*/
        if (!DaoManager.getInstance().isTaskExist(taskEntity.getTaskId())) {
            // The generated id is kept because buildTaskEntity uses it as the parent id of every
            // segment entity.
            long taskId = DaoManager.getInstance().insertTask(taskEntity);
            taskEntity.setId(taskId);
        }
        try {
            // If parsing throws, m3u8 keeps its previous value (null on a first run), so run()
            // returns right after prepare.
            m3u8 = M3U8Util.parse(taskEntity.getUrl());
        } catch (IOException e) {
            e.printStackTrace();
            taskEntity.setTaskStatus(TaskStatus.FAILED);
            handler.sendEmptyMessage(6);
        }
        if (m3u8 != null) {
            //保存路径
            m3u8.setTag(FileUtils.getReplayDir() + m3u8.getDirName());
            FileUtils.makeDir(m3u8.getTag());
            /*更新数据库*/
            taskEntity.setFilePath(m3u8.getTag());
            taskEntity.setFileName(m3u8.getFileName());
            taskEntity.setFileType("m3u8");
            // Total size is a segment count, e.g. 120 segments give 120, so FileUtils.getProgress
            // reports finished segments out of 120.
            taskEntity.setTotalSize(m3u8.getTsList().size());
            if(DaoManager.getInstance().queryTask(taskEntity.getTaskId())!=null){
                DaoManager.getInstance().updateTask(taskEntity);
            }
            List<M3U8Ts> list = m3u8.getTsList();


            // Segments whose entity status fails isPending are not queued, so an entity reused
            // from BaseDownloader in another state is not run again here.
            for (int i = 0; i < list.size(); i++) {
                TaskEntity subEntity = buildTaskEntity(list.get(i));
                DownloadTask task = new DownloadTask(subEntity);
                if (!TaskStatus.isCompleted(subEntity.getTaskStatus())) {
                    task.setOkHttpClient(okHttpClient);
                    task.addListener(this);
                    /*子任务分成10份*/
                    task.setDivisor(10);
                    pendingTasks.add(task);
                    /*重置子任务状态*/
                    subEntity.setTaskStatus(TaskStatus.PREPARED);
                    DaoManager.getInstance().updateTask(subEntity);
                }
            }

        }
    }

    /**
     * Keys each segment by the hashCode of its full URL and reuses the entity of a task already
     * registered under that key in BaseDownloader; otherwise it builds a new one with zero
     * progress. It must run after the parent id and m3u8's tag are set, since both are copied into
     * the new entity.
     */
    private TaskEntity buildTaskEntity(M3U8Ts ts){
        String tag = String.valueOf(ts.getName().hashCode());
        BaseTask task = BaseDownloader.getInstance().getTask(tag);
        return task == null
                ? new TaskEntity.Builder()
                .withTaskId(tag)
                .withParentId(taskEntity.getId())
                .withUrl(ts.getName())
                .withCompletedSize(0)
                .withTotalSize(ts.getSize())
                .withFileName(ts.getFileName())
                .withFilePath(m3u8.getTag())
                .build()
                : task.getTaskEntity();
    }

    @Override
    public void run() {

        prepare();

        if (m3u8 == null) {
            return;
        }
        // The status is checked only between segments, so a change made by pause, cancel or
        // stop takes effect once the current sub-task's run() returns.
        taskEntity.setTaskStatus(TaskStatus.DOWNLOADING);
        handler.sendEmptyMessage(3);

        while (pendingTasks.peek() != null && TaskStatus.isDownloading(taskEntity.getTaskStatus())) {
            // Sub-tasks run synchronously on this thread, so segments download strictly in
            // playlist order.
            currentTask = pendingTasks.poll();
            if (currentTask != null) {
                currentTask.run();
            }
        }
    }

    @Override
    public void onPause(DownloadTask task) {
        TaskEntity entity = task.getTaskEntity();
        // The threshold is 1% of the segment count using integer division: with 120 segments it is
        // 1, and with fewer than 100 it is 0, so any prepared sub-task passes unless the status is
        // 5.
        if ((bytesDone + entity.getCompletedSize()) >= (taskEntity.getTotalSize() / 100)
                && taskEntity.getTaskStatus() != TaskStatus.PAUSED) {
            taskEntity.setTaskStatus(TaskStatus.DOWNLOADING);
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void onStart(DownloadTask task) {

    }

    @Override
    public void onError(DownloadTask task) {

    }

    @Override
    public void onFinish(DownloadTask task) {

    }

    @Override
    public void onRetry(DownloadTask task) {
        if (task != null) {
            finishedTaskCount++;
            // run() polls a task before running it, so the queue is already empty while the last
            // segment finishes; e.g. with 120 segments the 120th call reaches this branch.
            if (pendingTasks.size() == 0 && finishedTaskCount >= taskEntity.getTotalSize()) {
                // The playlist is written into the segment directory, under the name taken from
                // m3u8's file name.
                File m3u8File = new File(m3u8.getTag());
                try {
                    M3U8Util.writeM3u8(m3u8File, m3u8.getFileName(), m3u8);
                } catch (IOException e) {
                    e.printStackTrace();
                    taskEntity.setTaskStatus(TaskStatus.FAILED);
                    handler.sendEmptyMessage(6);
                    return;
                }
                /*任务完成*/
                handler.sendEmptyMessage(8);
                taskEntity.setCompletedSize(taskEntity.getTotalSize());
                taskEntity.setTaskStatus(TaskStatus.COMPLETED);
                DaoManager.getInstance().updateTask(taskEntity);
            } else {
                // Otherwise the parent stores the finished-segment count as its progress and posts
                // 3.
                taskEntity.setCompletedSize(finishedTaskCount);
                DaoManager.getInstance().updateTask(taskEntity);
                handler.sendEmptyMessage(3);
            }
        }
        task.getTaskEntity();

    }

    @Override
    public void onCancel(DownloadTask task) {

    }

    @Override
    public void onProgress(DownloadTask task, int status) {
        handler.sendEmptyMessage(status);
        taskEntity.setTaskStatus(status);
        /*更新子任务*/
        while (pendingTasks.peek() != null) {
            DownloadTask subTask = pendingTasks.poll();
            if (subTask != null) {
                subTask.setStatus(status);
            }
        }
        if (DaoManager.getInstance().queryTask(taskEntity.getTaskId()) != null) {
            DaoManager.getInstance().updateTask(taskEntity);
        }
    }

    @Override
    public void stop() {
        // Finished tasks are left alone; otherwise the parent and the running sub-task both get
        // status 5.
        if (!TaskStatus.isCompleted(taskEntity.getTaskStatus())) {
            this.taskEntity.setTaskStatus(TaskStatus.PAUSED);
            if (this.currentTask != null) {
                currentTask.stop();
            }
            handler.sendEmptyMessage(5);
            DaoManager.getInstance().updateTask(taskEntity);
        }

    }

    @Override
    public void pause() {
        taskEntity.setTaskStatus(TaskStatus.WAITING);
        handler.sendEmptyMessage(1);
        //更新父任务数据库
        taskEntity.setTaskStatus(TaskStatus.WAITING);
        // The entity is inserted only if it is not stored yet, and the new id is kept on the
        // entity.
        if (!DaoManager.getInstance().isTaskExist(taskEntity.getTaskId())) {
            long taskId = DaoManager.getInstance().insertTask(taskEntity);
            taskEntity.setId(taskId);
        }

    }

    @Override
    public void cancel() {
        taskEntity.setTaskStatus(TaskStatus.CANCELLED);
        // The parent record is saved with status 4 before its sub-task records are removed.
        DaoManager.getInstance().saveTask(taskEntity);
        /*删除子任务*/
        DaoManager.getInstance().deleteSubTasks(taskEntity);
        handler.sendEmptyMessage(4);
    }
}
