/*
 * How far the upload of one answer photo has come, as the homework page reads it back (JSON):
 * progress in percent, status (1 uploading), the uploaded image's address, a message, whether it
 * is a redo, when it started and the local file.
 */
package com.zy.zxx.service.net.bean;

public class UploadAnswerStatus {
    private String questionId;
    private float progress;
    private int status;
    private String imgUrl;
    private String info;
    private boolean redo;
    private long time;
    private String localPath;

    public UploadAnswerStatus(String questionId, float progress, int status, String imgUrl, boolean redo, long time, String localPath) {
        this.questionId = questionId;
        this.progress = progress;
        this.status = status;
        this.imgUrl = imgUrl;
        this.redo = redo;
        this.time = time;
        this.localPath = localPath;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
