/*
 * Stand-in for DanmakuFlameMaster (not served): the members that the app calls, with a plain
 * renderer in DanmakuView. See stubs/master/flame/danmaku/ui/widget/DanmakuView.java.
 */
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

public interface ILoader {
    IDataSource<?> getDataSource();

    void load(InputStream in) throws IllegalDataException;
}
