/* Stand-in for Tencent IM SDK's profile record (imcore), kept in memory by TIMFriendshipManager. */
package com.tencent.imcore;

public class FriendProfile {
    public final String identifier;
    public String nickName = "";
    public String faceUrl = "";

    public FriendProfile(String identifier) {
        this.identifier = identifier;
    }
}
