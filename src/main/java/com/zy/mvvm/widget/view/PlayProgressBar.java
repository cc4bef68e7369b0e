/*
 * Draws a media playback bar: a full-width track, a buffered segment, a played segment, a round
 * drag thumb, optional node marks and labelled anchor markers below the track. Callers push state
 * through the setters, and each setter invalidates the view. onDraw then recomputes the bar
 * geometry and paints everything from that state. Touch handling uses the geometry and thumb hit
 * box cached by the last draw to turn horizontal finger movement into a new play position, and
 * reports drag, node and seek events through OnStatusListener. Every method first offers the call
 * to PatchProxy and returns early, with the proxied result if there is one, when isSupported is
 * true.
 */
package com.zy.mvvm.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.util.ScreenUtil;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.LiveReplayBean;
import com.zy.zxx.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Horizontal positions everywhere map a time t to barWidth * t / totalDuration, so durations,
 * nodes and anchor times must all be on the same scale as totalDuration.
 */
public class PlayProgressBar extends View {
    public static ChangeQuickRedirect patchRedirect;


    /**
     * Colours and sizes come only from XML attributes in init; without attributes they all stay 0,
     * so the bar and thumb draw with zero size and transparent colour.
     */
    private int baseColor;
    private int progressColor;
    private int playedColor;
    private int nodeColor;
    private int nodeWidth;
    private int innerColor;
    private int outerColor;
    private int highlightColor;
    private int innerRadius;
    private int outerRadius;
    private int highlightRadius;
    private int barHeight;

    private float touchDownX;

    /**
     * barStartX and barWidth are recomputed on every onDraw; touch hit-testing and timeToX read
     * the values cached by the most recent draw.
     */
    private int barStartX;
    private int barWidth;

    private int canvasWidth;
    private int canvasHeight;
    /**
     * Difference between the raw screen x and the view-local x of the latest touch, used to turn a
     * node's view x into a screen x.
     */
    private float xOffset;

    /**
     * totalDuration is the divisor for every position; playDuration is kept within
     * 0..totalDuration by setPlayDuration, while bufferDuration is stored as given.
     */
    private int totalDuration;
    private int bufferDuration;
    private int playDuration;

    private List<Integer> nodes;

    private Bitmap anchorBitmap;
    /**
     * Appended to by setAnchorData and never cleared, so each call adds another set of markers.
     */
    private List<Anchor> anchors;

    /**
     * One Paint shared by all drawing helpers; each get*BasePaint call resets it, so a caller must
     * finish with its settings before asking for another.
     */
    private Paint paint;

    private boolean dragging = false;
    /**
     * Thumb touch area, rebuilt on each draw; it stays null until the first draw, which is why
     * ACTION_DOWN checks it for null.
     */
    private RectF operatorRect;

    /**
     * Play position at ACTION_DOWN; drag deltas are added to this fixed start rather than
     * accumulated per move event.
     */
    private int touchStartDuration;

    public PlayProgressBar(Context context) {
        super(context);
        init(context, null);
    }

