/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

import com.tencent.imcore.FriendProfile;

public class TIMUserProfile {
    private final FriendProfile impl;

    public TIMUserProfile(FriendProfile impl) {
        this.impl = impl;
    }

    public TIMUserProfile(FriendProfile impl, boolean simple) {
        this.impl = impl;
    }

    public String getIdentifier() {
        return impl.identifier;
    }

    public String getNickName() {
        return impl.nickName;
    }

    public String getFaceUrl() {
        return impl.faceUrl;
    }
}
