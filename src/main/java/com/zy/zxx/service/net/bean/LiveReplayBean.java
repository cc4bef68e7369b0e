/*
 * Gson-mapped model for a class plan's replay data. The outer object carries a DataBean, which
 * holds watch and sign-in flags, cards, a keyboard and a ClazzPlanBean that describes the
 * scheduled class, its live room, team, lesson and teacher, and the in-class activities: votes,
 * multi-question tests, screenshots, speaking tests and conversation tests. Only field names and
 * @SerializedName keys decide where JSON lands, so renaming an annotated field keeps the mapping,
 * while renaming an unannotated one changes its JSON key. ClazzPlanBean's derived getters read
 * through its nested objects, fall back to fixed defaults when those are absent, and turn ISO
 * timestamp strings into epoch milliseconds with TimeUtil.parseIsoDate. The activity classes share
 * TestBean, which folds several alternate JSON keys into common time and sequence fields and
 * orders items by publish time.
 */
package com.zy.zxx.service.net.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.module.chat.message.custom.PraiseStudentElem;
import com.zy.zxx.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Extends ResultBean with a single payload object read from the JSON key data; everything else in
 * the response is handled by the superclass.
 */
public class LiveReplayBean extends ResultBean {
    /**
     * Robust hook shared by every class here. Each non-trivial method first hands its arguments to
     * PatchProxy.proxy together with this static field. When no redirect answers,
     * result.isSupported is false and the method's own body runs. When one answers, its result is
     * returned unchanged instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the response has no data key, so callers must check getData() before reading
     * from it.
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload under data. It pairs the class plan with per-user state such as whether the replay
     * was fully watched and whether the user signed in.
     */
    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * No annotation, so Gson binds it to the key keyboard by field name; it stays null when
         * that key is missing.
         */
        private Keyboard keyboard;
        /**
         * Primitive boolean, so a missing has_watch_all key reads as false rather than as unknown.
         */
        @SerializedName("has_watch_all")
        private boolean hasWatchAll;
        @SerializedName("has_sign_in")
        private boolean hasSignIn;
        @SerializedName("clazz_plan")
        private ClazzPlanBean clazzPlan;
        /**
         * Bound by field name to the key cards; null rather than an empty list when the key is
         * absent.
         */
        private List<AttendancePrerogativeCardBean> cards;

        public Keyboard getKeyboard() {
            return keyboard;
        }

        public void setKeyboard(Keyboard keyboard) {
            this.keyboard = keyboard;
        }

        public boolean isHasWatchAll() {
            return hasWatchAll;
        }

        public void setHasWatchAll(boolean hasWatchAll) {
            this.hasWatchAll = hasWatchAll;
        }

        public boolean isHasSignIn() {
            return hasSignIn;
        }

        public void setHasSignIn(boolean hasSignIn) {
            this.hasSignIn = hasSignIn;
        }

        public ClazzPlanBean getClazzPlan() {
            return clazzPlan;
        }

        public void setClazzPlan(ClazzPlanBean clazzPlan) {
            this.clazzPlan = clazzPlan;
        }

        public List<AttendancePrerogativeCardBean> getCards() {
            return cards;
        }

        public void setCards(List<AttendancePrerogativeCardBean> cards) {
            this.cards = cards;
        }

        /**
         * Class plan at the centre of the replay data. Besides plain fields, it offers getters
         * that reach into liveroom, team, lesson and teacher and return "", 0, -1, null, an empty
         * list or a placeholder name when the nested object is missing, so callers don't have to
         * null-check each level.
         */
        public static class ClazzPlanBean {

            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Plain int ids default to 0 when their keys are missing, so 0 cannot be told apart
             * from an absent value.
             */
            @SerializedName("teacher_id")
            private int teacherId;
            @SerializedName("clazz_id")
            private int clazzId;
            /**
             * ISO timestamp strings. The live room's own start and stop strings take precedence
             * over these in getRealStartTime and getRealStopTime, and these are used only when the
             * live room or its value is missing.
             */
            @SerializedName("stop_time")
            private String stopTime;
            @SerializedName("start_time")
            private String startTime;
            @SerializedName("lesson")
            private LessonBean lesson;
            @SerializedName("id")
            private int id;
            @SerializedName("teacher")
            private TeacherBean teacher;
            /**
             * Reuses the Clazz type nested in ClazzPlanDetailBean, so JSON changes to clazz affect
             * both models.
             */
            @SerializedName("clazz")
            private ClazzPlanDetailBean.DataBean.ClazzPlanBean.Clazz clazz;
            @SerializedName("liveroom")
            private LiveroomBean liveroom;
            @SerializedName("team")
            private TeamBean team;
            /**
             * Bound to the literal key votesType4 and kept apart from the votes list; both hold
             * VotesBean items.
             */
            @SerializedName("votesType4")
            private List<VotesBean> votesType4;
            /**
             * Unannotated fields use their snake_case names as JSON keys. The two teaching times
             * are boxed Long, so they stay null when absent instead of becoming 0.
             */
            private List<RestTimeBean> rest_times;
            private Long teaching_stop_time;
            private Long teaching_start_time;
            /**
             * Mic and praise logs are lists that stay null when their keys are missing.
             */
            @SerializedName("mic_log")
            private List<MicLogBean> micLog;

