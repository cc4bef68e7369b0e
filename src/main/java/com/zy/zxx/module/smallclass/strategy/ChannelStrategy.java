/*
 * Abstract base for a signalling channel. It keeps a ChannelInfo holding the local user and the
 * teacher, applies incoming user records through updateUser, and reports the results to a single
 * ChannelEventListener. Subclasses supply joining, sending updates and the online-count query.
 */
package com.zy.zxx.module.smallclass.strategy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.BaseCallback;
import com.zy.zxx.module.smallclass.bean.channel.ChannelInfo;
import com.zy.zxx.module.smallclass.bean.channel.User;

/**
 * 通道策略：维护本地用户与老师信息，并把用户变更分发给监听器
 */

public abstract class ChannelStrategy<T> {
    /**
     * Single listener slot. ClassContext registers itself here in its constructor and clears it in
     * release, and every dispatch checks it for null first.
     */
    @Nullable
    ChannelEventListener listener;
    private ChannelInfo channelInfo;
    private String channelId;

    /**
     * The given user becomes the starting local user inside the new ChannelInfo.
     */
    ChannelStrategy(User user) {
        channelInfo = new ChannelInfo(user);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @NonNull
    public final User getLocalUser() {
        return channelInfo.getLocal();
    }

    /**
     * A null argument is ignored, so the held local user is never replaced by null. This path
     * sends no listener callback.
     */
    public final void setLocalUser(User user) {
        if (user == null) {
            return;
        }
        channelInfo.setLocal(user);
    }

    /**
     * 更新用户
     */
    public final void updateUser(@NonNull User user) {
        int uid = user.uid;
        // A record counts as local only when its uid equals the current local uid; otherwise null
        // goes on. In the same way, teacher is non-null only for a teacher record.
        User local = uid == getLocalUser().uid ? user : null;
        User teacher = user.isTeacher() ? user : null;
        // This must run before updateLocal so it compares against the video flag held before the
        // update. It gives false for a non-local record. Example: held enableVideo true and an
        // incoming record with the same uid and false gives true.
        boolean videoStateChanged = isVideoChanged(local);
        // onUserStateChanged fires only when updateLocal reports a change, while onUserChanged
        // below fires for every record, local or not.
        if (channelInfo.updateLocal(local)) {
            if (listener != null) {
                listener.onUserStateChanged(videoStateChanged, user);
            }
        }
        channelInfo.updateTeacher(teacher);
        if (listener != null) {
            listener.onUserChanged(user);
        }
    }

    public abstract void joinChannel(String channelId, String token, boolean isStandUp);

    public abstract void sendUserUpdate(User user, @Nullable BaseCallback<Void> callback);

    public final void setEventListener(@Nullable ChannelEventListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    private boolean isVideoChanged(User userTemp) {
        return userTemp != null && getLocalUser().enableVideo != userTemp.enableVideo;
    }


    public abstract void queryOnlineCount(@NonNull BaseCallback<Integer> callback);
}
