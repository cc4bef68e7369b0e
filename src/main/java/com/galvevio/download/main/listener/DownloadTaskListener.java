/*
 * Typed callbacks that BaseTask's main-thread handler invokes on every registered listener,
 * including retry notices.
 */
package com.galvevio.download.main.listener;

import com.galvevio.download.main.tasks.BaseTask;

public interface DownloadTaskListener<T extends BaseTask> {

    void onStart(T task);

    void onProgress(T task, int progress);

    void onPause(T task);

    void onFinish(T task);

    void onError(T task);

    void onRetry(T task);

    void onCancel(T task);
}
