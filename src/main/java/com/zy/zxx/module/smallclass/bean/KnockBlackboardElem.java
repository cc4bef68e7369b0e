/*
 * Custom message: the teacher knocks the blackboard for the listed students.
 */
package com.zy.zxx.module.smallclass.bean;

import java.util.List;

public class KnockBlackboardElem {
    private List<Integer> students;

    public List<Integer> getStudents() {
        return students;
    }
}
