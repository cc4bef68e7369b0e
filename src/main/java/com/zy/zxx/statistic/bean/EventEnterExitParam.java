/*
 * Entering (1) or leaving a classroom, with the phone and, for a failed entry (-1), the reason.
 */
package com.zy.zxx.statistic.bean;

import com.zy.zxx.statistic.EventParam;

public class EventEnterExitParam extends EventParam {
    private String phone;
    private int actionType;
    /**
     * Stays null unless setReason is called, so an entry or exit without a failure carries no
     * reason.
     */
    private ReasonBean reason;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setReason(ReasonBean reason) {
        this.reason = reason;
    }

    /**
     * Static, so it can be built on its own and then handed to setReason.
     */
    public static class ReasonBean {
        /**
         * The failure's numeric code, kept beside a readable description.
         */
        private int code;
        private String description;

        public void setCode(int code) {
            this.code = code;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
