/*
 * Base for download work run as a Runnable: subclasses implement stop, pause and cancel, and
 * report state by sending message codes to handler. The handler runs on the main looper and passes
 * each code to every registered listener, so listener callbacks run on the main thread. Equality
 * rests on the task entity's id, so two tasks for the same entity count as equal.
 */
package com.galvevio.download.main.tasks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.TaskStatus;
import com.galvevio.download.main.listener.DownloadTaskListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public abstract class BaseTask implements Runnable {
    /**
     * Supplied through setOkHttpClient; this class never creates one, so it must be set before a
     * subclass uses it.
     */
    protected OkHttpClient okHttpClient;
    protected TaskEntity taskEntity;
    protected DownloadTaskListener currentListener;
    protected List<DownloadTaskListener> listeners;

    /**
     * Message codes as handled below: 1 start, 2 pause, 3 finish, 4 cancel, 5 error, 8 retry, and
     * 6 and 7 progress.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            for (DownloadTaskListener listener : listeners) {
                switch (what) {
                    case 1:
                        listener.onStart(BaseTask.this);
                        break;
                    case 6:
                        listener.onProgress(BaseTask.this, 6);
                        break;
                    case 7:
                        listener.onProgress(BaseTask.this, 7);
                        break;
                    case 8:
                        // Retry, finish and error check the entity's status when the message is
                        // handled, so if the status has changed since the message was sent, the
                        // callback is skipped.
                        if (TaskStatus.isCompleted(taskEntity.getTaskStatus())) {
                            listener.onRetry(BaseTask.this);
                        }
                        break;
                    case 2:
                        listener.onPause(BaseTask.this);
                        break;
                    case 3:
                        if (TaskStatus.isDownloading(taskEntity.getTaskStatus())) {
                            listener.onFinish(BaseTask.this);
                        }
                        break;
                    case 5:
                        if (TaskStatus.isPaused(taskEntity.getTaskStatus())) {
                            listener.onError(BaseTask.this);
                        }
                        break;
                    case 4:
                        listener.onCancel(BaseTask.this);
                        break;
                }
            }
        }
    };


    public BaseTask(TaskEntity taskEntity) {
        this.taskEntity = taskEntity;
        listeners = new ArrayList<DownloadTaskListener>();
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public void removeListener(DownloadTaskListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * The listener passed in last always becomes currentListener, even if it was already
     * registered; the contains check keeps a listener from being called twice per message.
     */
    public void addListener(DownloadTaskListener listener) {
        currentListener = listener;
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }


    public TaskEntity getTaskEntity() {
        return taskEntity;
    }

    @Override
    public boolean equals(Object obj) {
        // A task whose entity is null is equal to nothing, not even itself.
        if (taskEntity == null || obj == null || !(obj instanceof BaseTask)) {
            return false;
        }
        BaseTask task = (BaseTask) obj;
        // Only entity ids are compared, so listeners and the client play no part in equality.
        return task.getTaskEntity().getId() == taskEntity.getId();

    }

    public abstract void stop();

    public abstract void pause();

    public abstract void cancel();
}
