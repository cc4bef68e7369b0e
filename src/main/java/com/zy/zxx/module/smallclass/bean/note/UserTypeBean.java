/*
 * Who made a note: key 1 is the teacher, 2 the student.
 */
package com.zy.zxx.module.smallclass.bean.note;

public class UserTypeBean {
    private int key;

    public int getKey() {
        return key;
    }
}
