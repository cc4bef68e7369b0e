/*
 * A multi-question test of a class: its questions and, when the student already took part, the
 * student's submission.
 */
package com.zy.zxx.service.net.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MultiVotingBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("multitest")
        private Test multitest;
        @SerializedName("student_multitest")
        private SubmitMultiVotingBean.Data studentMultitest;
        /** Seconds the students have to answer; -1 when the test has no time limit. */
        @SerializedName("duration")
        public int duration = -1;

        public Test getMultitest() {
            return multitest;
        }

        public SubmitMultiVotingBean.Data getStudentMultitest() {
            return studentMultitest;
        }
    }

    public static class Test {
        @SerializedName("id")
        private int id;
        @SerializedName("question_list")
        private List<QuestionBean> questionList;

        public int getId() {
            return id;
        }

        public List<QuestionBean> getQuestionList() {
            return questionList;
        }

        public static class QuestionBean implements MultiItemEntity {
            @SerializedName("id")
            private int id;
            @SerializedName("multitest_id")
            private int multitestId;
            /** 1 for a choice question. */
            @SerializedName("type")
            private int type;
            @SerializedName("order")
            private int order;
            @SerializedName("pic_url")
            private String pic_url;
            @SerializedName("answer")
            private String answer;
            @SerializedName("correct")
            private int correct;
            @SerializedName("commute")
            private int commute;
            @SerializedName("item_type")
            private int itemType;
            /** What the student chose, kept on the device only. */
            public transient String selectedOption;
            /** Option letters; the multi-vote view fills in A to D when the server sends none. */
            @SerializedName("options")
            public List<String> options;
            /** Set once the student has answered this question on the device. */
            public transient boolean isAnswered;

            public int getId() {
                return id;
            }

            public int getMultitestId() {
                return multitestId;
            }

            public int getType() {
                return type;
            }

            public int getOrder() {
                return order;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public int getCorrect() {
                return correct;
            }

            public void setCorrect(int correct) {
                this.correct = correct;
            }

            public int getCommute() {
                return commute;
            }

            public void setCommute(int commute) {
                this.commute = commute;
            }

            public int getItemType() {
                return itemType;
            }
        }
    }
}
