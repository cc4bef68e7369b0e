/*
 * Text-only row in the member list. It passes null name, id and avatar to MemberItem so it can
 * share the list.
 */
package com.zy.zxx.module.main.screen.groupmember;

public class TipsItem extends MemberItem {
    private String text;

    public TipsItem(String text) {
        super(null, null, null);
        setText(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
