/*
 * The school grades a student can choose, in order: primary 1-6, middle 1-3, high 1-3, then the
 * two outside those. A grade's id is its index plus one (profiles store the id).
 */
package com.zy.zxx.constant;

public enum Grade {
    P1("一年级"), P2("二年级"), P3("三年级"), P4("四年级"), P5("五年级"), P6("六年级"),
    M1("初一"), M2("初二"), M3("初三"),
    H1("高一"), H2("高二"), H3("高三"),
    PRESCHOOL("学前"), OTHER("其他");

    private final String value;

    Grade(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** The grade at a 0-based index, or null outside the table. */
    public static Grade fromIndex(int index) {
        Grade[] grades = values();
        return index >= 0 && index < grades.length ? grades[index] : null;
    }

    /** The 1-based id of the grade with this name, or 0 when no grade has it. */
    public static int getLevelIndex(String name) {
        for (Grade grade : values()) {
            if (grade.value.equals(name)) {
                return grade.ordinal() + 1;
            }
        }
        return 0;
    }
}
