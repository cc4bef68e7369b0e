/*
 * Entry of the interactive group class: opens the room activity for a signed enter-room request.
 */
package com.baijiayun.groupclassui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.baijiayun.livecore.models.LPSignEnterRoomModel;

public class InteractiveClassUI {
    public static final String EXTRA_ENTER_ROOM_MODEL = "enter_room_model";

    public static void enterRoom(Context context, LPSignEnterRoomModel model) {
        Intent intent = new Intent(context, InteractiveClassActivity.class);
        intent.putExtra(EXTRA_ENTER_ROOM_MODEL, model);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
