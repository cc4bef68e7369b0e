/*
 * Implements a custom view that shows one image inside a pannable, zoomable and rotatable frame
 * and lets the user draw freehand strokes over it, each stored as a ScrawlBean of points given as
 * fractions of the image. A single matrix, imageMatrix, carries pan, zoom and rotation. Drawing,
 * hit testing and bitmap export all convert between those fractions and contentRect, the image's
 * fitted rectangle in view coordinates. Touches pass first through dispatchTouchEvent, which
 * records gesture state and picks the inner mode, and then through onTouchEvent, which routes to a
 * draw, drag, zoom or tap handler. Each draw pass also stores the tap rectangles of the markers on
 * the beans, and the next tap is tested against those rectangles.
 */
package com.zy.zxx.module.main.screen.answer;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.utils.ColorUtil;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.answer.ScrawlBean.TrackPoint;
import com.zy.zxx.utils.DataUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import static java.lang.Math.abs;

/**
 * Strokes are drawn in the untransformed content space and the canvas is concatenated with
 * imageMatrix, so touch input must be run back through the inverse mapping in mapEventToImage
 * before it is stored or hit-tested.
 */
public class ScrawlView extends View {

    /**
     * The dp sizes below are converted once, when the class loads, through the ResourcesManager
     * singleton, so that singleton must be usable before the first ScrawlView is referenced.
     */
    private final static int ACCENT_COLOR = Color.parseColor("#FF4444");
    private final static int CORNER = ResourcesManager.getInstance().dpToPx(4f);
    private final static int BUBBLE_HEIGHT = ResourcesManager.getInstance().dpToPx(40f);
    private final static int BUBBLE_WIDTH = ResourcesManager.getInstance().dpToPx(153f);
    private final static int CIRCLE = ResourcesManager.getInstance().dpToPx(18f);
    private final static int PADDING_SMALL = ResourcesManager.getInstance().dpToPx(4f);
    private final static int PADDING_LARGE = ResourcesManager.getInstance().dpToPx(8f);
    private final static int FULL_RADIUS = ResourcesManager.getInstance().dpToPx(5f);
    private final static int HIGH_LIGHT = ResourcesManager.getInstance().dpToPx(12f);
    private final static int INDEX_RADIU = ResourcesManager.getInstance().dpToPx(8f);
    private final static int FULL_COLOR = ACCENT_COLOR;
    /**
     * The accent color at 40% alpha, used for the wide translucent ring around a highlighted
     * stroke end.
     */
    private final static int MARK_COLOR = Color.parseColor(ColorUtil.applyAlpha(0.4f, "#FF4444"));
    /**
     * 屏幕基础长宽，进行流程节点信息计算
     */
    private int viewWidth;
    private int viewHeight;
    /**
     * 填充图片比例
     */
    private float drawableWidth;
    private float drawableHeight;

    /**
     * The image being annotated; drawContent sets its bounds to contentRect on every draw pass.
     */
    private Drawable scrawlDrawable;

    /**
     * Set when a stroke finishes on ACTION_UP and cleared on the next down; while it is false the
     * in-progress track is drawn without any end-point marker.
     */
    private boolean strokeEnded = false;
    /**
     * workMatrix is scratch space for candidate transforms, and startMatrix is the snapshot taken
     * at gesture start; drag and zoom always rebuild from startMatrix so their deltas do not
     * compound across move events.
     */
    Matrix workMatrix = new Matrix();
    Matrix startMatrix = new Matrix();
    /**
     * Holds the bean count seen by the first non-null setScrawlData call after construction or
     * resetInitialState.
     */
    private int initialCount = 0;
    PointF dragStart = new PointF();
    /**
     * Pivot for pinch zoom and for animateZoomTo: the midpoint of the two pointers when the pinch
     * began.
     */
    PointF zoomCenter = new PointF();
    /**
     * Finger spacing in pixels at pinch start; a move's scale is its current spacing divided by
     * this value.
     */
    float pinchStartDistance = 1f;
    /**
     * Rotation in degrees, kept in (-360, 360) by the % 360 in the setters; mapEventToImage
     * recognizes only the multiples of 90.
     */
    float rotation = 0;
    /**
     * contentRect is the fitted image in untransformed view coordinates; viewRect is the whole
     * view.
     */
    private Rect contentRect = new Rect();
    private Rect viewRect = new Rect();
    /**
     * displayRect is contentRect mapped through imageMatrix, refreshed on each onDraw; fitRect is
     * the rest position that the zoom and scroll animations steer back to.
     */
    private RectF displayRect = new RectF();
    private RectF fitRect = new RectF();
    /**
     * 填充图片时的偏移x
     */
    private int offsetX = 0;
    /**
     * 填充图片时的偏移y
     */
    private int offsetY = 0;
    /**
     * 图片填充之后的实际宽度
     */
    private int fittedWidth = 0;
    /**
     * 图片填充之后的实际高度
     */
    private int fittedHeight = 0;
    /**
     * 是否缩放过
     */
    public boolean zoomed = false;
    /**
     * 点击命中的区域类型
     */
    private int hitType = -1;
    /**
     * While true, the next setScrawlData records initialCount; resetInitialState turns it back on.
     */
    private boolean awaitingInitialCount = true;
    /**
     * Written by the long-press thread after 500 ms; a later tap release is not reported while it
     * is set.
     */
    private volatile boolean longPressed = false;
    /**
     * The uuid of the last erased bean whose highlight was drawn; resetInitialState sets it to an
     * empty string.
     */
    private String selectedLabel;
    /**
     * Drives the settle-back pans started by scrollBackIntoBounds and animateBackIntoBounds;
     * computeScroll applies its steps.
     */
    private Scroller scroller;

