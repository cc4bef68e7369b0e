/*
 * Watches the live room's user, speak-queue and media-control streams and turns them into refresh
 * calls on the listener, so the active-user view redraws only when a count moves the way a handler
 * expects. subscribe must run after a router is set, because every stream and the starting counts
 * are read through it. destroy disposes everything subscribe registered. lastOnlineUserCount and
 * lastActiveUserCount are baselines that the handlers compare against and update.
 * iMediaControlModel keeps the latest control message aimed at the current user, and the attach
 * handlers and the isSelf...On checks read it.
 */
package com.baijiayun.groupclassui.user;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.dialog.FullAndReplaceListener;
import com.baijiayun.groupclassui.global.EventCode;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class ReplacePresenter implements BasePresenter {

    private IUserInteractionListener listener;

    private IRouter router;

    CompositeDisposable disposables;

    /**
     * -1 means no online list has been seen yet, so the first list can neither equal nor undercut
     * it and never triggers a refresh.
     */
    private int lastOnlineUserCount = -1;
    /**
     * Baseline for the size of the active-user list; subscribe resets it from the room as its last
     * step.
     */
    private int lastActiveUserCount = 0;

    /**
     * Only ever set to a control message whose user id matches the current user's.
     */
    private IMediaControlModel iMediaControlModel;

    public ReplacePresenter(IUserInteractionListener listener, IRouter router) {

        this.listener = (FullAndReplaceListener) listener;
        this.router = router;
    }

    @Override
    public void setRouter(IRouter router) {
        this.router = router;
    }

    public IRouter getRouter() {
        return router;
    }

    @Override
    public void subscribe() {

        // A new container on each subscribe, holding the handlers registered below so that destroy
        // can dispose them together.
        disposables = new CompositeDisposable();

        // 在线所有人更新了
        disposables.add(router.getLiveRoom().getOnlineUserVM().getObservableOfOnlineUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(users -> {

                    IUserModel teacherUser = null;
                    for (IUserModel userModel : users) {
                        if (userModel.getType() == LPConstants.LPUserType.Teacher) {
                            teacherUser = userModel;
                            break;
                        }
                    }

                    // The teacher is dropped before counting, so every count covers only
                    // non-teacher users.
                    users.remove(teacherUser);

                    if (listener != null) {
                        // Refreshes when the count fell or stayed the same, but not when it rose:
                        // with a baseline of 5, a list of 4 or 5 refreshes, while a list of 6 only
                        // moves the baseline to 6.
                        if (lastOnlineUserCount > users.size())
                            listener.notifyActiveUserDataChange();
                        else if (lastOnlineUserCount == users.size()) {
                            listener.notifyActiveUserDataChange();
                        }
                    }
                    lastOnlineUserCount = users.size();
                })
        );

        // 添加活跃用户
        disposables.add(router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserAdd()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    if (listener != null) {

                        if (user.getUser().getType() == LPConstants.LPUserType.Teacher)
                            return;

                        // Compares against the room's active list size rather than counting
                        // events; the baseline moves only when the list grew, so 3 to 4 refreshes
                        // and stores 4, while a size still at 3 leaves it untouched.
                        int currentActiveUsers = router.getLiveRoom().getOnlineUserVM().getActiveUserList().size();
                        if (lastActiveUserCount < currentActiveUsers) {
                            listener.notifyActiveUserDataChange();
                            lastActiveUserCount = currentActiveUsers;
                        }
                    }
                })
        );

        // 删除活跃用户
        disposables.add(router.getLiveRoom().getOnlineUserVM().getPublishSubjectOfActiveUserRemove()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    if (listener != null) {

                        if (user.getUser().getType() == LPConstants.LPUserType.Teacher)
                            return;

                        int currentActiveUsers = router.getLiveRoom().getOnlineUserVM().getActiveUserList().size();
                        // Mirror of the add handler: it refreshes and stores the new size only
                        // when the list shrank.
                        if (lastActiveUserCount > currentActiveUsers) {
                            listener.notifyActiveUserDataChange();
                            lastActiveUserCount = currentActiveUsers;
                        }
                    }
                })
        );

        // 排麦的改变
        disposables.add(router.getLiveRoom().getSpeakQueueVM().getObservableOfSpeakResponse()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseModel -> {
                    // A refused request asks the online-user model to load more users.
                    if (!responseModel.isApplyAgreed()) {
                        router.getLiveRoom().getOnlineUserVM().loadMoreUser();
                    }
                })
        );

        // 排麦或者下麦
        disposables.add(router.getLiveRoom().getSpeakQueueVM().getObservableOfMediaPublish()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userModel -> {

                    // Unlike the add handler, this one stores the baseline even when the list did
                    // not grow, so a shrink here resets it without a refresh.
                    int currentActiveUsers = router.getLiveRoom().getOnlineUserVM().getActiveUserList().size();
                    if (lastActiveUserCount < currentActiveUsers) {
                        listener.notifyActiveUserDataChange();
                    }
                    lastActiveUserCount = currentActiveUsers;

                    // Any non-teacher publish change also refreshes per-user data, whatever the
                    // count check above decided.
                    if (userModel.getUser().getType() != LPConstants.LPUserType.Teacher) {
                        listener.notifyUserDataChange();
                    }
                })
        );

        // 老师控制学生的音视频
        disposables.add(router.getLiveRoom().getSpeakQueueVM().getObservableOfMediaControl()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mediaControlModel -> {
                    // Messages for other users are ignored, so the stored model always concerns
                    // the current user.
                    if (mediaControlModel.getUser().getUserId().equals(router.getLiveRoom().getCurrentUser().getUserId())) {
                        iMediaControlModel = mediaControlModel;
                    }
                })
        );

        disposables.add(router.getPublishSubjectByKey(EventCode.AttachVideo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {

                    // Attach events refresh user data only after a control message for the current
                    // user has arrived; before that they do nothing.
                    if (iMediaControlModel != null
                            && iMediaControlModel.getUser().getUserId().equals(router.getLiveRoom().getCurrentUser().getUserId())
                            && listener != null) {
                        listener.notifyUserDataChange();
                    }
                })
        );

        disposables.add(router.getPublishSubjectByKey(EventCode.AttachAudio)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {

                    if (iMediaControlModel != null
                            && iMediaControlModel.getUser().getUserId().equals(router.getLiveRoom().getCurrentUser().getUserId())
                            && listener != null) {
                        listener.notifyUserDataChange();
                    }
                })
        );

        // Runs after all handlers exist, so the resulting online list reaches them; the active
        // baseline is then read from the room's current list.
        router.getLiveRoom().getOnlineUserVM().loadMoreUser();

        lastActiveUserCount = router.getLiveRoom().getOnlineUserVM().getActiveUserList().size();

    }

    @Override
    public void destroy() {
        LPRxUtils.dispose(disposables);
    }

    public boolean isSelfVideoOn() {
        // True if the local recorder has video attached, or if the last control message for the
        // current user turned video on.
        return router.getLiveRoom().getRecorder().isVideoAttached() || (iMediaControlModel != null && iMediaControlModel.getUser().getUserId().equals(router.getLiveRoom().getCurrentUser().getUserId()) && iMediaControlModel.isVideoOn());
    }

    public boolean isSelfAudioOn() {
        // Same rule as isSelfVideoOn, applied to audio.
        return router.getLiveRoom().getRecorder().isAudioAttached() || (iMediaControlModel != null && iMediaControlModel.getUser().getUserId().equals(router.getLiveRoom().getCurrentUser().getUserId()) && iMediaControlModel.isAudioOn());
    }
}
