/*
 * Queues answer-photo uploads requested from React Native and runs them one at a time, reporting
 * each stage back as a "solution_upload_status" event. uploadSolution checks the picture path,
 * stores the task in solutionBeans under a paper-and-question key, sends a waiting event and calls
 * processNextSolution. When the uploading flag is clear, that method takes the oldest queued task,
 * compresses its picture, uploads it to OSS under a fresh key, and submits that key to the answer
 * service. Success and failure both remove the task, and the end of each upload calls
 * processNextSolution again, so the queue drains until it is empty.
 */
package com.zy.zxx.manage;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.orhanobut.logger.Logger;
import com.galvevio.base.util.TextUtil;
import com.galvevio.common.oss.OSSManager;
import com.galvevio.common.oss.ProgressCallback;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.rn.LiveRNManager;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.UploadAnswerResultBean;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.utils.BitmapUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * ==================================================
 * <p>
 * 底层逻辑:
 * 1.通过 RN 添加任务
 * 2.如果正在上传，则等待
 * 3.如果上传成功，则提示成功，如果因为网络等原因失败，提示上传失败，均通过事件通知 RN
 * 4.如果失败，则删除改任务
 * ==================================================
 */
public class UploadSolutionManager {
    /**
     * Prefixes every log line written by the upload chain.
     */
    private static final String TAG = UploadSolutionManager.class.getSimpleName();
    /**
     * Created on the first getInstance call; every caller shares this one queue and uploading
     * flag.
     */
    private static UploadSolutionManager instance;
    //待上传的任务队列
    private LinkedHashMap<String, SolutionUploadBean> solutionBeans = new LinkedHashMap<>();
    /**
     * Set in the upload subscriber's onStart and cleared in its onCompleted or onError. processNextSolution
     * reads it once at the start and stops at once when it is true, which keeps at most one task
     * in flight.
     */
    private boolean uploading = false;

    public static UploadSolutionManager getInstance() {
        if (instance == null) {
            instance = new UploadSolutionManager();
        }
        return instance;
    }

    /**
     * One queued upload. picPath starts as the caller's file and is replaced by the compressed
     * copy when compression succeeds, so the later steps upload the copy.
     */
    class SolutionUploadBean {
        private String questionNo;
        private String picPath;
        private String paperId;

        public SolutionUploadBean(String paperId, String questionNo, String picPath) {
            this.paperId = paperId;
            this.questionNo = questionNo;
            this.picPath = picPath;
        }

        @Override
        public String toString() {
            // Used only in log lines of the upload chain.
            return String.format("paperId: %s, questionId: %s, picPath: %s", paperId, questionNo, picPath);
        }
    }

