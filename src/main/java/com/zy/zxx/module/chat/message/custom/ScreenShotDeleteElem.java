/*
 * Carries the id of the deleted screenshot. The annotation pins the key, so renaming the field
 * does not affect JSON parsing.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

/**
 * 截屏时老师界面显示的图片被删除
 */
public class ScreenShotDeleteElem {

    @SerializedName("screenshot_id")
    private int screenshot_id;

    public int getScreenshot_id() {
        return screenshot_id;
    }

    public void setScreenshot_id(int screenshot_id) {
        this.screenshot_id = screenshot_id;
    }
}
