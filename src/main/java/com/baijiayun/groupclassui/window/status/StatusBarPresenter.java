/*
 * Feeds the status bar: the class's name, how long it has been on (each second), and the room's
 * media link statistics as the room reports them.
 */
package com.baijiayun.groupclassui.window.status;

import android.content.Context;

import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.groupclassui.util.RxUtil;
import com.baijiayun.livecore.models.LPMediaLinkStats;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class StatusBarPresenter implements StatusBarContract.Presenter {
    private final StatusBarContract.View view;
    private final Context context;
    /**
     * Must be set through setRouter before subscribe, which reads the live room from it.
     */
    private IRouter router;
    /**
     * Created anew by each subscribe and disposed by destroy.
     */
    private CompositeDisposable disposables;

    public StatusBarPresenter(StatusBarContract.View view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
    }

    @Override
    public void subscribe() {
        disposables = new CompositeDisposable();
        view.showClassName(router.getLiveRoom().getRoomTitle());
        // Enter time in milliseconds, since it is subtracted from System.currentTimeMillis. For
        // example, entering 125,000 ms ago gives 125 seconds for formatDuration.
        long start = router.getLiveRoom().getEnterTime();
        // With an initial delay of 0 the time shows at once, then again every second. The interval
        // emits off the main thread, and observeOn moves each tick to the main thread before the
        // view is touched.
        disposables.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> view.showClassTime(
                        InteractiveUtils.formatDuration((int) ((System.currentTimeMillis() - start) / 1000)))));
        disposables.add(router.getLiveRoom().getObservableOfMediaLinkStats()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show));
    }

    /**
     * Every upstream figure is shown with upQuality and every downstream figure with downQuality.
     * Audio and video share the quality of their direction.
     */
    private void show(LPMediaLinkStats stats) {
        view.showUpLinkLossRate(stats.upLossRate, stats.upQuality);
        view.showDownLinkLossRate(stats.downLossRate, stats.downQuality);
        view.showUpVideoBitrate(stats.upVideoBitrate, stats.upQuality);
        view.showUpAudioBitrate(stats.upAudioBitrate, stats.upQuality);
        view.showDownVideoBitrate(stats.downVideoBitrate, stats.downQuality);
        view.showDownAudioBitrate(stats.downAudioBitrate, stats.downQuality);
        view.updateWorstNetworkQuality(stats.upQuality, stats.downQuality);
    }

    @Override
    public void destroy() {
        // Ends both the clock and the stats subscription, so the view gets no more updates.
        RxUtil.dispose(disposables);
    }
}
