/*
 * Shows the study reports for a live room in two stages on one activity. It first shows a loading
 * layout, asks the room for a report task number, and polls that task's state once per second.
 * When polling ends with a usable state, it fetches the report list, swaps to a layout with a
 * WebView and loads the first report's URL. The previous and next arrows, the student list dialog
 * and updateUI all share the current report and the full list. Every subscription is kept in a
 * field so onDestroy can dispose it.
 */
package com.baijiayun.groupclassui.studyreport;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.util.IntentDataHolder;
import com.baijiayun.groupclassui.util.RxUtil;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.utils.ToastCompat;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class StudyReportActivity extends AppCompatActivity{
    private LiveRoom liveRoom;
    private TextView  studyReportClassNameTv,studyReportDateTv,studyReportStatusMessageTv,reloadStudyReportTv;
    private AppCompatImageView closeStudyReportIv;
    private SimpleDateFormat simpleDateFormat;
    private Disposable disposableOfRequestStudyReport;
    private Disposable disposableOfGetReportStatus;
    private Disposable disposableOfStudyReportStatus;
    private Disposable disposableOfStudyReportList;


    private WebView mWebView;
    private ImageView closeIv;
    private TextView reportNameTv;
    private ImageView preStudyReportIv;
    private ImageView nextStudyReportIv;
    private TextView studyReportTitleTv;
    private RelativeLayout studyReportBottomRl;

    private LPStudyReportModel currStudyReport;
    private List<LPStudyReportModel> lpStudyReportModelList;
    private StudyReportListDialog studyReportListDialog;
    private StudyReportListDialog.ReportItemClickListener reportItemClickListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bjy_activity_loading_study_report);
        studyReportClassNameTv=findViewById(R.id.bjy_group_loading_study_report_room_name);
        studyReportDateTv=findViewById(R.id.bjy_group_loading_study_report_date);
        studyReportStatusMessageTv=findViewById(R.id.bjy_group_study_report_status_message);
        reloadStudyReportTv=findViewById(R.id.bjy_group_reload_study_report_text);
        closeStudyReportIv=findViewById(R.id.bjy_group_close_study_report_image);

        // The mask keeps only the screen size bits. Large and xlarge screens count as tablets and
        // are locked to landscape; all other sizes are locked to portrait.
        int screenLayout = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isTablet = screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;

        if(!isTablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The live room arrives through IntentDataHolder under the key liveroom, not through the
        // intent. It must be stored before this activity starts, because its title is read on the
        // next line.
        liveRoom= (LiveRoom) IntentDataHolder.getInstance().getData("liveroom");
        studyReportClassNameTv.setText(liveRoom.getRoomTitle());
        simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        studyReportDateTv.setText(simpleDateFormat.format(new Date()));
        requestStudyReportTaskNo();
        // The loading text is set after the request starts. The result is delivered to the main
        // thread later, so even an immediate failure still replaces this text.
        reloadStudyReportTv.setOnClickListener(v->{
            requestStudyReportTaskNo();
            studyReportStatusMessageTv.setText(R.string.bjy_group_study_report_loading_words);
        });
        closeStudyReportIv.setOnClickListener(v->finish());
    }

    /**
     * Runs the request on the io scheduler and handles the result on the main thread. A task
     * number starts polling; an error shows the failure text and the reload button.
     */
    private void requestStudyReportTaskNo(){
        disposableOfRequestStudyReport=liveRoom.requestStudyReport()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(taskNo->{
                    getReportStatus(taskNo);
                },throwable -> {
                    studyReportStatusMessageTv.setText(getString(R.string.bjy_group_get_study_report_fail));
                    reloadStudyReportTv.setVisibility(View.VISIBLE);
                });
    }

    // Polls the task state once per second until the report is ready or the task fails
    private void getReportStatus(String taskNo){

        // The first tick arrives one second after subscribing. Ticks are handled on the main
        // thread, so the disposable fields below are only touched there.
        disposableOfGetReportStatus=Observable.interval(1,TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(interval->{
                    // A tick is skipped while the previous state request is still running, so at
                    // most one request is in flight. A slow request delays the next check by whole
                    // seconds.
                    if(disposableOfStudyReportStatus!=null&&!disposableOfStudyReportStatus.isDisposed()){
                        return;
                    }
                    disposableOfStudyReportStatus=liveRoom.getTaskStateSegment(taskNo)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(taskState -> {
                                // States 3 and -1 leave the switch, which stops polling and
                                // fetches the list; -1 first shows the not-exist text. State 4
                                // stops polling and shows the failure text without fetching. Any
                                // other state returns and waits for the next tick.
                                switch (taskState){
                                    case 3:{
                                        break;
                                    }
                                    case 4:{
                                        RxUtil.dispose(disposableOfGetReportStatus);
                                        studyReportStatusMessageTv.setText(getString(R.string.bjy_group_get_study_report_fail));
                                        reloadStudyReportTv.setVisibility(View.VISIBLE);
                                        return;
                                    }
                                    case -1:{
                                        RxUtil.dispose(disposableOfGetReportStatus);
                                        studyReportStatusMessageTv.setText(getString(R.string.bjy_group_study_report_not_exist));
                                        reloadStudyReportTv.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                    default:{
                                        return;
                                    }

                                }
                                // Disposing the interval ends polling, so getStudyReport runs once
                                // per polling run.
                                RxUtil.dispose(disposableOfGetReportStatus);
                                getStudyReport();
                            }, throwable -> {
                                // the next tick requests the state again
                            });

                });

    }

    /**
     * An empty list is treated as a failure; otherwise the first entry becomes the current report.
     * initStudyReportView must run before initListener, because the views the listeners attach to
     * are looked up there and are null before it.
     */
    private void getStudyReport(){
        disposableOfStudyReportList=liveRoom.getStudyReportList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lpStudyReportModels -> {
                    if (lpStudyReportModels.isEmpty()){
                        studyReportStatusMessageTv.setText(R.string.bjy_group_get_study_report_fail);
                        reloadStudyReportTv.setVisibility(View.VISIBLE);
                    } else {
                        lpStudyReportModelList=lpStudyReportModels;
                        currStudyReport=lpStudyReportModels.get(0);
                        initStudyReportView();
                        initListener();
                    }
                }, throwable -> {
                    studyReportStatusMessageTv.setText(R.string.bjy_group_get_study_report_fail);
                    reloadStudyReportTv.setVisibility(View.VISIBLE);
                });
    }

    private void initStudyReportView(){
        // Replaces the loading layout. From here on the loading views are no longer on screen.
        setContentView(R.layout.activity_expression_reportion);
        mWebView = findViewById(R.id.webView);
        closeIv=findViewById(R.id.iv_exp_close);
        reportNameTv=findViewById(R.id.tv_exp_name);
        preStudyReportIv=findViewById(R.id.iv_exp_left);
        nextStudyReportIv=findViewById(R.id.iv_exp_right);
        studyReportTitleTv=findViewById(R.id.tv_exp_title);
        studyReportBottomRl=findViewById(R.id.rl_exp_bottom);

        reportNameTv.setText(currStudyReport.userName);
        studyReportTitleTv.setText(String.format("%s的学情报告", currStudyReport.userName));

        // Exposes this activity to page scripts under the name bridge, but only on API 17 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(StudyReportActivity.this, "bridge");
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebSettings localSettings = mWebView.getSettings();
            // 2: compatibility mode, only passive mixed content (images, media) is loaded
            localSettings.setMixedContentMode(2);
        }
        String userAgent = settings.getUserAgentString();
        // If the user agent does not already mention Mobile, Safari is rewritten as Mobile Safari.
        // A string that already contains Mobile is kept as it is.
        if(!userAgent.contains("Mobile")) {
            userAgent = userAgent.replace("Safari", "Mobile Safari");
            settings.setUserAgentString(userAgent);
        }
        mWebView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        mWebView.setBackgroundResource(R.color.common_crop_color_black);
        mWebView.loadUrl(currStudyReport.reportUrl);
    }

    private void initListener(){
        closeIv.setOnClickListener(v->finish());

        // The position comes from indexOf on the list, and currStudyReport is an element taken
        // from that same list. With three reports, index 0 shows a toast, and index 1 moves to
        // index 0 and reloads the page.
        preStudyReportIv.setOnClickListener(v->{
            if(lpStudyReportModelList.indexOf(currStudyReport)==0){
                ToastCompat.showToast(this, "已经是第一个学生了哦", Toast.LENGTH_SHORT);
            } else {
                currStudyReport=lpStudyReportModelList.get(lpStudyReportModelList.indexOf(currStudyReport)-1);
                updateUI(currStudyReport);
            }

        });
        nextStudyReportIv.setOnClickListener(v->{
            // With three reports the last index is 2. At 2 a toast is shown; otherwise the next
            // entry becomes current and is loaded.
            if(lpStudyReportModelList.indexOf(currStudyReport)==lpStudyReportModelList.size()-1){
                ToastCompat.showToast(this, "已经是最后一个学生了哦", Toast.LENGTH_SHORT);
            } else {
                currStudyReport=lpStudyReportModelList.get(lpStudyReportModelList.indexOf(currStudyReport)+1);
                updateUI(currStudyReport);
            }

        });
        studyReportBottomRl.setOnClickListener(v->{
            // The dialog is built on the first tap and sized to the WebView's current width. It
            // keeps the listener it receives at that moment.
            if(studyReportListDialog==null){
                studyReportListDialog = new StudyReportListDialog(this,reportItemClickListener);
                studyReportListDialog.setLayout(mWebView.getWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            if(studyReportListDialog.isShowing()) return;
            // The current report and the list are set before show, and show refreshes the adapter
            // so the highlight follows the report on screen.
            studyReportListDialog.setCurrReportItem(currStudyReport).setAllReport(lpStudyReportModelList).show();

        });
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view,url);
            }
        });

        // Assigned at the end of initListener, before any tap can build the dialog, so the dialog
        // always receives this non-null listener.
        reportItemClickListener= this::updateUI;
    }

    private void updateUI(LPStudyReportModel item){
        // A report with the same userNumber keeps the existing object as current. The title, name
        // and page still reload from the item.
        if(!currStudyReport.userNumber.equals(item.userNumber)){
            currStudyReport=item;
        }
        studyReportTitleTv.setText(String.format("%s的学情报告", item.userName));
        reportNameTv.setText(item.userName);
        mWebView.loadUrl(item.reportUrl);
    }

    @Override
    protected void onDestroy() {
        // Disposing all four subscriptions stops late network or timer callbacks from reaching
        // views after the activity is gone. mWebView stays null if the report layout was never
        // reached.
        super.onDestroy();
        RxUtil.dispose(disposableOfRequestStudyReport);
        RxUtil.dispose(disposableOfGetReportStatus);
        RxUtil.dispose(disposableOfStudyReportStatus);
        RxUtil.dispose(disposableOfStudyReportList);
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
