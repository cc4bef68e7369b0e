/*
 * Sends error reports as HTTP GET requests from one background thread. addReportTask builds a
 * ReportTask, whose URL combines the static domain with device and network details at
 * construction, and appends it to a blocking deque. ReportThread takes tasks from the front and
 * runs each synchronously. A failed send sleeps that thread and puts the same task back at the
 * front, so it is retried before newer reports. init must run before tasks are added, and dispose
 * ends the loop by pushing a StopTask ahead of pending reports.
 */
package org.jaltavia.sdk.adapter;

import android.os.Build;

import com.baijiayun.ThreadUtils;
import com.baijiayun.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jaltavia.sdk.adapter.utils.NetworkUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BRTCReport {
    private static final String TAG = "BRTCSDKErrReport";
    /**
     * Retries and the stop marker go in at the front and new reports at the back; this ordering
     * lets both jump ahead of waiting reports.
     */
    private BlockingDeque<Task> reportQueue = new LinkedBlockingDeque<Task>();
    private static final int TASK_EXECUTE_TIMEOUT_MS = 20000;
    /**
     * Read when a ReportTask is constructed, so a later init does not change the URLs of tasks
     * already queued.
     */
    private static String sdkDomain;
    private static int RETRY_INTERVAL_MS = 8000;
    private ReportThread reportThread;

    /**
     * A second call only updates the domain, since the thread already exists. waitForReady blocks
     * until the loop has set running, so init returns only after the thread has started.
     */
    public void init(String domain) {
        sdkDomain = domain;
        if (reportThread == null) {
            reportThread = new ReportThread();
            reportThread.start();
            reportThread.waitForReady();
        }
        LogUtil.i(TAG, "BRTCReport init");
    }

    public void dispose() {
        // The StopTask wakes a thread blocked in take, which quit alone would not do. Reports
        // still queued stay in the deque, and a later init starts a new thread that picks them up.
        reportQueue.addFirst(new StopTask(reportThread));
        if (reportThread != null) {
            reportThread.quit();
            reportThread = null;
        }
        LogUtil.i(TAG, "BRTCReport dispose");
    }

    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    synchronized public void addReportTask(BRTCReportParams params) {
        if (reportQueue != null) {
            // Appended at the back, so reports go out in arrival order after any retry already at
            // the front.
            reportQueue.addLast(new ReportTask(params));
        }
    }

    private interface TaskEvents {
        void onError();

        void onFinished();
    }

    private interface Task {
        boolean doTask(TaskEvents events);

        String getTaskName();
    }

    private class ReportTask implements Task {
        private String reportURL;
        private int errCode;

        public ReportTask(BRTCReportParams params) {
            // With null params no URL is built, so doTask later signals an error and the task is
            // dropped without a request.
            if (params != null) {
                buildReportURL(params);
            }
        }

        private void buildReportURL(BRTCReportParams params) {
            JSONObject extInfo = new JSONObject();
            try {
                extInfo.put("err_msg", (params.errMsg == null ? "" : params.errMsg));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            errCode = params.errCode;
            reportURL = sdkDomain
                    + "?appid=" + params.appId
                    + "&rid=" + params.roomId
                    + "&uid=" + params.userId
                    + "&rtc_type=" + params.rtcType
                    + "&sig=" + params.sig
                    + "&sdk_ver=" + "1.1.4"
                    + "&os=" + "Android"
                    + "&os_ver=" + android.os.Build.VERSION.RELEASE
                    + "&err_code=" + params.errCode
                    + "&network_type=" + NetworkUtils.getNetworkType()
                    + "&carrier_name=" + NetworkUtils.getSimOperatorName()
                    + "&device=" + encodeParam(android.os.Build.MANUFACTURER + android.os.Build.MODEL)
                    + "&ext=" + encodeParam(extInfo.toString())
            ;
            // The URL carries the signature, so only the error code is logged
            LogUtil.i(TAG, "Build error report, err_code: " + errCode);
        }

        /**
         * Runs on the report thread, so the 8-second sleep holds back every other queued report.
         * Re-queuing at the front makes retries unlimited. If interrupted, the flag is restored
         * and the task is still re-queued, and the loop then exits on its interrupt check.
         */
        private void addToQueueAfterFailed() {
            LogUtil.w(TAG, "Failed to send error report, try after " + RETRY_INTERVAL_MS + " ms");
            try {
                Thread.sleep(RETRY_INTERVAL_MS);
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "addToQueueAfterFailed catch InterruptedException: " + e.getMessage());
                e.printStackTrace();
                Thread.currentThread().interrupt();
            }
            reportQueue.addFirst(this);
        }

        @Override
        public boolean doTask(TaskEvents events) {
            // The loop ignores the boolean result and only waits on the latch, so a task without a
            // URL is simply discarded.
            if (reportURL == null || reportURL.isEmpty()) {
                events.onError();
                return false;
            }
            OkHttpClient mHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(reportURL).get().build();
            final Call call = mHttpClient.newCall(request);
            try {
                Response response = call.execute();
                response.close();
                // A non-successful status and a thrown exception both lead to the same delayed
                // re-queue.
                if (!response.isSuccessful()) {
                    addToQueueAfterFailed();
                }
            } catch (Exception e) {
                addToQueueAfterFailed();
                e.printStackTrace();
            } finally {
                // onFinished fires after any retry sleep, so the latch opens only once the task is
                // back in the queue.
                events.onFinished();
            }
            return true;
        }

        @Override
        public String getTaskName() {
            return "ReportTask";
        }
    }

    private class StopTask implements Task {
        private final Thread owner;

        StopTask(Thread owner) {
            this.owner = owner;
        }

        @Override
        public boolean doTask(TaskEvents events) {
            return false;
        }

        @Override
        public String getTaskName() {
            return "StopTask";
        }
    }

    private class ReportThread extends Thread {
        private volatile boolean running;

        @Override
        public void run() {
            super.run();
            this.running = true;
            // Exits on a StopTask, on interrupt (the catch restores the flag), or when quit has
            // cleared running; after quit it still blocks in take until some task arrives.
            while (!this.isInterrupted() && this.running) {
                try {
                    Task myTask = reportQueue.take();
                    if (myTask != null) {
                        // Stop tasks are recognised by name, not by type, so getTaskName values
                        // must stay distinct.
                        if (myTask.getTaskName().compareToIgnoreCase("StopTask") == 0) {
                            if (((StopTask) myTask).owner != this) {
                                continue;
                            }
                            LogUtil.i(TAG, "Receive stop task, quit thread loop");
                            break;
                        }
                        final CountDownLatch finishLatch = new CountDownLatch(1);
                        myTask.doTask(new TaskEvents() {
                            @Override
                            public void onFinished() {
                                finishLatch.countDown();
                            }

                            @Override
                            public void onError() {
                                finishLatch.countDown();
                            }
                        });
                        // ReportTask.doTask signals before it returns, so this wait finds the
                        // latch already at zero; the 20-second timeout caps the wait for a task
                        // that never signals.
                        ThreadUtils.awaitUninterruptibly(finishLatch, TASK_EXECUTE_TIMEOUT_MS);
                    }
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "ReportThread catch InterruptedException: " + e.getMessage());
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
            }
            LogUtil.i(TAG, "BRTCReport thread finished");
        }

        final public void waitForReady() {
            // Polls every 20 ms until run has set running, logging on each pass.
            while (!this.running) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "ReportThread waitForReady catch InterruptedException: " + e.getMessage());
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                }
                LogUtil.i(TAG, "wait for " + BRTCReport.class.getSimpleName());
            }
        }

        final public void quit() {
            this.running = false;
        }

        public boolean isRunning() {
            return this.running;
        }
    }
}
