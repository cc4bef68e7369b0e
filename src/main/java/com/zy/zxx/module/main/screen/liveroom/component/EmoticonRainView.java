/*
 * Plays a timed "rain" of bitmaps falling from above the top edge of the view to below its bottom.
 * start builds a list of Emoticons with random size, x position, speed and delay from a Conf and
 * the view's current size. onDraw then moves and draws each one on every frame and keeps
 * invalidating until none is drawn, then calls stop. Images come either from drawable resource ids
 * in the Conf or from a URL loaded asynchronously. stop hides the view and, by default, recycles
 * the base bitmaps.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.utils.BitmapUtil;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class EmoticonRainView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not final: it starts at 80 and init sets it to 40 dp in pixels. Conf.Builder.build reads
     * whatever value it holds at that moment.
     */
    private static  int DEFAULT_EMOTICON_VIEW_SIZE_PIXEL = 80;
    private static final int DEFAULT_START_X_PADDING_DP_VALUE = 15;
    private static final int DEFAULT_APPEAR_INTERVAL_MAX_TIME = 250;
    private static final int DEFAULT_SCALE_MAX_PERCENT = 100;
    private static final int DEFAULT_SCALE_MIN_PERCENT = 60;

    /**
     * When true, stop recycles every base bitmap. Turn it off if the caller still needs those
     * bitmaps after the rain ends.
     */
    private boolean autoRecycleBitmap = true;

    /**
     * Gates onDraw. It is set only from the Runnable posted by start and cleared only by stop.
     */
    private boolean isRaining;
    private Paint mPaint;
    private Matrix matrix;

    private int mXStartPadding;
    /**
     * Wall-clock time when the current rain began. onDraw compares elapsed time against each
     * Emoticon's appear offset.
     */
    private long mStartTimestamp;
    /**
     * Window in which new emoticons keep being scheduled. start overwrites it with durationSecond
     * * 1000.
     */
    private int appearDuration = 2000;//出现时长 单位毫秒
    private int maxAppearDuration = 2500;//结束时最大出现时长 单位毫秒
    private int minAppearDuration = 2000;//结束时最小出现时长 单位毫秒

    private float mEmoticonWidth;
    private float mEmoticonHeight;

    private Random mRandom;

    /**
     * Source bitmaps shared by all emoticons. Emoticon i uses entry i modulo the list size.
     */
    private final List<Bitmap> mBaseBitmaps = new ArrayList<Bitmap>();
    /**
     * One entry per falling item. The list is rebuilt on each start and mutated in place by
     * onDraw.
     */
    private final List<Emoticon> mEmoticonList = new ArrayList<Emoticon>();

    private Subscription mLoadSubscription;

    public EmoticonRainView(Context context) {
        super(context);
        init();
    }

    public EmoticonRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmoticonRainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs for every constructor. The view begins GONE, and setWillNotDraw(false) makes sure
     * onDraw is called for this plain View.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5497, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DEFAULT_EMOTICON_VIEW_SIZE_PIXEL = ScreenUtil.dp2px(getContext(),40.0f);
        setVisibility(GONE);
        this.setWillNotDraw(false);

        initValue();
        initPaint();
    }

    private void initValue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5498, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mRandom = new Random();
        // 15 dp converted to pixels. It keeps spawn x positions away from both side edges.
        mXStartPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_START_X_PADDING_DP_VALUE, getContext().getResources().getDisplayMetrics());
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setDither(true);
        matrix = new Matrix();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 5500, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if(!isRaining) {
            return;
        }
        // Milliseconds since the rain began, compared with each item's appear offset.
        final long currentTimeMillis = System.currentTimeMillis() - mStartTimestamp;
        boolean needNextFrame = false;
        if (mEmoticonList.size() > 0) {
            for (int i = 0; i < mEmoticonList.size(); i++) {
                final Emoticon cacheEmoticon = mEmoticonList.get(i);
                final Bitmap bitmap = cacheEmoticon.getBitmap();

                // An item is skipped this frame if its bitmap was recycled, if it has fallen past
                // the bottom, or if its start offset has not been reached yet.
                if (bitmap.isRecycled()) {
                    continue;
                }
                if (isOutOfBottomBound(i)) {
                    continue;
                }

                if (currentTimeMillis < cacheEmoticon.getAppearTimestamp()) {
                    continue;
                }

                matrix.reset();
                // Both factors map the bitmap onto the configured emoticon size, then multiply by
                // the item's 0.6 to 1.0 scale. Example: a 120 px bitmap with an 80 px target and
                // scale 0.5 gives a factor of 0.333.
                final float widthScale = mEmoticonHeight / bitmap.getHeight();
                final float heightScale = mEmoticonWidth / bitmap.getWidth();
                matrix.setScale(heightScale * cacheEmoticon.getScale(), widthScale * cacheEmoticon.getScale());
                // Position advances by a fixed velocity on every onDraw call, so speed depends on
                // frame rate rather than on elapsed time.
                cacheEmoticon.setX(cacheEmoticon.getX() + cacheEmoticon.getVelocityX());
                cacheEmoticon.setY(cacheEmoticon.getY() + cacheEmoticon.getVelocityY());

                matrix.postTranslate(cacheEmoticon.getX(), cacheEmoticon.getY());
                canvas.drawBitmap(bitmap, matrix, mPaint);

                needNextFrame = true;
            }
        }

        // The rain ends on the first frame in which no item was drawn. stop then hides the view
        // and recycles the bitmaps.
        if (needNextFrame) {
            this.postInvalidate();
        } else {
            this.stop();
        }
    }

    private boolean isOutOfBottomBound(int i) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 5501, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // An item counts as gone only once its top edge is below the view's height.
        return mEmoticonList.get(i).getY() > getHeight();
    }

    /**
     * A null conf throws. A duration below 1 becomes 2 seconds.
     */
    public void start(final Conf conf, int durationSecond) {
        if (PatchProxy.proxy(new Object[]{conf, new Integer(durationSecond)}, this, changeQuickRedirect, false, 5502, new Class[]{Conf.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (conf == null) {
            throw new RuntimeException("EmoticonRainView conf is error!");
        }

        if (durationSecond < 1) {
            durationSecond = 2;
        }

        appearDuration =  durationSecond * 1000;
        this.setVisibility(View.VISIBLE);
        // Data is built in a posted Runnable, after the view has become VISIBLE and has had a
        // chance to be laid out. initAndResetData reads getWidth and getHeight.
        this.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5507, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                initAndResetData(conf);
                setVisibility(View.VISIBLE);

                isRaining = true;
                invalidate();
            }
        });
    }

    /**
     * Does nothing when conf is null or the URL is empty. Bitmaps that fail to load, or arrive as
     * null, never start the rain; load errors go to ExceptionUtil.
     */
    public void start(final Conf conf, String iconUrl, final int duration){
        if (PatchProxy.proxy(new Object[]{conf, iconUrl, new Integer(duration)}, this, changeQuickRedirect, false, 5503, new Class[]{Conf.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if(conf == null || TextUtils.isEmpty(iconUrl)){
            return;
        }
        mLoadSubscription = BitmapUtil.loadBitmap(iconUrl, conf.emoticonWidthPixel, conf.emoticonHeightPixel)
                .filter(new Func1<Bitmap, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(Bitmap bitmap) {
                        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5510, new Class[]{Bitmap.class}, Boolean.class);
                        if (patchProxyResult.isSupported) {
                            return (Boolean) patchProxyResult.result;
                        }
                        return bitmap != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Bitmap>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5508, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        ExceptionUtil.report(e);
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 5509, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The rain is restarted with the downloaded bitmap as the only base image.
                        // The conf should carry no drawable ids, otherwise initAndResetData
                        // replaces this bitmap with the decoded resources.
                        stop();
                        mBaseBitmaps.clear();
                        mBaseBitmaps.add(bitmap);
                        start(conf, duration);
                    }
                });
    }


    private void initAndResetData(Conf conf) {
        if (PatchProxy.proxy(new Object[]{conf}, this, changeQuickRedirect, false, 5504, new Class[]{Conf.class}, Void.TYPE).isSupported) {
            return;
        }
        if (conf == null) {
            return;
        }
        this.mEmoticonHeight = conf.emoticonHeightPixel;
        this.mEmoticonWidth = conf.emoticonWidthPixel;
        mStartTimestamp = System.currentTimeMillis();

        // Resource bitmaps are decoded again only when ids are given. Otherwise the current list
        // is reused, including bitmaps that an earlier stop may have recycled; onDraw skips those.
        if (conf.drawableResIds != null && conf.drawableResIds.size() > 0) {
            stop();
            mBaseBitmaps.clear();
            for (Integer resId : conf.drawableResIds) {
                mBaseBitmaps.add(BitmapFactory.decodeResource(getResources(), resId));
            }
        }

        mEmoticonList.clear();

        final float xSpeedMax = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f, getResources().getDisplayMetrics());
        int startAppearInterval = 0;
        int bitmapSize = mBaseBitmaps.size();
        // With no base bitmaps the list stays empty, so the first onDraw draws nothing and calls
        // stop.
        if (bitmapSize < 1) {
            return;
        }

        // Items are added until the accumulated start offset reaches appearDuration. Each gap is 0
        // to 249 ms, so 2000 ms yields about 16 items on average.
        for (int i = 0; startAppearInterval < appearDuration; i++) {
            Emoticon.Builder builder = new Emoticon.Builder().bitmap(mBaseBitmaps.get(i % bitmapSize));

            // Random integer from 60 to 100 percent. Example: nextInt(41) = 25 gives 85, so the
            // scale is 0.85.
            float scalePercent = (mRandom.nextInt(DEFAULT_SCALE_MAX_PERCENT - DEFAULT_SCALE_MIN_PERCENT + 1) + DEFAULT_SCALE_MIN_PERCENT) * 1.0f / 100;
            // Horizontal range left after the scaled width and both paddings. It falls back to 500
            // when the view is narrow or not yet measured, so nextInt gets a positive bound.
            int width = this.getWidth() - (int) (this.mEmoticonWidth * scalePercent) - mXStartPadding * 2;
            if (width <= 0) {
                width = 500;
            }
            int x = mRandom.nextInt(width) + mXStartPadding;

            builder.scale(scalePercent).x(x);
            // Starts fully above the top edge. Example: 80 px height at scale 0.85 gives ceil(68)
            // = 68, so y = -68.
            int startY = (int) -Math.ceil(mEmoticonHeight * scalePercent);
            builder.y(startY);

            int endAppearDuration = mRandom.nextInt(maxAppearDuration - minAppearDuration + 1) + minAppearDuration;
            // Pixels per step so that the fall over height plus start offset takes
            // endAppearDuration ms at one step per 16 ms. Example: (1000 + 68) * 16 / 2000 = 8 px.
            int velocityY = (int) ((this.getHeight() + (-startY)) * 16.0f / endAppearDuration);

            // Rounding can reach 0 for a very short view, which would never fall. At least 1 px
            // per step is forced.
            velocityY = velocityY == 0 ? 1 : velocityY;
            builder.velocityY(velocityY);

            // Range is half of 1.5 dp either side of zero. At a density of 2 this is -1.5 to 1.5
            // px, which Math.round turns into -1, 0 or 1 px per step.
            float xSpeed = mRandom.nextFloat() * xSpeedMax - xSpeedMax / 2;
            builder.velocityX(Math.round(xSpeed));

            builder.appearTimestamp(startAppearInterval);

            mEmoticonList.add(builder.build());

            startAppearInterval += mRandom.nextInt(DEFAULT_APPEAR_INTERVAL_MAX_TIME);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5505, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
            mLoadSubscription = null;
        }
        stop();
    }

    /**
     * Can be called more than once; already recycled bitmaps are skipped. The Emoticon list is not
     * cleared here.
     */
    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5506, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        isRaining = false;
        this.setVisibility(GONE);
        if(mBaseBitmaps != null && autoRecycleBitmap){
            for (Bitmap mBaseBitmap : mBaseBitmaps) {
                if(!mBaseBitmap.isRecycled()){
                    mBaseBitmap.recycle();
                }
            }
        }
    }

    public void setAutoRecycleBitmap(boolean autoRecycleBitmap) {
        this.autoRecycleBitmap = autoRecycleBitmap;
    }

    /**
     * Immutable settings for one rain: optional drawable resource ids and the target emoticon size
     * in pixels.
     */
    public static class Conf {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<Integer> drawableResIds;
        private int emoticonWidthPixel;
        private int emoticonHeightPixel;

        private Conf(Builder builder) {
            this.drawableResIds = builder.drawableResIds;
            this.emoticonHeightPixel = builder.emoticonHeightPixel;
            this.emoticonWidthPixel = builder.emoticonWidthPixel;
        }

        /**
         * 构造器
         */
        public static final class Builder {
            public static ChangeQuickRedirect changeQuickRedirect;
            private List<Integer> drawableResIds;
            private int emoticonWidthPixel;
            private int emoticonHeightPixel;

            public Builder drawableResIds(List<Integer> val) {
                this.drawableResIds = val;
                return this;
            }

            public Builder emoticonWidthPixel(int val) {
                this.emoticonWidthPixel = val;
                return this;
            }

            public Builder emoticonHeightPixel(int val) {
                this.emoticonHeightPixel = val;
                return this;
            }

            public Conf build() {
                PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5511, new Class[0], Conf.class);
                if (patchProxyResult.isSupported) {
                    return (Conf) patchProxyResult.result;
                }
                // A width or height of zero or below falls back to
                // DEFAULT_EMOTICON_VIEW_SIZE_PIXEL as it stands when build runs.
                if (emoticonHeightPixel <= 0) {
                    emoticonHeightPixel = DEFAULT_EMOTICON_VIEW_SIZE_PIXEL;
                }
                if (emoticonWidthPixel <= 0) {
                    emoticonWidthPixel = DEFAULT_EMOTICON_VIEW_SIZE_PIXEL;
                }
                return new Conf(this);
            }
        }
    }
}
