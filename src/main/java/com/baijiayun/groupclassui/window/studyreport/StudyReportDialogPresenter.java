/*
 * Presenter of the study-report link dialog: the room comes from the router; the link opens in the
 * browser, is copied to the clipboard, and closing dismisses the dialog.
 */
package com.baijiayun.groupclassui.window.studyreport;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LiveRoom;

public class StudyReportDialogPresenter implements StudyReportDialogContract.Presenter {
    private final Context context;
    /**
     * Not final, because destroy clears it. After destroy it is null, which closeStudyReportDialog
     * checks before use.
     */
    private StudyReportDialogContract.View view;
    private IRouter router;

    public StudyReportDialogPresenter(Context context, StudyReportDialogContract.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
    }

    @Override
    public void subscribe() {
        // Subscribing hands this presenter to the dialog.
        view.setPresenter(this);
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public LiveRoom getLiveRoom() {
        // The router must already be set through setRouter.
        return router.getLiveRoom();
    }

    @Override
    public void closeStudyReportDialog() {
        if (view != null) {
            view.dismissAllowingStateLoss();
        }
        // Closing also drops the view, so a second close does not touch the dialog again.
        destroy();
    }

    @Override
    public void openStudyReportBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // FLAG_ACTIVITY_NEW_TASK lets the browser start from a context that is not an activity. If
        // no app can handle the URL, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void copyStudyReportUrl(String url) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard holds with the plain-text URL; "study_report" is only
        // the clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("study_report", url));
    }
}
