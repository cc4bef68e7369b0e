/*
 * Vote submission response whose data reuses every field of the chat VoteResultElem and adds a
 * finish duration and a use_card value.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.zy.zxx.module.chat.message.custom.VoteResultElem;

public class DoVoteResultBean extends ResultBean{
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Because it subclasses VoteResultElem, Gson fills the inherited fields from the same data
     * object alongside the two declared here.
     */
    public static class DataBean extends VoteResultElem{
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * finish_duration : 1.3908675
         */

        @SerializedName("finish_duration")
        private float finishDuration;

        private int use_card;

        public float getFinishDuration() {
            return finishDuration;
        }

        public void setFinishDuration(float finishDuration) {
            this.finishDuration = finishDuration;
        }

        public int getUse_card() {
            return use_card;
        }

        public void setUse_card(int use_card) {
            this.use_card = use_card;
        }
    }
}
