/*
 * The title a student earned as a small teacher: its name and type (2 and 3 have medals).
 */
package com.zy.zxx.module.chat.message.custom;

import com.google.gson.annotations.SerializedName;

public class TeacherTitleElem {

    @SerializedName("designation")
    private String designation;
    @SerializedName("type")
    private int type;

    public String getDesignation() {
        return designation;
    }

    public int getType() {
        return type;
    }
}
