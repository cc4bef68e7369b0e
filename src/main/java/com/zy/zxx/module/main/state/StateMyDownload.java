/*
 * Backs the download-center screen. It shows ScreenMyDownload, and on a list request it reads
 * lesson replay download records from LessonReplayDownloadDaoManager, filters them through an Rx
 * chain and passes the result to the command receiver as command 3500, with the list under key 87.
 * handleCommand is the entry point: command 3806 picks one of two loaders by the integer at key
 * 120, 3800 opens playback and 3803 goes back. Each loader gives its subscription to
 * bindSubscription instead of keeping it, and one shared instance comes from getInstance.
 */
package com.zy.zxx.module.main.state;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.business.entity.LessonReplayDownloadTaskEntity;
import com.zy.zxx.download.dao.LessonReplayDownloadDaoManager;
import com.zy.zxx.module.main.screen.downloadcenter.ScreenMyDownload;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StateMyDownload extends State {
    public static ChangeQuickRedirect redirectTarget;
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static StateMyDownload instance;

    public static StateMyDownload getInstance() {
        // When the patch proxy reports the call as supported, its result replaces the method body.
        // The same early-return guard, each with its own numeric id, opens every patched method in
        // this class.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, redirectTarget, true, 8005, new Class[0], StateMyDownload.class);
        if (result.isSupported) {
            return (StateMyDownload) result.result;
        }
        if (instance == null) {
            instance = new StateMyDownload();
        }
        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager manager, State previousState,
                             IContainer previousContainer, IContainer container) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, manager, previousState, previousContainer, container}, this, redirectTarget, false, 8006, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base entry runs first, and finishState follows at once with the receiver. The screen
        // itself is not shown here but in onResume.
        super.doEnterState(commandReceiver, manager, previousState, previousContainer, container);
        sendResult(commandReceiver);
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager manager, State previousState,
                         IContainer previousContainer, IContainer container) {
        if (PatchProxy.proxy(new Object[]{commandReceiver, manager, previousState, previousContainer, container}, this, redirectTarget, false, 8007, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every resume shows ScreenMyDownload, so coming back from the playback state shows the
        // list screen again.
        openScreen(ScreenMyDownload.class);
    }

    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager manager, int command, IContainer inputContainer, IContainer outputContainer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commandReceiver, manager, new Integer(command), inputContainer, outputContainer}, this, redirectTarget, false, 8008, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean handled = false;
        switch (command) {
            case 3806:
                // The selector at key 120 is unboxed directly, so the input must carry an Integer
                // there; a missing key gives null and intValue throws. A value of 0 runs
                // loadFinishedDownloads, and any other value, such as 1, runs
                // loadUnfinishedDownloads.
                int i = ((Integer) inputContainer.get(120)).intValue();
                if (0 == i) {
                    loadFinishedDownloads();
                } else {
                    loadUnfinishedDownloads();
                }
                handled = true;
                break;
            case 3800:
                // Key 25 is written into the same container that is then handed to the pushed
                // playback state, so that state receives "LiveDownloadCenterSub" together with the
                // caller's data.
                inputContainer.put(25, "LiveDownloadCenterSub");
                manager.switchTo(StateLivePlayback.getInstance(), inputContainer, outputContainer);
                handled = true;
                break;
            case 3803:
                manager.pop(inputContainer, outputContainer);
                handled = true;
                break;
        }
        // Commands other than 3806, 3800 and 3803 fall through to the base State handler.
        return handled || super.handleCommand(commandReceiver, manager, command, inputContainer, outputContainer);
    }

    private void loadFinishedDownloads() {
        if (PatchProxy.proxy(new Object[0], this, redirectTarget, false, 8009, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The DAO list is read while Observable.just is being built, on the calling thread and
        // before any scheduler in the chain applies; only the filtering and delivery go through
        // the chain. The source in this method is listUnfinished().
        Subscription subscription = Observable.just((Object) LessonReplayDownloadDaoManager.getInstance().listUnfinished()).map(new Func1() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object call(Object obj) {
                return filterUnfinished((List) obj);
            }

            public List<LessonReplayDownloadTaskEntity> filterUnfinished(List<LessonReplayDownloadTaskEntity> inputs) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{inputs}, this, changeQuickRedirect, false, 8012, new Class[]{List.class}, List.class);
                if (result.isSupported) {
                    return (List) result.result;
                }
                List<LessonReplayDownloadTaskEntity> outputs = new ArrayList();
                // Entries that have a task entity are kept. Entries without one are passed to the
                // DAO's save and left out of the result, so three inputs where one lacks a task
                // entity give a two-item list.
                for (LessonReplayDownloadTaskEntity entity : inputs) {
                    if (entity.getTaskEntity() != null) {
                        outputs.add(entity);
                    } else {
                        LessonReplayDownloadDaoManager.getInstance().save(entity);
                    }
                }
                return outputs;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
            }

            // onError has an empty body, so if the chain fails, no 3500 command is sent and the
            // screen gets no list.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object obj) {
                deliverTasks((List) obj);
            }

            public void deliverTasks(List<LessonReplayDownloadTaskEntity> entities) {
                if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 8011, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The list goes out under key 87 with command 3500. The cargo is cleared once
                // receiveCommand returns, so a receiver that keeps the cargo will find it empty.
                Cargo cargo = Cargo.create();
                cargo.put(87, entities);
                StateMyDownload.this.receiver.receiveCommand(3500, cargo, null);
                cargo.clear();
            }
        });
        // The subscription goes to bindSubscription rather than into a field; this method holds no
        // reference to it afterwards.
        addSubscription(subscription, true);
    }

    private void loadUnfinishedDownloads() {
        if (PatchProxy.proxy(new Object[0], this, redirectTarget, false, 8010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Built the same way as the other loader, but the source is listCompletedWithClazz() and
        // the filter rule differs.
        Subscription subscription = Observable.just((Object) LessonReplayDownloadDaoManager.getInstance().listCompletedWithClazz()).map(new Func1() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object call(Object obj) {
                return filterCompleted((List) obj);
            }

            public List<LessonReplayDownloadTaskEntity> filterCompleted(List<LessonReplayDownloadTaskEntity> inputs) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{inputs}, this, changeQuickRedirect, false, 8014, new Class[]{List.class}, List.class);
                if (result.isSupported) {
                    return (List) result.result;
                }
                List<LessonReplayDownloadTaskEntity> outputs = new ArrayList();
                for (LessonReplayDownloadTaskEntity entity : inputs) {
                    // Precedence groups this as (title non-empty and attachUserId empty) or task
                    // entity present. An entry with a title and an empty attach user id is kept
                    // even without a task entity. An entry with no title and no task entity goes
                    // to save and is dropped.
                    if (!TextUtils.isEmpty(entity.getTitle()) && TextUtils.isEmpty(entity.getAttachUserId()) || entity.getTaskEntity() != null) {
                        outputs.add(entity);
                    } else {
                        LessonReplayDownloadDaoManager.getInstance().save(entity);
                    }
                }
                return outputs;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object obj) {
                deliverTasks((List) obj);
            }

            // Same delivery as the other loader: command 3500 with the list at key 87, and the
            // cargo is cleared after the call.
            public void deliverTasks(List<LessonReplayDownloadTaskEntity> entities) {
                if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 8013, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                Cargo cargo = Cargo.create();
                cargo.put(87, entities);
                StateMyDownload.this.receiver.receiveCommand(3500, cargo, null);
                cargo.clear();
            }
        });
        addSubscription(subscription, true);
    }

    /**
     * Leaving the state does nothing here; the loaders' subscriptions were already handed to
     * bindSubscription.
     */
    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager manager, State nextState, IContainer previousContainer, IContainer container) {
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State fromState, IContainer previousContainer, IContainer container) {
    }
}