            @SerializedName("praise_student_log")
            private List<PraiseStudentBean> praiseStudentLog;
            @SerializedName("votes")
            private List<VotesBean> votes;
            /**
             * Public and unannotated, so Gson matches the key hasWatchAll, not DataBean's
             * has_watch_all. It defaults to false.
             */
            public boolean hasWatchAll;
            /**
             * The four activity collections below are bound by field name. Each element type
             * extends TestBean, directly or through a list wrapper, so it shares the time and
             * sequence handling.
             */
            private List<MultitestsBean> multitests;
            private List<ScreenshotTimesBean> screenshot_times;
            private SpeakingTestBean speaking_test;
            private ConversationTestBean conversation_test;

            /**
             * Returns "" when there is no lesson object. A lesson whose title key was missing
             * still yields null, so both "" and null can reach callers.
             */
            public String getTitle() {
                // The arguments array, the receiver, the static redirect, the non-static flag and
                // the declared parameter and return types describe this call to PatchProxy; the
                // same shape repeats in every proxied method.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9732, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                if (this.lesson == null) {
                    return "";
                }
                return lesson.getTitle();
            }

            /**
             * Team name, or "" when no team was sent. A team without a name passes its null
             * through.
             */
            public String getTeamName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9733, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                if (this.team == null) {
                    return "";
                }
                return team.getName();
            }

            /**
             * Replay address from the live room. It is "" with no live room, and null when the
             * live room lacks replay_url.
             */
            public String getReplayUrl() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9734, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                if (this.liveroom == null) {
                    return "";
                }
                return liveroom.getReplayUrl();
            }

            /**
             * Resolves the class start as epoch milliseconds. It takes the live room's start_time
             * when present, otherwise the plan's own start_time, and returns 0 when both are null
             * or the chosen string fails to parse. For example, a null live room and a start_time
             * that parses to 1,000,000 ms give 1,000,000.
             */
            public long getRealStartTime() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9735, new Class[0], Long.TYPE);
                if (result.isSupported) {
                    return (Long) result.result;
                }
                String start;
                // The live room counts only when its start string is non-null. An empty liveroom
                // object therefore still falls back to the plan time.
                if (liveroom == null || liveroom.getStartTime() == null) {
                    if (this.startTime == null) {
                        return 0L;
                    }
                    start = this.startTime;
                } else {
                    start = liveroom.getStartTime();
                }

                // A chosen string that fails to parse yields 0. There is no retry with the other
                // source, so an unparseable live room time hides a valid plan time.
                Date date = TimeUtil.parseIsoDate(start);
                if (date == null) {
                    return 0L;
                }
                return date.getTime();
            }

            /**
             * Mirror of getRealStartTime for the end of the class: the live room stop_time first,
             * then the plan stop_time, and 0 when neither is available or parsing fails.
             */
            public long getRealStopTime() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9736, new Class[0], Long.TYPE);
                if (result.isSupported) {
                    return (Long) result.result;
                }
                String stop;

                if (liveroom == null || liveroom.getStopTime() == null) {
                    if (this.stopTime == null) {
                        return 0L;
                    }
                    stop = this.stopTime;
                } else {
                    stop = liveroom.getStopTime();
                }
                Date date = TimeUtil.parseIsoDate(stop);
                if (date == null) {
                    return 0L;
                }
                return date.getTime();
            }

            /**
             * Length of the class in milliseconds, built from the two resolved instants. A start
             * of 1,000,000 and a stop of 4,600,000 give 3,600,000, which is one hour. When only
             * the stop resolves to 0 while the start is S, the result is -S, so callers cannot
             * read the value as a length without both instants.
             */
            public long getDuration() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9737, new Class[0], Long.TYPE);
                if (result.isSupported) {
                    return (Long) result.result;
                }
                return getRealStopTime() - getRealStartTime();
            }

            /**
             * Seconds from the resolved class start to the given ISO time string, used to place an
             * event on the replay timeline. It returns 0 when the string does not parse. For
             * example, an event 330,000 ms after the start gives 330.
             */
            public int getVoteProgress(final String start) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{start}, this, changeQuickRedirect, false, 9738, new Class[]{String.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                long starttime = getRealStartTime();

                // Only the argument's parse failure is handled here. If the class start itself
                // fell back to 0, the difference is measured from the epoch instead.
                Date date = TimeUtil.parseIsoDate(start);
                if (date == null) {
                    return 0;
                }
                long seconds = date.getTime() - starttime;
                return (int) (seconds / 1000);
            }

            /**
             * Chat room id from the live room. It is "" with no live room, and null if the live
             * room lacks chatroom_id.
             */
            public String getChatRoomId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9739, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }

                if (this.liveroom == null) {
                    return "";
                }
                return liveroom.getChatroomId();
            }

            /**
             * @return 参与的学生人数
             */
            public int getJoinStudentCount() {
                // Falls back to 0 when no live room was sent, which callers cannot tell apart from
                // a room that really had no students.
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9740, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                if (this.liveroom == null) {
                    return 0;
                }
                return liveroom.getJoinStudentCount();
            }

            /**
             * Builds a new empty ArrayList on every call when there is no team, so changing it
             * never touches this bean. With a team, the deserialized list is returned as is,
             * including null when student_usernames was missing.
             */
            public List<StudentUsernameBean> getStudentUsernames() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9741, new Class[0], List.class);
                if (result.isSupported) {
                    return (List<StudentUsernameBean>) result.result;
                }
                if (this.team == null) {
                    return new ArrayList<>();
                }
                return team.getStudentUsernames();
            }

            /**
             * Uses -1 as the no-team marker, which keeps it apart from a team whose id key was
             * missing and so reads as 0.
             */
            public int getTeamId() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9742, new Class[0], Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                if (this.team == null) {
                    return -1;
                }
                return team.getId();
            }

            /**
             * The one nested getter that returns null on a missing team, so its result must be
             * null-checked, unlike the string getters.
             */
            public TutorBean getTutor() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9743, new Class[0], TutorBean.class);
                if (result.isSupported) {
                    return (TutorBean) result.result;
                }
                if (this.team == null) {
                    return null;
                }
                return team.getTutor();
            }

            /**
             * Returns a fixed placeholder name when no teacher object was sent. A teacher whose
             * username is missing still yields null.
             */
            public String getTeacherName() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9744, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                if (this.teacher == null) {
                    return "老师";
                }
                return teacher.getUsername();
            }

            /**
             * Boxed getter, null until the server sends the value or a setter runs. Unboxing it
             * without a check throws NullPointerException.
             */
            public Long getTeaching_start_time() {
                return teaching_start_time;
            }

            /**
             * Takes a primitive long, so once set through here the field can no longer return to
             * null. Unlike the plain setters, it passes through PatchProxy first, boxing the value
             * for the argument array.
             */
            public void setTeaching_start_time(long teaching_start_time) {
                if (PatchProxy.proxy(new Object[]{new Long(teaching_start_time)}, this, changeQuickRedirect, false, 9745, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                this.teaching_start_time = teaching_start_time;
            }

            public Long getTeaching_stop_time() {
                return teaching_stop_time;
            }

            /**
             * Same pattern as setTeaching_start_time: it routes through PatchProxy, then stores a
             * boxed, non-null stop value.
             */
            public void setTeaching_stop_time(long teaching_stop_time) {
                if (PatchProxy.proxy(new Object[]{new Long(teaching_stop_time)}, this, changeQuickRedirect, false, 9746, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                this.teaching_stop_time = teaching_stop_time;
            }

            /**
             * Plain accessors from here down return the stored references directly, so callers
             * share and can change the deserialized lists.
             */
            public List<RestTimeBean> getRest_times() {
                return rest_times;
            }

            public void setRest_times(List<RestTimeBean> rest_times) {
                this.rest_times = rest_times;
            }

            public ClazzPlanDetailBean.DataBean.ClazzPlanBean.Clazz getClazz() {
                return clazz;
            }

            public void setClazz(ClazzPlanDetailBean.DataBean.ClazzPlanBean.Clazz clazz) {
                this.clazz = clazz;
            }

            public List<MicLogBean> getMicLog() {
                return micLog;
            }

            public void setMicLog(List<MicLogBean> micLog) {
                this.micLog = micLog;
            }

            public List<PraiseStudentBean> getPraiseStudentLog() {
                return praiseStudentLog;
            }

            public void setPraiseStudentLog(List<PraiseStudentBean> praiseStudentLog) {
                this.praiseStudentLog = praiseStudentLog;
            }

            public List<VotesBean> getVotesType4() {
                return votesType4;
            }

            public void setVotesType4(List<VotesBean> votesType4) {
                this.votesType4 = votesType4;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getClazzId() {
                return clazzId;
            }

            public void setClazzId(int clazzId) {
                this.clazzId = clazzId;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public void setTeacherId(int teacherId) {
                this.teacherId = teacherId;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getStopTime() {
                return stopTime;
            }

            public void setStopTime(String stopTime) {
                this.stopTime = stopTime;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public void setTeacher(TeacherBean teacher) {
                this.teacher = teacher;
            }

            public LessonBean getLesson() {
                return lesson;
            }

            public void setLesson(LessonBean lesson) {
                this.lesson = lesson;
            }

            public LiveroomBean getLiveroom() {
                return liveroom;
            }

            public void setLiveroom(LiveroomBean liveroom) {
                this.liveroom = liveroom;
            }

            public TeamBean getTeam() {
                return team;
            }

            public void setTeam(TeamBean team) {
                this.team = team;
            }

            public List<VotesBean> getVotes() {
                return votes;
            }

            public void setVotes(List<VotesBean> votes) {
                this.votes = votes;
            }

            public List<MultitestsBean> getMultitests() {
                return multitests;
            }

            public void setMultitests(List<MultitestsBean> multitests) {
                this.multitests = multitests;
            }

            public List<ScreenshotTimesBean> getScreenshot_times() {
                return screenshot_times;
            }

            public void setScreenshot_times(List<ScreenshotTimesBean> screenshot_times) {
                this.screenshot_times = screenshot_times;
            }

            public SpeakingTestBean getSpeaking_test() {
                return speaking_test;
            }

            public void setSpeaking_test(SpeakingTestBean speaking_test) {
                this.speaking_test = speaking_test;
            }

            public ConversationTestBean getConversation_test() {
                return conversation_test;
            }

            public void setConversation_test(ConversationTestBean conversation_test) {
                this.conversation_test = conversation_test;
            }

            /**
             * Lesson metadata; getTitle on the plan reads title through this class.
             */
            public static class LessonBean {

                public static ChangeQuickRedirect changeQuickRedirect;
                @SerializedName("title")
                private String title;
                @SerializedName("introduction")
                private String introduction;
                @SerializedName("id")
                private int id;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getIntroduction() {
                    return introduction;
                }

                public void setIntroduction(String introduction) {
                    this.introduction = introduction;
                }
            }

            /**
             * Teacher summary. getTeacherName on the plan reads username from here.
             */
            public static class TeacherBean {

                public static ChangeQuickRedirect changeQuickRedirect;
                @SerializedName("id")
                private int id;
                @SerializedName("username")
                private String username;
                @SerializedName("avatar_url")
                private String avatarUrl;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getAvatarUrl() {
                    return avatarUrl;
                }

                public void setAvatarUrl(String avatarUrl) {
                    this.avatarUrl = avatarUrl;
                }
            }

            /**
             * Live room record. It supplies replay, chat room and student count to the plan's
             * getters, and its start and stop strings take precedence when the plan resolves real
             * times.
             */
            public static class LiveroomBean {

                public static ChangeQuickRedirect changeQuickRedirect;
                @SerializedName("replay_url")
                private String replayUrl;
                /**
                 * Status-style values are ints, defaulting to 0 when missing; nothing here assigns
                 * meanings to their values.
                 */
                @SerializedName("is_shutup")
                private int isShutup;
                @SerializedName("join_student_count")
                private int joinStudentCount;
                @SerializedName("chatroom_id")
                private String chatroomId;
                @SerializedName("flv_url")
                private String flvUrl;
                @SerializedName("rtmp_url")
                private String rtmpUrl;
                @SerializedName("status")
                private int status;
                @SerializedName("id")
                private int id;
                @SerializedName("shutup_user")
                private String shutupUser;
                /**
                 * Preferred over the plan's own times whenever non-null, as checked in
                 * getRealStartTime and getRealStopTime.
                 */
                @SerializedName("start_time")
                private String startTime;
                @SerializedName("stop_time")
                private String stopTime;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getChatroomId() {
                    return chatroomId;
                }

                public void setChatroomId(String chatroomId) {
                    this.chatroomId = chatroomId;
                }

                public String getFlvUrl() {
                    return flvUrl;
                }

                public void setFlvUrl(String flvUrl) {
                    this.flvUrl = flvUrl;
                }

                public String getRtmpUrl() {
                    return rtmpUrl;
                }

                public void setRtmpUrl(String rtmpUrl) {
                    this.rtmpUrl = rtmpUrl;
                }

                public String getReplayUrl() {
                    return replayUrl;
                }

                public void setReplayUrl(String replayUrl) {
                    this.replayUrl = replayUrl;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getIsShutup() {
                    return isShutup;
                }

                public void setIsShutup(int isShutup) {
                    this.isShutup = isShutup;
                }

                public String getShutupUser() {
                    return shutupUser;
                }

                public void setShutupUser(String shutupUser) {
                    this.shutupUser = shutupUser;
                }

                public String getStartTime() {
                    return startTime;
                }

                public void setStartTime(String startTime) {
                    this.startTime = startTime;
                }

                public String getStopTime() {
                    return stopTime;
                }

                public void setStopTime(String stopTime) {
                    this.stopTime = stopTime;
                }

                public int getJoinStudentCount() {
                    return joinStudentCount;
                }

                public void setJoinStudentCount(int joinStudentCount) {
                    this.joinStudentCount = joinStudentCount;
                }
            }

            /**
             * A break of the class, in seconds since the epoch.
             */
            public static class RestTimeBean {
                private long start_time;
                private long stop_time;

                public long getStart_time() {
                    return start_time;
                }

                public long getStop_time() {
                    return stop_time;
                }
            }

            /**
             * Study team. The plan's getTeamName, getTeamId, getStudentUsernames and getTutor read
             * through it.
             */
            public static class TeamBean {

                public static ChangeQuickRedirect changeQuickRedirect;
                @SerializedName("name")
                private String name;
                @SerializedName("tutor")
                private TutorBean tutor;
                @SerializedName("id")
                private int id;
                /**
                 * Each entry wraps the student id beside a nested student object, so reading a
                 * name takes two steps: getStudent().getUsername().
                 */
                @SerializedName("student_usernames")
                private List<StudentUsernameBean> studentUsernames;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<StudentUsernameBean> getStudentUsernames() {
                    return studentUsernames;
                }

                public void setStudentUsernames(List<StudentUsernameBean> studentUsernames) {
                    this.studentUsernames = studentUsernames;
                }

                public TutorBean getTutor() {
                    return tutor;
                }

                public void setTutor(TutorBean tutor) {
                    this.tutor = tutor;
                }
            }

            /**
             * Pairs a student id with a nested student object; the username sits one level down,
             * and the student may be null when that key is missing.
             */
            public static class StudentUsernameBean {

                public static ChangeQuickRedirect changeQuickRedirect;
                @SerializedName("student_id")
                private int studentId;
                @SerializedName("student")
                private StudentBean student;

                public int getStudentId() {
                    return studentId;
                }

                public void setStudentId(int studentId) {
                    this.studentId = studentId;
                }

                public StudentBean getStudent() {
                    return student;
                }

                public void setStudent(StudentBean student) {
                    this.student = student;
                }

                public static class StudentBean {

                    public static ChangeQuickRedirect changeQuickRedirect;
                    @SerializedName("username")
                    private String username;

                    public String getUsername() {
                        return username;
                    }

                    public void setUsername(String username) {
                        this.username = username;
                    }
                }
            }

            /**
             * The tutor id is a String here, unlike the int ids elsewhere, so it is compared as
             * text.
             */
            public static class TutorBean {

                public static ChangeQuickRedirect changeQuickRedirect;
                @SerializedName("id")
                private String id;
                @SerializedName("username")
                private String username;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }
            }

            /**
             * One praise event. Its start_time is a plain field of this class and is not subject
             * to TestBean's alternate-key mapping.
             */
            public static class PraiseStudentBean {

                public static ChangeQuickRedirect changeQuickRedirect;
                @SerializedName("start_time")
                private String startTime;

                @SerializedName("vote_id")
                private int voteId;

                /**
                 * Elements reuse the chat message element type PraiseStudentElem, so the same
                 * objects serve both chat messages and this log.
                 */
                @SerializedName("students")
                private List<PraiseStudentElem> students;

                public List<PraiseStudentElem> getStudents() {
                    return students;
                }

                public void setStudents(List<PraiseStudentElem> students) {
                    this.students = students;
                }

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
            }

            /**
             * Single vote activity. Besides TestBean's time and sequence fields, it carries
             * counts, duration, the answer, the options and the user's own vote.
             */
            public static class VotesBean extends TestBean {
                public static ChangeQuickRedirect changeQuickRedirect;
                @SerializedName("total_num")
                private int totalNumber;
                @SerializedName("correct_num")
                private int correctNumber;
                @SerializedName("duration")
                private int duration;
                @SerializedName("answer")
                private String answer;
                /**
                 * Unlike TestBean's transient type, this field is read from the JSON key type.
                 */
                @SerializedName("type")
                private int type;
                @SerializedName("id")
                private int id;
                @SerializedName("options")
                private List<OptionsBean> options;
                @SerializedName("my_vote")
                private MyVotesBean myVote;

                public MyVotesBean getMyVote() {
                    return myVote;
                }

                public void setMyVote(MyVotesBean myVote) {
                    this.myVote = myVote;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                /**
                 * Overrides TestBean's accessors to use the subclass field read from JSON. On a
                 * VotesBean, getType returns the server value, and setType writes here while
                 * leaving TestBean's own transient type unchanged.
                 */
                @Override
                public int getType() {
                    return type;
                }

                @Override
                public void setType(int type) {
                    this.type = type;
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

                public List<OptionsBean> getOptions() {
                    return options;
                }

                public void setOptions(List<OptionsBean> options) {
                    this.options = options;
                }

                public int getCorrectNumber() {
                    return correctNumber;
                }

                public void setCorrectNumber(int correctNumber) {
                    this.correctNumber = correctNumber;
                }

                public int getTotalNumber() {
                    return totalNumber;
                }

                public void setTotalNumber(int totalNumber) {
                    this.totalNumber = totalNumber;
                }

                /**
                 * The current user's vote. It stays null when my_vote is missing, so a null check
                 * tells whether the user voted at all.
                 */
                public static class MyVotesBean {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    /**
                     * Unannotated long bound to the key id; 0 if the key is missing.
                     */
                    private long id;

                    public long getId() {
                        return id;
                    }

                    public void setId(long id) {
                        this.id = id;
                    }
                }
            }


            /**
             * Multi-question test. The JSON key id lands in idX, and the questions use the element
             * type from MultiVotingBean.Test.
             */
            public static class MultitestsBean extends TestBean {

                public static ChangeQuickRedirect changeQuickRedirect;
                @SerializedName("id")
                private int idX;
                private int duration;
                /**
                 * Bound to the key question_list. Its elements are
                 * MultiVotingBean.Test.QuestionBean, not the QuestionListBean nested below.
                 */
                private List<MultiVotingBean.Test.QuestionBean> question_list;

                public int getIdX() {
                    return idX;
                }

                public void setIdX(int idX) {
                    this.idX = idX;
                }

                public int getDuration() {
                    return duration;
                }

                public void setDuration(int duration) {
                    this.duration = duration;
                }

                public List<MultiVotingBean.Test.QuestionBean> getQuestion_list() {
                    return question_list;
                }

                public void setQuestion_list(List<MultiVotingBean.Test.QuestionBean> question_list) {
                    this.question_list = question_list;
                }

                /**
                 * Standalone question model whose fields mirror the question JSON keys. The
                 * question_list field above does not use it, so changes here do not affect that
                 * list.
                 */
                public static class QuestionListBean {

                    public static ChangeQuickRedirect changeQuickRedirect;
                    /**
                     * JSON id maps to idX; the remaining fields are bound by their snake_case
                     * names.
                     */
                    @SerializedName("id")
                    private int idX;
                    private int multitest_id;
                    private int order;
                    private int type;
                    private String pic_oss_id;
                    private String answer;
                    private String description;
                    private String pic_url;

                    public int getIdX() {
                        return idX;
                    }

                    public void setIdX(int idX) {
                        this.idX = idX;
                    }

                    public int getMultitest_id() {
                        return multitest_id;
                    }

                    public void setMultitest_id(int multitest_id) {
                        this.multitest_id = multitest_id;
                    }

                    public int getOrder() {
                        return order;
                    }

                    public void setOrder(int order) {
                        this.order = order;
                    }

                    public int getType() {
                        return type;
                    }

                    public void setType(int type) {
                        this.type = type;
                    }

                    public String getPic_oss_id() {
                        return pic_oss_id;
                    }

                    public void setPic_oss_id(String pic_oss_id) {
                        this.pic_oss_id = pic_oss_id;
                    }

                    public String getAnswer() {
                        return answer;
                    }

                    public void setAnswer(String answer) {
                        this.answer = answer;
                    }

                    public String getDescription() {
                        return description;
                    }

                    public void setDescription(String description) {
                        this.description = description;
                    }

                    public String getPic_url() {
                        return pic_url;
                    }

                    public void setPic_url(String pic_url) {
                        this.pic_url = pic_url;
                    }
                }
            }

            /**
             * Screenshot moment. Its time arrives through TestBean's publish_time alternate
             * screenshot_time, and the only extra field here is the creating user.
             */
            public static class ScreenshotTimesBean extends TestBean {
                public static ChangeQuickRedirect changeQuickRedirect;
                private int create_user;

                public int getCreate_user() {
                    return create_user;
                }

                public void setCreate_user(int create_user) {
                    this.create_user = create_user;
                }
            }

            /**
             * Conversation test wrapper. total is read from JSON on its own and is never checked
             * against the size of list.
             */
            public static class ConversationTestBean {
                public static ChangeQuickRedirect changeQuickRedirect;
                private int total;
                private List<ListBean> list;

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * One conversation test, with its roles and sentence lines. The JSON ids id and
                 * clazz_id land in idX and clazz_idX.
                 */
                public static class ListBean extends TestBean {

                    public static ChangeQuickRedirect changeQuickRedirect;
                    @SerializedName("id")
                    private int idX;
                    @SerializedName("clazz_id")
                    private int clazz_idX;
                    private int clazz_plan_id;
                    private int duration;
                    private List<String> roles;
                    private List<SentencesBean> sentences;

                    public int getIdX() {
                        return idX;
                    }

                    public void setIdX(int idX) {
                        this.idX = idX;
                    }

                    public int getClazz_idX() {
                        return clazz_idX;
                    }

                    public void setClazz_idX(int clazz_idX) {
                        this.clazz_idX = clazz_idX;
                    }

                    public int getClazz_plan_id() {
                        return clazz_plan_id;
                    }

                    public void setClazz_plan_id(int clazz_plan_id) {
                        this.clazz_plan_id = clazz_plan_id;
                    }

                    public int getDuration() {
                        return duration;
                    }

                    public void setDuration(int duration) {
                        this.duration = duration;
                    }

                    /**
                     * These overrides read and write the inherited protected fields exactly as
                     * TestBean does, so the alternate-key binding and compareTo ordering still
                     * apply.
                     */
                    @Override
                    public String getPublish_time() {
                        return publish_time;
                    }

                    @Override
                    public void setPublish_time(String publish_time) {
                        this.publish_time = publish_time;
                    }

                    @Override
                    public String getFinish_time() {
                        return finish_time;
                    }

                    @Override
                    public void setFinish_time(String finish_time) {
                        this.finish_time = finish_time;
                    }

                    public List<String> getRoles() {
                        return roles;
                    }

                    public void setRoles(List<String> roles) {
                        this.roles = roles;
                    }

                    public List<SentencesBean> getSentences() {
                        return sentences;
                    }

                    public void setSentences(List<SentencesBean> sentences) {
                        this.sentences = sentences;
                    }

                    /**
                     * One line of a conversation. Its seq is an int bound to the key seq, separate
                     * from TestBean's string seq_str, since this class does not extend TestBean.
                     */
                    public static class SentencesBean {

                        public static ChangeQuickRedirect changeQuickRedirect;
                        @SerializedName("id")
                        private int idX;
                        private String role_name;
                        private int seq;
                        private String template;
                        private String radio_oss_url;
                        private int test_id;

                        public int getIdX() {
                            return idX;
                        }

                        public void setIdX(int idX) {
                            this.idX = idX;
                        }

                        public String getRole_name() {
                            return role_name;
                        }

                        public void setRole_name(String role_name) {
                            this.role_name = role_name;
                        }

                        public int getSeq() {
                            return seq;
                        }

                        public void setSeq(int seq) {
                            this.seq = seq;
                        }

                        public String getTemplate() {
                            return template;
                        }

                        public void setTemplate(String template) {
                            this.template = template;
                        }

                        public String getRadio_oss_url() {
                            return radio_oss_url;
                        }

                        public void setRadio_oss_url(String radio_oss_url) {
                            this.radio_oss_url = radio_oss_url;
                        }

                        public int getTest_id() {
                            return test_id;
                        }

                        public void setTest_id(int test_id) {
                            this.test_id = test_id;
                        }
                    }
                }
            }

            /**
             * Speaking test wrapper with the same total-plus-list shape as ConversationTestBean.
             */
            public static class SpeakingTestBean {
                public static ChangeQuickRedirect changeQuickRedirect;
                private int total;
                private List<ListBean> list;

                public int getTotal() {
                    return total;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public void setList(List<ListBean> list) {
                    this.list = list;
                }

                /**
                 * One speaking test. JSON id lands in idX, and the other fields bind by their
                 * snake_case names.
                 */
                public static class ListBean extends TestBean {

                    public static ChangeQuickRedirect changeQuickRedirect;
                    @SerializedName("id")
                    private int idX;
                    private int clazz_plan_id;
                    private int duration;
                    private String template;
                    private String radio_oss_url;
                    private int show_template;

                    public int getIdX() {
                        return idX;
                    }

                    public void setIdX(int idX) {
                        this.idX = idX;
                    }

                    public int getClazz_plan_id() {
                        return clazz_plan_id;
                    }

                    public void setClazz_plan_id(int clazz_plan_id) {
                        this.clazz_plan_id = clazz_plan_id;
                    }

                    public int getDuration() {
                        return duration;
                    }

                    public void setDuration(int duration) {
                        this.duration = duration;
                    }

                    public String getTemplate() {
                        return template;
                    }

                    public void setTemplate(String template) {
                        this.template = template;
                    }

                    public String getRadio_oss_url() {
                        return radio_oss_url;
                    }

                    public void setRadio_oss_url(String radio_oss_url) {
                        this.radio_oss_url = radio_oss_url;
                    }

                    public int getShow_template() {
                        return show_template;
                    }

                    public void setShow_template(int show_template) {
                        this.show_template = show_template;
                    }

                    /**
                     * Pass-through overrides of TestBean's time accessors; their behaviour matches
                     * the base versions.
                     */
                    @Override
                    public String getPublish_time() {
                        return publish_time;
                    }

                    @Override
                    public void setPublish_time(String publish_time) {
                        this.publish_time = publish_time;
                    }

                    @Override
                    public String getFinish_time() {
                        return finish_time;
                    }

                    @Override
                    public void setFinish_time(String finish_time) {
                        this.finish_time = finish_time;
                    }
                }
            }

            /**
             * Five named int codes, each with a distinct value from 0 to 4. Nothing in this class
             * reads them.
             */
            public interface Type {
                int MultiText = 1;
                int ScreenShot = 2;
                int SingleText = 0;
                int Speaker = 3;
                int Conversation = 4;
            }

            /**
             * Common base for timed activities. It maps alternate JSON keys onto shared time and
             * sequence fields, holds per-item values that the app sets itself, and orders items by
             * publish time.
             */
            public static class TestBean implements Comparable<TestBean> {

                public static ChangeQuickRedirect changeQuickRedirect;
                @Expose(serialize = false, deserialize = false)
                private transient int size;
                @Expose(serialize = false, deserialize = false)
                private transient int type;

                @Expose(serialize = false, deserialize = false)
                private transient int index;
                /**
                 * Protected so subclasses can read it. Bound to the key order, and 0 if missing.
                 */
                @SerializedName("order")
                protected int order;
                /**
                 * Unannotated, so bound to the key node by field name.
                 */
                protected int node;
                /**
                 * Filled from seq_str or, when that is missing, from name. For example,
                 * {"name":"A"} makes getSeq return "A".
                 */
                @SerializedName(value = "seq_str", alternate = {"name"})
                private String seq_str;
                /**
                 * Int read from video_forward_time, and 0 when missing.
                 */
                @SerializedName(value = "video_forward_time")
                private int videoForwardTime;
                /**
                 * One field collects publish_time, start_time or screenshot_time, so each subclass
                 * can use whichever key its JSON has. If several of these keys appear in one
                 * object, Gson keeps the last one it reads.
                 */
                @SerializedName(value = "publish_time", alternate = {"start_time", "screenshot_time"})
                protected String publish_time;
                /**
                 * Collects finish_time or, for objects that use it, stop_time.
                 */
                @SerializedName(value = "finish_time", alternate = {"stop_time"})
                protected String finish_time;

                public int getNode() {
                    return node;
                }

                public void setNode(int node) {
                    this.node = node;
                }

                public String getSeq() {
                    return seq_str;
                }

                public void setSeq(String seq) {
                    this.seq_str = seq;
                }

                public int getVideoForwardTime() {
                    return videoForwardTime;
                }

                public void setVideoForwardTime(int videoForwardTime) {
                    this.videoForwardTime = videoForwardTime;
                }

                public String getPublish_time() {
                    return publish_time;
                }

                public void setPublish_time(String publish_time) {
                    this.publish_time = publish_time;
                }

                public String getFinish_time() {
                    return finish_time;
                }

                public void setFinish_time(String finish_time) {
                    this.finish_time = finish_time;
                }

                /**
                 * Orders activities by parsed publish time, earliest first, so sorting a mixed
                 * list puts them on one timeline.
                 */
                @Override
                public int compareTo(@NonNull TestBean o) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 9747, new Class[]{TestBean.class}, Integer.TYPE);
                    if (result.isSupported) {
                        return (Integer) result.result;
                    }
                    // Both sides go through TimeUtil.parseIsoDate, and either one may come back
                    // null.
                    Date date1 = TimeUtil.parseIsoDate(getPublish_time());
                    Date date2 = TimeUtil.parseIsoDate(o.getPublish_time());
                    // When either time is missing or unparseable the two items compare as equal. A
                    // stable sort such as Collections.sort then keeps their input order.
                    if (date1 == null || date2 == null) {
                        return 0;
                    }
                    // Sign of the millisecond gap. This item at 10:00:05 against another at
                    // 10:00:00 gives 5000, which is positive, so this one sorts after.
                    return (int) (date1.getTime() - date2.getTime());
                }

                /**
                 * Plain accessors for the transient values that app code sets after
                 * deserialization, since JSON never fills them.
                 */
                public int getSize() {
                    return size;
                }

                public void setSize(int size) {
                    this.size = size;
                }

                /**
                 * VotesBean overrides this pair with a JSON-backed field; other subclasses use
                 * this transient value, which starts at 0.
                 */
                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public int getIndex() {
                    return index;
                }

                public void setIndex(int index) {
                    this.index = index;
                }
            }
        }
    }
}
