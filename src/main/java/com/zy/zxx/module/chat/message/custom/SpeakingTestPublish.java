/*
 * A speaking test published: its id and the seconds it runs (-1 for no limit).
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class SpeakingTestPublish {

    @SerializedName("test_id")
    private int testId;
    @SerializedName("duration")
    private int duration;

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
