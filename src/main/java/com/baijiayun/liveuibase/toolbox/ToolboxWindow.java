/*
 * The toolbox: which of its tools the room offers.
 */
package com.baijiayun.liveuibase.toolbox;

import com.baijiayun.livecore.context.LiveRoom;

public class ToolboxWindow {
    /** Per tool (answerer, timer, roll call, lottery, Q&A), whether the room offers it; only teachers and assistants run tools. */
    public static boolean[] getEnableArray(LiveRoom liveRoom) {
        boolean admin = liveRoom.isTeacherOrAssistant();
        return new boolean[]{admin, admin, admin, admin, admin && liveRoom.getPartnerConfig().enableLiveQuestionAnswer == 1};
    }
}
