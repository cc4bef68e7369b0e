/*
 * Stand-in for the vendor engine's live room (com.baijiayun.livecore, not served). The engine, its
 * media and its room server cannot run here: this room keeps its state in memory. The signed user
 * is the current user and the only one online; what the user does (chat, speak, active users,
 * study mode, media broadcasts) changes that state and is emitted to the room's observers.
 */
package com.baijiayun.livecore.context;

import android.content.Context;

import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class LiveRoom {
    private final Context context;
    private final long roomId;
    private final LPUserModel currentUser = new LPUserModel();
    private final OnlineUserVM onlineUserVM = new OnlineUserVM();
    private final SpeakQueueVM speakQueueVM = new SpeakQueueVM();
    private final ChatVM chatVM = new ChatVM();
    private final StudyRoomVM studyRoomVM = new StudyRoomVM();
    private final MediaVM mediaVM = new MediaVM();
    private final LPPlayer player = new LPPlayer();
    private final LPRecorder recorder = new LPRecorder();
    private final List<String> studyReportTasks = new ArrayList<>();

    public LiveRoom(Context context, LPSignEnterRoomModel model) {
        this.context = context;
        this.roomId = model.roomId;
        currentUser.userId = model.userNumber;
        currentUser.number = model.userNumber;
        currentUser.name = model.userName;
        currentUser.avatar = model.userAvatar;
        currentUser.type = model.userType;
        currentUser.groupId = model.groupId;
        onlineUserVM.onlineUsers.add(currentUser);
    }

    public Context getContext() {
        return context;
    }

    public long getRoomId() {
        return roomId;
    }

    public IUserModel getCurrentUser() {
        return currentUser;
    }

    public boolean isTeacherOrAssistant() {
        return currentUser.type == LPConstants.LPUserType.Teacher || currentUser.type == LPConstants.LPUserType.Assistant;
    }

    public boolean isGroupTeacherOrAssistant() {
        return isTeacherOrAssistant() && currentUser.groupId > 0;
    }

    public OnlineUserVM getOnlineUserVM() {
        return onlineUserVM;
    }

    public SpeakQueueVM getSpeakQueueVM() {
        return speakQueueVM;
    }

    public ChatVM getChatVM() {
        return chatVM;
    }

    public StudyRoomVM getStudyRoomVM() {
        return studyRoomVM;
    }

    public MediaVM getMediaVM() {
        return mediaVM;
    }

    public LPRecorder getRecorder() {
        return recorder;
    }

    public LPPlayer getPlayer() {
        return player;
    }

    public String getRoomTitle() {
        return String.valueOf(roomId);
    }

    /** Starts making the study reports of the room's students; emits the task number. */
    public Observable<String> requestStudyReport() {
        String taskNo = roomId + "-" + (studyReportTasks.size() + 1);
        studyReportTasks.add(taskNo);
        return Observable.just(taskNo);
    }

    /** State of a study report task: 3 when done, -1 for a task this room never started. */
    public Observable<Integer> getTaskStateSegment(String taskNo) {
        return Observable.just(studyReportTasks.contains(taskNo) ? 3 : -1);
    }

    /** One report page per student online, on the web host of the deploy type. */
    public Observable<List<LPStudyReportModel>> getStudyReportList() {
        List<LPStudyReportModel> reports = new ArrayList<>();
        for (IUserModel user : onlineUserVM.getStudentList()) {
            LPStudyReportModel report = new LPStudyReportModel();
            report.userName = user.getName();
            report.userNumber = user.getNumber();
            report.reportUrl = LPConstants.HOSTS_WEB[LiveSDK.getDeployType().getType()] + "web/room/studyReport?room_id="
                    + roomId + "&user_number=" + user.getNumber();
            reports.add(report);
        }
        return Observable.just(reports);
    }

    public class OnlineUserVM {
        final List<IUserModel> onlineUsers = new ArrayList<>();
        final List<IUserModel> activeUsers = new ArrayList<>();
        final BehaviorSubject<List<IUserModel>> onlineUserSubject = BehaviorSubject.createDefault(onlineUsers);
        final PublishSubject<IMediaModel> activeUserAdd = PublishSubject.create();
        final PublishSubject<IMediaModel> activeUserRemove = PublishSubject.create();
        final PublishSubject<IUserModel> userOut = PublishSubject.create();

        public List<IUserModel> getOnlineUserList() {
            return onlineUsers;
        }

        public List<IUserModel> getStudentList() {
            List<IUserModel> students = new ArrayList<>();
            for (IUserModel user : onlineUsers) {
                if (user.getType() == LPConstants.LPUserType.Student) {
                    students.add(user);
                }
            }
            return students;
        }

        public List<IUserModel> getActiveUserList() {
            return activeUsers;
        }

        public IUserModel getUserById(String userId) {
            for (IUserModel user : onlineUsers) {
                if (user.getUserId() != null && user.getUserId().equals(userId)) {
                    return user;
                }
            }
            return null;
        }

        /** All users are loaded at once: loading more re-emits the list. */
        public void loadMoreUser() {
            onlineUserSubject.onNext(onlineUsers);
        }

        public Observable<List<IUserModel>> getObservableOfOnlineUser() {
            return onlineUserSubject;
        }

        public Observable<IUserModel> getObservableOfUserOut() {
            return userOut;
        }

        public PublishSubject<IMediaModel> getPublishSubjectOfActiveUserAdd() {
            return activeUserAdd;
        }

        public PublishSubject<IMediaModel> getPublishSubjectOfActiveUserRemove() {
            return activeUserRemove;
        }

        public void requestAddActiveUser(IUserModel user) {
            if (!activeUsers.contains(user)) {
                activeUsers.add(user);
                activeUserAdd.onNext(new LPMediaModel(user, false, false));
            }
        }

        public void requestRemoveActiveUser(IUserModel user) {
            if (activeUsers.remove(user)) {
                activeUserRemove.onNext(new LPMediaModel(user, false, false));
            }
        }
    }

    public class SpeakQueueVM {
        final List<IMediaModel> speakQueue = new ArrayList<>();
        final BehaviorSubject<List<IMediaModel>> activeUsers = BehaviorSubject.createDefault(speakQueue);
        final PublishSubject<IMediaModel> mediaPublish = PublishSubject.create();
        final PublishSubject<IMediaControlModel> mediaControl = PublishSubject.create();
        final PublishSubject<IMediaControlModel> speakResponse = PublishSubject.create();
        final PublishSubject<String> presenterChange = PublishSubject.create();
        String presenterId;

        public List<IMediaModel> getSpeakQueueList() {
            return speakQueue;
        }

        public List<IMediaModel> getActiveUserList() {
            return speakQueue;
        }

        public Observable<List<IMediaModel>> getObservableOfActiveUsers() {
            return activeUsers;
        }

        public Observable<IMediaModel> getObservableOfMediaPublish() {
            return mediaPublish;
        }

        public Observable<IMediaControlModel> getObservableOfMediaControl() {
            return mediaControl;
        }

        public Observable<IMediaControlModel> getObservableOfSpeakResponse() {
            return speakResponse;
        }

        public Observable<String> getObservableOfPresenterChange() {
            return presenterChange;
        }

        public Observable<String> getObservableOfPresenterIn() {
            return presenterChange;
        }

        public boolean isPresenterUser(IUserModel user) {
            return user != null && user.getUserId() != null && user.getUserId().equals(presenterId);
        }

        /** Whether the current user's seat was given to another user. */
        public boolean isReplacedUser() {
            return false;
        }

        /** Whether the current user may draw: on stage. */
        public boolean getDrawingAuth() {
            return find(currentUser.getUserId()) != null;
        }

        /** The room's mixed stream: the presenter's media, if any. */
        public IMediaModel getMixedStreamingModel() {
            IMediaModel presenter = find(presenterId);
            return presenter != null ? presenter : new LPMediaModel();
        }

        public void agreeSpeakApply(String userId) {
            controlRemoteSpeak(userId, false, true);
        }

        public void controlRemoteSpeak(String userId, boolean videoOn, boolean audioOn) {
            IUserModel user = onlineUserVM.getUserById(userId);
            if (user == null) {
                return;
            }
            LPMediaModel media = (LPMediaModel) find(userId);
            if (media == null) {
                media = new LPMediaModel(user, videoOn, audioOn);
                speakQueue.add(media);
            } else {
                media.videoOn = videoOn;
                media.audioOn = audioOn;
            }
            media.applyAgreed = true;
            mediaControl.onNext(media);
            speakResponse.onNext(media);
            mediaPublish.onNext(media);
            activeUsers.onNext(speakQueue);
        }

        public void closeOtherSpeak(String userId) {
            IMediaModel media = find(userId);
            if (media != null) {
                speakQueue.remove(media);
                LPMediaModel closed = new LPMediaModel(media.getUser(), false, false);
                mediaControl.onNext(closed);
                mediaPublish.onNext(closed);
                activeUsers.onNext(speakQueue);
            }
        }

        private IMediaModel find(String userId) {
            for (IMediaModel media : speakQueue) {
                if (media.getUser() != null && media.getUser().getUserId().equals(userId)) {
                    return media;
                }
            }
            return null;
        }
    }

    public class ChatVM {
        final PublishSubject<IMessageModel> receiveMessage = PublishSubject.create();

        public Observable<IMessageModel> getObservableOfReceiveMessage() {
            return receiveMessage;
        }
    }

    public class StudyRoomVM {
        LPConstants.StudyRoomMode mode = LPConstants.StudyRoomMode.SelfStudy;

        public LPConstants.StudyRoomMode getStudyRoomMode() {
            return mode;
        }

        public boolean enableTutorMode() {
            return false;
        }

        public boolean enableDiscussMode() {
            return false;
        }
    }

    public class MediaVM {
        final Map<String, Object> cloudVideoState = new LinkedHashMap<>();

        public void sendBroadcastOfCloudVideoStatus(String fid, LPConstants.LPCloudVideoStatus status) {
            cloudVideoState.put(fid + ".status", status);
        }

        public void sendBroadcastOfCloudVideoSpeed(String fid, float speed) {
            cloudVideoState.put(fid + ".speed", speed);
        }

        public void sendBroadcastOfCloudVideoTime(String fid, int time) {
            cloudVideoState.put(fid + ".time", time);
        }
    }
}
