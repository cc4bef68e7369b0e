/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

public enum TIMGroupMemberRoleType {
    NotMember, Member, Admin, Owner
}
