/*
 * A question that a student raises in the room: its text, who asked it and who asked the same, its state (open, move, finished, close) and where its explanation shows.
 */
package com.zy.zxx.module.smallclass.bean.question;

import com.zy.zxx.module.smallclass.bean.command.OperationCommandBean;
import java.util.List;

public class AskQuestionBean {
    private String questionId;
    private String content;
    private String operatorId;
    private String status;
    private int num;
    private List<StudentBean> studentList;
    private OperationCommandBean.CommandParamBean position;
    private boolean answer;
    private boolean sameAsk;
    private boolean self;

    public void setAskSame(boolean sameAsk) {
        this.sameAsk = sameAsk;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public String getOperatorId() {
        return operatorId;
    }

    public String getStatus() {
        return status;
    }

    public int getNum() {
        return num;
    }

    public List<StudentBean> getStudentList() {
        return studentList;
    }

    public OperationCommandBean.CommandParamBean getPosition() {
        return position;
    }

    public boolean isAnswer() {
        return answer;
    }

    public boolean isSameAsk() {
        return sameAsk;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
