/*
 * Stand-in for the vendor engine's live room (com.baijiayun.livecore, not served). The engine, its
 * media and its room server cannot run here: this room keeps its state in memory. The signed user
 * is the current user and the first one online; what the users do (chat, speak, active users,
 * study mode, roll call, lottery, questions, media broadcasts) changes that state and is emitted to the
 * room's observers. No device (camera, writing board) is attached.
 */
package com.baijiayun.livecore.context;

import android.content.Context;

import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientType;
import com.baijiayun.livecore.LiveSDK;
import com.baijiayun.livecore.models.LPBleDevice;
import com.baijiayun.livecore.models.LPExpressionModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.livecore.models.LPLotteryResultModel;
import com.baijiayun.livecore.models.LPMediaLinkStats;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPMessageModel;
import com.baijiayun.livecore.models.LPMessageRevoke;
import com.baijiayun.livecore.models.LPMotionEvent;
import com.baijiayun.livecore.models.LPPartnerConfig;
import com.baijiayun.livecore.models.LPQuestionModel;
import com.baijiayun.livecore.models.LPRoomInfo;
import com.baijiayun.livecore.models.LPRoomRollCallResultModel;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.models.LPStudyReportModel;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.imodels.IMediaControlModel;
import com.baijiayun.livecore.models.imodels.IMediaModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.models.imodels.IUserInModel;
import com.baijiayun.livecore.models.imodels.IUserModel;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.LPRecorder;
import com.jalnono.zxybbaselib.ble.entity.BleDevice;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import android_serialport_api.DeviceInfo;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

public class LiveRoom {
    private final Context context;
    private final long roomId;
    private final long enterTime = System.currentTimeMillis();
    private final LPUserModel currentUser = new LPUserModel();
    private final LPRoomInfo roomInfo = new LPRoomInfo();
    private final LPPartnerConfig partnerConfig = new LPPartnerConfig();
    private final OnlineUserVM onlineUserVM = new OnlineUserVM();
    private final SpeakQueueVM speakQueueVM = new SpeakQueueVM();
    private final ChatVM chatVM = new ChatVM();
    private final StudyRoomVM studyRoomVM = new StudyRoomVM();
    private final MediaVM mediaVM = new MediaVM();
    private final ToolBoxVM toolBoxVM = new ToolBoxVM();
    private final ZXYBVM zxybVM = new ZXYBVM();
    private final LPPlayer player = new LPPlayer();
    private final LPRecorder recorder = new LPRecorder();
    private final List<String> studyReportTasks = new ArrayList<>();
    private final List<LPExpressionModel> expressions = new ArrayList<>();
    private final BehaviorSubject<Boolean> forbidStudentSwitchPPT = BehaviorSubject.createDefault(false);
    private final PublishSubject<IUserInModel> userIn = PublishSubject.create();
    private final PublishSubject<LPInteractionAwardModel> award = PublishSubject.create();
    private final PublishSubject<String> loginConflict = PublishSubject.create();
    private final BehaviorSubject<LPMediaLinkStats> mediaLinkStats = BehaviorSubject.createDefault(new LPMediaLinkStats());
    private LPInteractionAwardModel awardValue;
    private BJNetworkClientType roomServerConnectType = BJNetworkClientType.WS;
    private boolean classStarted;
    private boolean pptVideoSwitched;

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

    public String getRoomTitle() {
        return String.valueOf(roomId);
    }

    public long getEnterTime() {
        return enterTime;
    }

    public IUserModel getCurrentUser() {
        return currentUser;
    }

    public LPRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public LPConstants.LPRoomType getRoomType() {
        return roomInfo.roomType;
    }

    public LPConstants.LPMediaType getRoomMediaType() {
        return LPConstants.LPMediaType.Video;
    }

    public LPConstants.TemplateType getTemplateType() {
        return roomInfo.templateType;
    }

    public LPPartnerConfig getPartnerConfig() {
        return partnerConfig;
    }

    public int getMaxActiveUsers() {
        return roomInfo.maxActiveUsers;
    }

    public boolean isTeacherOrAssistant() {
        return currentUser.type == LPConstants.LPUserType.Teacher || currentUser.type == LPConstants.LPUserType.Assistant;
    }

    public boolean isGroupTeacherOrAssistant() {
        return isTeacherOrAssistant() && currentUser.groupId > 0;
    }

