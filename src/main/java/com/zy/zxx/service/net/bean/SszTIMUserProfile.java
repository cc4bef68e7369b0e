/*
 * Extends the TIM user profile with a lazily created C2C conversation for that user.
 * getConversation asks TIMManager once for the conversation keyed by the profile's identifier and
 * caches it. Later calls return the cached object, unless PatchProxy supplies the result first.
 */
package com.zy.zxx.service.net.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMUserProfile;
import com.tencent.imcore.FriendProfile;

public class SszTIMUserProfile extends TIMUserProfile {

    public static ChangeQuickRedirect changeQuickRedirect;

    private TIMConversation conversation;

    public SszTIMUserProfile(FriendProfile impl) {
        super(impl);
    }

    public SszTIMUserProfile(FriendProfile impl, boolean simple) {
        super(impl, simple);
    }

    public TIMConversation getConversation() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9789, new Class[0], TIMConversation.class);
        if (result.isSupported) {
            return (TIMConversation) result.result;
        }
        // The lookup runs only while the cache is null, so the identifier read on the first
        // successful call decides the conversation for this profile.
        if (conversation == null) {
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, getIdentifier());
        }
        return conversation;
    }
}
