/*
 * Stand-in for DanmakuFlameMaster (not served): the members that the app calls, with a plain
 * renderer in DanmakuView. See stubs/master/flame/danmaku/ui/widget/DanmakuView.java.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    boolean isPrepared();

    boolean isPaused();

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    void setCallback(DrawHandler.Callback callback);

    void start();

    void pause();

    void resume();

    void release();

    long getCurrentTime();

    void addDanmaku(BaseDanmaku item);
}
