/*
 * What belongs to the person logged in, in a store of its own per user ("person_<id>"): the
 * avatar, answers given to votes, how far each downloaded replay was watched, the last group
 * notification change of each group, the update already told of, and texts kept by key.
 */
package com.zy.zxx.service.storage.perferences;

import android.content.Context;

import com.galvevio.common.gson.CustomGson;
import com.zy.zxx.module.main.screen.chat.bean.NotificationChangeBean;
import com.zy.zxx.service.storage.StorageService;

public class PersonSharedPreferences extends BaseSharedPreferences {
    public PersonSharedPreferences(Context context) {
        super(context);
    }

    @Override
    public String getPreferenceName() {
        return "person_" + StorageService.getInstance().getUserPreferences().getUserId();
    }

    public void saveFaceUrl(String url) {
        proxy.put("face_url", url);
    }

    public void setFaceUrl(String url) {
        saveFaceUrl(url);
    }

    public void saveVoteAnswer(String voteId, String answer) {
        proxy.put("vote_answer_" + voteId, answer);
    }

    public String getVoteAnswer(String voteId) {
        return proxy.get("vote_answer_" + voteId, "");
    }

    public int getWatchProgress(String downloadTaskId) {
        return proxy.get("watch_progress_" + downloadTaskId, 0);
    }

    public void putWatchProgress(String downloadTaskId, int percent) {
        proxy.put("watch_progress_" + downloadTaskId, percent);
    }

    public void putNotificationChange(String groupId, NotificationChangeBean bean) {
        proxy.put("notification_change_" + groupId, CustomGson.getInstance().toJson(bean));
    }

    public void put(String groupId, NotificationChangeBean bean) {
        putNotificationChange(groupId, bean);
    }

    public NotificationChangeBean getNotificationChange(String groupId) {
        return CustomGson.getInstance().fromJson(proxy.get("notification_change_" + groupId, ""), NotificationChangeBean.class);
    }

    public void putString(String key, String value) {
        proxy.put(key, value);
    }

    public String getTipedUpdateVersion() {
        return proxy.get("tiped_update_version", "");
    }

    public void setTipedUpdateVersion(String version) {
        proxy.put("tiped_update_version", version);
    }
}
