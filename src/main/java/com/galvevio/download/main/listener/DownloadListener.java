/*
 * Callbacks that report a task's start, progress, pause, finish, error and cancellation, each
 * receiving the task.
 */
package com.galvevio.download.main.listener;

import com.galvevio.download.main.tasks.BaseTask;

public interface DownloadListener {

    void onStart(BaseTask task);

    void onProgress(BaseTask task, int progress);

    void onPause(BaseTask task);

    void onFinish(BaseTask task);

    void onError(BaseTask task);

    void onCancel(BaseTask task);
}
