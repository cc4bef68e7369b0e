/*
 * The room's status bar (network popup) and its presenter.
 */
package com.baijiayun.groupclassui.window.status;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.livecore.context.LPConstants;

/**
 * View is the status bar, and Presenter feeds it. Each show call pairs a figure with the
 * MediaNetworkQuality of the same link direction, so the view can show both together.
 */
public interface StatusBarContract {
    interface View {
        void setPresenter(Presenter presenter);

        void showClassName(String className);

        void showClassTime(String classTime);

        void showDownLinkLossRate(double downLinkLossRate, LPConstants.MediaNetworkQuality downLinkNetStatus);

        void showUpLinkLossRate(double uploadLossRate, LPConstants.MediaNetworkQuality upLinkNetStatus);

        void showUpVideoBitrate(double videoUpBitrate, LPConstants.MediaNetworkQuality videoNetWorkQuality);

        void showUpAudioBitrate(double audioUpBitrate, LPConstants.MediaNetworkQuality audioNetWorkQuality);

        void showDownVideoBitrate(double videoDownBitrate, LPConstants.MediaNetworkQuality videoNetWorkQuality);

        void showDownAudioBitrate(double audioDownBitrate, LPConstants.MediaNetworkQuality audioNetWorkQuality);

        void showResetStatusBarText();

        /**
         * Takes the quality of both directions at once, so the view can choose between them.
         * StatusBarPresenter passes the up and down quality from the same stats report.
         */
        void updateWorstNetworkQuality(LPConstants.MediaNetworkQuality uploadQuality, LPConstants.MediaNetworkQuality downloadQuality);
    }

    /**
     * Adds nothing to BasePresenter. StatusBarPresenter works through setRouter, subscribe and
     * destroy.
     */
    interface Presenter extends BasePresenter {
    }
}
