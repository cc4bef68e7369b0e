/*
 * Holds the server's reply to a multi-question vote submission: ResultBean's common fields plus a
 * Data payload with the student's timing, per-question answers, correct rate, team submission rank
 * and status. Gson fills the fields from their @SerializedName keys, and Answer accepts either of
 * two spellings for the question id and correctness keys. Data computes two values on read instead
 * of storing them: isSubmited derives from status, and getTakingTime derives from the ISO start
 * and end timestamps, which TimeUtil parses and formats.
 */
package com.zy.zxx.service.net.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.utils.TimeUtil;

import java.util.List;

public class SubmitMultiVotingBean extends ResultBean {
    /**
     * Static hook passed to PatchProxy.proxy in getTakingTime; Gson skips static fields, so it
     * never takes part in the JSON.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gson leaves this null when the reply has no data key, so callers must check it before use.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("student_id")
        private int studentId;
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("end_time")
        private String endTime;
        @SerializedName("answer_list")
        private List<Answer> answerList;
        @SerializedName("correct_rate")
        private float correctRate;
        /**
         * Read from the JSON key team_submit_rank, so the Java name differs from the wire name.
         */
        @SerializedName("team_submit_rank")
        private int submitRank;
        /**
         * isSubmited compares this against Status.submited (2); Status.doing is 1.
         */
        @SerializedName("status")
        private int status;
        @SerializedName("miss_error")
        private boolean missError;//true: 有遗漏

        /**
         * Latched flag: isSubmited sets it to true once status equals 2 and never clears it, so a
         * later setStatus(1) still reports submitted.
         */
        private boolean submited;

        /**
         * Holds the last formatted duration; it is empty until getTakingTime runs and is reset to
         * empty when parsing fails.
         */
        private String takingTime = "";

        public boolean isMissError() {
            return missError;
        }

        public void setMissError(boolean missError) {
            this.missError = missError;
        }

        public List<Answer> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<Answer> answerList) {
            this.answerList = answerList;
        }

        public int getStudentId() {
            return studentId;
        }

        public void setStudentId(int studentId) {
            this.studentId = studentId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Returns true if status is 2 now, if it was 2 at an earlier call, or if Gson set submited
         * from a submited key; for example, status 1 with submited false returns false.
         */
        public boolean isSubmited() {
            if (status == Status.submited) {
                submited = true;
            }
            return submited;
        }

        /**
         * Recomputes on every call: parses startTime and endTime as ISO dates, subtracts them,
         * divides by 1000 to whole seconds and formats the result with
         * TimeUtil.formatMinutesSecondsCn; for example, 10:00:00 to 10:02:30 passes 150 to the
         * formatter.
         */
        public String getTakingTime() {
            // When PatchProxy reports the call as supported, its string is returned and the
            // computation below is skipped.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9792, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            try {
                // Any exception while parsing or dereferencing the parsed date lands in the catch
                // block, which leaves takingTime empty instead of throwing.
                long start = TimeUtil.parseIsoDate(startTime).getTime();
                long end;
                if (!TextUtils.isEmpty(endTime)) {
                    end = TimeUtil.parseIsoDate(endTime).getTime();
                } else { // no end time: count up to now
                    // Because the end is the current clock, the returned duration grows between
                    // calls.
                    end = System.currentTimeMillis();
                }
                // Integer division drops the leftover milliseconds: 150999 ms becomes 150 seconds.
                takingTime = TimeUtil.formatMinutesSecondsCn((end - start) / 1000);
            } catch (Exception e) {
                takingTime = "";
                e.printStackTrace();
            }
            return takingTime;
        }

        public float getCorrectRate() {
            return correctRate;
        }

        public void setCorrectRate(float correctRate) {
            this.correctRate = correctRate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getSubmitRank() {
            return submitRank;
        }

        public void setSubmitRank(int submitRank) {
            this.submitRank = submitRank;
        }
    }

    /**
     * One answered question; the alternate names let the same class read payloads that use id and
     * correct in place of multitest_question_id and is_correct.
     */
    public static class Answer {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName(value = "multitest_question_id", alternate = {"id"})
        private int multitestQuestionId;

        @SerializedName(value = "is_correct", alternate = {"correct"})
        protected Integer isCorrect;

        @SerializedName("answer")
        private String answer;

        @SerializedName("answer_time")
        private String answerTime;

        public int getMultitestQuestionId() {
            return multitestQuestionId;
        }

        public void setMultitestQuestionId(int multitestQuestionId) {
            this.multitestQuestionId = multitestQuestionId;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getAnswerTime() {
            return answerTime;
        }

        public void setAnswerTime(String answerTime) {
            this.answerTime = answerTime;
        }

        public Integer getIsCorrect() {
            return isCorrect;
        }

        public void setIsCorrect(Integer isCorrect) {
            this.isCorrect = isCorrect;
        }
    }

    /**
     * Status codes compared against Data.status; only submited is read in this file.
     */
    private static class Status {
        public static final int doing = 1; // 答题中
        public static final int submited = 2; // 已交卷
    }
}