    public PlayProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PlayProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{context, attrs}, this, patchRedirect, false, 2901, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            // Attributes are read by index: colours for track, buffer, played and node at 0 to 3,
            // node width at 4, then inner, outer and highlight colour and radius pairs interleaved
            // at 5 to 10, and bar height at 11.
            TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.PlayProgressBar, 0, 0);
            baseColor = ta.getInteger(0, 0);
            progressColor = ta.getInteger(1, 0);
            playedColor = ta.getInteger(2, 0);

            nodeColor = ta.getInteger(3, 0);
            nodeWidth = ta.getDimensionPixelSize(4, 0);

            innerColor = ta.getInteger(5, 0);
            outerColor = ta.getInteger(7, 0);
            highlightColor = ta.getInteger(9, 0);

            innerRadius = ta.getDimensionPixelSize(6, 0);
            outerRadius = ta.getDimensionPixelSize(8, 0);
            highlightRadius = ta.getDimensionPixelSize(10, 0);

            barHeight = ta.getDimensionPixelSize(11, 0);
            ta.recycle();
        }

        initPaint();

        anchorBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_playback_anchor);

        // Created here because setAnchorData and drawAnchors use the list without a null check.
        anchors = new ArrayList<>();
    }

    private void initPaint() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2902, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint = new Paint();
        // Kept separate so resetPaint can reapply anti-aliasing after Paint.reset() clears it.
        configurePaint();
    }

    private void configurePaint() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2903, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint.setAntiAlias(true);
    }

    public void setTotalDuration(int totalDuration) {
        if (PatchProxy.proxy(new Object[]{new Integer(totalDuration)}, this, patchRedirect, false, 2904, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Does not re-clamp playDuration; a shorter total leaves the current play position as it
        // is until the next setPlayDuration.
        this.totalDuration = totalDuration;
        invalidate();
    }

    public void setBufferDuration(int bufferDuration) {
        if (PatchProxy.proxy(new Object[]{new Integer(bufferDuration)}, this, patchRedirect, false, 2905, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.bufferDuration = bufferDuration;
        invalidate();
    }

    public void setPlayDuration(int playDuration) {
        if (PatchProxy.proxy(new Object[]{new Integer(playDuration)}, this, patchRedirect, false, 2906, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Clamps against the current totalDuration, so setTotalDuration must come first; with a
        // total of 0, any value becomes 0. Example: total 120, input 150 gives 120, and input -5
        // gives 0.
        if (playDuration < 0)
            playDuration = 0;
        else if (playDuration > totalDuration)
            playDuration = totalDuration;
        this.playDuration = playDuration;
        invalidate();
    }


    public void setAnchorData(LiveReplayBean.DataBean.ClazzPlanBean anchorBean) {
        if (PatchProxy.proxy(new Object[]{anchorBean}, this, patchRedirect, false, 2907, new Class[]{LiveReplayBean.DataBean.ClazzPlanBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each time becomes an offset by subtracting getRealStartTime() / 1000 from it; the
        // single-point labels are stored under key 0 with type 1.
        if (anchorBean.getTeaching_start_time() != null) {
            Anchor anchor = new Anchor(1, "正式上课");
            anchorBean.getRealStartTime();
            anchor.getTimes().put(0, anchorBean.getTeaching_start_time() - (anchorBean.getRealStartTime() / 1000L));
            anchors.add(anchor);
        }

        if (anchorBean.getTeaching_stop_time() != null) {
            Anchor anchor2 = new Anchor(1, "课后答疑");
            anchor2.getTimes().put(0, anchorBean.getTeaching_stop_time() - (anchorBean.getRealStartTime() / 1000L));
            anchors.add(anchor2);
        }

        // Each rest period becomes a type 2 anchor with its start under key 0 and its stop under
        // key 1, both offset the same way. Nothing here invalidates the view, so the markers
        // appear on the next redraw.
        if (anchorBean.getRest_times() != null && anchorBean.getRest_times().size() > 0) {
            for (LiveReplayBean.DataBean.ClazzPlanBean.RestTimeBean restTimeBean : anchorBean.getRest_times()) {
                Anchor anchor = new Anchor(2, "课间休息");
                anchor.getTimes().put(0, restTimeBean.getStart_time() - (anchorBean.getRealStartTime() / 1000L));
                anchor.getTimes().put(1, restTimeBean.getStop_time() - (anchorBean.getRealStartTime() / 1000L));
                anchors.add(anchor);
            }
        }
    }


    /**
     * The list is kept by reference, not copied; drawNodes divides by totalDuration for each
     * entry.
     */
    public void setNodes(List<Integer> nodes) {
        if (PatchProxy.proxy(new Object[]{nodes}, this, patchRedirect, false, 2908, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        this.nodes = nodes;
        invalidate();
    }

    private OnStatusListener statusListener;

    public void setOnStatusListener(OnStatusListener listener) {
        this.statusListener = listener;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 2909, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 2910, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Example: a 500 px canvas with highlightRadius 20 gives barWidth 460 and barStartX 20, so
        // the enlarged thumb fits at both 0 and the full duration.
        canvasWidth = canvas.getWidth();
        canvasHeight = canvas.getHeight();

        // leave room for the highlighted thumb on both ends
        barWidth = canvasWidth - highlightRadius * 2;
        barStartX = highlightRadius;

        // Order sets the layering: track, then thumb, then node marks over the thumb, then anchors
        // below the bar.
        drawProgress(canvas);

        drawOperator(canvas);

        drawNodes(canvas);

        drawAnchors(canvas);
    }

    private void resetPaint() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2911, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        paint.reset();
        configurePaint();
    }

    private Paint getProgressBasePaint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2912, new Class[0], Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        resetPaint();
        return paint;
    }

    private void drawProgress(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 2913, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        canvas.save();
        // The bar is vertically centred, and the translate makes x = 0 the bar's left end for the
        // three layered rounded rectangles.
        int barStartY = (canvasHeight - barHeight) / 2;
        canvas.translate(barStartX, barStartY);

        Paint progressPaint = getProgressBasePaint();
        int radius = barHeight / 2;
        progressPaint.setColor(baseColor);
        canvas.drawRoundRect(new RectF(0, 0, barWidth, barHeight), radius, radius, progressPaint);

        progressPaint.setColor(progressColor);
        // Integer math truncates. Example: barWidth 460, buffer 60 of 120 gives 230 px, and played
        // 30 of 120 gives 115 px. A total of 0 draws empty segments instead of dividing by zero.
        int progressWidth = totalDuration != 0 ? barWidth * bufferDuration / totalDuration : 0;
        canvas.drawRoundRect(new RectF(0, 0, progressWidth, barHeight), radius, radius, progressPaint);

        progressPaint.setColor(playedColor);
        int playedWidth = totalDuration != 0 ? barWidth * playDuration / totalDuration : 0;
        canvas.drawRoundRect(new RectF(0, 0, playedWidth, barHeight), radius, radius, progressPaint);

        canvas.restore();
    }

    private Point getPlayPos() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2914, new Class[0], Point.class);
        if (result.isSupported) {
            return (Point) result.result;
        }
        // Thumb centre in view coordinates. Example: with barStartX 20, barWidth 460 and 30 of 120
        // played, x = 20 + 115 = 135, and y is half the canvas height.
        int centerX = barStartX;
        if (totalDuration != 0) {
            centerX += barWidth * playDuration / totalDuration;
        }
        int centerY = canvasHeight / 2;
        return new Point(centerX, centerY);
    }

    private Paint getOperatorBasePaint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2915, new Class[0], Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        resetPaint();
        return paint;
    }

    private void setOperatorRectF(RectF rect) {
        if (PatchProxy.proxy(new Object[]{rect}, this, patchRedirect, false, 2916, new Class[]{RectF.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.operatorRect == null) {
            this.operatorRect = new RectF();
        }
        this.operatorRect.set(rect);
    }

    private void drawOperator(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 2917, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        Point pos = getPlayPos();
        int cx = pos.x;
        int cy = pos.y;

        Paint operatorPaint = getOperatorBasePaint();
        // The highlight halo is drawn only while dragging and underneath the outer and inner
        // circles, so it shows as a ring.
        if (dragging) {
            operatorPaint.setColor(highlightColor);
            canvas.drawCircle(cx, cy, highlightRadius, operatorPaint);
        }

        operatorPaint.setColor(outerColor);
        canvas.drawCircle(cx, cy, outerRadius, operatorPaint);

        // touch area of the thumb: 1.5 outer radii to each side, full view height
        setOperatorRectF(new RectF(cx - 3 * outerRadius / 2, 0, cx + 3 * outerRadius / 2, getHeight()));

        operatorPaint.setColor(innerColor);
        canvas.drawCircle(cx, cy, innerRadius, operatorPaint);
    }

    private Paint getNodeBasePaint() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2918, new Class[0], Paint.class);
        if (result.isSupported) {
            return (Paint) result.result;
        }
        resetPaint();
        return paint;
    }

    private void drawNodes(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 2919, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        if (nodes == null || nodes.isEmpty() || totalDuration == 0)
            return;
        canvas.save();
        int barStartY = (canvasHeight - barHeight) / 2;
        canvas.translate(barStartX, barStartY);

        Paint nodePaint = getNodeBasePaint();
        nodePaint.setColor(nodeColor);

        // Each node is a nodeWidth-wide rounded mark at barWidth * pos / totalDuration in
        // bar-local x; a zero total returns above before any mark is drawn.
        int radius = barHeight / 2;
        for (int pos : nodes) {
            int centerX = barWidth * pos / totalDuration;
            canvas.drawRoundRect(new RectF(centerX - nodeWidth / 2, 0, centerX + nodeWidth / 2, barHeight), radius, radius, nodePaint);
            // Fires during drawing, on every redraw while the play position equals a node exactly.
            // The point's x is in view coordinates, but its y is half the bar height measured from
            // the bar's top.
            if (pos == playDuration && statusListener != null) {
                statusListener.onNodeReached(pos, new Point(centerX + barStartX, barHeight / 2));
            }
        }

        canvas.restore();
    }

    private void drawAnchors(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, patchRedirect, false, 2920, new Class[]{Canvas.class}, Void.TYPE).isSupported || anchors.isEmpty() || totalDuration == 0) {
            return;
        }
        // The marker bitmap is rescaled from dp sizes on each draw that has anchors.
        anchorBitmap = BitmapUtil.scaleBitmap(anchorBitmap, ScreenUtil.dp2px(getContext(), 6f), DisplayUtil.dpToPx(getContext(), 4f));
        canvas.save();
        // Anchors sit 2 dp below the bottom edge of the centred bar.
        int barStartY = (canvasHeight + barHeight) / 2 + DisplayUtil.dpToPx(getContext(), 2f);
        canvas.translate(barStartX, barStartY);

        for (Anchor anchor : anchors) {
            // Getting a fresh paint per anchor clears the text size and colour set for the
            // previous label, so each bitmap is drawn with a plain anti-aliased paint.
            Paint anchorPaint = getNodeBasePaint();
            if (anchor.type == 1) {
                // Times are Long, so the product is computed in long before the int cast. Example:
                // barWidth 460, time 30, total 120 gives x 115.
                int centerX = (int) (barWidth * anchor.getTimes().get(0) / totalDuration);
                canvas.drawBitmap(anchorBitmap, centerX - anchorBitmap.getWidth() / 2, 0, anchorPaint);

                anchorPaint.setColor(Color.WHITE);
                anchorPaint.setStyle(Paint.Style.FILL);
                int textSize = DisplayUtil.dpToPx(getContext(), 10f);
                anchorPaint.setTextSize(textSize);
                float textWidth = anchorPaint.measureText(anchor.getText());

                // The label is centred on the marker, with its baseline placed at the bitmap
                // height plus one font height plus 2 dp.
                canvas.drawText(anchor.getText(), centerX - textWidth / 2, anchorBitmap.getHeight() + DisplayUtil.getFontHeight(anchorPaint) + DisplayUtil.dpToPx(getContext(), 2f), anchorPaint);
            } else if (anchor.type == 2) {
                // A range anchor draws markers at its start and stop, and centres its label midway
                // between them.
                int centerX = (int) (barWidth * anchor.getTimes().get(0) / totalDuration);
                canvas.drawBitmap(anchorBitmap, centerX - anchorBitmap.getWidth() / 2, 0, anchorPaint);

                int endCenterX = (int) (barWidth * anchor.getTimes().get(1) / totalDuration);
                canvas.drawBitmap(anchorBitmap, endCenterX - anchorBitmap.getWidth() / 2, 0, anchorPaint);

                anchorPaint.setColor(Color.WHITE);
                anchorPaint.setStyle(Paint.Style.FILL);
                int textSize = DisplayUtil.dpToPx(getContext(), 10f);
                anchorPaint.setTextSize(textSize);
                float textWidth = anchorPaint.measureText(anchor.getText());

                canvas.drawText(anchor.getText(), (centerX + endCenterX) / 2 - textWidth / 2, anchorBitmap.getHeight() + DisplayUtil.getFontHeight(anchorPaint) + DisplayUtil.dpToPx(getContext(), 2f), anchorPaint);
            }
        }

        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        PatchProxyResult r = PatchProxy.proxy(new Object[]{event}, this, patchRedirect, false, 2921, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (r.isSupported)
            return (Boolean) r.result;

        boolean consumed = false;
        int action = event.getAction();
        float touchX = event.getX();
        float touchY = event.getY();

        // Recomputed on every event so onNodeTouched can report a screen x.
        xOffset = event.getRawX() - event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press inside the thumb's last-drawn hit box starts a drag and remembers both
                // the finger x and the current play position.
                if (operatorRect != null && operatorRect.contains(touchX, touchY)) {
                    touchDownX = touchX;
                    dragging = true;
                    consumed = true;
                    touchStartDuration = playDuration;
                    if (statusListener != null)
                        statusListener.onDragStart();
                } else {
                    // Otherwise every node whose x lies within twice nodeWidth of the touch is
                    // reported. Example: nodeWidth 4 accepts touches 8 px either side, and
                    // overlapping nodes are all reported. This branch leaves the event unconsumed.
                    if (statusListener != null && nodes != null && !nodes.isEmpty()) {
                        for (int node : nodes) {
                            int nodeX = timeToX(node);
                            int left = nodeX - nodeWidth * 2;
                            int right = nodeX + nodeWidth * 2;
                            if (touchX >= left && touchX <= right)
                                statusListener.onNodeTouched(node, nodeX + (int) xOffset);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    consumed = true;
                    float deltaX = touchX - touchDownX;
                    // Pixels become time by the inverse of the drawing scale. Example: a 46 px
                    // move with total 120 and barWidth 460 gives (int)(120 * 46 / 460) = 12, and
                    // setPlayDuration clamps the result.
                    int deltaDuration = (int) (totalDuration * deltaX / barWidth);
                    setPlayDuration(touchStartDuration + deltaDuration);
                    if (statusListener != null)
                        statusListener.onDragProgress(playDuration);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float deltaX = touchX - touchDownX;
                    int deltaDuration = (int) (totalDuration * deltaX / barWidth);
                    // The final finger position is applied once more before onDragEnd and
                    // onPlayDurationChanged, so the reported position matches where the finger was
                    // lifted.
                    setPlayDuration(touchStartDuration + deltaDuration);
                    if (statusListener != null)
                        statusListener.onDragEnd();
                    if (statusListener != null)
                        statusListener.onPlayDurationChanged(playDuration);
                }
                // Cleared on every up, and setPlayDuration(playDuration) forces a redraw that
                // removes the highlight halo. The up event is not marked consumed, so it also
                // reaches super.onTouchEvent.
                dragging = false;
                setPlayDuration(playDuration);
                break;
        }
        if (consumed)
            return true;
        else
            return super.onTouchEvent(event);
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public int getBufferDuration() {
        return bufferDuration;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public List<Integer> getNodes() {
        return nodes;
    }

    /**
     * Same mapping as the thumb centre, but based on the geometry of the last draw; before any
     * draw both barStartX and barWidth are 0, so it returns 0.
     */
    public int timeToX(int time) {
        int centerX = barStartX;
        if (totalDuration != 0) {
            centerX += barWidth * time / totalDuration;
        }
        return centerX;
    }

    public float getxOffset() {
        return xOffset;
    }

    /**
     * Drag callbacks come from onTouchEvent in the order start, progress per move, end, then the
     * final position. onNodeTouched comes from a press off the thumb, and onNodeReached comes from
     * drawing.
     */
    public interface OnStatusListener {
        void onDragStart();

        void onDragProgress(int progress);

        void onDragEnd();

        void onPlayDurationChanged(int position);

        void onNodeTouched(int seekTime, int touchX);

        void onNodeReached(int playDuration, Point point);
    }

    /**
     * type 1 draws a single marker from times key 0, while type 2 draws a pair from keys 0 and 1;
     * any other type is not drawn.
     */
    public static class Anchor {
        private int type;
        private String text;
        private Map<Integer, Long> times;

        public Anchor(int type, String text) {
            this.times = new HashMap<>();
            this.type = type;
            this.text = text;
        }

        public Map<Integer, Long> getTimes() {
            return times;
        }

        public String getText() {
            return text;
        }
    }
}
