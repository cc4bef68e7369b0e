/*
 * Shows a modal dialog with a study-report link for the current room and user. The link appears as
 * clickable text, with a copy button and a QR code. Opening, copying and closing are all delegated
 * to the presenter. setPresenter must run before initView, because initView reads both the
 * presenter and the live room it supplies. The dialog cannot be dismissed by touching outside, and
 * its size comes from the screen in setWindowParams.
 */
package com.baijiayun.groupclassui.window.studyreport;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.BaseDialogFragment;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.groupclassui.util.Preconditions;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.zxing.ZxingUtils;

import org.jetbrains.annotations.NotNull;

public class StudyReportDialogFragment extends BaseDialogFragment implements StudyReportDialogContract.View {
    /**
     * Dialog width in dp.
     */
    public static final int WIDTH_DEFAULT = 540;
    /**
     * Margin in dp subtracted from the dialog height.
     */
    public static final int HEIGHT_MARGIN_LANDSCAPE = 12;
    private LiveRoom liveRoom;
    private QueryPlus queryPlus;
    private StudyReportDialogContract.Presenter presenter;

    @Override
    protected int getLayout() {
        return R.layout.bjy_fragment_study_report;
    }

    @Override
    protected void initView(View layout) {
        // initUrl depends on queryPlus, so it must be called after this line.
        queryPlus = QueryPlus.with(layout);
        queryPlus.id(R.id.bjy_group_close_study_report_text).clicked(v -> presenter.closeStudyReportDialog());
        queryPlus.id(R.id.bjy_group_close_study_report_image).clicked(v -> presenter.closeStudyReportDialog());
        initUrl();
    }

    @Override
    public void setPresenter(StudyReportDialogContract.Presenter presenter) {
        this.presenter = presenter;
        // liveRoom comes only from the presenter. initUrl dereferences it directly.
        this.liveRoom = presenter.getLiveRoom();
    }

    @NonNull
    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        Dialog dialogStudyReport = new Dialog(getActivity(), R.style.BJYGroupDialogStyle);
        // Fails immediately if the dialog has no window, since onStart and the window params both
        // depend on one.
        Preconditions.checkNotNull(dialogStudyReport.getWindow(), "dialog window 不能为null");
        dialogStudyReport.setCanceledOnTouchOutside(false);
        return dialogStudyReport;
    }

    @Override
    public void onStart() {
        super.onStart();
        Preconditions.checkNotNull(getDialog().getWindow(), "dialog window不能为null");
        // Set in onStart because the dialog window is ready by this point.
        getDialog().getWindow().setBackgroundDrawable(ThemeDataUtil.getCommonWindowBg(getContext()));
    }


    @Override
    protected void setWindowParams(WindowManager.LayoutParams layoutParams) {
        layoutParams.windowAnimations = R.style.BJYGroupLiveBaseSendMsgDialogAnim;
        layoutParams.gravity = Gravity.CENTER;
        int screenHeightPixels = DisplayUtils.getScreenHeightPixels(getContext()) - DisplayUtils.getStatusBarHeight(getActivity());//状态栏
        int screenWidthPixels = DisplayUtils.getScreenWidthPixels(getContext());
        int orientation = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        layoutParams.width = DisplayUtils.dip2px(getContext(), WIDTH_DEFAULT);
        // Height is the smaller of usable height and width, minus 12dp. For a 1080px screen with a
        // 60px status bar, a 1920px width and density 2, that gives 1020 − 24 = 996px.
        layoutParams.height = Math.min(screenHeightPixels, screenWidthPixels) - DisplayUtils.dip2px(getContext(), HEIGHT_MARGIN_LANDSCAPE);
    }

    public void initUrl(){
        // For room 123 and user number abc, this yields "?room_id=123&user_number=abc".
        String query = "?room_id=" + liveRoom.getRoomId() + "&user_number=" + liveRoom.getCurrentUser().getNumber();
        // The host is picked by indexing HOSTS_WEB with the deploy type's integer, and the report
        // path and query are appended.
        String activityUrl = LPConstants.HOSTS_WEB[LiveSDK.getDeployType().getType()].concat("web/room/studyReport")
                .concat(query);
        // The same URL is displayed, opened, copied and encoded into a 150×150 QR bitmap.
        queryPlus.id(R.id.bjy_group_study_report_url)
                .clicked(v -> {
                    presenter.openStudyReportBrowser(activityUrl);
                }).text(activityUrl);

        queryPlus.id(R.id.bjy_group_copy_study_report_url)
                .clicked(v -> presenter.copyStudyReportUrl(activityUrl));

        queryPlus.id(R.id.bjy_group_study_report_qrcode)
                .setBitmap(ZxingUtils.generateQRCodeBitmap(activityUrl, 150, 150));
    }
}
