/*
 * Downloads one file with okdownload and reports start, error and completion through an optional
 * Listener. startDownload runs the onPrepare hook, then builds the task and its DownloadListener3,
 * records startTime and calls onStart before enqueuing asynchronously. On completion an RxJava
 * chain on the io scheduler checks the file's MD5 and turns a mismatch into onError; cancellation,
 * errors and warnings also end in onError. setListener must be called before startDownload for
 * onStart to be delivered.
 */
package com.galvevio.common.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class DownloadUtil {
    protected String url;
    private DownloadListener3 taskListener;
    protected String dirPath;
    protected String md5;
    protected long startTime;
    /**
     * Optional; every notify method checks it for null, and the default Listener methods do
     * nothing.
     */
    private Listener listener;

    public long getStartTime() {
        return startTime;
    }

    public DownloadUtil(String url, String dirPath,String md5){
        this.url = url;
        this.dirPath = dirPath;
        this.md5 = md5;
    }

    /**
     * Each call builds a fresh task and listener and resets startTime.
     */
    public void startDownload(){

        onPrepare();

        enqueueTask(true);
    }

    /**
     * Empty hook run before the task is built; subclasses can override it.
     */
    public void onPrepare(){

    }

    private void enqueueTask(boolean isAsync) {

        DownloadTask task = buildTask();

        createListener();

        startTime = System.currentTimeMillis();

        if(listener != null){
            listener.onStart();
        }


        if(isAsync){
            task.enqueue(taskListener);
        }else {
            task.execute(taskListener);
        }
    }

    private DownloadTask buildTask() {
        // The file name is everything after the last '/': a URL ending in "/files/app.apk" is
        // saved as app.apk in dirPath.
        String filename = url.substring(url.lastIndexOf('/') + 1);
        // Progress callbacks come at most every 30 ms, and a file already completed is downloaded
        // again rather than skipped.
        return new DownloadTask.Builder(url, dirPath,filename)
                .setMinIntervalMillisCallbackProcess(30)
                .setPassIfAlreadyCompleted(false)
                .build();
    }

    private void createListener() {
        taskListener = new DownloadListener3(){

            @Override
            public void started(@NonNull final DownloadTask task) {

            }

            @Override
            public void completed(@NonNull  final DownloadTask task) {
                // The MD5 check runs on an io thread, so notifyComplete and notifyError reach the
                // Listener on that thread.
                Observable.just(task).subscribeOn(Schedulers.io()).subscribe(new Subscriber() {
                                @Override
                                public void onCompleted() {

                                    notifyComplete();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    notifyError(e);
                                }

                                @Override
                                public void onNext(Object o) {

                                     // An exception thrown here is routed by the subscriber to
                                     // onError instead of onCompleted, which makes a failed check
                                     // a download error.
                                     verifyMd5((DownloadTask) o);
                                }

                    public void verifyMd5(DownloadTask task){
                        // With no expected MD5, or when the file cannot be read into bytes, the
                        // check passes.
                        if(TextUtils.isEmpty(md5)){
                            return;
                        }
                        byte[] bytes = FileUtils.readFileToBytes(task.getFile().getAbsolutePath());
                        if(bytes != null){
                            String currentMd5 = SecureUtil.md5Hex(bytes);
                            if(TextUtils.isEmpty(currentMd5) || !currentMd5.equals(md5)){
                                throw new RuntimeException(String.format("MD5校验失败，正确MD5:%s，实际MD5:%s",md5,currentMd5));
                            }
                        }
                    }

                                });
            }

            @Override
            public void canceled(@NonNull DownloadTask task) {
                notifyError(new RuntimeException("下载文件任务被取消"));
            }

            @Override
            public void error(@NonNull DownloadTask task, @NonNull Exception realCause) {
                // realCause is not passed on; listeners receive only this fixed message.
                notifyError(new RuntimeException("下载文件出现错误"));
            }

            @Override
            public void warn(@NonNull DownloadTask task) {
                notifyError(new RuntimeException("下载文件出现警示"));
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockIndex, long requestStartOffset, long requestEndOffset) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long totalOffset, long taskSpeed) {

            }

            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

            }
        };
    }

    public static class Listener{
        public void onStart(){}
        public void onError(Throwable e){}
        public void onComplete(){};
    }

    public void notifyError(Throwable e) {
        if( listener != null){
            listener.onError(e);
        }
    }

    public void notifyComplete() {
        if(listener != null){
            listener.onComplete();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }


}
