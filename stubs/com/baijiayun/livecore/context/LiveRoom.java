/*
 * Stand-in for the vendor engine's live room (com.baijiayun.livecore, not served). The engine, its
 * media and its room server cannot run here: this room keeps its state in memory. The signed user
 * is the current user and the only one online; what the user does (chat, speak, active users,
 * study mode, media broadcasts) changes that state and is emitted to the room's observers.
 */
package com.baijiayun.livecore.context;

import android.content.Context;

import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.wrapper.LPPlayer;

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
    private final List<LPStudyReportModel> studyReports = new ArrayList<>();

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

    public LPPlayer getPlayer() {
        return player;
    }

    /** The room's study reports; requestStudyReport emits the task number of the newest. */
    public List<LPStudyReportModel> getStudyReportList() {
        return studyReports;
    }

    public Observable<String> requestStudyReport() {
        LPStudyReportModel report = new LPStudyReportModel();
        report.taskNo = roomId + "-" + (studyReports.size() + 1);
        studyReports.add(report);
        return Observable.just(report.taskNo);
    }

    public class OnlineUserVM {
        final List<IUserModel> onlineUsers = new ArrayList<>();
        final List<IUserModel> activeUsers = new ArrayList<>();
        final BehaviorSubject<List<IUserModel>> onlineUserSubject = BehaviorSubject.createDefault(onlineUsers);
        final PublishSubject<IUserModel> activeUserAdd = PublishSubject.create();
        final PublishSubject<IUserModel> activeUserRemove = PublishSubject.create();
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

        public PublishSubject<IUserModel> getPublishSubjectOfActiveUserAdd() {
            return activeUserAdd;
        }

        public PublishSubject<IUserModel> getPublishSubjectOfActiveUserRemove() {
            return activeUserRemove;
        }

        public void requestAddActiveUser(IUserModel user) {
            if (!activeUsers.contains(user)) {
                activeUsers.add(user);
                activeUserAdd.onNext(user);
            }
        }

        public void requestRemoveActiveUser(IUserModel user) {
            if (activeUsers.remove(user)) {
                activeUserRemove.onNext(user);
            }
        }
    }

    public class SpeakQueueVM {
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
