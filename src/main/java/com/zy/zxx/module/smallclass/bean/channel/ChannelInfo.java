/*
 * What a signalling channel knows about its people: the local user and the teacher.
 */
package com.zy.zxx.module.smallclass.bean.channel;

public class ChannelInfo {
    private User local;
    private User teacher;

    public ChannelInfo(User local) {
        this.local = local;
    }

    public User getLocal() {
        return local;
    }

    public void setLocal(User local) {
        this.local = local;
    }

    /**
     * Takes a new record of the local user; a null record is ignored. Returns true when the
     * record differs from the one held in audio, video, chat or board grant.
     */
    public boolean updateLocal(User user) {
        if (user == null) {
            return false;
        }
        boolean changed = local == null || local.enableAudio != user.enableAudio
                || local.enableVideo != user.enableVideo || local.enableChat != user.enableChat
                || local.grantBoard != user.grantBoard;
        local = user;
        return changed;
    }

    /** Takes a new record of the teacher; a null record is ignored. */
    public void updateTeacher(User user) {
        if (user != null) {
            teacher = user;
        }
    }
}
