/*
 * Carries an attendance record reply. Data holds daily totals, a ranking percent, rule text, a
 * share code string and two lists, one of Sign entries and one of Rule entries. These fields have
 * no @SerializedName, so Gson uses the snake_case field names themselves as JSON keys, and the
 * getters keep the underscores. Sign and Rule also have all-argument constructors, so they can be
 * built in code as well as parsed.
 */
package com.zy.zxx.service.net.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class AttendanceRecordResponseBean extends ResultBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Numeric keys that are absent leave these fields at 0, and absent strings or lists stay
         * null. No defaults are set here.
         */
        private int today_coin;
        private int aov_time;
        private int pubg_time;
        private int learning_duration;
        /**
         * Held as a float, so a fractional value such as 12.5 survives parsing.
         */
        private float top_percent;
        private String rule_text_detail;
        private String share_qrcode;
        private int lost_lately;
        /**
         * Both lists follow the JSON array order. The getters return them by reference, so changes
         * a caller makes to a returned list show up in this object.
         */
        private List<Sign> sign;
        private List<Rule> rule;

        public List<Rule> getRule() {
            return rule;
        }

        public void setRule(List<Rule> rule) {
            this.rule = rule;
        }

        public int getLost_lately() {
            return lost_lately;
        }

        public void setLost_lately(int lost_lately) {
            this.lost_lately = lost_lately;
        }

        public String getRule_text_detail() {
            return rule_text_detail;
        }

        public void setRule_text_detail(String rule_text_detail) {
            this.rule_text_detail = rule_text_detail;
        }

        public String getShare_qrcode() {
            return share_qrcode;
        }

        public void setShare_qrcode(String share_qrcode) {
            this.share_qrcode = share_qrcode;
        }

        public float getTop_percent() {
            return top_percent;
        }

        public void setTop_percent(float top_percent) {
            this.top_percent = top_percent;
        }

        public int getLearning_duration() {
            return learning_duration;
        }

        public void setLearning_duration(int learning_duration) {
            this.learning_duration = learning_duration;
        }

        public int getPubg_time() {
            return pubg_time;
        }

        public void setPubg_time(int pubg_time) {
            this.pubg_time = pubg_time;
        }

        public int getAov_time() {
            return aov_time;
        }

        public void setAov_time(int aov_time) {
            this.aov_time = aov_time;
        }

        public List<Sign> getSign() {
            return sign;
        }

        public void setSign(List<Sign> sign) {
            this.sign = sign;
        }

        public int getToday_coin() {
            return today_coin;
        }

        public void setToday_coin(int today_coin) {
            this.today_coin = today_coin;
        }
    }

    /**
     * One entry of the sign list. Every flag is an int rather than a boolean, so the JSON has to
     * send numbers, and a value other than 0 or 1 is kept as it is.
     */
    public static class Sign {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int seq;
        private int id;
        private int current;
        private int is_gift;
        private int is_sign;
        private int is_lock;

        /**
         * There is no no-argument constructor, so Gson builds the object without running a
         * constructor and sets the fields directly. This constructor runs only for entries made in
         * code.
         */
        public Sign(int seq, int id, int current, int is_gift, int is_sign, int is_lock) {
            this.seq = seq;
            this.id = id;
            this.current = current;
            this.is_gift = is_gift;
            this.is_sign = is_sign;
            this.is_lock = is_lock;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getIs_gift() {
            return is_gift;
        }

        public void setIs_gift(int is_gift) {
            this.is_gift = is_gift;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }

        public int getIs_lock() {
            return is_lock;
        }

        public void setIs_lock(int is_lock) {
            this.is_lock = is_lock;
        }
    }

    /**
     * Pairs a times count with a coin amount. Nothing here orders or validates the pairs.
     */
    public static class Rule {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int times;
        private int coin;

        /**
         * As with Sign, parsing bypasses this constructor; it serves only code that builds rules
         * by hand.
         */
        public Rule(int times, int coin) {
            this.times = times;
            this.coin = coin;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }
    }
}
