/*
 * Holds one participant's entry in a game report, deserialized by Gson from snake_case keys into
 * camelCase fields. It only stores values and derives nothing, so any ranking by seq, rightCount
 * or lastTime is done by its users.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class GameReportBean {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * seq : 0
     * user_id : 0
     * user_name : string
     * real_name : string
     * avatar_oss_id : string
     * avatar_oss_url : string
     * right_count : 0
     * last_time : 0  最晚答题时间戳 ms 单位
     */

    @SerializedName("seq")
    private int seq;
    /**
     * Declared int, so a user id above 2,147,483,647 in the JSON fails to parse rather than
     * wrapping around.
     */
    @SerializedName("user_id")
    private int userId;
    /**
     * game_id, team_name and question_count are mapped too, although the sample above lacks them;
     * a missing key leaves an int field at 0 and a string field at null.
     */
    @SerializedName("game_id")
    private int gameId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("real_name")
    private String realName;
    @SerializedName("avatar_oss_id")
    private String avatarOssId;
    /**
     * Both the OSS object id and a ready URL are kept, and the caller chooses which one to use.
     */
    @SerializedName("avatar_oss_url")
    private String avatarOssUrl;
    @SerializedName("team_name")
    private String teamName;
    @SerializedName("question_count")
    private int questionCount;
    @SerializedName("right_count")
    private int rightCount;
    /**
     * long because a millisecond timestamp such as 1,600,000,000,000 exceeds the int maximum of
     * 2,147,483,647.
     */
    @SerializedName("last_time")
    private long lastTime;

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatarOssId() {
        return avatarOssId;
    }

    public void setAvatarOssId(String avatarOssId) {
        this.avatarOssId = avatarOssId;
    }

    public String getAvatarOssUrl() {
        return avatarOssUrl;
    }

    public void setAvatarOssUrl(String avatarOssUrl) {
        this.avatarOssUrl = avatarOssUrl;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public int getRightCount() {
        return rightCount;
    }

    public void setRightCount(int rightCount) {
        this.rightCount = rightCount;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }
}