    public boolean isGroupClass() {
        return roomInfo.roomType == LPConstants.LPRoomType.SmallGroup;
    }

    public boolean isNewGroupClass() {
        return roomInfo.roomType == LPConstants.LPRoomType.NewSmallGroup;
    }

    /** A room whose students are split into groups, each with its own room. */
    public boolean isParentRoom() {
        return false;
    }

    public boolean isAudition() {
        return currentUser.type == LPConstants.LPUserType.Visitor;
    }

    public boolean isClassStarted() {
        return classStarted;
    }

    /** Starts the class (a teacher's action). */
    public void requestClassStart() {
        classStarted = true;
    }

    /** Whether the room is broadcasting a stream to other rooms. */
    public boolean isBroadcasting() {
        return false;
    }

    public boolean getStudentSwitchPPTState() {
        return forbidStudentSwitchPPT.getValue();
    }

    public Observable<Boolean> getObservableOfForbidStudentSwitchPPT() {
        return forbidStudentSwitchPPT;
    }

    public void requestStudentSwitchPPT(boolean forbidden) {
        forbidStudentSwitchPPT.onNext(forbidden);
    }

    public BJNetworkClientType getRoomServerConnectType() {
        return roomServerConnectType;
    }

    public void switchToWS() {
        roomServerConnectType = BJNetworkClientType.WS;
    }

    /** Asks the room to swap the courseware and the presenter's video on the main screen. */
    public void requestPPTVideoSwitch(boolean switched) {
        pptVideoSwitched = switched;
    }

    public boolean isPPTVideoSwitched() {
        return pptVideoSwitched;
    }

    public List<LPExpressionModel> getExpressions() {
        return expressions;
    }

    public Observable<IUserInModel> getObservableOfUserIn() {
        return userIn;
    }

    public Observable<LPInteractionAwardModel> getObservableOfAward() {
        return award;
    }

    public LPInteractionAwardModel getAwardValue() {
        return awardValue;
    }

    /** Gives a user a like: the room's award record counts it for everyone. */
    public void requestAward(IUserModel to) {
        LPInteractionAwardModel model = new LPInteractionAwardModel();
        if (awardValue != null) {
            model.value.recordAward.putAll(awardValue.value.recordAward);
        }
        LPInteractionAwardModel.AwardRecord record = model.value.recordAward.get(to.getNumber());
        if (record == null) {
            record = new LPInteractionAwardModel.AwardRecord();
            record.name = to.getName();
            model.value.recordAward.put(to.getNumber(), record);
        }
        record.count++;
        model.userNumber = to.getNumber();
        awardValue = model;
        award.onNext(model);
    }

    public Observable<LPMediaLinkStats> getObservableOfMediaLinkStats() {
        return mediaLinkStats;
    }

    /** The room server's notice that the current user entered the room elsewhere, with its message. */
    public Observable<String> getObservableOfLoginConflict() {
        return loginConflict;
    }

