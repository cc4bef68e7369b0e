/*
 * The state of a vote: its options with their counts, the students' answers and the ranking.
 */
package com.zy.zxx.module.smallclass.bean;

import java.util.List;

/**
 * The vote, its counts and its ranking share one object, and every field except vote_id can be
 * replaced through a setter.
 */
public class ScVoteConditionBean {
    /**
     * vote_id has no setter, so once the object is filled its identity stays fixed.
     */
    private String vote_id;
    private int vote_type;
    /**
     * seq is a plain int that the caller sets, and nothing here orders or checks it.
     */
    private int seq;
    /**
     * This answer belongs to the vote as a whole, apart from the per-option answer in
     * AnswerConditionBean and the per-student one in StudentAnswerBean.
     */
    private String answer;
    /**
     * The three list setters store the caller's list as it is, and the getters return that same
     * list, or null if none was set.
     */
    private List<AnswerConditionBean> answer_condition;
    private List<StudentAnswerBean> student_answer;
    private List<StudentRankBean> student_rank;

    public String getVote_id() {
        return vote_id;
    }

    public int getVote_type() {
        return vote_type;
    }

    public void setVote_type(int vote_type) {
        this.vote_type = vote_type;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public List<AnswerConditionBean> getAnswer_condition() {
        return answer_condition;
    }

    public void setAnswer_condition(List<AnswerConditionBean> answer_condition) {
        this.answer_condition = answer_condition;
    }

    public List<StudentAnswerBean> getStudent_answer() {
        return student_answer;
    }

    public void setStudent_answer(List<StudentAnswerBean> student_answer) {
        this.student_answer = student_answer;
    }

    public List<StudentRankBean> getStudent_rank() {
        return student_rank;
    }

    public void setStudent_rank(List<StudentRankBean> student_rank) {
        this.student_rank = student_rank;
    }

    /**
     * Each option row pairs an answer string with the number who chose it.
     */
    public static class AnswerConditionBean {
        private String answer;
        private int num;
        /**
         * Here correctness is a boolean read through isIs_correct, while StudentAnswerBean keeps
         * it as an int.
         */
        private boolean is_correct;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isIs_correct() {
            return is_correct;
        }

        public void setIs_correct(boolean is_correct) {
            this.is_correct = is_correct;
        }
    }

    /**
     * A student's own answer, with correctness and combo count.
     */
    public static class StudentAnswerBean {
        private String student_answer;
        /**
         * Correctness is an int here, so callers compare it with a number rather than testing it
         * as a boolean.
         */
        private int is_correct;
        /**
         * combo_num has a getter but no setter.
         */
        private int combo_num;

        public String getStudent_answer() {
            return student_answer;
        }

        public void setStudent_answer(String student_answer) {
            this.student_answer = student_answer;
        }

        public int getIs_correct() {
            return is_correct;
        }

        public void setIs_correct(int is_correct) {
            this.is_correct = is_correct;
        }

        public int getCombo_num() {
            return combo_num;
        }
    }

    /**
     * A ranking row is read-only, since it has getters and no setters.
     */
    public static class StudentRankBean {
        private int student_id;
        private String username;
        private String avatar_url;
        private int combo_num;
        /**
         * The finish time is a float and has no unit stated in this class.
         */
        private float finish_duration;

        public int getStudent_id() {
            return student_id;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public int getCombo_num() {
            return combo_num;
        }

        public float getFinish_duration() {
            return finish_duration;
        }
    }
}
