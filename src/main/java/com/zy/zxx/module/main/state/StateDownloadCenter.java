/*
 * Backs the download center list. On resume, on pause and on command 3806 it reloads the current
 * user's classes that still have lesson replay download tasks, and sends them to the screen as
 * command 3400 with the list under key 87. Commands 3800 and 3801 push either StateLivePlayback,
 * tagged under key 25, or StateDownloadCenterSub, and pass the caller's containers along. Loading
 * reads the class table, checks each class against the replay task table on an io thread and
 * delivers on the main thread. An error delivers an empty list through the same command.
 */
package com.zy.zxx.module.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.business.entity.ClazzDownloadInfoEntity;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.zy.zxx.download.dao.ClazzDownloadDaoManager;
import com.zy.zxx.download.dao.LessonReplayDownloadDaoManager;
import com.zy.zxx.module.main.screen.downloadcenter.ScreenDownloadCenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StateDownloadCenter extends State {

    private StateDownloadCenter() {
    }

    @Override
    public void doExitState(ICommandReceiver receiver, StateManager sm, State previousState, IContainer oi, IContainer oo) {
        sendResult(receiver, null, null, false);
    }

    @Override
    public void doResumeState(ICommandReceiver receiver, StateManager sm, State nextState, IContainer oi, IContainer oo) {
        refreshDownloads();
    }

    @Override
    public void doEnterState(ICommandReceiver receiver, StateManager sm, State previousState, IContainer oi, IContainer oo) {
        openScreen(ScreenDownloadCenter.class);
        refreshDownloads();
    }

    @Override
    public void doPauseState(ICommandReceiver receiver, StateManager sm, State nextState, IContainer oi, IContainer oo) {
        // The list is reloaded when another state is pushed over this one, as well as when this
        // state resumes.
        refreshDownloads();
    }

    @Override
    public boolean handleCommand(ICommandReceiver receiver, StateManager sm, int command, IContainer oi, IContainer oo) {
        boolean handled = false;
        switch (command) {
            case 3800:
                // The incoming oi is reused: the source tag is added to it and the same container
                // goes to StateLivePlayback, so oi must not be null here.
                oi.put(25, "LiveDownloadCenter");
                sm.switchTo(StateLivePlayback.getInstance(), oi, oo);
                handled = true;
                break;

            case 3801:
                // oi and oo are passed on unchanged, so the sub state receives whatever the screen
                // put in them.
                sm.switchTo(StateDownloadCenterSub.getInstance(), oi, oo);
                handled = true;
                break;
            case 3806:
                refreshDownloads();
                handled = true;
                break;
        }

        if (handled || super.handleCommand(receiver, sm, command, oi, oo)) {
            return true;
        }
        return false;
    }


    /**
     * listForUser runs immediately on the calling thread when Observable.just is built; only the
     * map step below, with its per-class task queries and saves, runs on the io scheduler.
     */
    private void refreshDownloads() {
        Observable<List<ClazzDownloadInfoEntity>> observable = Observable.just(ClazzDownloadDaoManager.getInstance().listForUser())
                .map(new Func1<List<ClazzDownloadInfoEntity>, List<ClazzDownloadInfoEntity>>() {
                    @Override
                    public List<ClazzDownloadInfoEntity> call(List<ClazzDownloadInfoEntity> clazzDownloadInfoEntities) {
                        return filterEntities(clazzDownloadInfoEntities);
                    }

                    public List<ClazzDownloadInfoEntity> filterEntities(List<ClazzDownloadInfoEntity> clazzDownloadInfoEntities) {
                        List<ClazzDownloadInfoEntity> filteredEntities = new ArrayList<>();
                        // Only classes that still have download tasks are delivered
                        for (ClazzDownloadInfoEntity clazzEntity : clazzDownloadInfoEntities) {
                            List<LessonReplayDownloadTaskEntity> tasks = LessonReplayDownloadDaoManager.getInstance().listByClazz(clazzEntity.getClazzId());
                            // Example: a class whose listByClazz returns null or an empty list is
                            // written back with save and dropped, while a class with tasks is
                            // kept. Three classes with task counts 0, 2 and 1 therefore deliver
                            // only the last two.
                            if (tasks == null || tasks.size() <= 0) {
                                ClazzDownloadDaoManager.getInstance().save(clazzEntity);
                            } else {
                                filteredEntities.add(clazzEntity);
                            }
                        }
                        return filteredEntities;
                    }
                });
        Subscriber subscriber = new Subscriber<List<ClazzDownloadInfoEntity>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error still sends command 3400 with an empty list under key 87, so the screen
                // gets the same shape of result as an empty success.
                List<ClazzDownloadInfoEntity> list = new ArrayList<>();
                Cargo co = Cargo.create();
                co.put(87, list);
                receiver.receiveCommand(3400, co, null);
                co.clear();
            }

            @Override
            public void onNext(List<ClazzDownloadInfoEntity> list) {
                deliver(list);
            }

            public void deliver(List<ClazzDownloadInfoEntity> list) {
                Cargo co = Cargo.create();
                co.put(87, list);
                receiver.receiveCommand(3400, co, null);
                co.clear();
            }
        };
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber), true);
    }
}
