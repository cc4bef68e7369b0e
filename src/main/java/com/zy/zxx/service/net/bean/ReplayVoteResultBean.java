/*
 * The reply to a vote given in a replay: whether the answer was right (null when the vote has no
 * right answer).
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

public class ReplayVoteResultBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("is_correct")
        private Boolean correct;

        public Boolean isCorrect() {
            return correct;
        }
    }
}
