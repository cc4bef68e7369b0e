/*
 * Identifies the replied-to message by im_id and msg_seq, and carries the team id and name, the
 * replier's name and the reply text. Gson uses the unannotated field names as JSON keys.
 */
package com.zy.zxx.module.chat.message.custom;

/**
 * 回复消息
 */
public class ReplyMsgElem {
    /**
     * 被回复的消息
     */
    private String im_id;
    /**
     * This is read together with im_id, so both must be set before a reply can point at its target
     * message.
     */
    private int msg_seq;
    private int team_id;
    private String team_name;


    /**
     * 回复人名字
     */
    private String reply_name;

    /**
     * 回复的内容
     */
    private String msg;

    public String getIm_id() {
        return im_id;
    }

    public void setIm_id(String im_id) {
        this.im_id = im_id;
    }

    public int getMsg_seq() {
        return msg_seq;
    }

    public void setMsg_seq(int msg_seq) {
        this.msg_seq = msg_seq;
    }

    public int getTeam_id() {
        return team_id;
    }

    public void setTeam_id(int team_id) {
        this.team_id = team_id;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getReply_name() {
        return reply_name;
    }

    public void setReply_name(String reply_name) {
        this.reply_name = reply_name;
    }
}
