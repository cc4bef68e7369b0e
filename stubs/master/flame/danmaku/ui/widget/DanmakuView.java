/*
 * Stand-in for DanmakuFlameMaster's DanmakuView (the library is not served). A plain renderer:
 * each danmaku waits until its time on the view's clock, then scrolls once from the right edge to
 * the left over its duration, drawn by the context's cache stuffer (or as text without one) in
 * lines from the top. The callback gets prepared, each danmaku shown, and drawing
 * finished once nothing is left to show.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View implements IDanmakuView {
    private static final long FRAME = 16;

    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private final List<BaseDanmaku> pending = new ArrayList<>();
    private final List<BaseDanmaku> showing = new ArrayList<>();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private long baseTime;
    private long pausedAt;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            update();
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        parser.setConfig(config);
        IDanmakus danmakus = parser.getDanmakus();
        if (danmakus != null) {
            pending.addAll(danmakus.getCollection());
        }
        prepared = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && prepared) {
                    callback.prepared();
                }
            }
        });
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public void showFPS(boolean show) {
    }

    @Override
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    @Override
    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void start() {
        if (!started) {
            started = true;
            baseTime = SystemClock.uptimeMillis();
        }
        resume();
    }

    @Override
    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = getCurrentTime();
            handler.removeCallbacks(frame);
        }
    }

    @Override
    public void resume() {
        if (paused) {
            paused = false;
            baseTime = SystemClock.uptimeMillis() - pausedAt;
        }
        schedule();
    }

    @Override
    public void release() {
        prepared = false;
        started = false;
        handler.removeCallbacks(frame);
        for (BaseDanmaku danmaku : showing) {
            releaseDanmaku(danmaku);
        }
        pending.clear();
        showing.clear();
    }

    @Override
    public long getCurrentTime() {
        if (!started) {
            return 0;
        }
        return paused ? pausedAt : SystemClock.uptimeMillis() - baseTime;
    }

    @Override
    public void addDanmaku(BaseDanmaku item) {
        pending.add(item);
        schedule();
    }

    private void schedule() {
        if (started && !paused && prepared) {
            handler.removeCallbacks(frame);
            handler.postDelayed(frame, FRAME);
        }
    }

    private void update() {
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) {
            callback.updateTimer(timer);
        }
        boolean hadItems = !showing.isEmpty() || !pending.isEmpty();
        for (BaseDanmaku danmaku : new ArrayList<>(pending)) {
            if (danmaku.getTime() <= now) {
                pending.remove(danmaku);
                showing.add(danmaku);
                danmaku.setVisibility(true);
                if (callback != null) {
                    callback.danmakuShown(danmaku);
                }
            }
        }
        for (BaseDanmaku danmaku : new ArrayList<>(showing)) {
            if (danmaku.getTime() + danmaku.duration.value < now) {
                showing.remove(danmaku);
                releaseDanmaku(danmaku);
            }
        }
        invalidate();
        if (showing.isEmpty() && pending.isEmpty()) {
            if (hadItems && callback != null) {
                callback.drawingFinished();
            }
        } else {
            schedule();
        }
    }

    private void releaseDanmaku(BaseDanmaku danmaku) {
        danmaku.setVisibility(false);
        if (config != null && config.cacheStuffer != null) {
            config.cacheStuffer.releaseResource(danmaku);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = getCurrentTime();
        float lineHeight = 0;
        float top = 0;
        // Each showing danmaku takes the next line down and wraps to the top when the next line
        // would not fit, with no check for free space; the library places scrolling danmakus on
        // lines where they do not overlap.
        for (BaseDanmaku danmaku : showing) {
            float scale = config != null ? config.scaleTextSize : 1f;
            paint.setTextSize((danmaku.textSize > 0 ? danmaku.textSize : 25f) * scale);
            paint.setColor(danmaku.textColor);
            float progress = (now - danmaku.getTime()) / (float) Math.max(1, danmaku.duration.value);
            float left = getWidth() - progress * (getWidth() + paint.measureText(String.valueOf(danmaku.text)));
            lineHeight = Math.max(lineHeight, paint.getFontSpacing() + 2 * danmaku.padding);
            if (config != null && config.cacheStuffer != null) {
                config.cacheStuffer.drawDanmaku(danmaku, canvas, left, top, paint);
            } else if (danmaku.text != null) {
                canvas.drawText(danmaku.text.toString(), left, top - paint.ascent(), paint);
            }
            top += lineHeight;
            if (top + lineHeight > getHeight()) {
                top = 0;
            }
        }
    }
}
