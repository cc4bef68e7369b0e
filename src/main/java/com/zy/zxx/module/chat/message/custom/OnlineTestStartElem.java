/*
 * Holds the details for starting an online exam. No field is annotated, so Gson reads JSON keys
 * identical to the camelCase field names.
 */
package com.zy.zxx.module.chat.message.custom;

/**
 * 下发在线考试
 */
public class OnlineTestStartElem {

    // 试卷id
    private String testPaperId;

    // 考试id
    private String examId;

    // 考试链接
    private String examOnlineUrl;

    // 考试时间
    private String duration;

    // 服务器时间戳
    private long timestamp;


    /**
     * These accessors only read and write the fields. Duration is kept as a String and is never
     * parsed here, so any numeric handling happens in the caller.
     */
    public String getTestPaperId() {
        return testPaperId;
    }

    public void setTestPaperId(String testPaperId) {
        this.testPaperId = testPaperId;
    }

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getExamOnlineUrl() {
        return examOnlineUrl;
    }

    public void setExamOnlineUrl(String examOnlineUrl) {
        this.examOnlineUrl = examOnlineUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
