/*
 * Carries one int that selects one of the animation codes declared as constants below.
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class ClazzCartoon {

    public static final int shutup = 0;//禁言
    public static final int praise = 1;//表扬
    public static final int amazing = 2;//太神了
    public static final int keynote = 3;//打飞机
    public static final int exercises = 4;//做题
    public static final int brave = 5;//勇敢
    public static final int anim_prerogative_1 = 6;//表扬
    /**
     * Gson fills this from the cartoon_type key; nothing here checks it against 0 to 6, so other
     * values pass through unchanged.
     */
    @SerializedName("cartoon_type")
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
