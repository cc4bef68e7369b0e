/*
 * Modes for the member screen, which set its title, statistics and whether tapping picks a member.
 */
package com.zy.zxx.module.main.screen.groupmember;

import com.meituan.robust.ChangeQuickRedirect;

public enum GroupMemberStatus {
    SHOW_TEACHER_DETAIL,
    AT_SOMEONE,
    JUST_CHECK_MEMBER;

    public static ChangeQuickRedirect changeQuickRedirect;
}
