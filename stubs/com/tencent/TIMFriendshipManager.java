/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

import com.tencent.imcore.FriendProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The users' profiles, kept in memory; a user unknown so far has the nickname the app's server gave it (AppServerAccounts). */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager instance = new TIMFriendshipManager();
    private final Map<String, FriendProfile> profiles = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return instance;
    }

    TIMUserProfile profile(String identifier) {
        FriendProfile profile = profiles.get(identifier);
        if (profile == null) {
            profile = new FriendProfile(identifier);
            profile.nickName = AppServerAccounts.nickName(identifier);
            profiles.put(identifier, profile);
        }
        return new TIMUserProfile(profile);
    }

    public void getSelfProfile(TIMValueCallBack<TIMUserProfile> callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser().isEmpty()) {
            manager.post(() -> callBack.onError(6014, "not logged in"));
            return;
        }
        TIMUserProfile profile = profile(manager.getLoginUser());
        manager.post(() -> callBack.onSuccess(profile));
    }

    public void getUsersProfile(List<String> users, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        List<TIMUserProfile> result = new ArrayList<>();
        for (String user : users) result.add(profile(user));
        TIMManager.getInstance().post(() -> callBack.onSuccess(result));
    }

    public void getFriendsProfile(List<String> users, TIMValueCallBack<List<TIMUserProfile>> callBack) {
        getUsersProfile(users, callBack);
    }

    /**
     * The new face URL is kept only in this process's memory, while the SDK saves it to the user's
     * profile on its server.
     */
    public void setFaceUrl(String url, TIMCallBack callBack) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser().isEmpty()) {
            manager.post(() -> callBack.onError(6014, "not logged in"));
            return;
        }
        profiles.get(profile(manager.getLoginUser()).getIdentifier()).faceUrl = url;
        manager.post(callBack::onSuccess);
    }
}
