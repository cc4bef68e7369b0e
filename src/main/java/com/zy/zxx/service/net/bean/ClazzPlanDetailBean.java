/*
 * A live class as the room opens it: the class plan (lesson, teacher, team, live room with its
 * play addresses, mute states), the room's UI settings (name icons, system messages, the
 * emoticon rain) and the student's state in it (trial, sign-in, combo, lost privilege cards).
 * A rain shows once: needShowed and show remember it in the user preferences by its picture.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.zy.zxx.service.storage.StorageService;

import java.util.List;

/**
 * data is null when the reply has no "data" key. Every getter below it can also return null for
 * objects and lists that are missing.
 */
public class ClazzPlanDetailBean extends ResultBean {
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        @SerializedName("clazz_plan")
        private ClazzPlanBean clazzPlan;
        /**
         * This is the room UI parsed from the reply. ClazzPlanBean has its own transient ui, which
         * Gson does not fill from this field.
         */
        @SerializedName("ui")
        private UI ui;
        /**
         * The JSON key is_trial maps to the field trial, so the getter is isTrial. A missing key
         * reads as false.
         */
        @SerializedName("is_trial")
        private boolean trial;
        @SerializedName("upload_im_receive")
        private boolean uploadImReceive;
        @SerializedName("has_sign_in")
        private boolean hasSignIn;
        /**
         * This is a primitive int, so a reply without combo_num reads as 0.
         */
        @SerializedName("combo_num")
        private int comboNum;
        @SerializedName("keyboard")
        private Keyboard keyboard;
        /**
         * These are the privilege cards the student lost, by type and count. The list is null when
         * the key is missing, not empty.
         */
        @SerializedName("cards")
        private List<AttendancePrerogativeCardBean> cards;
        /** Minutes the student came late. */
        @SerializedName("later")
        private int later;

        public ClazzPlanBean getClazzPlan() {
            return clazzPlan;
        }

        public UI getUi() {
            return ui;
        }

        public boolean isTrial() {
            return trial;
        }

        public boolean isUploadImReceive() {
            return uploadImReceive;
        }

        public boolean isHasSignIn() {
            return hasSignIn;
        }

        public int getComboNum() {
            return comboNum;
        }

        public Keyboard getKeyboard() {
            return keyboard;
        }

        public List<AttendancePrerogativeCardBean> getCards() {
            return cards;
        }

        public int getLater() {
            return later;
        }

        public static class ClazzPlanBean {
            @SerializedName("id")
            private int id;
            @SerializedName("name")
            private String name;
            @SerializedName("clazz_id")
            private int clazzId;
            @SerializedName("teacher_id")
            private int teacherId;
            @SerializedName("start_time")
            private String startTime;
            @SerializedName("stop_time")
            private String stopTime;
            @SerializedName("real_start_time")
            private String realStartTime;
            /**
             * There are three mute flags read from separate keys: the whole class, this student
             * and this team. Each reads as false when missing.
             */
            @SerializedName("is_shutup")
            private boolean shutUp;
            @SerializedName("is_self_shutup")
            private boolean selfShutup;
            @SerializedName("is_team_shutup")
            private boolean teamShutup;
            @SerializedName("clazz")
            private Clazz clazz;
            @SerializedName("lesson")
            private LessonBean lesson;
            @SerializedName("teacher")
            private TeacherBean teacher;
            @SerializedName("team")
            private TeamBean team;
            @SerializedName("liveroom")
            private LiveroomBean liveroom;
            /**
             * transient makes Gson skip this field both when reading and writing JSON. It is
             * always null after parsing until setUi is called.
             */
            private transient UI ui;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getClazzId() {
                return clazzId;
            }

