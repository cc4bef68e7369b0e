/*
 * Backs the per-class download list. On resume it reads a class id from key 88 and a tag from key
 * 16 of the incoming container, keeps both in fields and loads that class's lesson replay download
 * tasks. Tasks that have replay info are sent to the screen as command 3500, with the list under
 * key 87 and the tag echoed under key 16. Command 3806 reloads using the stored fields, 3803 pops
 * back to the previous state, and 3800 opens StateLivePlayback tagged under key 25. The query and
 * filtering run off the main thread, and delivery happens on it.
 */
package com.zy.zxx.module.main.state;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.zy.zxx.download.dao.LessonReplayDownloadDaoManager;
import com.zy.zxx.module.main.screen.downloadcenter.ScreenSubDownloadCenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StateDownloadCenterSub extends State {
    /**
     * There is a single shared instance, so groupId and tag keep the values from the last resume
     * until the next resume overwrites them.
     */
    private static StateDownloadCenterSub instance = null;
    /**
     * Class id read from key 88 on resume and reused by every reload.
     */
    private String groupId;
    /**
     * Tag read from key 16 on resume and sent back with each delivered list.
     */
    private String tag;

    /**
     * Package-private and lazy: creates the instance on the first call and returns that same
     * object on every later call.
     */
    static StateDownloadCenterSub getInstance() {
        if (instance == null) {
            instance = new StateDownloadCenterSub();
        }
        return instance;
    }

    private StateDownloadCenterSub() {
    }

    @Override
    public void doExitState(ICommandReceiver receiver, StateManager sm, State previousState, IContainer oi, IContainer oo) {
        sendResult(receiver, null, null, false);
    }

    @Override
    public void doResumeState(ICommandReceiver receiver, StateManager sm, State nextState, IContainer oi, IContainer oo) {
    }

    @Override
    public void doEnterState(ICommandReceiver receiver, StateManager sm, State previousState, IContainer oi, IContainer oo) {
        openScreen(ScreenSubDownloadCenter.class);

        // Resume reads oi without a null check, so callers must always pass a container here; a
        // missing key stores null in the field.
        groupId = (String) oi.get(88);
        tag = (String) oi.get(16);
        loadReplays(tag, groupId);
    }

    @Override
    public void doPauseState(ICommandReceiver receiver, StateManager sm, State nextState, IContainer oi, IContainer oo) {
    }

    @Override
    public boolean handleCommand(ICommandReceiver receiver, StateManager sm, int command, IContainer oi, IContainer oo) {
        boolean handled = false;
        switch (command) {
            case 3806:
                // Reloads with the fields from the last resume, not with anything in oi.
                loadReplays(tag, groupId);
                handled = true;
                break;

            case 3803:
                sm.pop(oi, oo);
                handled = true;
                break;

            case 3800:
                // Marks the source as the sub list; oi is written to here and must not be null.
                oi.put(25, "LiveDownloadCenterSub");
                sm.switchTo(StateLivePlayback.getInstance(), oi, oo);
                handled = true;
                break;
        }

        if (handled || super.handleCommand(receiver, sm, command, oi, oo)) {
            return true;
        }
        return false;
    }

    private void loadReplays(String tag, String groupId) {
        // Final copy of the tag parameter, read by the subscriber when it delivers.
        final String tagU = tag;
        // listByClazz runs at once on the calling thread when just is built; only filterTasks runs
        // on the io scheduler.
        Observable<List<LessonReplayDownloadTaskEntity>> observable =
                Observable.just(LessonReplayDownloadDaoManager.getInstance().listByClazz(groupId))
                        .map(new Func1<List<LessonReplayDownloadTaskEntity>, List<LessonReplayDownloadTaskEntity>>() {
                            @Override
                            public List<LessonReplayDownloadTaskEntity> call(List<LessonReplayDownloadTaskEntity> replayEntities) {
                                return filterTasks(replayEntities);
                            }

                            public List<LessonReplayDownloadTaskEntity> filterTasks(List<LessonReplayDownloadTaskEntity> replayEntities) {
                                List<LessonReplayDownloadTaskEntity> filteredEntities = new ArrayList<>();
                                // Tasks without a task entity are not delivered
                                for (LessonReplayDownloadTaskEntity replayEntity : replayEntities) {
                                    // Example: of three tasks where one has no task entity, that
                                    // one is written back with save and the other two are
                                    // delivered.
                                    if (replayEntity.getTaskEntity() == null) {
                                        LessonReplayDownloadDaoManager.getInstance().save(replayEntity);
                                    } else {
                                        filteredEntities.add(replayEntity);
                                    }
                                }

                                return filteredEntities;
                            }
                        });
        Subscriber subscriber = new Subscriber<List<LessonReplayDownloadTaskEntity>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                deliverTasks(new ArrayList<LessonReplayDownloadTaskEntity>());
            }

            @Override
            public void onNext(List<LessonReplayDownloadTaskEntity> list) {
                deliverTasks(list);
            }

            public void deliverTasks(List<LessonReplayDownloadTaskEntity> list) {
                Cargo co = Cargo.create();
                co.put(87, list);
                co.put(16, tagU);
                receiver.receiveCommand(3500, co, null);
                // The cargo is cleared when receiveCommand returns, so the screen must take the
                // list and tag during that call.
                co.clear();
            }
        };
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber), true);
    }
}
