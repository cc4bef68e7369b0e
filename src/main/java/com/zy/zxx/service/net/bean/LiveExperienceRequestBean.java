/*
 * Request body for reporting live experience progress. Gson writes its four fields under the
 * snake_case keys in their annotations, and Status names four int codes, 1 to 4.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class LiveExperienceRequestBean {
    public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("course_status")
        private int courseStatus;
        @SerializedName("pre_course_id")
        private int preCourseId;
        @SerializedName("answer")
        private String answer;
        @SerializedName("test_num")
        private int testNum;

        public int getCourseStatus() {
            return courseStatus;
        }

        public void setCourseStatus(int courseStatus) {
            this.courseStatus = courseStatus;
        }

        public int getPreCourseId() {
            return preCourseId;
        }

        public void setPreCourseId(int preCourseId) {
            this.preCourseId = preCourseId;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public int getTestNum() {
            return testNum;
        }

        public void setTestNum(int testNum) {
            this.testNum = testNum;
        }


    /**
     * Interface fields are implicitly public static final, so these are compile-time int constants
     * that can be passed to setCourseStatus.
     */
    public interface Status{
        int singleTestFinish=1;
        int multiTestFinish=2;
        int micFinish=3;
        int xuntangFinish=4;
    }
}
