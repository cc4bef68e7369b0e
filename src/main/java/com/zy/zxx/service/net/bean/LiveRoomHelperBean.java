/*
 * A question of the class helper: the problem, what it looks like and how to solve it.
 */
package com.zy.zxx.service.net.bean;

public class LiveRoomHelperBean {
    private String title;
    private String presentation;
    private String solution;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPresentation() {
        return presentation;
    }

    public void setPresentation(String presentation) {
        this.presentation = presentation;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}
