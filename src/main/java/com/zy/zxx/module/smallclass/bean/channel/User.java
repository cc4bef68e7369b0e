/*
 * One person in the room as the seat area shows them: identity, role (1 teacher, 3 student), the
 * audio state (0 on, 1 off, 2 muted by the teacher, with the state to restore in originalAudio),
 * video (1 on, 0 off), board grant (1 granted), raised hand, big-table seat, volume, combo count
 * and seat width.
 */
package com.zy.zxx.module.smallclass.bean.channel;

import android.text.TextUtils;

import com.zy.zxx.module.smallclass.bean.RoomSnapshotBean;

public class User {
    public int uid;
    public String userName;
    public String avatarUrl;
    public int role;
    public int enableAudio;
    public int originalAudio;
    public int enableVideo;
    public boolean enableChat = true;
    public int grantBoard;
    public boolean raiseHand;
    public boolean isBigTableUp;
    public int volume;
    public int combo;
    public int width;

    public String getUid() {
        return String.valueOf(uid);
    }

    public boolean isTeacher() {
        return role == 1;
    }

    public boolean isStudent() {
        return role == 3;
    }

    public boolean isAudioEnable() {
        return enableAudio == 0;
    }

    public boolean isVideoEnable() {
        return enableVideo == 1;
    }

    public boolean isChatEnable() {
        return enableChat;
    }

    public boolean isBoardGrant() {
        return grantBoard == 1;
    }

    public void disableAudio(boolean disable) {
        enableAudio = disable ? 1 : 0;
    }

    /** Sets the state that lifting the teacher's mute restores. */
    public void disableOriginalAudio(boolean disable) {
        originalAudio = disable ? 1 : 0;
    }

    public void disableVideo(boolean disable) {
        enableVideo = disable ? 0 : 1;
    }

    public void teacherDisableAudio() {
        if (enableAudio != 2) {
            originalAudio = enableAudio;
            enableAudio = 2;
        }
    }

    public boolean isTeacherDisableAudio() {
        return enableAudio == 2;
    }

    /** True when the snapshot's record shows this user as the seat shows them. */
    public boolean isEqual(RoomSnapshotBean.RoomUserBean roomUser) {
        int audio = roomUser.isMute() ? 2 : (roomUser.isMicOpen() ? 0 : 1);
        return uid == roomUser.getUserId()
                && TextUtils.equals(userName, roomUser.getUserName())
                && TextUtils.equals(avatarUrl, roomUser.getAvatarUrl())
                && raiseHand == roomUser.isRaiseHand()
                && isBigTableUp == roomUser.isOnBigTable()
                && grantBoard == (roomUser.isAuthorize() ? 1 : 0)
                && enableAudio == audio
                && isVideoEnable() == roomUser.isCameraOpen();
    }

    public User copy() {
        User user = new User();
        user.uid = uid;
        user.userName = userName;
        user.avatarUrl = avatarUrl;
        user.role = role;
        user.enableAudio = enableAudio;
        user.originalAudio = originalAudio;
        user.enableVideo = enableVideo;
        user.enableChat = enableChat;
        user.grantBoard = grantBoard;
        user.raiseHand = raiseHand;
        user.isBigTableUp = isBigTableUp;
        user.volume = volume;
        user.combo = combo;
        user.width = width;
        return user;
    }
}
