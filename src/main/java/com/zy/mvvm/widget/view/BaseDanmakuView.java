/*
 * Hosts a danmaku view inside a FrameLayout and configures it once, during construction, for
 * subclasses. Every constructor ends in initView, which inflates the layout, builds a
 * DanmakuContext with the subclass's cache stuffer, hands it to the inner view with an empty
 * parser, and installs a callback that forwards two events to an optional OnDanMuKuListener. The
 * lifecycle methods act on the inner view. After onDestroy that reference is null, so they and
 * setCallback do nothing.
 */
package com.zy.mvvm.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zy.mvvm.function.danmaku.BiliDanmukuParser;
import com.zy.zxx.R;

import java.io.InputStream;
import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public abstract class BaseDanmakuView extends FrameLayout {
    protected BaseDanmakuParser mParser;
    protected DanmakuContext mDanmakuContext;
    protected Context mContext;
    protected IDanmakuView mViewDanmaku;
    private  OnDanMuKuListener mDanMuKuListener;
    public IDanmakuView getmViewDanmaku() {
        return mViewDanmaku;
    }
    public BaseDanmakuView(@NonNull Context context) {
        this(context, null);

    }

    public BaseDanmakuView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public BaseDanmakuView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout to this FrameLayout. The found view must
        // implement IDanmakuView, or the cast throws ClassCastException.
        mViewDanmaku = (IDanmakuView) LayoutInflater.from(getContext()).inflate(R.layout.layout_live_danmaku, this).findViewById(R.id.view_danmaku);
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>(1);
        maxLinesPair.put(1, 5);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>(2);
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        // createViewCacheStuffer is called here from the superclass constructor, so a subclass
        // implementation runs before the subclass's own fields are initialised and must not depend
        // on them.
        mDanmakuContext = DanmakuContext.create();
        mDanmakuContext.setDanmakuStyle(2, new float[]{3f})
                .setDuplicateMergingEnabled(true)
                .setScrollSpeedFactor(1.2f).setScaleTextSize(1.2f)
                .setCacheStuffer(createViewCacheStuffer(), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair);
        // A null stream makes the view start on a parser that supplies no items.
        mParser = createParser(null);
        mViewDanmaku.prepare(mParser, mDanmakuContext);
        mViewDanmaku.showFPS(false);
        mViewDanmaku.enableDanmakuDrawingCache(true);
        mViewDanmaku.setCallback(new master.flame.danmaku.controller.DrawHandler.Callback() {
            @Override
            public void prepared() {
                mViewDanmaku.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {

            }

            @Override
            public void danmakuShown(BaseDanmaku baseDanmaku) {
                // Events are dropped while no listener is set.
                if (mDanMuKuListener!=null) mDanMuKuListener.onDanmakuShown();
            }

            @Override
            public void drawingFinished() {
                if (mDanMuKuListener!=null)  mDanMuKuListener.onDrawingFinished();
            }
        });
    }
    public void onStart() {
        if (mViewDanmaku != null) {
            mViewDanmaku.start();
        }
    }
    public void onPause() {
        //暂停
        if (mViewDanmaku != null && mViewDanmaku.isPrepared()) {
            mViewDanmaku.pause();
        }
    }
    public void onResume() {
        //恢复
        if (mViewDanmaku != null && mViewDanmaku.isPrepared() && mViewDanmaku.isPaused()) {
            mViewDanmaku.resume();
        }
    }
    public void onDestroy() {
        //销毁
        if (mViewDanmaku != null) {
            mViewDanmaku.release();
            // Clearing the reference turns every later lifecycle call and setCallback into a
            // no-op.
            mViewDanmaku = null;
        }
    }
    public void setCallback(DrawHandler.Callback callback) {
        if (mViewDanmaku != null) {
            mViewDanmaku.setCallback(callback);
        }
    }
    public void setOnDanMuKuListener( OnDanMuKuListener listener){
        mDanMuKuListener = listener;
    }
    /**
     * Field initialisers run after super() and before initView is called, so this proxy is
     * non-null when passed there. Both of its methods are empty.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void releaseResource(BaseDanmaku danmaku) {

        }
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean flag) {

        }
    };
    /**
     * A null stream yields an anonymous parser whose parse() returns a new empty Danmakus on each
     * call. Otherwise the stream is loaded and passed to a BiliDanmukuParser.
     */
    public BaseDanmakuParser createParser(InputStream stream) {
        if (stream == null) {
            return new BaseDanmakuParser() {
                @Override
                public IDanmakus parse() {
                    return new Danmakus();
                }
            };
        }
        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_BILI);
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
            return createParser(null);
        }
        BaseDanmakuParser parser = new BiliDanmukuParser();
        parser.load(loader.getDataSource());
        return parser;
    }
    /**
     * 创建框架缓冲器
     */
    public abstract ViewCacheStuffer createViewCacheStuffer();

    public interface OnDanMuKuListener {
        void onDanmakuShown();

        void onDrawingFinished();
    }
}
