/*
 * Draws a four-bar microphone level meter. setVolume stores a level and posts a redraw, and onDraw
 * colours each bar by comparing that level with bands of 25 (100 / 4). The paint and bar sizes are
 * set once in the constructor, so onDraw only changes the paint colour before each bar. Every
 * method except the constructors first asks the Robust PatchProxy whether a patch replaces it, and
 * returns early if one does.
 */
package com.zy.zxx.module.smallclass.widget.seatarea;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @description 麦克风
 */
public class MicPhoneView extends View {
    /**
     * Robust patch hook shared by all instances; when it is set, each proxied method below may be
     * replaced at run time.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * 一共有4条柱子
     */
    private int barCount = 4;
    /**
     * 绘制画笔
     */
    private Paint paint;
    /**
     * 柱子间的间距
     */
    private float barGap;
    /**
     * 最大音量数值
     */
    private final int maxVolume = 100;
    /**
     * 每条柱子的宽度
     */
    private float barWidth;
    /**
     * 每条柱子的高度
     */
    private float barPadding;
    /**
     * 每 maxVolume/barCount 为一段变换
     */
    private int segmentHeight;
    /**
     * 当前音量
     */
    private int volume;

    public MicPhoneView(Context context) {
        this(context, null);
    }

    public MicPhoneView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicPhoneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Integer division gives 100 / 4 = 25, so onDraw's band limits are 25, 50 and 75.
        segmentHeight = maxVolume / barCount;
        initPaint();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        // Converted once here using the screen density; each bar is barPadding tall, and rows step
        // down by barPadding + barGap.
        barPadding = dpToPx(this.getContext(), 2);
        barWidth = dpToPx(this.getContext(), 10);
        barGap = dpToPx(this.getContext(), 1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 9352, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Counts from barCount down to 1, and i is also the row index: the bar's top is at i *
        // (barPadding + barGap), so i == barCount is the lowest bar.
        for (int i = barCount; i > 0; i--) {
            // Example: volume 40 fails the < 10 and <= 25 tests and passes <= 50, so bars with i
            // >= 3 (the two lowest) get the highlight colour and bars 1 and 2 the inactive colour.
            // Any value above 75, including one above 100, reaches the last branch and colours all
            // four bars.
            if (volume < 10) {
                //默认颜色
                setInactiveColor();
            } else if (volume <= segmentHeight) {
                //最下1段亮起，其余灰色
                if (i == barCount) {
                    setLightColor();
                } else {
                    setInactiveColor();
                }
            } else if (volume <= 2 * segmentHeight) {
                //最下2段亮起，其余灰色
                if (i >= barCount - 1) {
                    setHighlightColor();
                } else {
                    setInactiveColor();
                }
            } else if (volume <= 3 * segmentHeight) {
                //最下3段亮起，其余灰色
                if (i >= barCount - 2) {
                    setActiveColor();
                } else {
                    setInactiveColor();
                }
            } else {
                //全部绿色
                setMaxColor();
            }
            // The colour set by the branch above applies only to this bar, because the paint is
            // shared and recoloured on every pass.
            canvas.drawRect(getPaddingLeft(), getPaddingTop() + i * (barPadding + barGap), getPaddingLeft() + barWidth, getPaddingTop() + i * (barPadding + barGap) + barPadding, paint);
        }
    }

    private void setInactiveColor() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9353, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint.setColor(Color.parseColor("#FF66666A"));
    }

    private void setLightColor() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint.setColor(Color.parseColor("#FFEEEDCC"));
    }

    private void setHighlightColor() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9355, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint.setColor(Color.parseColor("#FFF4FFB5"));
    }

    private void setActiveColor() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint.setColor(Color.parseColor("#FFB5FF53"));
    }

    private void setMaxColor() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint.setColor(Color.parseColor("#FFB5FF53"));
    }

    /**
     * 设置当前音量
     */
    public void setVolume(int volume) {
        if (PatchProxy.proxy(new Object[]{new Integer(volume)}, this, patchRedirect, false, 9358, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // No clamping: any int is stored as given and is only bucketed when onDraw runs.
        this.volume = volume;
        // postInvalidate rather than invalidate, so callers off the UI thread can also update the
        // meter.
        postInvalidate();
    }

    /**
     * dp转像素
     */
    private float dpToPx(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, this, patchRedirect, false, 9359, new Class[]{Context.class, Float.TYPE}, Float.TYPE);
        if (result.isSupported) {
            return (Float) result.result;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2.0, 10 dp gives 20.5 and 2 dp gives 4.5; the added 0.5 stays in the float
        // result.
        return dp * density + 0.5F;
    }
}
