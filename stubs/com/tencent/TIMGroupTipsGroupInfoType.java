/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

public enum TIMGroupTipsGroupInfoType {
    ModifyName, ModifyIntroduction, ModifyNotification, ModifyFaceUrl, ModifyOwner
}
