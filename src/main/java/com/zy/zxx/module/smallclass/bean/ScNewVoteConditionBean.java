/*
 * Holds the result data of a test vote as plain mutable fields: a test id, two flags, a ranking
 * list and a per-question list of answer details. Data is reached by walking from this bean to
 * each StudentAnswerInfoBean in its list, then to each AnswerConditionBean in that entry's nested
 * list. No method does more than read or write one field, so no call order is needed and nothing
 * is validated. Every field stays at its Java default (null, false or 0) until its setter runs.
 */
package com.zy.zxx.module.smallclass.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class ScNewVoteConditionBean {
    /**
     * Static hook field for the Robust hot-fix library; one value is shared by all instances and
     * none of the methods shown here read it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String zx_test_id;
    private boolean is_multiple;
    private boolean is_compound_question;
    /**
     * Reuses the rank type nested in ScVoteConditionBean, so changes to that class change what
     * this list holds.
     */
    private List<ScVoteConditionBean.StudentRankBean> student_rank;
    private List<StudentAnswerInfoBean> student_answer_info;

    public String getZx_test_id() {
        return zx_test_id;
    }

    public void setZx_test_id(String zx_test_id) {
        this.zx_test_id = zx_test_id;
    }

    public boolean isIs_multiple() {
        return is_multiple;
    }

    public void setIs_multiple(boolean is_multiple) {
        this.is_multiple = is_multiple;
    }

    public boolean isIs_compound_question() {
        return is_compound_question;
    }

    public void setIs_compound_question(boolean is_compound_question) {
        this.is_compound_question = is_compound_question;
    }

    public List<ScVoteConditionBean.StudentRankBean> getStudent_rank() {
        return student_rank;
    }

    /**
     * The list is stored by reference, not copied, so later changes the caller makes to it show
     * through getStudent_rank, and the same holds for student_answer_info.
     */
    public void setStudent_rank(List<ScVoteConditionBean.StudentRankBean> student_rank) {
        this.student_rank = student_rank;
    }

    public List<StudentAnswerInfoBean> getStudent_answer_info() {
        return student_answer_info;
    }

    public void setStudent_answer_info(List<StudentAnswerInfoBean> student_answer_info) {
        this.student_answer_info = student_answer_info;
    }

    /**
     * One entry per question, with answer_condition nesting a further list of AnswerConditionBean
     * rows beneath each entry.
     */
    public static class StudentAnswerInfoBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String question_resource_id;
        /**
         * Defaults to 0 when never set, which cannot be told apart from a real index of 0.
         */
        private int question_idx;
        private String mine_answer;
        private String correct_answer;
        /**
         * is_submit and is_correct are independent flags; nothing here keeps them consistent, so a
         * false is_submit can sit beside a true is_correct.
         */
        private boolean is_submit;
        private boolean is_correct;
        private String question_type_template_id;
        private String question_type_template_name;
        private List<AnswerConditionBean> answer_condition;
        private int response_class;
        /**
         * Typed Object, so it may hold any value or null; callers must check its runtime type
         * before casting.
         */
        private Object zx_test_question_id;

        public Object getZx_test_question_id() {
            return zx_test_question_id;
        }

        public void setZx_test_question_id(Object zx_test_question_id) {
            this.zx_test_question_id = zx_test_question_id;
        }

        public String getQuestion_resource_id() {
            return question_resource_id;
        }

        public void setQuestion_resource_id(String question_resource_id) {
            this.question_resource_id = question_resource_id;
        }

        public int getQuestion_idx() {
            return question_idx;
        }

        public void setQuestion_idx(int question_idx) {
            this.question_idx = question_idx;
        }

        public String getMine_answer() {
            return mine_answer;
        }

        public void setMine_answer(String mine_answer) {
            this.mine_answer = mine_answer;
        }

        public String getCorrect_answer() {
            return correct_answer;
        }

        public void setCorrect_answer(String correct_answer) {
            this.correct_answer = correct_answer;
        }

        public boolean isIs_submit() {
            return is_submit;
        }

        public void setIs_submit(boolean is_submit) {
            this.is_submit = is_submit;
        }

        public boolean isIs_correct() {
            return is_correct;
        }

        public void setIs_correct(boolean is_correct) {
            this.is_correct = is_correct;
        }

        public String getQuestion_type_template_id() {
            return question_type_template_id;
        }

        public void setQuestion_type_template_id(String question_type_template_id) {
            this.question_type_template_id = question_type_template_id;
        }

        public String getQuestion_type_template_name() {
            return question_type_template_name;
        }

        public void setQuestion_type_template_name(String question_type_template_name) {
            this.question_type_template_name = question_type_template_name;
        }

        public List<AnswerConditionBean> getAnswer_condition() {
            return answer_condition;
        }

        public void setAnswer_condition(List<AnswerConditionBean> answer_condition) {
            this.answer_condition = answer_condition;
        }

        public int getResponse_class() {
            return response_class;
        }

        public void setResponse_class(int response_class) {
            this.response_class = response_class;
        }

        /**
         * Each row pairs an answer string with a correctness flag and an int count; the count is
         * stored as given, with no range check.
         */
        public static class AnswerConditionBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String answer;
            private boolean is_correct;
            private int num;

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public boolean isIs_correct() {
                return is_correct;
            }

            public void setIs_correct(boolean is_correct) {
                this.is_correct = is_correct;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }
        }
    }
}