            public int getTeacherId() {
                return teacherId;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getStopTime() {
                return stopTime;
            }

            public String getRealStartTime() {
                return realStartTime;
            }

            public boolean isShutUp() {
                return shutUp;
            }

            public boolean isSelfShutup() {
                return selfShutup;
            }

            public boolean isTeamShutup() {
                return teamShutup;
            }

            public Clazz getClazz() {
                return clazz;
            }

            public LessonBean getLesson() {
                return lesson;
            }

            public TeacherBean getTeacher() {
                return teacher;
            }

            public TeamBean getTeam() {
                return team;
            }

            public LiveroomBean getLiveroom() {
                return liveroom;
            }

            public UI getUi() {
                return ui;
            }

            public void setUi(UI ui) {
                this.ui = ui;
            }

            public String getTitle() {
                // An empty string stands in only for a missing lesson. A lesson whose title is
                // null still returns null here. The private field is readable because the classes
                // share one top-level class.
                return lesson == null ? "" : lesson.title;
            }

            public String getTeacherName() {
                // The fallback "老師" is shown only when there is no teacher object. A teacher whose
                // username is missing returns null, not the fallback.
                return teacher == null ? "老师" : teacher.username;
            }

            public String getTeacherAvatarUrl() {
                return teacher == null ? "" : teacher.avatarUrl;
            }

            /** The team's id as text, "" without a team. */
            public String getTeamId() {
                // For example, a team with id 42 gives "42". A team whose id is missing gives "0",
                // which is not the same as "" for no team.
                return team == null ? "" : String.valueOf(team.id);
            }

            /** 0 before the class, 1 while it is live, 2 after it. */
            public int getLiveRoomStatus() {
                // A missing liveroom reads as 0, the same as a class that has not started. A reply
                // without a room can't be told apart from one before class.
                return liveroom == null ? 0 : liveroom.status;
            }

            public boolean isLiving() {
                // Only status 1 counts as live, so 0, 2 or a missing room all give false.
                return getLiveRoomStatus() == 1;
            }

            public String getPlayUrl() {
                // This is the room's top-level FLV address, not one of the bitrates in playUrls.
                // It is "" only without a room and null if the room has no flv_url.
                return liveroom == null ? "" : liveroom.flvUrl;
            }

            public String getPlayUrlRtmp() {
                // This is the RTMP counterpart of getPlayUrl, with the same fallbacks.
                return liveroom == null ? "" : liveroom.rtmpUrl;
            }

            public static class Clazz {
                @SerializedName("type")
                private int type;

                public int getType() {
                    return type;
                }
            }

            public static class LessonBean {
                @SerializedName("title")
                private String title;
                @SerializedName("student_has_comment")
                private boolean studentHasComment;

                public boolean isStudentHasComment() {
                    return studentHasComment;
                }
            }

            public static class TeacherBean {
                @SerializedName("username")
                private String username;
                @SerializedName("avatar_url")
                private String avatarUrl;
                @SerializedName("sex")
                private int sex;

                public int getSex() {
                    return sex;
                }
            }

            public static class TeamBean {
                @SerializedName("id")
                private int id;
                /**
                 * These are the ids of the team's students; the list is null when the key is
                 * missing.
                 */
                @SerializedName("students")
                private List<Integer> students;
                @SerializedName("master")
                private MasterBean master;
                @SerializedName("tutor")
                private TutorBean tutor;

                public int getId() {
                    return id;
                }

                public List<Integer> getStudents() {
                    return students;
                }

                public MasterBean getMaster() {
                    return master;
                }

                public TutorBean getTutor() {
                    return tutor;
                }

                public static class MasterBean {
                    /**
                     * The JSON key id is mapped to idX, so the getter is getIdX.
                     */
                    @SerializedName("id")
                    private int idX;
                    @SerializedName("username")
                    private String username;
                    @SerializedName("avatar_url")
                    private String avatar_url;

                    public int getIdX() {
                        return idX;
                    }

                    public String getUsername() {
                        return username;
                    }

                    public String getAvatar_url() {
                        return avatar_url;
                    }
                }

                public static class TutorBean {
                    @SerializedName("username")
                    private String username;

                    public String getUsername() {
                        return username;
                    }
                }
            }

            public static class LiveroomBean {
                @SerializedName("id")
                private int id;
                @SerializedName("chatroom_id")
                private String chatroomId;
                @SerializedName("status")
                private int status;
                @SerializedName("flv_url")
                private String flvUrl;
                @SerializedName("rtmp_url")
                private String rtmpUrl;
                /**
                 * Each entry is one bitrate. The top-level flvUrl and rtmpUrl are kept apart from
                 * this list.
                 */
                @SerializedName("play_urls")
                private List<PlayUrl> playUrls;

                public int getId() {
                    return id;
                }

                public String getChatroomId() {
                    return chatroomId;
                }

                public List<PlayUrl> getPlayUrls() {
                    return playUrls;
                }
            }

            /** One bitrate of the live stream. */
            public static class PlayUrl {
                @SerializedName("title")
                private String title;
                @SerializedName("flv_url")
                private String flvUrl;
                @SerializedName("rtmp_url")
                private String rtmpUrl;
                /** 1 for the bitrate played first. */
                @SerializedName("default")
                private int defaultX;

                public String getTitle() {
                    return title;
                }

                public String getFlvUrl() {
                    return flvUrl;
                }

                public String getRtmpUrl() {
                    return rtmpUrl;
                }

                public int getDefaultX() {
                    return defaultX;
                }
            }
        }

        public static class UI {
            @SerializedName("name_icons")
            private List<IconBean> nameIcons;
            @SerializedName("system_msgs")
            private List<Msg> systemMsgs;
            @SerializedName("rain")
            private RainBean rain;
            /**
             * This is a primitive boolean, so the coin rank is shown unless the reply sets it
             * true. The same holds for hideVoteResult.
             */
            @SerializedName("hide_live_coin_rank")
            private boolean hideLiveCoinRank;
            @SerializedName("hide_vote_result")
            private boolean hideVoteResult;

            public List<IconBean> getNameIcons() {
                return nameIcons;
            }

            public List<Msg> getSystemMsgs() {
                return systemMsgs;
            }

            public RainBean getRain() {
                return rain;
            }

            public boolean isHideLiveCoinRank() {
                return hideLiveCoinRank;
            }

            public boolean isHideVoteResult() {
                return hideVoteResult;
            }

            public static class IconBean {
                @SerializedName("pic_url")
                private String picUrl;

                public String getPicUrl() {
                    return picUrl;
                }
            }

            /**
             * The emoticon rain. needShowed and show share one record in the user preferences,
             * keyed by picUrl.
             */
            public static class RainBean {
                @SerializedName("pic_url")
                private String picUrl;
                /** Seconds. */
                @SerializedName("duration")
                private int duration;

                public String getPicUrl() {
                    return picUrl;
                }

                public int getDuration() {
                    return duration;
                }

                public boolean needShowed() {
                    // This is true until show has run for the same picUrl. A rain with a new
                    // picture counts as unseen and plays again.
                    return !StorageService.getInstance().getUserPreferences().isRainAnimationShown(picUrl);
                }

                public void show() {
                    // This records picUrl as shown, so later needShowed calls for it return false.
                    // Call it once the rain plays, after checking needShowed.
                    StorageService.getInstance().getUserPreferences().setRainAnimationShown(picUrl);
                }
            }
        }

        /** A system message shown in the class chat. */
        public static class Msg {
            @SerializedName("msg")
            private String msg;

            public String getMsg() {
                return msg;
            }
        }
    }
}
