/*
 * Payload of a coin award message that may also carry display text, pictures, icons, voice, an
 * optional button, a list of praised students and answer statistics. There is no @SerializedName
 * here, so each Java field name is itself the JSON key when Gson maps it. AnswerInfo groups the
 * quiz results. The class only stores values and computes or checks nothing.
 */
package com.zy.zxx.module.chat.message.custom;

import java.util.List;

public class CommonCoinAwardElem {

    //0.禁止3分钟后回答， 1.禁言 2 恢复禁言指令
    private int coin_type;
    //金币数值
    private int coin_num;
    //发言信息
    private int is_self;
    /**
     * text, system_text and the URL fields below are independent strings; any of them is null when
     * absent from the payload.
     */
    private String text;
    private String pic_url;
    private String big_icon_url;
    private String small_icon_url;
    private String text_icon_url;
    private String voice_url;
    /**
     * An int code kept beside voice_url; no values for it are defined in this class.
     */
    private int voice_type;
    private String system_text;
    //用户按钮状态控制show_btn:1-出现按钮 0-不出现按钮
    private int show_btn;
    /**
     * Label for the button governed by show_btn; it is kept even when show_btn is 0.
     */
    private String btn_title;
    /**
     * Null when the payload omits students, so callers iterating the list must check first.
     */
    private List<PraiseStudentElem> students;
    /**
     * Nested object that stays null unless the payload includes answer_info.
     */
    private AnswerInfo answer_info;

    /**
     * Returns the raw code; the meanings listed on the field are not enforced, so other ints pass
     * through.
     */
    public int getCoin_type() {
        return coin_type;
    }

    public void setCoin_type(int coin_type) {
        this.coin_type = coin_type;
    }

    public int getCoin_num() {
        return coin_num;
    }

    public void setCoin_num(int coin_num) {
        this.coin_num = coin_num;
    }

    /**
     * The big, small and text icon URLs are kept apart, and the class does not choose among them.
     */
    public String getBig_icon_url() {
        return big_icon_url;
    }

    public void setBig_icon_url(String big_icon_url) {
        this.big_icon_url = big_icon_url;
    }

    public String getSmall_icon_url() {
        return small_icon_url;
    }

    public void setSmall_icon_url(String small_icon_url) {
        this.small_icon_url = small_icon_url;
    }

    public String getText_icon_url() {
        return text_icon_url;
    }

    public void setText_icon_url(String text_icon_url) {
        this.text_icon_url = text_icon_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public int getVoice_type() {
        return voice_type;
    }

    public void setVoice_type(int voice_type) {
        this.voice_type = voice_type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSystem_text() {
        return system_text;
    }

    public void setSystem_text(String system_text) {
        this.system_text = system_text;
    }

    public int getShow_btn() {
        return show_btn;
    }

    public void setShow_btn(int show_btn) {
        this.show_btn = show_btn;
    }

    public String getBtn_title() {
        return btn_title;
    }

    public void setBtn_title(String btn_title) {
        this.btn_title = btn_title;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public List<PraiseStudentElem> getStudents() {
        return students;
    }

    public void setStudents(List<PraiseStudentElem> students) {
        this.students = students;
    }

    public AnswerInfo getAnswer_info() {
        return answer_info;
    }

    public void setAnswer_info(AnswerInfo answer_info) {
        this.answer_info = answer_info;
    }

    /**
     * Holds per-answer statistics, and which counters matter depends on answer_type. Any counter
     * absent from the payload stays at the int default 0, so a 0 in correct_count or
     * incorrect_count cannot be told apart from a missing value.
     */
    public static class AnswerInfo {
        private int answer_type;//3 连续答题,1 多结果, 0 单结果
        /**
         * Separate from CoinRewardElem's use_card; no code here links the two.
         */
        private int use_card;
        //是否需要错误提醒 1提醒 0不提醒
        private int miss_error;
        //漏答扣币
        private int miss_error_coin;
        //个人之前连对记录 如果combo_num == broke_person_combo_record，则会显示破纪录文案
        private int broke_person_combo_record;
        //本班之前连对记录 如果combo_num == broke_clazz_combo_record，则会显示破纪录文案
        private int broke_clazz_combo_record;
        //追击答题共连对几个
        private int combo_num;
        //追击答题最高连错纪录
        private int wrong_combo_num;
        //追击答题共错了几个
        private int wrong_num;
        //正确率0~1
        private float correct_rate;
        //正确数 answer_type=1时存在
        private int correct_count;
        //错误数 answer_type=1时存在
        private int incorrect_count;

        public int getAnswer_type() {
            return answer_type;
        }

        public void setAnswer_type(int answer_type) {
            this.answer_type = answer_type;
        }

        public int getUse_card() {
            return use_card;
        }

        public void setUse_card(int use_card) {
            this.use_card = use_card;
        }

        public int getMiss_error() {
            return miss_error;
        }

        public void setMiss_error(int miss_error) {
            this.miss_error = miss_error;
        }

        /**
         * Stored as a plain int; this class neither applies the deduction nor ties it to
         * miss_error.
         */
        public int getMiss_error_coin() {
            return miss_error_coin;
        }

        public void setMiss_error_coin(int miss_error_coin) {
            this.miss_error_coin = miss_error_coin;
        }

        /**
         * Only carries the value; the comparison with combo_num described on the field is done by
         * callers, not here.
         */
        public int getBroke_person_combo_record() {
            return broke_person_combo_record;
        }

        public void setBroke_person_combo_record(int broke_person_combo_record) {
            this.broke_person_combo_record = broke_person_combo_record;
        }

        public int getBroke_clazz_combo_record() {
            return broke_clazz_combo_record;
        }

        public void setBroke_clazz_combo_record(int broke_clazz_combo_record) {
            this.broke_clazz_combo_record = broke_clazz_combo_record;
        }

        public int getCombo_num() {
            return combo_num;
        }

        public void setCombo_num(int combo_num) {
            this.combo_num = combo_num;
        }

        public int getWrong_num() {
            return wrong_num;
        }

        public void setWrong_num(int wrong_num) {
            this.wrong_num = wrong_num;
        }

        /**
         * Returned as received; nothing here derives it from correct_count and incorrect_count, so
         * the three need not agree.
         */
        public float getCorrect_rate() {
            return correct_rate;
        }

        public void setCorrect_rate(float correct_rate) {
            this.correct_rate = correct_rate;
        }

        public int getCorrect_count() {
            return correct_count;
        }

        public void setCorrect_count(int correct_count) {
            this.correct_count = correct_count;
        }

        public int getIncorrect_count() {
            return incorrect_count;
        }

        public void setIncorrect_count(int incorrect_count) {
            this.incorrect_count = incorrect_count;
        }

        public int getWrong_combo_num() {
            return wrong_combo_num;
        }

        public void setWrong_combo_num(int wrong_combo_num) {
            this.wrong_combo_num = wrong_combo_num;
        }
    }
}
