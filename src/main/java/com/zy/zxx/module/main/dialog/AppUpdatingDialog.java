/*
 * Shows a full-screen, non-cancelable update dialog that asks the server for the latest Android
 * version as soon as it is created. On the in-app path the reply fills the version and tip text,
 * hides the channel buttons and downloads the APK with okdownload, while the download callbacks
 * drive the progress bar. On the browser path the reply's fir link is simply opened in another
 * app. Install is triggered either by the completed callback or by a 3-second fallback posted on
 * the main-thread handler once progress reaches 100%. The install and download-error paths clear
 * that handler, so a pending fallback does not fire afterward.
 */
package com.zy.zxx.module.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;
import com.galvevio.statistics.LogUtil;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.mvvm.function.permission.PermissionManager;
import com.zy.zxx.R;
import com.zy.zxx.exception.UpdateException;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.APPVersionResultBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.utils.ExceptionUtil;

import java.io.File;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AppUpdatingDialog extends SafeShowDialog {

    TextView contentText;             // 升级的内容介绍
    NumberProgressBar progressBar;    // 下载的百分比
    TextView versionText;             // 版本号
    RelativeLayout channelLayout;
    private String tipContent; // 升级内容
    private String latestVersion; // 要升级的版本
    private String downloadUrl;
    /**
     * Set by startDownload and reused by completed and the fallback runnable to rebuild the same
     * target File.
     */
    private String downloadDir;
    private String fileName;
    /**
     * Bound to the main looper so the delayed install fallback runs on the UI thread;
     * updateProgress posts to it, and completed, error and installApk remove every pending
     * callback from it.
     */
    private final Handler handler;

    public AppUpdatingDialog(@NonNull Context context) {
        super(context, R.style.dialog_custom);
        this.context = context;
        handler = new Handler(context.getMainLooper());
    }
    /**
     * Must be an Activity, because onCreate casts it to read the display size.
     */
    private Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);//居中
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_updating_dialog);

        // Sizes the window to the full display width and height so the dialog covers the whole
        // screen.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参值
        p.width = d.getWidth(); //宽度设置为屏幕
        p.height = d.getHeight();
        getWindow().setAttributes(p);

        setCancelable(false); // 不可取消

        versionText = (TextView) findViewById(R.id.tvVersion);

        contentText = (TextView) findViewById(R.id.tvContent);

        progressBar = (NumberProgressBar) findViewById(R.id.number_progress_bar);

        channelLayout = (RelativeLayout) findViewById(R.id.channel);

        // Both browser buttons request the version again and then open the returned link; they can
        // be used whenever channelLayout is visible, for example after error() shows it again.
        findViewById(R.id.browser).setOnClickListener(new View.OnClickListener() {// 用户浏览器点击下载
            @Override
            public void onClick(View v) {
                fetchLatestVersion(false);
            }
        });

        findViewById(R.id.browserChannel).setOnClickListener(new View.OnClickListener() {// 用户浏览器频道点击下载
            @Override
            public void onClick(View v) {
                fetchLatestVersion(false);
            }
        });

        // Retries the in-app download with a fresh version request.
        findViewById(R.id.aPPChannel).setOnClickListener(new View.OnClickListener() {// 应用自己下载
            @Override
            public void onClick(View v) {
                fetchLatestVersion(true);
            }
        });

        // The first in-app download starts right away, without any button press.
        fetchLatestVersion(true);
    }

    /**
     * channel true downloads inside the app, false opens the fir link. Each call sends a new
     * request on the IO scheduler and delivers the result on the main thread, so the callbacks can
     * touch views directly.
     */
    private void fetchLatestVersion(boolean channel) {

        NetService.getInstance().getBusinessService().getAPPLatestVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        APPVersionResultBean data = (APPVersionResultBean) resultBean;
                        handleVersionResult(data);
                    }

                    public void handleVersionResult(@NonNull APPVersionResultBean versionData) {
                        // A missing data or android node, or any exception thrown along the chosen
                        // path, is reported as an UpdateException and is not shown to the user.
                        try {
                            APPVersionResultBean.Bean result = versionData.getData().getAndroid();
                            if (channel) {
                                showUpdateInfo(result);
                            } else {
                                openUrl(result.getFir());
                            }
                        } catch (Exception e) {
                            ExceptionUtil.report(new UpdateException(e.getMessage()));
                        }
                    }

                    @Override
                    public void onFail(int code, String errMsg) {
                        Toast.makeText(context, "服务器版本信息配置错误",Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport-level failure; the parent handling runs before the toast.
                        super.onError(e);
                        Toast.makeText(context, "获取版本信息失败",Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW for it.
     */
    private void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    private void showUpdateInfo(APPVersionResultBean.Bean data) {

        tipContent = data.getTipContent();// 升级内容
        latestVersion = data.getLastestVersion();// 要升级的版本
        downloadUrl = data.getDownloadUrl();
        // Hides the channel choices while downloading; error() shows them again so the user can
        // pick another route.
        channelLayout.setVisibility(View.GONE);
        contentText.setText(tipContent);
        versionText.setText("正在更新到新版本V"+latestVersion);
        startDownload();
    }

    private void startDownload() {
        // The file is saved in the external storage root and named after the last URL segment, so
        // a URL ending in /a/app-v2.apk gives app-v2.apk. A URL with no slash keeps the whole
        // string, because lastIndexOf returns -1 and the substring starts at 0.
        downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        new DownloadTask.Builder(downloadUrl,
                downloadDir,
                fileName)

                .setMinIntervalMillisCallbackProcess(30)
                .setPassIfAlreadyCompleted(false)
                .build()
                .enqueue(new DownloadListener3() {

                    @Override
                    public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {

                    }

                    @Override
                    public void started(@NonNull DownloadTask task) {

                    }

                    // Reports the starting offset, so the bar reflects bytes already present
                    // before any progress callbacks arrive.
                    @Override
                    public void connected(@NonNull DownloadTask task, int blockIndex,
                            long currentOffset, long totalLength) {
                        updateProgress(currentOffset, totalLength);

                    }

                    @Override
                    public void progress(@NonNull DownloadTask task, long currentOffset,
                            long totalLength) {
                        updateProgress(currentOffset, totalLength);

                    }

                    // Cancels the pending 3-second fallback before installing; installApk clears
                    // the handler again.
                    @Override
                    public void completed(@NonNull DownloadTask task) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }

                        installApk(new File(downloadDir, fileName));
                    }

                    @Override
                    public void canceled(@NonNull DownloadTask task) {

                    }

                    @Override
                    public void warn(@NonNull DownloadTask task) {

                    }

                    @Override
                    public void error(@NonNull DownloadTask task, @NonNull Exception e) {
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        if (e != null) {
                            ExceptionUtil.report(new UpdateException(e.getMessage()));
                        }
                        channelLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * @param currentOffset 当前下载额的大小
     * @param totalLength 当前下载的总量
     */
    private void updateProgress(long currentOffset, long totalLength) {
        // Skips the update when the total length is unknown (zero or negative), which also avoids
        // dividing by zero. Example: 4,500,000 of 9,000,000 bytes gives 450,000,000 / 9,000,000 =
        // 50.
        if (totalLength > 0) {
            long percent = (currentOffset * 100) / totalLength;
            LogUtil.info("lyg", "progress: " + currentOffset+"/"+totalLength+"="+percent);
            // Every callback at 100% posts another fallback. The first one to fire calls
            // installApk, which removes the rest, and completed removes them all if it arrives in
            // time.
            if (percent >= 100 && handler != null) { // 如果下载完毕,3秒没回调成功
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ExceptionUtil.report(new UpdateException("apk"+"下载100%后3秒没有回调completed"));
                        installApk(new File(downloadDir, fileName));
                    }
                }, 3000);

            }
            progressBar.setProgress((int)percent);
        }
    }

    /**
     * Shared install step: clears every pending fallback so none fires after this install starts,
     * then delegates to PermissionManager.
     */
    private void installApk(File binFile) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        PermissionManager.installApk(context,binFile);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


}
