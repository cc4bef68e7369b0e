/*
 * Parameter object with public fields; the constructor copies its four arguments, in order, into
 * clazz_id, clazz_plan_id, type and exam_id.
 */
package com.zy.zxx.module.smallclass.bean;

public class LearnMaterialIconParam {

    public int clazz_id;
    public int clazz_plan_id;
    public int type;
    public String exam_id;

    public LearnMaterialIconParam(int clazzId, int clazz_plan_id, int type, String examId) {
        this.clazz_id = clazzId;
        this.clazz_plan_id = clazz_plan_id;
        this.type = type;
        this.exam_id = examId;
    }
}
