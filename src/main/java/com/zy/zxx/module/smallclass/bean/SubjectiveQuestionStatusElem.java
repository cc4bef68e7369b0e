/*
 * Custom message: a student's subjective-question status (1 = submitted).
 */
package com.zy.zxx.module.smallclass.bean;

public class SubjectiveQuestionStatusElem {
    private int userId;
    private int status;

    public int getUserId() {
        return userId;
    }

    public int getStatus() {
        return status;
    }
}
