/*
 * Which page of the task list to ask for: page, size, name and subject filters, done or not.
 */
package com.zy.zxx.service.net.bean;

public class TaskListRequestParam {
    private int pageNo;
    private int pageSize;
    private String taskName;
    private String subjectCode;
    private Boolean finished;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public Boolean getFinished() {
        return finished;
    }

    public void setFinished(Boolean finished) {
        this.finished = finished;
    }
}
