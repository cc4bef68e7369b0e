/*
 * Stand-in for DanmakuFlameMaster (not served): the members that the app calls, with a plain
 * renderer in DanmakuView. See stubs/master/flame/danmaku/ui/widget/DanmakuView.java.
 */
package master.flame.danmaku.danmaku.loader.android;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    /** A loader that hands the loaded stream on as its data source; null for unknown tags. */
    public static ILoader create(String tag) {
        if (!TAG_BILI.equalsIgnoreCase(tag)) {
            return null;
        }
        return new ILoader() {
            private IDataSource<InputStream> source;

            @Override
            public IDataSource<?> getDataSource() {
                return source;
            }

            @Override
            public void load(final InputStream in) throws IllegalDataException {
                if (in == null) {
                    throw new IllegalDataException("no danmaku data", null);
                }
                source = new IDataSource<InputStream>() {
                    @Override
                    public InputStream data() {
                        return in;
                    }

                    @Override
                    public void release() {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                };
            }
        };
    }
}
