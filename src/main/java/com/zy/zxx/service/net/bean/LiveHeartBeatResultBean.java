/*
 * Models the live room heartbeat response that Gson builds from JSON. DataBean carries the room
 * state for one heartbeat: push status, coin count, mute flags, online count and identity. It also
 * holds optional nested activities, namely a vote, a xuntang, a multitest, two speech tests, a
 * points contest, a route link, an online exam, a red packet and a connect queue. A null nested
 * field means that key was absent from the heartbeat. Fields without @SerializedName take their
 * field name as the JSON key, so renaming them changes the wire format.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.zy.zxx.module.chat.message.custom.CoinRedPacketsCreateElem;
import com.zy.zxx.module.chat.message.custom.OnlineNumElem;
import com.zy.zxx.module.chat.message.custom.ShareIdeaData;
import com.zy.zxx.module.chat.message.custom.ShareIdeaFeedback;
import com.zy.zxx.module.chat.message.custom.SpeechTest;

import java.util.List;

public class LiveHeartBeatResultBean extends ResultBean{
    /**
     * Robust hot-patch hook, present on every class here. Being static, it is skipped by Gson when
     * reading and writing JSON.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
   private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One heartbeat snapshot. Every key is optional, so a partial response still parses and the
     * missing fields keep their defaults.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Expects a JSON boolean; a missing key reads as false.
         */
        @SerializedName("miss_error")
        private boolean missError;

        /**
         * Has no annotation, so the key is timestamp. It is a long so that values past
         * 2,147,483,647 fit.
         */
        private long timestamp;
        @SerializedName("live_push_status")
        private int livePushStatus;

        /**
         * A missing key and a real zero both read as 0, so the two cannot be told apart here.
         */
        @SerializedName("coin")
        private int coin;

        public boolean isMissError() {
            return missError;
        }

        public void setMissError(boolean missError) {
            this.missError = missError;
        }

        /**
         * Read from the xuntang key; stays null when the heartbeat carries no such entry.
         */
        private Xuntang xuntang;

        public Xuntang getXuntang() {
            return xuntang;
        }

        public void setXuntang(Xuntang xuntang) {
            this.xuntang = xuntang;
        }

        /**
         * MultitestBean is nested in LiveHeartBeatResultBean itself, not in DataBean, yet it is
         * read from the multitest key inside data.
         */
        private MultitestBean multitest;

        public MultitestBean getMultitest() {
            return multitest;
        }

        public void setMultitest(MultitestBean multitest) {
            this.multitest = multitest;
        }

        /**
         * The JSON key is connect, taken from the field name, and its value becomes a
         * ConnectQueueBean.
         */
        private ConnectQueueBean connect;
        @SerializedName("online_num")
        private OnlineNumElem onlineNum;

        @SerializedName("combo_num")
        private int comboNum;

        /**
         * The three mute states are ints rather than booleans, so Gson needs JSON numbers for
         * them; a missing key gives 0.
         */
        @SerializedName("is_shutup")
        private int isShutup;

        @SerializedName("is_team_shutup")
        private int isTeamShutup;

        @SerializedName("is_self_shutup")
        private int isSelfShutup;
        private Identity identity;

        /**
         * The field keeps the wire spelling red_packet, so its getter and setter carry it too.
         * Renaming the field would change the key.
         */
        private CoinRedPacketsCreateElem red_packet;

        private VoteBean vote;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public int getLivePushStatus() {
            return livePushStatus;
        }

        public void setLivePushStatus(int livePushStatus) {
            this.livePushStatus = livePushStatus;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public ConnectQueueBean getConnect() {
            return connect;
        }

        public void setConnect(ConnectQueueBean connect) {
            this.connect = connect;
        }

        public OnlineNumElem getOnlineNum() {
            return onlineNum;
        }

        public void setOnlineNum(OnlineNumElem onlineNum) {
            this.onlineNum = onlineNum;
        }

        public VoteBean getVote() {
            return vote;
        }

        public void setVote(VoteBean vote) {
            this.vote = vote;
        }

        public int getComboNum() {
            return comboNum;
        }

        public void setComboNum(int comboNum) {
            this.comboNum = comboNum;
        }

        public int getIsShutup() {
            return isShutup;
        }

        public void setIsShutup(int isShutup) {
            this.isShutup = isShutup;
        }

        public int getIsTeamShutup() {
            return isTeamShutup;
        }

        public void setIsTeamShutup(int isTeamShutup) {
            this.isTeamShutup = isTeamShutup;
        }

        public int getIsSelfShutup() {
            return isSelfShutup;
        }

        public void setIsSelfShutup(int isSelfShutup) {
            this.isSelfShutup = isSelfShutup;
        }

        public Identity getIdentity() {
            return identity;
        }

        public void setIdentity(Identity identity) {
            this.identity = identity;
        }

        public CoinRedPacketsCreateElem getRed_packet() {
            return red_packet;
        }

        public void setRed_packet(CoinRedPacketsCreateElem red_packet) {
            this.red_packet = red_packet;
        }

        /**
         * speaking_test and conversation_test share the SpeechTest type but fill separate fields,
         * so both can be present in one heartbeat.
         */
        @SerializedName("speaking_test")
        private SpeechTest speakingTest;

        @SerializedName("conversation_test")
        private SpeechTest conversationTest;

        public SpeechTest getSpeakingTest() {
            return speakingTest;
        }

        public void setSpeakingTest(SpeechTest speakingTest) {
            this.speakingTest = speakingTest;
        }

        public SpeechTest getConversationTest() {
            return conversationTest;
        }

        public void setConversationTest(SpeechTest conversationTest) {
            this.conversationTest = conversationTest;
        }

        /**
         * Like route_link and exam_online below, the annotation repeats the field name, which
         * keeps the key fixed even if the field is renamed.
         */
        @SerializedName("points_contest")
        private PointsContestBean points_contest;

        public PointsContestBean getPoints_contest() {
            return points_contest;
        }

        public void setPoints_contest(PointsContestBean points_contest) {
            this.points_contest = points_contest;
        }

        @SerializedName("route_link")
        private RouteLinkBean route_link;

        public RouteLinkBean getRoute_link() {
            return route_link;
        }

        public void setRoute_link(RouteLinkBean route_link) {
            this.route_link = route_link;
        }

        @SerializedName("exam_online")
        private OnLineTestBean exam_online;

        public OnLineTestBean getExam_online() {
            return exam_online;
        }

        public void setExam_online(OnLineTestBean exam_online) {
            this.exam_online = exam_online;
        }

        /**
         * Groups icon, type, param and alert_title, each read from a key equal to its field name.
         * param is a nested object and stays null when absent.
         */
        public static class RouteLinkBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String icon;
            private String type;
            private ParamBean param;
            private String alert_title;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public ParamBean getParam() {
                return param;
            }

            public void setParam(ParamBean param) {
                this.param = param;
            }

            public String getAlert_title() {
                return alert_title;
            }

            public void setAlert_title(String alert_title) {
                this.alert_title = alert_title;
            }

            /**
             * Route link parameters: a module string and an int homework_id, which is 0 when
             * absent.
             */
            public static class ParamBean {
                public static ChangeQuickRedirect changeQuickRedirect;

                private String module;
                private int homework_id;

                public String getModule() {
                    return module;
                }

                public void setModule(String module) {
                    this.module = module;
                }

                public int getHomework_id() {
                    return homework_id;
                }

                public void setHomework_id(int homework_id) {
                    this.homework_id = homework_id;
                }
            }
        }

        /**
         * Vote payload. voteId and voteType come from snake_case keys, and startTime is filled
         * from create_time, so the JSON never contains start_time.
         */
        public static class VoteBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            @SerializedName("vote_id")
            private int voteId;
            private int duration;
            @SerializedName("create_time")
            private String startTime;

            private String answer;
            @SerializedName("vote_type")
            private int voteType;
            /**
             * Gson resolves the OptionsBean element type from the field's generic type. A missing
             * options key leaves the list null rather than empty.
             */
            private List<OptionsBean> options;

            public int getVoteId() {
                return voteId;
            }

            public void setVoteId(int voteId) {
                this.voteId = voteId;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }


            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getVoteType() {
                return voteType;
            }

            public void setVoteType(int voteType) {
                this.voteType = voteType;
            }

            public List<OptionsBean> getOptions() {
                return options;
            }

            public void setOptions(List<OptionsBean> options) {
                this.options = options;
            }
        }

        /**
         * Points contest state: an id and a status code, both ints that default to 0.
         */
        public static class PointsContestBean {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int id;
            private int status;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }

    /**
     * Multi-test entry: id, publishTime as a String, and duration and remain as ints, all with
     * explicit keys equal to their JSON names.
     */
    public static class MultitestBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("id")
        private int id;
        @SerializedName("publish_time")
        private String publishTime;
        @SerializedName("duration")
        private int duration;
        @SerializedName("remain")
        private int remain;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getRemain() {
            return remain;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }
    }

    /**
     * Inherits the fields of ShareIdeaFeedback, which Gson also reads from the same JSON object,
     * and adds the fields declared below.
     */
    public static class Xuntang extends ShareIdeaFeedback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Has no annotation, so the key is reading; a JSON boolean is expected.
         */
        private boolean reading;


        public boolean isReading() {
            return reading;
        }

        public void setReading(boolean reading) {
            this.reading = reading;
        }

        /**
         * Public and unannotated, read from the teamId key. Unlike the other fields here, it has
         * no accessor.
         */
        public String teamId;
        /**
         * Held as a String here, whereas OnLineTestBean keeps its classPlanId as an int.
         */
        @SerializedName("clazz_plan_id")
        private String clazzPlanId;
        @SerializedName("duration")
        private int duration;
        /**
         * create_time is typed as a long here but as a String in VoteBean, so the same key name is
         * read into different Java types.
         */
        @SerializedName("create_time")
        private long createTime;
        @SerializedName("total")
        private int total;
        /**
         * Gson builds the ShareIdeaData.Student list from the generic field type; it is null if
         * the key is missing.
         */
        @SerializedName("lately_clazz_students")
        private List<ShareIdeaData.Student> latelyClazzStudents;
        /**
         * An int code, paired with the text held in littleTeacherTip.
         */
        @SerializedName("little_teacher")
        private int littleTeacher;
        @SerializedName("little_teacher_tip")
        private String littleTeacherTip;
        @SerializedName("xuntang_log_id")
        private int xuntangLogId;
        /**
         * The field is named correctingImage but the wire key is pic_oss_url, so keep the
         * annotation if you rename the field.
         */
        @SerializedName("pic_oss_url")
        private String correctingImage;
        @SerializedName("excellent_example_pic_url")
        private String excellentExamplePicUrl;

        public String getClazzPlanId() {
            return clazzPlanId;
        }

        public void setClazzPlanId(String clazzPlanId) {
            this.clazzPlanId = clazzPlanId;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ShareIdeaData.Student> getLatelyClazzStudents() {
            return latelyClazzStudents;
        }

        public void setLatelyClazzStudents(List<ShareIdeaData.Student> latelyClazzStudents) {
            this.latelyClazzStudents = latelyClazzStudents;
        }

        public int getLittleTeacher() {
            return littleTeacher;
        }

        public void setLittleTeacher(int littleTeacher) {
            this.littleTeacher = littleTeacher;
        }

        public int getXuntangLogId() {
            return xuntangLogId;
        }

        public void setXuntangLogId(int xuntangLogId) {
            this.xuntangLogId = xuntangLogId;
        }

        public String getCorrectingImage() {
            return correctingImage;
        }

        public void setCorrectingImage(String correctingImage) {
            this.correctingImage = correctingImage;
        }

        public String getExcellentExamplePicUrl() {
            return excellentExamplePicUrl;
        }

        public void setExcellentExamplePicUrl(String excellentExamplePicUrl) {
            this.excellentExamplePicUrl = excellentExamplePicUrl;
        }

        public String getLittleTeacherTip() {
            return littleTeacherTip;
        }

        public void setLittleTeacherTip(String littleTeacherTip) {
            this.littleTeacherTip = littleTeacherTip;
        }


    }

    /**
     * Its field names already match the wire names, used_times included, so no annotations are
     * needed. All three fields default to 0 or null when absent.
     */
    public static class Identity{
        public static ChangeQuickRedirect changeQuickRedirect;

        private int type;
        private String name;
        private int used_times;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getUsed_times() {
            return used_times;
        }

        public void setUsed_times(int used_times) {
            this.used_times = used_times;
        }
    }

    /**
     * Online exam state. Unlike the other beans, its keys are camelCase (classPlanId and examId),
     * so the annotations match the field names exactly.
     */
    public static class OnLineTestBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("status")
        private int status;

        @SerializedName("classPlanId")
        private int classPlanId;

        @SerializedName("examId")
        private String examId;

        /**
         * Package-private, but Gson still reads and writes it because it is neither static nor
         * transient.
         */
        @SerializedName("msg")
        String msg;


        public int getClassPlanId() {
            return classPlanId;
        }

        public void setClassPlanId(int classPlanId) {
            this.classPlanId = classPlanId;
        }


        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }


        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

}
