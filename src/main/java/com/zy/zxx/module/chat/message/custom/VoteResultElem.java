/*
 * Holds a vote result as sent to a student: correctness, coins earned, the options and right
 * answer, class counts, timing, the student's own answer and rankings of students and teams. Gson
 * fills the annotated fields, including the nested StudentRank and TeamRank lists, and StudentRank
 * accepts two spellings for several keys. The unannotated fields updateAnswerResult, userAnswer,
 * seq and TeamRank.isSelf are public or have setters, so code can fill them after parsing.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;
import com.zy.zxx.service.net.bean.OptionsBean;

import java.util.List;

public class VoteResultElem {
    /** 时间戳 */
    @SerializedName("timestamp")
    private long timestamp;
    /** 是否正确 */
    @SerializedName("is_correct")
    private Boolean isCorrect;
    /**
     * Primitive, so an absent miss_error reads as false, unlike the boxed isCorrect above.
     */
    @SerializedName("miss_error")
    private boolean missError;
    /** 获得金币数 */
    @SerializedName("coin")
    private int coin;
    /** 答题id */
    @SerializedName("vote_id")
    private int voteId;
    /** 测验类型 */
    @SerializedName("vote_type")
    private int type;
    /** 题目的选项 */
    @SerializedName("options")
    private List<OptionsBean> options;
    /** 正确答案 */
    @SerializedName("answer")
    private String answer;
    /** 答对人数 */
    @SerializedName("correct_num")
    private int correctNumber;
    /**
     * With getCorrectAnswerNumber this gives the share who answered right, for example 12 of 30;
     * no division happens here, so a zero total is left to the caller.
     */
    @SerializedName("total_num")
    private int totalNumber;
    /**
     * Stored as the double sent under duration; no unit conversion is done here.
     */
    @SerializedName("duration")
    private double duration;
    /**
     * An int read from is_repeat_submited, spelled exactly as the JSON key; a missing key gives 0.
     */
    @SerializedName("is_repeat_submited")
    private int is_Repeat;
    //学生答案
    @SerializedName("student_answer")
    private String studentAnswer;
    /**
     * Null, not empty, when student_rank is absent.
     */
    @SerializedName("student_rank")
    private List<StudentRank> studentRank;
    /**
     * Null, not empty, when team_rank is absent.
     */
    @SerializedName("team_rank")
    private List<TeamRank> teamRank;
    //自己所在小组id
    @SerializedName("student_rank_team")
    private int studentRankTeam;
    /**
     * Has no annotation, so its key follows Gson's naming policy; because the class has an
     * implicit no-arg constructor, Gson runs this initializer and the field stays false when its
     * key is absent.
     */
    public boolean updateAnswerResult = false;
    /**
     * Public and unannotated; separate from studentAnswer, which comes from student_answer.
     */
    public String userAnswer;
    /**
     * Private and unannotated; filled through setSeq, or from a seq key under Gson's default field
     * naming.
     */
    private int seq;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the boxed value, so it is null when is_correct was absent; unboxing it in a
     * condition such as if (r.isCorrect()) then throws NullPointerException.
     */
    public Boolean isCorrect() {
        return isCorrect;
    }

    public void setCorrect(Boolean correct) {
        isCorrect = correct;
    }

    public boolean isMissError() {
        return missError;
    }

    public void setMissError(boolean missError) {
        this.missError = missError;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getVoteId() {
        return voteId;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    /**
     * Returns correctNumber, read from correct_num; the accessor name differs from both field and
     * key.
     */
    public int getCorrectAnswerNumber() {
        return correctNumber;
    }

    public int getStudentRankTeam() {
        return studentRankTeam;
    }

    public void setStudentRankTeam(int studentRankTeam) {
        this.studentRankTeam = studentRankTeam;
    }

    public void setCorrectAnswerNumber(int correctAnswerNumber) {
        this.correctNumber = correctAnswerNumber;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public List<StudentRank> getStudentRank() {
        return studentRank;
    }

    public void setStudentRank(List<StudentRank> studentRank) {
        this.studentRank = studentRank;
    }

    public List<TeamRank> getTeamRank() {
        return teamRank;
    }

    public void setTeamRank(List<TeamRank> teamRank) {
        this.teamRank = teamRank;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }

    public int getIs_Repeat() {
        return is_Repeat;
    }

    public void setIs_Repeat(int is_Repeat) {
        this.is_Repeat = is_Repeat;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * One student_rank row. Several fields accept two JSON spellings (username or name,
     * finish_duration or consumption_time, avatar_url or head_photo_url, combo_num or max_combo),
     * and serialization writes the first of each pair.
     */
    public static class StudentRank {
        /** 学号 id */
        @SerializedName("student_id")
        private int studentId;
        /** 小组id */
        @SerializedName("team_id")
        private int teamId;
        /** 学生名称 */
        @SerializedName(value = "username", alternate = { "name" })
        private String username;
        /** 小组名字 */
        @SerializedName("team_name")
        private String teamName;
        /** 耗时*/
        @SerializedName(value = "finish_duration", alternate = { "consumption_time" })
        private double finishDuration;

        @SerializedName(value = "avatar_url", alternate = { "head_photo_url" })
        private String avatarUrl;

        /**
         * If both combo_num and max_combo appear in one object, Gson keeps whichever it reads
         * last.
         */
        @SerializedName(value = "combo_num", alternate = { "max_combo" })
        private int comboNum;

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getTeamName() {
            return teamName;
        }

        public void setTeamName(String teamName) {
            this.teamName = teamName;
        }

        public double getFinishDuration() {
            return finishDuration;
        }

        public void setFinishDuration(double finishDuration) {
            this.finishDuration = finishDuration;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public int getComboNum() {
            return comboNum;
        }

        public void setComboNum(int comboNum) {
            this.comboNum = comboNum;
        }
    }

    /**
     * One team_rank row: id, name, finished count and correct rate, plus a local isSelf flag.
     */
    public static class TeamRank {
        @SerializedName("team_id")
        private int teamId;
        @SerializedName("name")
        private String name;
        @SerializedName("finish_num")
        private int finishNum;
        /**
         * Taken as sent; no scale, fraction or percent, is enforced here.
         */
        @SerializedName("correct_rate")
        private double correctRate;
        /**
         * Unannotated and false by default; unless the JSON carries a key matching Gson's naming
         * of isSelf, it changes only through setSelf.
         */
        private boolean isSelf = false;

        public boolean isSelf() {
            return isSelf;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getFinishNum() {
            return finishNum;
        }

        public void setFinishNum(int finishNum) {
            this.finishNum = finishNum;
        }

        public double getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(double correctRate) {
            this.correctRate = correctRate;
        }
    }
}
