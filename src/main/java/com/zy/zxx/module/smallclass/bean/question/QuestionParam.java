/*
 * Body of a question request (ask, or ask the same question).
 */
package com.zy.zxx.module.smallclass.bean.question;

/**
 * The class has setters only, so a request body is built field by field by the caller.
 */
public class QuestionParam {
    private int clazz_id;
    /**
     * The plan id is a string here, while clazz_id is an int.
     */
    private String clazz_plan_id;
    private String question_id;
    private String content;

    public void setClazz_id(int clazz_id) {
        this.clazz_id = clazz_id;
    }

    public void setClazz_plan_id(String clazz_plan_id) {
        this.clazz_plan_id = clazz_plan_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