    /** The current user entered the room from another device: this link is told so. */
    public void loginElsewhere(String message) {
        loginConflict.onNext(message);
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

    public ToolBoxVM getToolBoxVM() {
        return toolBoxVM;
    }

    public ZXYBVM getZXYBVM() {
        return zxybVM;
    }

    public LPRecorder getRecorder() {
        return recorder;
    }

    public LPPlayer getPlayer() {
        return player;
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

        /** A user joins the room. */
        public void userIn(LPUserModel user) {
            onlineUsers.add(user);
            userIn.onNext(() -> user);
            onlineUserSubject.onNext(onlineUsers);
        }

        /** A user leaves the room. */
        public void userOut(IUserModel user) {
            if (onlineUsers.remove(user)) {
                activeUsers.remove(user);
                userOut.onNext(user);
                onlineUserSubject.onNext(onlineUsers);
            }
        }

        /** Whether users of the current user's group may publish media to the whole room. */
        public boolean enableMyGroupUsersPublish() {
            return false;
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
                activeUserAdd.onNext(new LPMediaModel((LPUserModel) user, false, false));
            }
        }

        public void requestRemoveActiveUser(IUserModel user) {
            if (activeUsers.remove(user)) {
                activeUserRemove.onNext(new LPMediaModel((LPUserModel) user, false, false));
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

        public void requestPresenterChange(String userId) {
            presenterId = userId;
            presenterChange.onNext(userId);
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

        /** The current user answers an invitation to speak: accepting puts them on stage with audio. */
        public void sendSpeakInvite(boolean accept) {
            if (accept) {
                controlRemoteSpeak(currentUser.getUserId(), false, true);
            }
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
                media = new LPMediaModel((LPUserModel) user, videoOn, audioOn);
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
                LPMediaModel closed = new LPMediaModel((LPUserModel) media.getUser(), false, false);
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
        final List<IMessageModel> messages = new ArrayList<>();
        final PublishSubject<IMessageModel> receiveMessage = PublishSubject.create();
        final PublishSubject<LPMessageRevoke> msgRevoke = PublishSubject.create();

        /** Sends a text message to the room; it comes back to every observer, the sender's too. */
        public void sendMessage(String content) {
            receive(new LPMessageModel(currentUser, LPConstants.MessageType.Text, content));
        }

        /** Sends an image message (its URL or local path). */
        public void sendImageMessage(String url) {
            receive(new LPMessageModel(currentUser, LPConstants.MessageType.Image, url));
        }

        public void receive(IMessageModel message) {
            messages.add(message);
            receiveMessage.onNext(message);
        }

        public List<IMessageModel> getMessageList() {
            return messages;
        }

        /** Takes a message back: observers remove it by its id. */
        public void requestMsgRevoke(String messageId) {
            for (IMessageModel message : messages) {
                if (message.getId().equals(messageId)) {
                    messages.remove(message);
                    msgRevoke.onNext(new LPMessageRevoke(messageId));
                    return;
                }
            }
        }

        public Observable<IMessageModel> getObservableOfReceiveMessage() {
            return receiveMessage;
        }

        public Observable<LPMessageRevoke> getObservableOfMsgRevoke() {
            return msgRevoke;
        }
    }

    public class StudyRoomVM {
        LPConstants.StudyRoomMode mode = LPConstants.StudyRoomMode.SelfStudy;

        public LPConstants.StudyRoomMode getStudyRoomMode() {
            return mode;
        }

        /** A study room: students study on their own, with tutoring or discussion modes to switch to. */
        public boolean isStudyRoom() {
            return roomInfo.roomType == LPConstants.LPRoomType.Multi;
        }

        public boolean enableTutorMode() {
            return isStudyRoom();
        }

        public boolean enableDiscussMode() {
            return isStudyRoom();
        }

        public void switchStudyRoomMode(LPConstants.StudyRoomMode mode) {
            this.mode = mode;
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

    public class ToolBoxVM {
        final BehaviorSubject<Boolean> questionForbid = BehaviorSubject.createDefault(false);
        final PublishSubject<LPRoomRollCallResultModel> rollCallResult = PublishSubject.create();
        final Map<Long, Map<String, String>> lotteryWinners = new LinkedHashMap<>();
        final PublishSubject<LPLotteryResultModel> lottery = PublishSubject.create();
        int rollCallTime;

        public Observable<Boolean> getObservableOfQuestionForbidStatus() {
            return questionForbid;
        }

        final List<LPQuestionModel> questions = new ArrayList<>();
        final BehaviorSubject<List<LPQuestionModel>> questionSubject = BehaviorSubject.createDefault(questions);

        /** The room's questions, again each time one is asked. */
        public Observable<List<LPQuestionModel>> getObservableOfQuestions() {
            return questionSubject;
        }

        /** The current user asks the room a question, which waits for the teacher's answer. */
        public void sendQuestion(String content) {
            questions.add(new LPQuestionModel(currentUser, content));
            questionSubject.onNext(questions);
        }

        /** Whether assistants may run roll calls in group classes. */
        public boolean enableAssistantRollCall() {
            return true;
        }

        final PublishSubject<Integer> rollCall = PublishSubject.create();

        /** Roll calls that start: their seconds. */
        public Observable<Integer> getObservableOfRollCall() {
            return rollCall;
        }

        /** Results of the roll calls that end. */
        public Observable<LPRoomRollCallResultModel> getObservableOfRollCallResult() {
            return rollCallResult;
        }

        /**
         * Starts a roll call of the given seconds, which the room server ends when they are over.
         * Nobody else is in the room to answer: when it ends, the students online are in the
         * not-answered list.
         */
        public void startRollCall(int seconds) {
            rollCallTime = seconds;
            rollCall.onNext(seconds);
            Observable.timer(seconds, TimeUnit.SECONDS).subscribe(tick -> endRollCall());
        }

        /** Seconds of the roll call last started. */
        public int getRollCallTime() {
            return rollCallTime;
        }

        public LPRoomRollCallResultModel endRollCall() {
            LPRoomRollCallResultModel result = new LPRoomRollCallResultModel();
            for (IUserModel student : onlineUserVM.getStudentList()) {
                result.nackList.add(new LPRoomRollCallResultModel.User(student.getNumber(), student.getName()));
            }
            rollCallResult.onNext(result);
            return result;
        }

        /** A lottery's result as the room tells it to everyone. */
        public Observable<LPLotteryResultModel> getObservableOfLottery() {
            return lottery;
        }

        /** Draws count winners at random among the students online for the named gift. */
        public LPLotteryResultModel startLottery(String lotteryName, int count) {
            List<IUserModel> students = new ArrayList<>(onlineUserVM.getStudentList());
            java.util.Collections.shuffle(students);
            LPLotteryResultModel result = new LPLotteryResultModel();
            result.beginTime = System.currentTimeMillis();
            result.lotteryName = lotteryName;
            for (IUserModel student : students.subList(0, Math.min(count, students.size()))) {
                result.hitList.add((LPUserModel) student);
            }
            lottery.onNext(result);
            return result;
        }

        public Map<String, String> getLotteryWinner(long beginTime) {
            return lotteryWinners.get(beginTime);
        }

        /** A winner of the lottery that began at beginTime leaves their name and phone. */
        public Observable<Boolean> sendLotteryResult(long beginTime, String name, String phone) {
            Map<String, String> winner = new LinkedHashMap<>();
            winner.put("name", name);
            winner.put("mobile", phone);
            lotteryWinners.put(beginTime, winner);
            return Observable.just(true);
        }
    }

    /** The writing board (zxyb): no board can be attached here, so none connects. */
    public class ZXYBVM {
        final List<LPBleDevice> recentBleDevices = new ArrayList<>();
        final BehaviorSubject<LPConstants.ZXYBConnectStatus> connectStatus =
                BehaviorSubject.createDefault(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN);
        final PublishSubject<Boolean> scanStatus = PublishSubject.create();
        final PublishSubject<BleDevice> scanDevice = PublishSubject.create();
        final PublishSubject<LPMotionEvent.XYDataPacket> xyDataPacket = PublishSubject.create();
        final PublishSubject<Integer> softKey = PublishSubject.create();
        LPConstants.ZXYBConnectType connectType = LPConstants.ZXYBConnectType.TYPE_BLE;
        boolean working;

        public boolean enableUseHandWritingBoard() {
            return partnerConfig.liveEnableUseHandWritingBoard;
        }

        public void initZXYB(Context context) {
        }

        public LPConstants.ZXYBConnectType getConnectType() {
            return connectType;
        }

        public LPConstants.ZXYBConnectStatus getConnectStatus() {
            return connectStatus.getValue();
        }

        public List<LPBleDevice> getRecentBleDevices() {
            return recentBleDevices;
        }

        public DeviceInfo getConnectedDevice() {
            return null;
        }

        /** Looks for the last board: none is found here. */
        public void connectZXYB() {
            connectStatus.onNext(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_CONNECTING);
            connectStatus.onNext(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_FAIL);
        }

        public void connectZXYB(LPBleDevice device) {
            if (!recentBleDevices.contains(device)) {
                recentBleDevices.add(0, device);
            }
            connectZXYB();
        }

        public void closeZXYB() {
            connectStatus.onNext(LPConstants.ZXYBConnectStatus.CONNECT_STATUS_UNKOWN);
        }

        public void setWorkState(boolean working) {
            this.working = working;
        }

        public Observable<Boolean> getObservableOfScanStatus() {
            return scanStatus;
        }

        public Observable<BleDevice> getObservableOfScanDevice() {
            return scanDevice;
        }

        public Observable<LPConstants.ZXYBConnectStatus> getObservableOfConnectStatus() {
            return connectStatus;
        }

        public Observable<LPMotionEvent.XYDataPacket> getObservableOfXYDataPacket() {
            return xyDataPacket;
        }

        public Observable<Integer> getObservableOfSoftKey() {
            return softKey;
        }
    }
}
