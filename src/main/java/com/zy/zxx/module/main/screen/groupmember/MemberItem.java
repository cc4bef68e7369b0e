/*
 * One row of the group member list: the member's IM id, nickname, avatar and role ("1" and "2"
 * for the team's teachers). The name shown falls back to the id when there is no nickname.
 */
package com.zy.zxx.module.main.screen.groupmember;

import android.text.TextUtils;

public class MemberItem {
    private String memberId;
    private String nickname;
    private String avatar;
    private String role;

    public MemberItem(String memberId, String nickname, String avatar) {
        this.memberId = memberId;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        return TextUtils.isEmpty(nickname) ? memberId : nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