    /**
     * This handler is built without an explicit Looper, so it uses the looper of the thread that
     * constructs the view, and the long-press callback reaches the listener on that thread rather
     * than on the timer thread.
     */
    private Handler longPressHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 is the only one sent, by the long-press thread after its 500 ms sleep.
            if (msg.what == 1) {
                if (bubbleClickListener != null) {
                    // hitType -2 with index -1 tells the listener that a long press happened
                    // rather than a tap on a marker.
                    bubbleClickListener.onBubbleClicked(-2, -1, ScrawlView.this);
                }
                stopLongPressTimer();
                longPressed = true;
            }
            return false;
        }
    });

    /**
     * 整个展示区域的基础配置
     */
    private Paint strokePaint = new Paint();
    private Paint fillPaint;
    private Paint bubblePaint;
    private Paint textPaint;

    /**
     * Only DRAW_WITH_MARK, PURE_DRAW and PURE_VIEW change touch behavior through updateInnerMode
     * and updateModeOnMove; DRAW_WITH_MARK also turns on the add-tip icon and bubble for hidden
     * beans in drawTrack.
     */
    public enum Mode {
        TOUCH_DRAWABLE,
        TOUCH_ZOOMABLE,
        TOUCH_CLICKABLE,
        NONE,
        PURE_VIEW,
        PURE_DRAW,
        DRAW_WITH_MARK;
    }

    /**
     * Per-gesture state. It is reset to SINGLE_POINTER on every ACTION_DOWN and then promoted
     * during the gesture to a drawing, drag or zoom state.
     */
    private enum InnerMode {
        NONE,
        SINGLE_POINTER,
        MULTI_POINTER,
        DRAG,
        ZOOM,
        PURE_DRAW,
        PURE_VIEW,
        MARK_DRAW,
        CLICK
    }

    Matrix imageMatrix;
    private BitmapDrawable addTipDrawable;
    private float touchX;
    private float touchY;
    private int touchSlop;
    private float secondTouchX;
    private float secondTouchY;
    private float downX;
    private float downY;
    private InnerMode innerMode;
    private Mode viewMode = Mode.NONE;
    /**
     * The stroke in progress, in image-fraction coordinates; it is drawn after all saved beans, as
     * the current track.
     */
    List<TrackPoint> currentTrack = new ArrayList<>();

    /**
     * Saved strokes in drawing order; a bean's position in this list is the beanIndex used for its
     * hit rectangles and reported to the listener.
     */
    LinkedList<ScrawlBean> scrawlBeans = new LinkedList<>();
    /**
     * Screen rectangles of the markers drawn in the last pass; drawTrack clears them before it
     * redraws the end point of a finished stroke.
     */
    private RectF bubbleRect;
    private RectF addTextRect;
    private RectF addVoiceRect;
    private RectF addTipRect;
    private RectF badgeRect;

    /**
     * Only the Context constructor exists, so the view is built in code rather than inflated from
     * XML attributes.
     */
    public ScrawlView(Context context) {
        super(context);
        strokePaint.setColor(ACCENT_COLOR);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // A stroke width of 6 is in raw pixels, not dp, and it is scaled further by imageMatrix
        // when zoomed.
        strokePaint.setStrokeWidth(6);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setColor(Color.parseColor(ColorUtil.applyAlpha(0.8f, "#000000")));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        imageMatrix = new Matrix();
        ViewConfiguration conf = ViewConfiguration.get(context);
        // The platform touch slop separates taps from drags throughout: for long-press cancel,
        // mode promotion, tap detection and stroke discard.
        touchSlop = conf.getScaledTouchSlop();
        scroller = new Scroller(context, new LinearInterpolator());
        initAddTipIcon();
    }

    private void initAddTipIcon() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.solution_process_mark_add_tip_icon);
        addTipDrawable = new BitmapDrawable(getResources(),bm);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Entering DRAW_WITH_MARK, PURE_DRAW or PURE_VIEW also sets the inner mode at once; the other
     * modes leave it as it was.
     */
    public void setViewMode(Mode mode) {
        this.viewMode = mode;
        updateInnerMode(viewMode);
    }

    public Mode getViewMode() {
        return this.viewMode;
    }

    /**
     * The fit is recomputed from the stored drawable size, so setDrawableSize must give the
     * image's real proportions or the drawable is stretched.
     */
    public void setScrawlDrawable(Drawable imageDrawable) {
        this.scrawlDrawable = imageDrawable;
        computeFitRect();
        invalidate();
    }

    /**
     * Only the ratio between width and height matters to computeFitRect; a height of 0 leaves
     * contentRect empty.
     */
    public void setDrawableSize(int width, int height) {
        drawableHeight = height;
        drawableWidth = width;
        computeFitRect();
    }

    /**
     * Letterboxes the image into the measured view, keeping its aspect ratio and centering it;
     * both contentRect and fitRect receive the result.
     */
    public void computeFitRect() {
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        viewRect.set(0, 0, viewWidth, viewHeight);
        // With no drawable or no height the content is an empty rect, so strokes collapse to
        // contentRect's origin and taps hit nothing.
        if (getScrawlDrawable() == null || Float.compare(drawableHeight, 0) == 0) {
            contentRect.set(0, 0, 0, 0);
            return;
        }
        // Example: a 1080x1920 view gives a ratio of 0.5625, and a 1000x500 image gives 2.0; the
        // image is the wider of the two, so the else branch fits its width: 1080 wide, 540 high.
        float viewRatio = (float) viewWidth / viewHeight;
        float imageRatio = drawableWidth / drawableHeight;

        if (viewRatio > imageRatio) {
            fittedHeight = viewHeight;
            fittedWidth = (int) (fittedHeight * imageRatio);
        } else {
            fittedWidth = viewWidth;
            fittedHeight = (int) (fittedWidth / imageRatio);
        }
        // Continuing the example, offsetY = |960 - 270| = 690 and offsetX = 0, so contentRect is
        // (0, 690, 1080, 1230).
        offsetY = Math.abs(viewHeight / 2 - fittedHeight / 2);
        offsetX = Math.abs(viewWidth / 2 - fittedWidth / 2);

        contentRect.set(offsetX, offsetY, offsetX + fittedWidth, offsetY + fittedHeight);
        fitRect.set(contentRect);
    }

    /**
     * A rotation requested before layout is applied here, once the measured size gives a rotation
     * center; the fit rect is then refreshed for the new size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        computeFitRect();
        if (pendingRotation) {
            imageMatrix.setRotate(rotation, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
            refitDisplay();
            pendingRotation = false;
        }
    }

    private boolean pendingRotation;

    public Drawable getScrawlDrawable() {
        return scrawlDrawable;
    }

    /**
     * The order matters: displayRect is refreshed from the current matrix before drawing, because
     * computeScroll and the zoom animation read it between frames.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int save = canvas.getSaveCount();
        canvas.save();
        // A new RectF copy is passed so that mapRect does not change contentRect.
        imageMatrix.mapRect(displayRect, new RectF(contentRect));
        canvas.concat(imageMatrix);
        canvas.drawColor(Color.WHITE);
        Drawable imageDrawable = getScrawlDrawable();
        // A recycled bitmap would fail inside draw, so in that case neither the image nor the
        // strokes are drawn; only the white background shows.
        if (imageDrawable instanceof BitmapDrawable) {
            if (!((BitmapDrawable) imageDrawable).getBitmap().isRecycled()) {
                drawContent(canvas);
            }
        } else {
            drawContent(canvas);
        }
        canvas.restoreToCount(save);
    }

    /**
     * Every saved bean is drawn first, with its list index, and then the in-progress track is
     * drawn with index -1 and no bean, so the current track never gets a marker or hit rectangles
     * of its own.
     */
    public void drawContent(Canvas canvas) {
        if (getScrawlDrawable() != null) {
            getScrawlDrawable().setBounds(contentRect);
            getScrawlDrawable().draw(canvas);
        }
        int index = 0;
        for (ScrawlBean bean : scrawlBeans) {
            index++;
            List<TrackPoint> points = bean.getTrackPoints();
            drawTrack(canvas, index - 1, bean, points, strokePaint, false);
        }
        drawTrack(canvas, -1, null, currentTrack, strokePaint, true);
    }

    /**
     * 绘制轨迹，并在轨迹末点绘制角标、高亮或添加提示
     */
    private void drawTrack(Canvas canvas, int beanIndex, ScrawlBean bean, List<TrackPoint> currentTrack, Paint paint, boolean isCurrent) {
        // Turns each consecutive pair of fractional points into a line in content space, and when
        // it reaches the final point draws the marker chosen by the bean's state. Tracks with
        // fewer than two points draw nothing, so they get no marker and no hit rectangles.
        int width = contentRect.right - contentRect.left;
        int height = contentRect.bottom - contentRect.top;
        float x, y;
        if (currentTrack.size() > 1) {
            TrackPoint pp = currentTrack.get(0);
            for (int i = 1; i < currentTrack.size(); i++) {
                TrackPoint point = currentTrack.get(i);
                // Point (0.5, 0.25) with contentRect (0, 690, 1080, 1230) lands at x = 540, y =
                // 690 + 135 = 825.
                float sx = pp.x * width + contentRect.left;
                float sy = pp.y * height + contentRect.top;
                float dx = point.x * width + contentRect.left;
                float dy = point.y * height + contentRect.top;
                canvas.drawLine(
                        sx,
                        sy,
                        dx,
                        dy,
                        paint
                );
                // Markers go only at the last point, and never in PURE_DRAW.
                if (innerMode != InnerMode.PURE_DRAW && (i == currentTrack.size() - 1)) {
                    x = point.x * width + contentRect.left;
                    y = point.y * height + contentRect.top;
                    // A saved bean is always decorated; the live stroke only once it has ended,
                    // though with a null bean it gets no marker even then.
                    if (strokeEnded || !isCurrent) {
                        bubbleRect= null;
                        addTextRect = null;
                        addVoiceRect = null;
                        addTipRect = null;
                        badgeRect = null;
                        if (bean != null) {
                            // The branches are checked in priority order: an ordered bean shows
                            // its number badge and has its hidden and locked flags cleared; else
                            // an erased bean shows a highlight; else, in DRAW_WITH_MARK, a hidden
                            // bean shows the add-tip icon, and if it is also locked the action
                            // bubble as well.
                            if (bean.hasOrder()) {
                                drawBadge(beanIndex, bean.getOrder(), canvas, x, y);
                                scrawlBeans.get(beanIndex).setHidden(false);
                                scrawlBeans.get(beanIndex).setLocked(false);
                            } else if (bean.isErased()) {
                                drawHighlight(bean, canvas, x, y);
                            } else if (viewMode == Mode.DRAW_WITH_MARK && bean.isHidden()) {
                                drawAddTipIcon(beanIndex, canvas, x, y);
                                if (bean.isLocked()) {
                                    drawAddBubble(beanIndex, canvas, x, y);
                                }
                            }
                        }
                    }

                }
                pp = point;
            }
        }

    }

    /**
     * Slides the rectangle left and up, keeping its size, so that the bubble stays inside the
     * image instead of running off its right or bottom side.
     */
    public RectF clampRectToBounds(RectF rect) {
        int width = contentRect.right - contentRect.left;
        int bottom = contentRect.bottom;
        int top = contentRect.top;
        // Example: with a right edge of 1080 and rect.right = 1150, overflow is 70, so the rect
        // moves 70 pixels left.
        if (contentRect.right < rect.right) {
            float overflow = rect.right - contentRect.right;
            rect.right = rect.right - overflow;
            rect.left = rect.left - overflow;
        }
        if (contentRect.bottom < rect.bottom) {
            rect.top = rect.top - (rect.bottom - contentRect.bottom);
            rect.bottom = rect.bottom - (rect.bottom - contentRect.bottom);
        }
        return rect;
    }


    /**
     * Draws a small solid dot inside a larger translucent disc at the stroke end, and records this
     * bean's uuid as selectedLabel.
     */
    private void drawHighlight(ScrawlBean bean, Canvas canvas, float x, float y) {
        fillPaint.setColor(FULL_COLOR);
        canvas.drawCircle(x, y, FULL_RADIUS, fillPaint);
        fillPaint.setColor(MARK_COLOR);
        canvas.drawCircle(x, y, HIGH_LIGHT, fillPaint);
        // Because this runs on every draw, selectedLabel ends up holding the uuid of the last
        // erased bean in list order.
        selectedLabel = bean.getUuid();
    }

    /**
     * The icon sits slightly up and left of the stroke end, from -2/3 to +1/2 of CIRCLE on each
     * axis, and its bounds become the bean's tap rectangle for hitType 4.
     */
    private void drawAddTipIcon(int beanIndex, Canvas canvas, float x, float y) {
        addTipDrawable.setBounds((int) x - CIRCLE * 2 / 3, (int) y - CIRCLE * 2 / 3, (int) x + CIRCLE / 2, (int) y + CIRCLE / 2);
        addTipDrawable.draw(canvas);
        addTipRect = new RectF(addTipDrawable.getBounds());
        setBeanRects(beanIndex, null, null, null, addTipRect, null);
    }

    /**
     * The text baseline is the bubble's vertical middle shifted by half of (|ascent| - descent),
     * which centers the glyphs; it is inset 10 dp from the bubble's left edge.
     */
    private float[] computeAddTextPosition(float fmWidth, float x, float y) {
        float textX = x + ResourcesManager.getInstance().dpToPx(10f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textY = y + (BUBBLE_HEIGHT / 2 + (Math.abs(fm.ascent) - fm.descent) / 2);
        return new float[] {textX , textY} ;
    }

    /**
     * Right-aligns the voice label, 10 dp in from the bubble's right edge, on the same centered
     * baseline as the text label.
     */
    private float[] computeAddVoicePosition(float fmWidth, float x, float y) {
        int interval = ResourcesManager.getInstance().dpToPx(10f);
        float voiceX = x + BUBBLE_WIDTH- fmWidth - interval;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float voiceY = y + (BUBBLE_HEIGHT / 2 + (Math.abs(fm.ascent) - fm.descent) / 2);
        return new float[] {voiceX , voiceY} ;
    }

    /**
     * A filled circle with the order number centered in white at a 10 dp text size; the square
     * around the circle becomes the bean's tap rectangle for hitType 5.
     */
    private void drawBadge(int beanIndex, int number, Canvas canvas, float x, float y) {
        fillPaint.setColor(ACCENT_COLOR);
        canvas.drawCircle(x, y, INDEX_RADIU, fillPaint);
        int paddingTop = ResourcesManager.getInstance().dpToPx(10f);
        textPaint.setTextSize(paddingTop);
        textPaint.setColor(Color.WHITE);
        String text = number + "";
        float fmWidth = textPaint.measureText(text);
        // Horizontal centering subtracts half the measured width; vertical centering uses the same
        // ascent and descent offset as the bubble labels.
        float textX = x - fmWidth / 2;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textY = y + (Math.abs(fm.ascent) - fm.descent) / 2;
        canvas.drawText(text, textX, textY, textPaint);
        badgeRect = new RectF(x - INDEX_RADIU, y - INDEX_RADIU, x + INDEX_RADIU, y + INDEX_RADIU);
        setBeanRects(beanIndex, badgeRect, null, null, null, null);
    }

    /**
     * Every call replaces all five rectangles of the bean, so a marker kind not passed in becomes
     * null and cannot be tapped until it is drawn again.
     */
    private void setBeanRects(int beanIndex, RectF indexRect, RectF addTextRect, RectF addVoiceRect, RectF addTipRect, RectF bubbleRect) {
        // The check keeps the index below the list size; negative indexes do not reach here,
        // because drawTrack only calls this for non-null beans.
        if (beanIndex < scrawlBeans.size()) {
            scrawlBeans.get(beanIndex).setRangeRect(indexRect);
            scrawlBeans.get(beanIndex).setCropRect(addTextRect);
            scrawlBeans.get(beanIndex).setSelectionRect(addVoiceRect);
            scrawlBeans.get(beanIndex).setBounds(addTipRect);
            scrawlBeans.get(beanIndex).setEraseRect(bubbleRect);
        }
    }

    /**
     * Called right after drawAddTipIcon. Its setBeanRects call nulls the tip rectangle, so while
     * the bubble shows only the bubble, add-text and add-voice regions are tappable.
     */
    private void drawAddBubble(int beanIndex, Canvas canvas, float x, float y) {
        bubbleRect = new RectF();
        addTextRect = new RectF();
        addVoiceRect = new RectF();
        bubbleRect.set(x, y, BUBBLE_WIDTH+ x, BUBBLE_HEIGHT + y);
        // The clamped top-left corner becomes the anchor for both labels, so the text stays inside
        // the shifted bubble.
        bubbleRect = clampRectToBounds(bubbleRect);
        x = (int) bubbleRect.left ;
        y = (int)bubbleRect.top;
        canvas.drawRoundRect(bubbleRect, CORNER, CORNER, bubblePaint);
        textPaint.setTextSize(ResourcesManager.getInstance().spToPx(14f));
        float textWidth = textPaint.measureText("添加文字");
        float voiceWidth = textPaint.measureText("添加语音");
        float[] positionText = computeAddTextPosition(textWidth, x, y);
        float[] positionVoice = computeAddVoicePosition(voiceWidth, x, y);
        addTextRect.set(positionText[0], y, positionText[0] + textWidth, y + BUBBLE_HEIGHT);
        addVoiceRect.set(positionVoice[0], y, positionVoice[0] + voiceWidth, y + BUBBLE_HEIGHT);
        canvas.drawText("添加文字", positionText[0], positionText[1], textPaint);
        canvas.drawText("添加语音", positionVoice[0], positionVoice[1], textPaint);
        setBeanRects(beanIndex, null, addTextRect, addVoiceRect, null, bubbleRect);
    }

    /**
     * Runs before onTouchEvent for every event and keeps the gesture bookkeeping that the handlers
     * read: start positions, matrix snapshots and the inner mode.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Each down resets the inner mode to SINGLE_POINTER, so the tap handler receives this
            // ACTION_DOWN and starts the long-press timer; drawing modes are entered only once a
            // move passes the slop.
            case MotionEvent.ACTION_DOWN: {
                touchX = event.getX();
                touchY = event.getY();
                innerMode = InnerMode.SINGLE_POINTER;
                downX = event.getX();
                downY = event.getY();
                // Snapshots the current transform so that drag and zoom can rebuild from it.
                workMatrix.set(imageMatrix);
                startMatrix.set(workMatrix);
                dragStart.set(event.getX(), event.getY());
                strokeEnded = false;
                currentTrack = new ArrayList<>();
                // The stroke's first point is captured here, so that a drawing handler entered
                // later in the gesture already has a starting point.
                float[] mapped = mapEventToImage(event);
                TrackPoint trackPoint = new TrackPoint();
                trackPoint.setPosition(mapped[0], mapped[1]);
                if (trackPoint.isNormalized()) {
                    currentTrack.add(trackPoint);
                }
                break;
            }
            // The down position is cleared after onTouchEvent has used it for tap and drag
            // decisions, ready for the next gesture.
            case MotionEvent.ACTION_UP:
                touchX = -1;
                touchY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            // When the second of two pointers lifts, the inner mode drops to NONE, so the rest of
            // the gesture goes to no handler.
            case MotionEvent.ACTION_POINTER_UP:
                if (event.getPointerCount() == 2) {
                    secondTouchX = -1;
                    secondTouchY = -1;
                    innerMode = InnerMode.NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving more than the slop from the down point in a straight line cancels any
                // pending long press.
                if (Math.sqrt(
                        Math.pow(event.getX() - touchX, 2) + Math.pow(event.getY() - touchY, 2)
                ) >= touchSlop) {
                    stopLongPressTimer();
                }
                handleTouchMove(event);
                break;
            // A second finger switches to MULTI_POINTER and records both pointers' start
            // positions, which isZoomGesture and isDragGesture later compare against.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    innerMode = InnerMode.MULTI_POINTER;
                    stopLongPressTimer();
                    secondTouchX = event.getX(1);
                    secondTouchY = event.getY(1);
                    touchX = event.getX(0);
                    touchY = event.getY(0);
                    pinchStartDistance = getPointerSpacing(event);
                    // Spacings of 10 px or less are ignored, so the zoom scale never divides by a
                    // near-zero start distance.
                    if (pinchStartDistance > 10f) {
                        startMatrix.set(workMatrix);
                        computeMidpoint(zoomCenter, event);
                    }
                }
                break;
        }
        // The super call delivers the event on to onTouchEvent, which always returns true, so the
        // view keeps the whole gesture.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return handleTouch(event);
    }

    /**
     * MULTI_POINTER and NONE match no branch, so those events are consumed without effect until a
     * move resolves the mode.
     */
    private boolean handleTouch(MotionEvent event) {
        if (innerMode == InnerMode.PURE_DRAW || innerMode == InnerMode.MARK_DRAW) {
            handleDrawTouch(event);
        } else if (innerMode == InnerMode.DRAG) {
            handleDrag(event);
        } else if (innerMode == InnerMode.ZOOM || innerMode == InnerMode.PURE_VIEW) {
            handleZoom(event);
        } else if (innerMode == InnerMode.CLICK || innerMode == InnerMode.SINGLE_POINTER) {
            handleSinglePointer(event);
        }
        return true;
    }

    /**
     * Only the undecided states are promoted here; once a gesture is DRAG, ZOOM or drawing, it
     * keeps that mode until the next down.
     */
    private void handleTouchMove(MotionEvent event) {
        if (innerMode == InnerMode.SINGLE_POINTER || innerMode == InnerMode.CLICK) {
            updateModeOnMove(touchX, touchY, event);
        } else if (innerMode == InnerMode.MULTI_POINTER) {
            stopLongPressTimer();
            detectMultiTouchMode(event);
        }
    }

    /**
     * Zoom is checked first, so fingers moving apart or together win over a shared-direction drag;
     * PURE_VIEW never drags with two fingers.
     */
    private void detectMultiTouchMode(MotionEvent event) {
        if (event == null) return;
        if (isZoomGesture(event)) {
            innerMode = InnerMode.ZOOM;
        } else if (isDragGesture(event) && viewMode != Mode.PURE_VIEW) {
            innerMode = InnerMode.DRAG;
        }
    }

    /**
     * The TOUCH_* modes and NONE leave innerMode unchanged.
     */
    private void updateInnerMode(Mode mode) {
        if (mode == Mode.DRAW_WITH_MARK) {
            innerMode = InnerMode.MARK_DRAW;
        } else if (mode == Mode.PURE_DRAW) {
            innerMode = InnerMode.PURE_DRAW;
        } else if (mode == Mode.PURE_VIEW) {
            innerMode = InnerMode.PURE_VIEW;
        }
    }

    /**
     * Multiplies each finger's displacement along an axis and takes the product with the larger
     * magnitude; a negative product means the fingers moved in opposite directions on that axis.
     */
    private boolean isZoomGesture(MotionEvent event) {
        float zw2 = event.getX(0) - touchX;
        float zh2 = event.getY(0) - touchY;
        float zw3 = event.getX(1) - secondTouchX;
        float zh3 = event.getY(1) - secondTouchY;
        // Example: first finger dx = +20, second dx = -15 with small vertical moves gives a
        // product of -300, so this is a zoom.
        float zp = abs(zw2 * zw3) > abs(zh3 * zh2) ? (zw2 * zw3) : (zh3 * zh2);
        return zp < 0f;
    }

    /**
     * A drag needs both fingers moving the same way and both beyond the slop on at least one axis.
     */
    private boolean isDragGesture(MotionEvent event) {
        float zw2 = event.getX(0) - touchX;
        float zh2 = event.getY(0) - touchY;
        float zw3 = event.getX(1) - secondTouchX;
        float zh3 = event.getY(1) - secondTouchY;
        boolean first = false;
        boolean second = false;
        // The same-sign test passes if any one axis agrees, and the slop tests then require both
        // fingers to clear the slop on an axis.
        if ((zh2 > 0 && zh3 > 0) || (zh2 < 0 && zh3 < 0) || (zw2 > 0 && zw3 > 0) || (zw2 < 0 && zw3 < 0)) {
            if (abs(zh2) > touchSlop && abs(zh3) > touchSlop) {
                first = true;
            }
            if (abs(zw2) > touchSlop && abs(zw3) > touchSlop) {
                second = true;
            }
        }

        return first || second;
    }

    /**
     * Only moves beyond the slop change modes; a jitter keeps the tap interpretation. Modes other
     * than DRAW_WITH_MARK, PURE_DRAW and PURE_VIEW stay as taps.
     */
    private void updateModeOnMove(float x, float y, MotionEvent event) {
        if (event == null) return;
        if (Math.abs(x - event.getX()) > touchSlop || Math.abs(y - event.getY()) > touchSlop) {
            if (viewMode == Mode.DRAW_WITH_MARK) {
                innerMode = InnerMode.MARK_DRAW;
            } else if (viewMode == Mode.PURE_DRAW) {
                innerMode = InnerMode.PURE_DRAW;
            } else if (viewMode == Mode.PURE_VIEW) {
                innerMode = InnerMode.DRAG;
            }
        }
    }

    /**
     * Turns a short press into a tap: on release within the slop it hit-tests the stored marker
     * rectangles, applies the state change and reports the result to the listener.
     */
    private boolean handleSinglePointer(MotionEvent event) {
        boolean handle = false;
        float x, y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handle = true;
                downX = event.getX();
                downY = event.getY();
                startLongPressTimer();
                break;
            case MotionEvent.ACTION_UP:
                handle = false;
                boolean wasLongPressed = longPressed;
                stopLongPressTimer();
                // mapEventToImage also refreshes imageWidth and imageHeight, so it must run before
                // the scaling below.
                float[] mapped = mapEventToImage(event);
                x = mapped[0];
                y = mapped[1];
                float dx = abs(downX - event.getX());
                float dy = abs(downY - event.getY());
                // Movement beyond the slop, or a press already reported as long, is not a tap, so
                // no hit test or callback runs.
                if (dx > touchSlop || dy > touchSlop || wasLongPressed) {
                    handle = false;
                    break;
                } else {
                    handle = true;
                }
                // Converts fractions into content-space offsets from contentRect's corner;
                // findHitBean then adds that corner, which puts the point in the space the marker
                // rectangles were stored in.
                x = x * imageWidth;
                y = y * imageHeight;
                int index = findHitBean(x, y);
                // The stored hitType is applied first and then reported; it is reset to -1
                // afterwards so the next tap starts clean.
                applyHitAction(hitType, index);
                if (bubbleClickListener != null) {
                    bubbleClickListener.onBubbleClicked(hitType, index, this);
                }
                hitType = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                stopLongPressTimer();
                handle = true;
                break;
        }
        return handle;
    }

    /**
     * Taps on the bubble's add-text (2) or add-voice (3) regions mark the bean erased, so it
     * redraws with a highlight. A tap on the tip icon (4) locks it, which makes drawTrack show the
     * bubble. Types 1 and 5 change nothing here.
     */
    private void applyHitAction(int hitType, int index) {
        if (index > -1) {
            switch (hitType) {
                case 1:
                    break;
                case 2:
                case 3:
                    scrawlBeans.get(index).setErased(true);
                    invalidate();
                    break;
                case 4:
                    scrawlBeans.get(index).setLocked(true);
                    invalidate();
                    break;
            }
        }
    }

    private Thread longPressThread;

    /**
     * Stopping first ensures only one timer thread is live per press.
     */
    private void startLongPressTimer() {
        stopLongPressTimer();
        longPressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupt during the sleep lands in the catch and the message is never
                    // sent.
                    Thread.sleep(500);
                    longPressed = true;
                    longPressHandler.sendEmptyMessage(1);
                } catch (InterruptedException e) {
                    longPressed = false;
                }
            }
        });
        longPressThread.start();
    }

    /**
     * Always clears longPressed and drops the thread reference, even when no timer is running.
     */
    private void stopLongPressTimer() {
        longPressed = false;
        longPressHandler.removeMessages(1);
        if (longPressThread != null && !longPressThread.isInterrupted()) {
            longPressThread.interrupt();

        }
        longPressThread = null;
    }

    /**
     * Rebuilds the transform from the gesture-start snapshot plus the total finger displacement
     * since dragStart, so successive moves do not add up twice.
     */
    private boolean handleDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                workMatrix.set(startMatrix);
                workMatrix.postTranslate(event.getX() - dragStart.x, event.getY() - dragStart.y);
                imageMatrix.set(workMatrix);
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                break;
        }
        return false;
    }

    /**
     * Handles pinch scaling and, in PURE_VIEW, taps and long-press release. The scale is always
     * measured against the start spacing and start matrix, and a move is applied only if the
     * resulting size stays within isWithinDistanceRatio.
     */
    private boolean handleZoom(MotionEvent event) {
        float x, y;
        boolean handle = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;
            // A release within the slop of the start position counts as a tap; it is hit-tested
            // and reported unless a long press already fired.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                float dx = abs(touchX - event.getX());
                float dy = abs(touchY - event.getY());
                if (dx <= touchSlop && dy <= touchSlop) {
                    float[] mapped = mapEventToImage(event);
                    x = mapped[0];
                    y = mapped[1];
                    x = x * imageWidth;
                    y = y * imageHeight;
                    int index = findHitBean(x, y);
                    if (bubbleClickListener != null && !longPressed) {
                        stopLongPressTimer();
                        bubbleClickListener.onBubbleClicked(hitType, index, this);
                    }

                    hitType = -1;
                    break;
                } else {
                    stopLongPressTimer();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                dx = abs(touchX - event.getX());
                dy = abs(touchY - event.getY());
                if (dx > touchSlop || dy > touchSlop) {
                    stopLongPressTimer();
                    float newDist = getPointerSpacing(event);
                    if (newDist > 10f) {
                        workMatrix.set(startMatrix);
                        // Example: a start spacing of 200 and a current spacing of 300 give a
                        // scale of 1.5 about zoomCenter.
                        float scale = newDist / pinchStartDistance;

                        workMatrix.postScale(scale, scale, zoomCenter.x, zoomCenter.y);
                        RectF recf = new RectF(contentRect);
                        workMatrix.mapRect(recf);
                        float fwidth = (recf.right - recf.left);
                        float fheight = (recf.bottom - recf.top);
                        // A candidate outside the allowed zoom range is dropped, and imageMatrix
                        // keeps the last accepted scale.
                        if (isWithinDistanceRatio(fwidth, fheight)) {
                            imageMatrix.set(workMatrix);
                            handle = true;
                            zoomed = true;
                            invalidate();
                            break;
                        }
                    }
                }
                break;
            // A fresh second finger re-bases the pinch on the current work transform and midpoint.
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchStartDistance = getPointerSpacing(event);
                if (pinchStartDistance > 10f) {
                    startMatrix.set(workMatrix);
                    computeMidpoint(zoomCenter, event);
                }
                break;
            // CANCEL deliberately falls through to default after stopping the timer, so it also
            // reports false.
            case MotionEvent.ACTION_CANCEL:
                stopLongPressTimer();
            default:
                handle = false;
                break;
        }
        return handle;
    }

    /**
     * Compares diagonals as a scale measure: smaller than the fit animates back up to the fit
     * size, equal only pans back into place, and larger pans so that no edge leaves a gap.
     */
    public void autoAdjustZoom() {
        if (distance(displayRect.width(), displayRect.height()) < distance(fitRect.width(), fitRect.height())) {
            animateZoomTo(distance(fitRect.width(), fitRect.height()));
        } else if (distance(displayRect.width(), displayRect.height()) == distance(fitRect.width(), fitRect.height())) {
            scrollBackIntoBounds(300);
        } else if (distance(displayRect.width(), displayRect.height()) > distance(fitRect.width(), fitRect.height())) {
            animateBackIntoBounds();
        }
    }

    /**
     * Animates the diagonal from its current length to toValue. Each frame post-scales by the
     * ratio of the target value to the diagonal measured in the last onDraw, so it depends on the
     * view redrawing between frames.
     */
    public void animateZoomTo(float toValue) {
        int duration = 100;
        ValueAnimator scaleAnim = ValueAnimator.ofFloat(distance(displayRect.width(), displayRect.height()), toValue);
        scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Example: a diagonal of 600 with an animated value of 630 gives a 1.05 step scale
                // about zoomCenter.
                float src = (float) animation.getAnimatedValue();
                float animScale = src / distance(displayRect.width(), displayRect.height());
                imageMatrix.postScale(animScale, animScale, zoomCenter.x, zoomCenter.y);
                postInvalidate();
            }

        });
        scaleAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                scrollBackIntoBounds(100);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        scaleAnim.setInterpolator(new LinearInterpolator());

        // The duration grows with the zoom ratio: going from a 600 diagonal to 1207 gives about
        // 2.01 x 100, or 201 ms.
        scaleAnim.setDuration((long) ((toValue / distance(displayRect.width(), displayRect.height())) * duration));
        scaleAnim.start();
    }

    /**
     * If any edge of the displayed image lies outside fitRect, scrolls its top-left corner back
     * onto fitRect's top-left over the given duration.
     */
    private void scrollBackIntoBounds(int duration) {
        int right = (int) fitRect.left;
        int top = (int) fitRect.top;
        int left = (int) fitRect.right;
        int bottom = (int) fitRect.bottom;
        // The bounds are fitRect's left, top, right and bottom edges.
        if (displayRect.left < right || displayRect.top < top || displayRect.right > left || displayRect.bottom > bottom) {

            scroller.startScroll((int) displayRect.left, (int) displayRect.top, (int) (right - displayRect.left), (int) (top - displayRect.top), duration);
            postInvalidate();
        }
    }

    /**
     * Used when zoomed past the fit size: if an edge has come inside fitRect, leaving a gap, it
     * pans by just enough to close that gap on each axis.
     */
    private void animateBackIntoBounds() {
        int right = (int) fitRect.left;
        int top = (int) fitRect.top;
        int left = (int) fitRect.right;
        int bottom = (int) fitRect.bottom;
        float w = 0;
        float h = 0;
        // Example: fitRect.left = 0 with displayRect.left = 50 gives w = -50, so the image slides
        // 50 px left.
        if (displayRect.left > right) {
            w = right - displayRect.left;
        } else if (displayRect.right < left) {
            w = left - displayRect.right;
        }
        if (displayRect.top > top) {
            h = top - displayRect.top;
        } else if (displayRect.bottom < bottom) {
            h = bottom - displayRect.bottom;
        }
        scroller.startScroll((int) displayRect.left, (int) displayRect.top, (int) w, (int) h, 300);
        postInvalidate();
    }

    /**
     * Each frame translates imageMatrix by the distance between the scroller's current position
     * and the displayed top-left; onDraw then refreshes displayRect, so the next step is measured
     * from the new spot.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            imageMatrix.postTranslate(scroller.getCurrX() - displayRect.left, scroller.getCurrY() - displayRect.top);
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * Measures zoom as the transformed diagonal over the untransformed content diagonal, which
     * works the same whether the view is rotated or not.
     */
    private boolean isWithinDistanceRatio(float maxScaleWidth, float maxScaleHeight) {
        int implWidth = contentRect.right - contentRect.left;
        int implHeight = contentRect.bottom - contentRect.top;
        /****
         *  获取当前缩放的倍数是最长对角线的多少倍，
         */
        double dd = (Math.sqrt(maxScaleWidth * maxScaleWidth + maxScaleHeight * maxScaleHeight))
                / Math.sqrt(implWidth * implWidth + implHeight * implHeight);
        // The allowed range is strictly between 0.6x and 2.5x. Example: 1080x540 content with a
        // diagonal of about 1207.5 at scale 2.6 gives 2.6, which is rejected.
        if (dd >= 2.5 || dd <= 0.6f) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Replaces the view's beans with the given ones; a null list just clears them.
     */
    public void setScrawlData(List<ScrawlBean> trackPointLists) {
        scrawlBeans.clear();
        currentTrack.clear();
        if (trackPointLists != null) {
            scrawlBeans.addAll(trackPointLists);
            // Only the first load after creation or resetInitialState records initialCount.
            if (awaitingInitialCount) {
                awaitingInitialCount = false;
                initialCount = scrawlBeans.size();
            }
        }
        invalidate();
    }

    /**
     * Rearms initialCount capture for the next setScrawlData call.
     */
    public void resetInitialState() {
        this.initialCount = 0;
        this.awaitingInitialCount = true;
        selectedLabel = "";
    }

    /**
     * Returns a fresh list of the beans whose kind DataUtil.isZero accepts.
     */
    public List<ScrawlBean> getNewData() {
        List<ScrawlBean> lists = new ArrayList<>();
        for (int i = 0; i < scrawlBeans.size(); i++) {
            ScrawlBean bean = scrawlBeans.get(i);
            if (DataUtil.isZero(bean.getKind())) {
                lists.add(bean);
            }
        }
        return lists;
    }

    /**
     * Returns the live list, so changes made by the caller show up on the next draw.
     */
    public LinkedList<ScrawlBean> getTrackPointLists() {
        return scrawlBeans;
    }

    /**
     * Scans from the last bean to the first. Most matches keep scanning, so when markers overlap
     * the lowest index wins; only a bubble hit (type 1) stops the scan at once. The bean's text,
     * voice, bubble, tip and badge rectangles map to hitTypes 2, 3, 1, 4 and 5.
     */
    private int findHitBean(float x, float y) {
        int hitBean = -1;
        x = x + contentRect.left;
        y = y + contentRect.top;
        // The x and y arrive as offsets inside contentRect and were shifted to content space
        // above, to match the rectangles stored in drawTrack.
        for (int index = scrawlBeans.size() - 1; index >= 0; index--) {
            ScrawlBean bean = scrawlBeans.get(index);
            RectF indexTrackRect = bean.getEraseRect();
            RectF indexBubbleRect = bean.getBounds();
            RectF indexAddTextRect = bean.getCropRect();
            RectF indexAddVoiceRect = bean.getSelectionRect();
            RectF indexRect = bean.getRangeRect();
            // Within one bean the text and voice regions are checked before the bubble itself,
            // because they lie inside it.
            if (indexAddTextRect != null && indexAddTextRect.contains(x, y)) {
                hitBean = index;
                hitType = 2;
            } else if (indexAddVoiceRect != null && indexAddVoiceRect.contains(x, y)) {
                hitBean = index;
                hitType = 3;
            } else if (indexTrackRect != null && indexTrackRect.contains(x, y)) {
                hitBean = index;
                hitType = 1;
                break;
            } else if (indexBubbleRect != null && indexBubbleRect.contains(x, y)) {
                hitBean = index;
                hitType = 4;
            } else if (indexRect != null && indexRect.contains(x, y)) {
                hitBean = index;
                hitType = 5;
            }
        }
        return hitBean;
    }

    /**
     * 将触摸点换算为相对图片的比例坐标
     */
    private float[] mapEventToImage(final MotionEvent event) {
        // Inverts imageMatrix for a touch. It finds where the view origin and far corner land to
        // get the offset and uniform scale (w2), undoes quarter-turn rotations by swapping axes,
        // and then re-expresses the point as a fraction of contentRect.
        float[] mapped = new float[2];
        int w = getWidth();
        int h = getHeight();
        float x = event.getX();
        float y = event.getY();
        float[] m = new float[]{
                0f, 0f
        };
        float[] m2 = new float[]{
                w, h
        };
        imageMatrix.mapPoints(m);
        imageMatrix.mapPoints(m2);
        float x2 = x - m[0];
        float y2 = y - m[1];
        // w2 recovers the matrix's scale from the mapped span; under a 90 or 270 degree turn that
        // span comes from the view's height, hence the division by h.
        float w2 = Math.abs((m2[0] - m[0]) / w);
        // Exact comparisons work because rotation only takes whole multiples of 90 from the
        // rotation setters.
        if (rotation == 90 || rotation == -270) {
            x2 = (y - m[1]);
            y2 = m[0] - x;
            w2 = Math.abs((m2[0] - m[0]) / h);
        } else if (rotation == 180 || rotation == -180) {
            x2 = (m[0] - x);
            y2 = (m[1] - y);
        } else if (rotation == 270 || rotation == -90) {
            x2 = (m[1] - y);
            y2 = (x - m[0]);
            w2 = Math.abs((m2[0] - m[0]) / h);
        }
        // Example with an identity matrix: a touch at (540, 825) gives x2 = 540 / 1080 = 0.5 here
        // and, with contentRect (0, 690, 1080, 1230), finally (540 - 0) / 1080 = 0.5 and (825 -
        // 690) / 540 = 0.25.
        x2 = (x2 / (w * w2));
        y2 = (y2 / (h * w2));
        viewWidth = viewRect.right - viewRect.left;
        viewHeight = viewRect.bottom - viewRect.top;
        // These fields are updated as a side effect; the tap handlers read them right after this
        // call.
        imageWidth = contentRect.right - contentRect.left;
        imageHeight = contentRect.bottom - contentRect.top;
        x2 = ((x2 * viewWidth - contentRect.left) / imageWidth);
        y2 = (y2 * viewHeight - contentRect.top) / imageHeight;
        mapped[0] = x2;
        mapped[1] = y2;
        return mapped;
    }

    /**
     * Size of contentRect as of the last mapEventToImage call, used to scale tap fractions back to
     * pixels.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Builds strokes in image fractions. A press that stays within the slop with fewer than 10
     * points is treated as a tap and leaves no stroke; otherwise points are added until release,
     * which saves the stroke as a new bean.
     */
    private boolean handleDrawTouch(MotionEvent event) {
        float[] mapped = mapEventToImage(event);
        float x2 = mapped[0];
        float y2 = mapped[1];
        boolean handle = true;
        // Only points that pass isNormalized are kept, so touches outside the image add nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            strokeEnded = false;
            currentTrack = new ArrayList<>();
            TrackPoint trackPoint = new TrackPoint();
            trackPoint.setPosition(x2, y2);
            if (trackPoint.isNormalized()) {
                currentTrack.add(trackPoint);
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The distance is measured from the down point, so once a stroke has 10 points, coming
            // back near the start no longer clears it.
            float dx = abs(downX - event.getX());
            float dy = abs(downY - event.getY());

            if (dx <= touchSlop && dy <= touchSlop && currentTrack.size() < 10) {
                currentTrack.clear();
            } else {
                TrackPoint trackPoint = new TrackPoint();
                trackPoint.setPosition(x2, y2);
                if (trackPoint.isNormalized()) {
                    currentTrack.add(trackPoint);
                }
                invalidate();
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A short tap adds nothing and leaves currentTrack as it is.
            float dx = abs(downX - event.getX());
            float dy = abs(downY - event.getY());
            if (dx <= touchSlop && dy <= touchSlop && currentTrack.size() < 10) {

            } else {
                // strokeEnded lets drawTrack place markers on the finished stroke.
                strokeEnded = true;
                TrackPoint trackPoint = new TrackPoint();
                trackPoint.setPosition(x2, y2);
                if (trackPoint.isNormalized()) {
                    currentTrack.add(trackPoint);
                }
                // Unhiding the previous last bean and saving this one as hidden means that in
                // DRAW_WITH_MARK only the newest stroke shows the add-tip icon.
                if (scrawlBeans != null && scrawlBeans.size() > 0) {
                    scrawlBeans.getLast().setHidden(false);
                }
                ScrawlBean scrawlBean = new ScrawlBean();
                scrawlBean.addTrackPoints(currentTrack);
                scrawlBean.setHidden(true);
                if (scrawlBeans != null) {
                    scrawlBeans.add(scrawlBean);
                }
                invalidate();
            }
        } else {
            handle = false;
        }
        return handle;
    }

    /**
     * Uses pointer indexes 0 and 1, so the event must hold at least two pointers.
     */
    private float getPointerSpacing(MotionEvent event) {
        float x1 = event.getX(0) - event.getX(1);
        float y1 = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x1 * x1 + y1 * y1);
    }

    private float distance(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Writes into the given point instead of allocating one, since this runs during gestures.
     */
    private void computeMidpoint(PointF mid, MotionEvent event) {
        mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    /**
     * Receives tap results (hitType, bean index) and long presses (-2, -1).
     */
    private OnMessageBubbleClickedListener bubbleClickListener;

    /**
     * Scales about the view center so the content's current bounding box fits inside the view on
     * both sides; an empty box keeps a ratio of 1. fitRect then becomes the new rest position.
     */
    private void fitToView(float contentWidth, float contentHeight) {
        float fitScaleRatio = 1f;
        // Example: after a 90 degree turn, 1080x540 content bounds at 540x1080, so the ratio is
        // the smaller of 1080 / 540 and 1920 / 1080, about 1.78, in a 1080x1920 view.
        if (contentWidth > 0 && contentHeight > 0) {
            fitScaleRatio = Math.min((float) getMeasuredWidth() / contentWidth,
                    (float) getMeasuredHeight() / contentHeight);
        }
        workMatrix.set(imageMatrix);
        workMatrix.postScale(fitScaleRatio, fitScaleRatio, (viewRect.right - viewRect.left) / 2, (viewRect.bottom - viewRect.top) / 2);
        imageMatrix.set(workMatrix);
        imageMatrix.mapRect(fitRect, new RectF(contentRect));
    }

    /**
     * Measures the content's current bounds under the matrix, including rotation, and refits them
     * to the view.
     */
    private void refitDisplay() {
        RectF boundsRect = new RectF(contentRect);
        imageMatrix.mapRect(boundsRect);
        float width = boundsRect.right - boundsRect.left;
        float height = boundsRect.bottom - boundsRect.top;
        fitToView(width, height);
    }

    /**
     * Resetting first discards any pan and zoom; rotation steps by -90 and Java's % keeps the
     * sign, so it cycles 0, -90, -180, -270, 0, matching the negative cases in mapEventToImage.
     */
    public void rotateCounterClockwise() {
        imageMatrix.reset();
        // Example: from -270, (-360) % 360 gives 0.
        rotation = (rotation - 90) % 360;
        imageMatrix.postRotate(rotation, getWidth() / 2, getHeight() / 2);
        refitDisplay();
        invalidate();
    }

    /**
     * Before layout the view has no size to rotate around, so the rotation is stored and onMeasure
     * applies it later.
     */
    public void setImageRotation(int degree) {
        imageMatrix.reset();
        rotation = degree % 360;
        // A degree of 450 becomes 90 after the % 360 above.
        if (getWidth() == 0 || getHeight() == 0) {
            pendingRotation = true;
        } else {
            imageMatrix.setRotate(rotation, getWidth() / 2, getHeight() / 2);
            refitDisplay();
            invalidate();
        }
    }

    /**
     * Does nothing when there are no saved beans, even if a current track exists.
     */
    public void clearAll() {
        if (scrawlBeans != null && scrawlBeans.size() > 0) {
            scrawlBeans.clear();
            if (currentTrack != null && currentTrack.size() > 0) {
                currentTrack.clear();
            }
            resetInitialState();
            invalidate();
        }
    }

    /**
     * Removes the newest bean and makes its emptied point list the current track, so nothing of it
     * is drawn.
     */
    public void undoLastTrack() {
        if (scrawlBeans != null && scrawlBeans.size() > 0) {
            ScrawlBean bean = scrawlBeans.pollLast();
            currentTrack = bean.getTrackPoints();
            currentTrack.clear();
            invalidate();
        }
    }

    /**
     * Clears rotation, pan and zoom; fitRect keeps its last value until the next refit or
     * computeFitRect.
     */
    public void resetTransform() {
        imageMatrix.reset();
        rotation = 0;
        invalidate();
    }

    /**
     * Rebuilds the matrix from the stored rotation, truncated to whole degrees, which drops any
     * pan or zoom.
     */
    public void reapplyRotation() {
        int degree = (int) rotation;
        setImageRotation(degree);
        invalidate();
    }

    /**
     * Renders the image and stroke lines, without markers, at the drawable's current on-screen
     * size, then applies the stored rotation. Returns null when there is no drawable or its bounds
     * are empty.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = null;
        Drawable drawable = getScrawlDrawable();
        // The drawable's bounds come from the last draw pass, so the export size matches the
        // fitted on-screen size.
        if (drawable != null && drawable.getBounds().width() > 0 && drawable.getBounds().height() > 0) {
            int cw = drawable.getBounds().width();
            int ch = drawable.getBounds().height();
            bitmap = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // contentRect is moved to the origin only for the export drawing and then restored
            // from the copy, so on-screen geometry is unchanged.
            Rect tp = new Rect(contentRect);
            contentRect.set(0, 0, cw, ch);
            if (drawable instanceof BitmapDrawable) {
                if (!((BitmapDrawable) drawable).getBitmap().isRecycled()) {
                    drawExportContent(canvas);
                }
            } else {
                drawExportContent(canvas);
            }
            contentRect = tp;
        }
        // Rotating through a matrix lets createBitmap size the output to the turned image, so 90
        // degrees swaps width and height.
        if (bitmap != null && rotation != 0) {
            Matrix m = new Matrix();
            m.reset();
            m.setRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        }
        return bitmap;
    }

    /**
     * Draws every saved bean, but not the in-progress stroke, and no badges, highlights or
     * bubbles.
     */
    private void drawExportContent(Canvas canvas) {
        if (getScrawlDrawable() != null) {
            getScrawlDrawable().setBounds(contentRect);
            getScrawlDrawable().draw(canvas);
        }
        for (ScrawlBean scrawlBean : scrawlBeans) {
            drawTrackForExport(canvas, scrawlBean.getTrackPoints(), strokePaint);
        }
    }

    /**
     * No contentRect offset is added because export places contentRect at the origin.
     */
    private void drawTrackForExport(Canvas canvas, List<TrackPoint> currentTrack, Paint paint) {
        int width = contentRect.right - contentRect.left;
        int height = contentRect.bottom - contentRect.top;
        if (currentTrack.size() > 1) {
            TrackPoint pp = currentTrack.get(0);
            for (int i = 1; i < currentTrack.size(); i++) {
                TrackPoint point = currentTrack.get(i);
                float sx = pp.x * width;
                float sy = pp.y * height;
                float dx = point.x * width;
                float dy = point.y * height;
                canvas.drawLine(
                        sx,
                        sy,
                        dx,
                        dy,
                        paint
                );
                pp = point;
            }
        }
    }

    /**
     * hitType is -2 for a long press, -1 for no hit, and 1 to 5 for the marker kinds tested in
     * findHitBean; index is -1 when no bean was hit.
     */
    public interface OnMessageBubbleClickedListener {
        void onBubbleClicked(int hitType, int index, ScrawlView view);
    }


    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnMessageBubbleClickedListener(
            OnMessageBubbleClickedListener commander) {
        this.bubbleClickListener = commander;
    }

}
