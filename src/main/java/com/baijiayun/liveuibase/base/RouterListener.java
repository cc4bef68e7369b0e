/*
 * What a room activity does for the toolbox windows it shows: gives their live room and closes them.
 */
package com.baijiayun.liveuibase.base;

import com.baijiayun.livecore.context.LiveRoom;

public interface RouterListener {
    LiveRoom getLiveRoom();

    void onDismissRollCall(boolean isAdmin);

    void onDismissQAInteractive();
}
