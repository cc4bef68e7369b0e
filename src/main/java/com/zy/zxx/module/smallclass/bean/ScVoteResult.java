/*
 * Holds the outcome of one vote as plain fields: numeric codes for action, coins, button display
 * and header, display text, a nested AnswerInfoBean of correctness counters and a
 * ScVoteConditionBean. Each accessor reads or writes exactly one field, so there is no shared
 * state beyond the object itself and no required call order. Int codes such as action_type,
 * coin_type, show_btn and header_type are stored as given; nothing here restricts their values.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class ScVoteResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int action_type;
    /**
     * Held as an int here, while VoteCloseElem keeps vote_id as a String, so matching the two
     * needs a conversion.
     */
    private int vote_id;
    private int coin_type;
    private int coin_num;
    private String text;
    /**
     * show_btn is an int, not a boolean, and btn_title is stored separately; nothing ties the
     * title to the button value.
     */
    private int show_btn;
    private String btn_title;
    private AnswerInfoBean answer_info;
    private ScVoteConditionBean vote_condition;
    private int header_type;
    private String zx_test_id;

    public int getAction_type() {
        return action_type;
    }

    public void setAction_type(int action_type) {
        this.action_type = action_type;
    }

    public int getVote_id() {
        return vote_id;
    }

    public void setVote_id(int vote_id) {
        this.vote_id = vote_id;
    }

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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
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

    public AnswerInfoBean getAnswer_info() {
        return answer_info;
    }

    public void setAnswer_info(AnswerInfoBean answer_info) {
        this.answer_info = answer_info;
    }

    public ScVoteConditionBean getVote_condition() {
        return vote_condition;
    }

    public void setVote_condition(ScVoteConditionBean vote_condition) {
        this.vote_condition = vote_condition;
    }

    public int getHeader_type() {
        return header_type;
    }

    public void setHeader_type(int header_type) {
        this.header_type = header_type;
    }

    public String getZx_test_id() {
        return zx_test_id;
    }

    public void setZx_test_id(String zx_test_id) {
        this.zx_test_id = zx_test_id;
    }

    /**
     * Counters for one student's answer record; nothing keeps them consistent with one another, so
     * combo_num may exceed correct_num if set that way.
     */
    public static class AnswerInfoBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * An int rather than a boolean, unlike the is_correct flags in ScNewVoteConditionBean.
         */
        private int is_correct;
        /**
         * Not computed from correct_num and wrong_num here, so 3 correct and 1 wrong does not make
         * it 0.75 unless the setter is given 0.75.
         */
        private double correct_rate;
        private int correct_num;
        private int combo_num;
        private int wrong_num;
        private int wrong_combo_num;

        public int getIs_correct() {
            return is_correct;
        }

        public void setIs_correct(int is_correct) {
            this.is_correct = is_correct;
        }

        public double getCorrect_rate() {
            return correct_rate;
        }

        public void setCorrect_rate(double correct_rate) {
            this.correct_rate = correct_rate;
        }

        public int getCorrect_num() {
            return correct_num;
        }

        public void setCorrect_num(int correct_num) {
            this.correct_num = correct_num;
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

        public int getWrong_combo_num() {
            return wrong_combo_num;
        }

        public void setWrong_combo_num(int wrong_combo_num) {
            this.wrong_combo_num = wrong_combo_num;
        }
    }


}
