/*
 * The teacher of a lesson; sex selects the dialog style.
 */
package com.zy.zxx.module.smallclass.bean.question;

public class TeacherInfo {
    private int sex;

    public int getSex() {
        return sex;
    }
}
