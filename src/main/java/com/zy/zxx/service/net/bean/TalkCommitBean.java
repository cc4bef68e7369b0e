/*
 * What a finished dialogue test sends: the test's score (test and seconds taken) and the best
 * recording of each sentence, marked live or replay by type.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TalkCommitBean {
    @SerializedName("type")
    private int type;
    @SerializedName("test_score")
    private TestScoreBean testScore;
    @SerializedName("sentence_scores")
    private List<ReadAloudCommitBean> sentenceScores;

    public void setType(int type) {
        this.type = type;
    }

    public void setTestScore(TestScoreBean testScore) {
        this.testScore = testScore;
    }

    public void setSentenceScores(List<ReadAloudCommitBean> sentenceScores) {
        this.sentenceScores = sentenceScores;
    }

    public static class TestScoreBean {
        @SerializedName("test_id")
        private int testId;
        @SerializedName("consumption_time")
        private int consumptionTime;

        public void setTestId(int testId) {
            this.testId = testId;
        }

        public void setConsumptionTime(int consumptionTime) {
            this.consumptionTime = consumptionTime;
        }
    }
}
