/*
 * Identifies a message by im_id and msg_seq and carries a nested CommonTipsElem. There are no
 * annotations, so Gson uses the snake_case field names as the JSON keys.
 */
package com.zy.zxx.module.chat.message.custom;

public class DeleteSensitiveMsgElem {

    private String im_id;
    private int msg_seq;
    private CommonTipsElem common_tips;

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

    public CommonTipsElem getCommon_tips() {
        return common_tips;
    }

    public void setCommon_tips(CommonTipsElem common_tips) {
        this.common_tips = common_tips;
    }
}