    /**
     * 1.上传任务缓存起来
     * 2.判断是否能够继续在队列上传，如果能够继续，则去读取第一个任务传递
     */
    public void uploadSolution(final String paperId, final String questionNo, String picPath) {
        // A task whose path is empty or whose file does not exist is dropped without any event, so
        // RN never gets a waiting status for it. The order of the later steps matters: the bean
        // must be queued before processNextSolution runs, or that call would find nothing to take.
        // The final subscriber ignores the value, because the chain exists only for its side
        // effects.
        Observable
                .just(new SolutionUploadBean(paperId, questionNo, picPath))
                //内容为空，则不往下走
                .filter(new Func1<SolutionUploadBean, Boolean>() {
                    @Override
                    public Boolean call(SolutionUploadBean solutionUploadBean) {
                        return !TextUtils.isEmpty(solutionUploadBean.picPath);
                    }
                })
                //文件不存在，则不往下走
                .filter(new Func1<SolutionUploadBean, Boolean>() {
                    @Override
                    public Boolean call(SolutionUploadBean solutionUploadBean) {
                        return FileUtil.isFileExist(solutionUploadBean.picPath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                //构造成 Bean 数据，放到队列中
                .map(new Func1<SolutionUploadBean, SolutionUploadBean>() {
                    @Override
                    public SolutionUploadBean call(SolutionUploadBean solutionUploadBean) {
                        // Queuing again with the same paper and question replaces the older task
                        // under the same key, and the key keeps its original place in the queue.
                        putBean(solutionUploadBean);
                        return solutionUploadBean;
                    }
                })
                //通知 RN 进入等待状态
                .map(new Func1<SolutionUploadBean, SolutionUploadBean>() {
                    @Override
                    public SolutionUploadBean call(SolutionUploadBean solutionUploadBean) {
                        sendWaitingStatus(solutionUploadBean.paperId, solutionUploadBean.questionNo);
                        return solutionUploadBean;
                    }
                })
                //处理下一条数据
                .map(new Func1<SolutionUploadBean, SolutionUploadBean>() {
                    @Override
                    public SolutionUploadBean call(SolutionUploadBean solutionUploadBean) {
                        // Does nothing more if an upload is already running; the callbacks of the
                        // running upload pick this task up later.
                        processNextSolution();
                        return solutionUploadBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SolutionUploadBean>() {
                    @Override
                    public void onNext(SolutionUploadBean solutionUploadResult) {
                        //ignore
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Returns the oldest task, because LinkedHashMap iterates in insertion order, or null when the
     * queue is empty. The entry stays in the map until removeBean drops it after the upload ends.
     */
    private synchronized SolutionUploadBean getFirstBean() {
        SolutionUploadBean bean = null;
        if (!solutionBeans.isEmpty()) {
            Iterator<Map.Entry<String, SolutionUploadBean>> iterator = solutionBeans.entrySet().iterator();
            if (iterator.hasNext()) {
                Map.Entry<String, SolutionUploadBean> entry = iterator.next();
                bean = entry.getValue();
            }
        }
        return bean;
    }

    /**
     * Builds a new file name from the current time, so a clock value of 123456 gives cameraDir +
     * "123456.jpg". ensureDirectory runs first so that the folder exists before compression writes
     * into it.
     */
    private String createImagePath() {
        String dirPath = FileUtil.Path.cameraDir;
        FileUtil.ensureDirectory(dirPath);
        return dirPath + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Combines the user id with the current time, so user 42 at clock value 123456 gives
     * "Android/answer/42_123456". The same key is later sent to submitAnswer.
     */
    private String createOssKey() {
        return "Android/answer/" + PersonManager.getInstance().getUserIdString() + "_" + System.currentTimeMillis();
    }

    private void processNextSolution() {
        // Holds the current task's ids and OSS key, so later steps and the subscriber callbacks
        // can still read them after the bean itself has left the chain.
        class UploadArgs {
            String questionNo;
            String paperId;
            String ossKey;
            SolutionUploadBean bean;
        }
        final UploadArgs args = new UploadArgs();

        // While an upload runs, no chain is built: a chain's own onStart and onCompleted would
        // set and clear the flag of the upload in flight. If the queue is empty, nothing runs and
        // no event is sent.
        if (uploading) {
            return;
        }
        Observable
                //是否在上传
                .just(uploading)
                //如果正在上传，则事件不往下传递
                .filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean uploading) {
                        return !uploading;
                    }
                })
                .map(new Func1<Boolean, SolutionUploadBean>() {
                    @Override
                    public SolutionUploadBean call(Boolean uploading) {
                        return getFirstBean();
                    }
                })
                .filter(new Func1<SolutionUploadBean, Boolean>() {
                    @Override
                    public Boolean call(SolutionUploadBean solutionUploadBean) {
                        //上传队列中已经没有数据
                        return solutionUploadBean != null;
                    }
                })
                .map(new Func1<SolutionUploadBean, SolutionUploadBean>() {
                    @Override
                    public SolutionUploadBean call(SolutionUploadBean solutionUploadBean) {
                        // Copied before compressing and uploading, so the progress, success, fail
                        // and error callbacks know which task they belong to.
                        args.paperId = solutionUploadBean.paperId;
                        args.questionNo = solutionUploadBean.questionNo;
                        args.bean = solutionUploadBean;
                        return solutionUploadBean;
                    }
                })
                .map(new Func1<SolutionUploadBean, SolutionUploadBean>() {
                    @Override
                    public SolutionUploadBean call(SolutionUploadBean solutionUploadBean) {
                        // When compression fails, the original picture is uploaded instead.
                        String compressPicPath = createImagePath();
                        if (BitmapUtil.compressFile(solutionUploadBean.picPath, compressPicPath, false)) {
                            solutionUploadBean.picPath = compressPicPath;
                        }
                        return solutionUploadBean;
                    }
                })
                .map(
                        new Func1<SolutionUploadBean, SolutionUploadBean>() {
                            @Override
                            public SolutionUploadBean call(SolutionUploadBean solutionUploadBean) {
                                // The key is created here and stored in args because the next step
                                // sends that same key to submitAnswer. Progress from the OSS
                                // upload goes to RN as status 0 events.
                                try {
                                    args.ossKey = createOssKey();
                                    OSSManager.getInstance().uploadFile(solutionUploadBean.questionNo, args.ossKey, solutionUploadBean.picPath, new ProgressCallback() {
                                        @Override
                                        public void onProgress(float progress) {
                                            sendProgressStatus(args.paperId, args.questionNo, progress);
                                        }
                                    });
                                } catch (Exception e) {
                                    Exceptions.propagate(e);
                                }
                                Logger.d(TAG + ":uploadingSolution:上传oss:" + solutionUploadBean.toString());

                                return solutionUploadBean;
                            }
                        }
                )
                .flatMap(new Func1<SolutionUploadBean, Observable<Response<UploadAnswerResultBean>>>() {
                    @Override
                    public Observable<Response<UploadAnswerResultBean>> call(SolutionUploadBean solutionUploadBean) {
                        // Tells the answer service which OSS key holds the picture for this paper
                        // and question. Its response leads to onSuccess or onFail.
                        return NetService.getInstance().getBusinessService().submitAnswer(solutionUploadBean.paperId, solutionUploadBean.questionNo, args.ossKey);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<UploadAnswerResultBean>() {
                    @Override
                    public void onSuccess(@NonNull UploadAnswerResultBean resultBean) {
                        handleResult(resultBean);
                    }

                    @Override
                    public void onStart() {
                        // Marking the upload as busy here stops a processNextSolution call from a
                        // new uploadSolution until onCompleted clears the flag.
                        super.onStart();
                        //标记正在上传
                        uploading = true;
                    }

                    @Override
                    public void onCompleted() {
                        //标记不在上传
                        uploading = false;
                        Logger.d(TAG + ":uploadingSolution:onCompleted");
                        // The next queued task starts here, once the flag is clear; an empty queue
                        // ends the chain of uploads.
                        if (getFirstBean() != null) {
                            processNextSolution();
                        }
                    }

                    // On success the task leaves the queue and RN gets status 1 with the picture
                    // URL returned by the service; onCompleted starts the next queued task.
                    public void handleResult(@NonNull UploadAnswerResultBean resultBean) {
                        removeBean(args.paperId, args.questionNo, args.bean);
                        Logger.d(TAG + ":uploadingSolution:onNext:true");
                        sendSuccessStatus(args.paperId, args.questionNo, resultBean.getData().getPicUrl());
                    }

                    @Override
                    public void onFail(int i, String s) {
                        // A failed task is removed rather than retried. RN gets status 2 with the
                        // server's message, or a default upload-failed text when that message is
                        // empty.
                        removeBean(args.paperId, args.questionNo, args.bean);
                        Logger.d(TAG + ":uploadingSolution:onNext:false");
                        sendFailedStatus(args.paperId, args.questionNo, TextUtil.firstNonEmpty(s, "上传答案失败"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The default text says the server could not be reached. OSS
                        // ClientException and ServiceException get their own client-error and
                        // server-error texts instead. After that the task is dropped and the queue
                        // moves on, as after onFail.
                        String errorMsg = "无法连接服务器";
                        if (e instanceof ClientException) {
                            errorMsg = "上传图片客户端异常";
                        } else if (e instanceof ServiceException) {
                            errorMsg = "上传图片服务器异常";
                        }
                        Logger.d(TAG + ":uploadingSolution:onError:" + e.toString());
                        uploading = false;
                        removeBean(args.paperId, args.questionNo, args.bean);
                        sendFailedStatus(args.paperId, args.questionNo, errorMsg);
                        processNextSolution();
                    }
                });
    }

    /**
     * 等待的状态事件推送
     *
     * @param paperId    试卷 ID
     * @param questionNo 题号
     */
    private void sendWaitingStatus(String paperId, String questionNo) {
        // The send methods share one event name and differ only in status and extra fields: 0 is
        // progress, 1 success, 2 failed and 3 waiting.
        WritableMap map = Arguments.createMap();
        map.putString("paper_id", paperId);
        map.putString("question_no", questionNo);
        map.putInt("status", 3);
        LiveRNManager.getsInstance().sendEventToRN("solution_upload_status", map);
    }

    /**
     * 失败的状态事件推送
     *
     * @param paperId    试卷 ID
     * @param questionNo 题号
     */
    private void sendFailedStatus(String paperId, String questionNo, String msg) {
        WritableMap map = Arguments.createMap();
        map.putString("paper_id", paperId);
        map.putString("question_no", questionNo);
        map.putString("msg", msg);
        map.putInt("status", 2);
        LiveRNManager.getsInstance().sendEventToRN("solution_upload_status", map);
    }

    /**
     * 成功的状态事件推送
     *
     * @param paperId    试卷 ID
     * @param questionNo 题号
     */
    private void sendSuccessStatus(String paperId, String questionNo, String picUrl) {
        WritableMap map = Arguments.createMap();
        map.putString("paper_id", paperId);
        map.putString("question_no", questionNo);
        map.putString("pic_url", picUrl);
        map.putInt("status", 1);
        LiveRNManager.getsInstance().sendEventToRN("solution_upload_status", map);
    }

    /**
     * 进度的状态事件推送
     *
     * @param paperId    试卷 ID
     * @param questionNo 题号
     */
    private void sendProgressStatus(String paperId, String questionNo, float progress) {
        WritableMap map = Arguments.createMap();
        map.putString("paper_id", paperId);
        map.putString("question_no", questionNo);
        map.putInt("status", 0);
        // The progress value is passed on exactly as the OSS callback reports it, with no scaling
        // here.
        map.putDouble("progress", progress);
        LiveRNManager.getsInstance().sendEventToRN("solution_upload_status", map);
    }

    /**
     * Joins the paper id and question number with an underscore, so paper "p1" with question "5"
     * gives "p1_5". This allows one queued task per question.
     */
    private String buildBeanKey(String paperId, String questionNo) {
        return String.format("%s_%s", paperId, questionNo);
    }

    private synchronized void putBean(SolutionUploadBean bean) {
        solutionBeans.put(buildBeanKey(bean.paperId, bean.questionNo), bean);
    }

    /**
     * Removes the key only while it still holds this task, so a newer task queued for the same
     * question during the upload stays queued, and a second removal has no effect.
     */
    private synchronized void removeBean(String paperId, String questionNo, SolutionUploadBean bean) {
        String key = buildBeanKey(paperId, questionNo);
        if (solutionBeans.get(key) == bean) {
            solutionBeans.remove(key);
        }
    }
}
