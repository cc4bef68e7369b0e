/*
 * One option of a question, with its place in the list and whether it is chosen.
 */
package com.zy.zxx.module.smallclass.bean.question;

public class ChoiceBean {
    private int index;
    private String name;
    private boolean checked;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
