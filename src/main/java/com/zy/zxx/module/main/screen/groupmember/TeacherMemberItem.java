/*
 * Member that also carries a role and an intro text, drawn by TeacherMemberItemViewBinder, which
 * shows the intro only when it is non-empty.
 */
package com.zy.zxx.module.main.screen.groupmember;

public class TeacherMemberItem extends MemberItem {
    private String intro;

    public TeacherMemberItem(String name, String id, String avatar, String role, String intro) {
        super(name, id, avatar);
        setRole(role);
        setIntro(intro);
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
