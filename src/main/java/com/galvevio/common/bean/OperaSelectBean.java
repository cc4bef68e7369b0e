/*
 * A SelectBean that holds an id and display text. getText returns the text, which stays null with
 * the no-argument constructor.
 */
package com.galvevio.common.bean;

public class OperaSelectBean extends SelectBean {

    private int id;
    private String text;

    public OperaSelectBean(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public OperaSelectBean(){

    }

    @Override
    public String getText() {
        return text;
    }
}
