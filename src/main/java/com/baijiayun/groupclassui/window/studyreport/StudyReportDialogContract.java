/*
 * The study-report link dialog: its view (the dialog) and the presenter that opens, copies and
 * closes the report link of the room's current user.
 */
package com.baijiayun.groupclassui.window.studyreport;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.livecore.context.LiveRoom;

public interface StudyReportDialogContract {
    interface View {
        void setPresenter(Presenter presenter);

        void dismissAllowingStateLoss();
    }

    interface Presenter extends BasePresenter {
        LiveRoom getLiveRoom();

        void closeStudyReportDialog();

        void openStudyReportBrowser(String url);

        void copyStudyReportUrl(String url);
    }
}
