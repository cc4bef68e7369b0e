/*
 * Stand-in for DanmakuFlameMaster (not served): the members that the app calls, with a plain
 * renderer in DanmakuView. See stubs/master/flame/danmaku/ui/widget/DanmakuView.java.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {
    public interface Callback {
        void prepared();

        void updateTimer(DanmakuTimer timer);

        void danmakuShown(BaseDanmaku danmaku);

        void drawingFinished();
    }
}
