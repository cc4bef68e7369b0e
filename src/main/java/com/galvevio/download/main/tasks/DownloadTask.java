/*
 * Downloads one file over HTTP with OkHttp into a local file, resuming from the entity's completed
 * size through a Range header and a seek into a RandomAccessFile. run() does the whole transfer on
 * the calling thread, updating the shared TaskEntity as bytes arrive and reporting each status
 * change as an empty handler message. pause(), cancel() and stop() only change the entity's
 * status, send a message and touch the stored row. The read loop in run() checks that status
 * before every chunk.
 */
package com.galvevio.download.main.tasks;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.download.db.DaoManager;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.TaskStatus;
import com.galvevio.download.util.FileUtils;
import com.galvevio.download.util.IOUtil;
import com.galvevio.download.util.MediaTypeFormat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadTask extends BaseTask {
    // Robust 热修复补丁重定向入口
    public static ChangeQuickRedirect quickRedirect;
    private int state;
    protected TaskEntity entity;
    private int divisor;
    private int maxRetries = 3;

    private final float ratio = 1;

    public DownloadTask(TaskEntity entity) {
        super(entity);
        this.entity = entity;
        this.state = 0;
        divisor = 40;
    }

    @Override
    public void run() {
        // Robust hotfix guard: if a patch is loaded for this method, it runs instead and the
        // original body is skipped. The other methods use the same guard with their own ids.
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2165, new Class[0], void.class).isSupported) {
            return;
        }

        // A task that has already reached its known size is reported finished with status 8 and
        // its stored row is updated, with no network request.
        if (entity.getTotalSize() > 0 && entity.getCompletedSize() >= entity.getTotalSize()) {
            entity.setTaskStatus(TaskStatus.COMPLETED);
            handler.sendEmptyMessage(8);
            DaoManager.getInstance().updateTask(entity);

            return;
        }

        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        BufferedInputStream bis = null;
        try {
            String filename;
            String filepath;
            // A missing name or directory falls back to one derived from the URL or to the default
            // download directory. Both are written back so the entity names the real target.
            if (!TextUtils.isEmpty(entity.getFileName())) {
                filename = entity.getFileName();
            } else {
                filename = FileUtils.getFileName(entity.getUrl());
            }
            if (!TextUtils.isEmpty(entity.getFilePath())) {
                filepath = entity.getFilePath();
            } else {
                filepath = FileUtils.getDownloadDir();
            }
            entity.setFileName(filename);// 设置默认的文件名
            entity.setFilePath(filepath);
            File file = new File(filepath, filename);
            // Mode rwd writes each chunk's content to storage synchronously. If the file cannot be
            // opened or created, control ends in the FileNotFoundException branch as status 7.
            randomAccessFile = new RandomAccessFile(file, "rwd");
            entity.setTaskStatus(TaskStatus.STARTED);
            handler.sendEmptyMessage(2);
            // Resume offset: with 500 bytes completed, the request asks for bytes=500- and writing
            // starts at file offset 500.
            long range = entity.getCompletedSize();

            if (DaoManager.getInstance().queryTask(entity.getTaskId()) != null) {// 存在任务
                DaoManager.getInstance().updateTask(entity);
            }

            // An empty file means nothing is on disk, so counting restarts from zero and writing
            // begins at the file start.
            if (randomAccessFile.length() != 0) {
                randomAccessFile.seek(range);
            } else {
                range = 0;
            }
            Request request;
            // OkHttp rejects a malformed URL here with IllegalArgumentException, which is reported
            // as status 6 before any connection is made.
            try {
                request = new Request.Builder().url(entity.getUrl())
                        .header("RANGE", "bytes=" + range + "-")
                        .build();
            } catch (IllegalArgumentException e) {
                entity.setTaskStatus(TaskStatus.FAILED);
                this.handler.sendEmptyMessage(6);
                Log.d("DownloadTask", e.getMessage());
                return;
            }
            Response response = okHttpClient.newCall(request).execute();
            // A non-2xx response is reported as status 6. A response without a body returns
            // without any status message.
            if (!response.isSuccessful()) {
                // 下载失败
                response.close();
                notifyStatus(6);
                return;
            }
            ResponseBody responseBody = response.body();
            if (responseBody == null) {
                return;
            }
            long contentLength = responseBody.contentLength();
            // The row is inserted only after a successful response, and only then is the total
            // size taken from the content length.
            if (DaoManager.getInstance().queryTask(entity.getTaskId()) == null) {
                long id = DaoManager.getInstance().insertTask(entity);
                entity.setTotalSize(range + contentLength);
                entity.setId(id);
            }

            entity.setTaskStatus(TaskStatus.DOWNLOADING);
            MediaType type = response.body().contentType();

            entity.setFileType(MediaTypeFormat.format(type));
            // Example: 1000 total bytes with divisor 40 gives an interval of 25, so a progress
            // message goes out after roughly every 25 bytes and buffer resets to 0.
            double interval = entity.getTotalSize() / divisor;
            inputStream = responseBody.byteStream();
            int buffer = 0;// 用于计算是否达到通知条件
            long total = range;
            bis = new BufferedInputStream(inputStream);
            byte[] bytes = new byte[2048];
            int len;
            // Status is read before each write, so cancel() (4) or stop() (5) takes effect at
            // the next chunk and the bytes already written stay in the file.
            while ((len = bis.read(bytes)) > 0) {
                if (entity.getTaskStatus() == TaskStatus.CANCELLED || entity.getTaskStatus() == TaskStatus.PAUSED) {
                    break;
                }
                randomAccessFile.write(bytes, 0, len);
                total += len;
                buffer += len;
                entity.setCompletedSize(total);

                if (buffer >= interval) {// 达到通知条件
                    DaoManager.getInstance().updateTask(entity);
                    this.handler.sendEmptyMessage(3);
                    buffer = 0;
                }

                // Completion is detected by exact equality with the total size. It sends a last
                // progress message and then status 8, and the loop keeps reading until the stream
                // yields no more bytes.
                if (total == entity.getTotalSize()) {// 下载完成
                    this.handler.sendEmptyMessage(3);
                    entity.setTaskStatus(TaskStatus.COMPLETED);
                    handler.sendEmptyMessage(8);
                    DaoManager.getInstance().updateTask(entity);
                }
            }
        } catch (FileNotFoundException e) {
            notifyStatus(7);
        } catch (SocketTimeoutException | ConnectException e) {
            notifyStatus(6);
        } catch (IOException e) {
            e.printStackTrace();
            notifyStatus(6);
        } finally {
            // All three handles are closed on every exit path, including the early returns above.
            IOUtil.closeQuietly(bis, inputStream, randomAccessFile);
        }
    }

    public void setStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, quickRedirect, false, 2166, new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        // Changes the status without a handler message, unlike notifyStatus().
        entity.setTaskStatus(status);
    }

    @Override
    public TaskEntity getTaskEntity() {
        return entity;
    }

    public void notifyStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, quickRedirect, false, 2167, new Class[]{int.class}, void.class).isSupported) {
            return;
        }

        entity.setTaskStatus(status);
        this.handler.sendEmptyMessage(status);

    }


    @Override
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2168, new Class[0], void.class).isSupported) {
            return;
        }

        // The stored row is updated before listeners are told.
        entity.setTaskStatus(TaskStatus.PAUSED);
        DaoManager.getInstance().updateTask(entity);
        this.handler.sendEmptyMessage(5);

    }

    @Override
    public void pause() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2169, new Class[0], void.class).isSupported) {
            return;
        }
        // run() breaks only on status 4 and 5, not on this status.
        entity.setTaskStatus(TaskStatus.WAITING);
        this.handler.sendEmptyMessage(1);
    }

    @Override
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 2170, new Class[0], void.class).isSupported) {
            return;
        }
        entity.setTaskStatus(TaskStatus.CANCELLED);
        // Unlike stop(), the entity with its progress so far is passed to saveTask instead of
        // updateTask.
        DaoManager.getInstance().saveTask(entity);
        this.handler.sendEmptyMessage(4);
    }


    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, quickRedirect, false, 2171, new Class[]{Object.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (!(o instanceof DownloadTask)) {
            return false;
        }

        DownloadTask task = (DownloadTask) o;

        // Tasks are equal when their entities are equal, whichever task object holds them.
        return task.getTaskEntity().equals(this.entity);
    }

    public void setDivisor(int divisor) {
        // Read when run() computes the interval, so it must be set before the download starts. A
        // larger value gives more frequent progress messages.
        this.divisor = divisor;
    }
}
