/*
 * Draws a line chart of one or more smoothed curves from a Model: y labels at the left edge, x
 * labels along the bottom, one horizontal grid line per y label, each curve as a cubic Bézier path
 * with an optional gradient fill, and an optional marker bitmap on one chosen point per curve.
 * onDraw first measures label text to reserve space, then draws y labels, x labels, grid, curves
 * and markers in that order. Marker positions pass from drawCurve to drawMarker through
 * lineAnchors, which onDraw clears each frame, so markers land on top of every curve. The vertical
 * scale comes from Model.getYMax, the value of the last y label.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 曲线图
 * <p>
 * 支持多条曲线
 */
public class MultiCurveView extends View
{
    /**
     * Handed to every PatchProxy.proxy call along with a fixed per-method number; whenever the
     * result reports isSupported, the method's own body is skipped, and methods with a return
     * value return the proxy's result instead.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Pixels added to the widest y-label width to find xLeft, the left edge of the grid and
     * curves.
     */
    private int leftPadding = 8;
    /**
     * Pixels kept below the plot area, on top of two x-label heights, when computing yBottom.
     */
    private int bottomPadding = 12;
    /**
     * The four paints are created once and reused for every label, grid line and curve; each draw
     * step sets the colour, size or stroke it needs, and anything it does not set carries over
     * from the previous use.
     */
    private Paint linePaint;
    private Paint fillPaint;
    private TextPaint textPaint;
    private Paint gridPaint;
    @Nullable
    private Model model;
    /**
     * Marker top-left positions recorded while drawing curves, keyed by the CurveLine instance
     * (CurveLine defines no equals or hashCode, so keys match by identity); drawMarker draws only
     * lines that have an entry.
     */
    private Map<CurveLine, PointF> lineAnchors = new HashMap<>();

    public MultiCurveView(Context context)
    {
        super(context);
        // The paints must exist before the first onDraw, which uses them without null checks.
        initPaints();
    }

    private void initPaints()
    {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 44, new Class[0], Void.TYPE).isSupported)
        {
            return;
        }
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        gridPaint = new Paint();
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1);
    }

    public void setModel(Model model)
    {
        if (PatchProxy.proxy(new Object[]{model}, this, redirect, false, 45, new Class[]{Model.class}, Void.TYPE).isSupported)
        {
            return;
        }
        this.model = model;
        // Everything is laid out again from the model inside onDraw, so a redraw is all that is
        // needed after swapping the model.
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (PatchProxy.proxy(new Object[]{canvas}, this, redirect, false, 46, new Class[]{Canvas.class}, Void.TYPE).isSupported)
        {
            return;
        }
        super.onDraw(canvas);
        // With no model the method returns before lineAnchors is cleared, so old anchors stay in
        // the map but nothing reads them.
        if (model == null)
        {
            return;
        }
        // 清空一下图例点的位置
        lineAnchors.clear();
        // 计算左侧数字宽度
        // 左侧数字高度
        List<Label> yLabels = model.getYLabels();
        // The widest y label decides how far right the grid starts; the tallest decides how much
        // room is left above the top grid line.
        int yLabelW = 0;
        int yLabelH = 0;
        if (yLabels != null)
        {
            for (Label l : yLabels)
            {
                // Size is set per label before measuring because labels may use different text
                // sizes.
                textPaint.setTextSize(l.textSize);
                Rect bound = new Rect();
                textPaint.getTextBounds(l.text, 0, l.text.length(), bound);
                if (yLabelW < bound.width())
                {
                    yLabelW = bound.width();
                }
                if (yLabelH < bound.height())
                {
                    yLabelH = bound.height();
                }
            }
        }
        // 底部数字高度
        List<Label> xLabels = model.getXLabels();
        // Only the tallest x label matters here; x label widths are handled when spreading them
        // along the axis.
        int xLabelH = 0;
        if (xLabels != null)
        {
            for (Label t : xLabels)
            {
                textPaint.setTextSize(t.textSize);
                Rect bound = new Rect();
                textPaint.getTextBounds(t.text, 0, t.text.length(), bound);
                if (xLabelH < bound.height())
                {
                    xLabelH = bound.height();
                }
            }
        }
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // 计算x周起点
        int xLeft = leftPadding + yLabelW;
        // 计算y轴起点
        int yBottom = h - bottomPadding - xLabelH - xLabelH;
        // The y axis runs from yBottom up to yLabelH, leaving one label height at the top so the
        // top label, drawn above its baseline, is not clipped; x = 0 puts the y label text at the
        // view's left edge.
        PointF yStart = new PointF(0, yBottom);
        PointF yEnd = new PointF(0, yLabelH);
        // 绘制y周数字
        drawYLabels(canvas, yLabels, yStart, yEnd);
        // 计算最后一个caption的宽度
        Label lastC = null;
        // Null or empty x labels leave lastC null, so measureLabelWidth returns 0 and the x axis
        // runs to the right edge.
        if (xLabels != null && !xLabels.isEmpty())
        {
            lastC = xLabels.get(xLabels.size() - 1);
        }
        // 绘制底部刻
        // x轴数字位于底部,留出两倍数字高度
        PointF xStart = new PointF(xLeft, h - xLabelH - xLabelH);
        // x labels hang below h - 2 * xLabelH, which lies bottomPadding below yBottom; the axis
        // stops at w minus the last label's width so that label's text ends at the right edge.
        PointF xEnd = new PointF(w - measureLabelWidth(lastC), h - xLabelH - xLabelH);
        drawXLabels(canvas, xLabels, xStart, xEnd);
        // 绘制网格
        yStart.x = xLeft;
        yEnd.x = xLeft;
        int gridWidth = w - xLeft;
        // Grid and curves span xLeft to the full width w. The curves are then drawn with
        // yValPixels = yBottom - yLabelH, so a value equal to getYMax lands exactly on the top
        // grid line; drawMarkers must come after drawCurves because it reads the anchors drawCurve
        // stores.
        drawGridLines(canvas,yLabels, yStart, yEnd, gridWidth);
        // 绘制曲线
        drawCurves(canvas, model.getCurves(), xLeft, yBottom, gridWidth, yBottom - yLabelH);
        // 绘制图例
        drawMarkers(canvas, model.getCurves());
    }

    /**
     * Returns the pixel width of the label's text at its own text size, or 0 for a null label.
     */
    private int measureLabelWidth(Label label) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{label}, this, redirect, false, 47, new Class[]{Label.class}, Integer.TYPE);
        if (result.isSupported)
        {
            return (Integer) result.result;
        }
        int lastCaptionW = 0;
        if (label != null)
        {
            Rect bounds = new Rect();
            String captionVal = label.text;
            textPaint.setTextSize(label.textSize);
            textPaint.getTextBounds(captionVal, 0, captionVal.length(), bounds);
            lastCaptionW = bounds.width();
        }
        return lastCaptionW;
    }

    /**
     * Gap between neighbouring labels when they are spread evenly from yStartY up to yEndY; with
     * fewer than two labels it is 0, so a single label sits at the start. Example: 148 and 20 with
     * five labels gives (148 - 20) / 4 = 32.
     */
    private float getLabelSpacing(@Nullable List<Label> labels, float yStartY, float yEndY) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{labels, new Float(yStartY), new Float(yEndY)}, this, redirect, false, 48, new Class[]{List.class, Float.TYPE, Float.TYPE}, Float.TYPE);
        if (result.isSupported)
        {
            return (Float) result.result;
        }
        float labelHeight = 0;
        if (labels != null && labels.size() > 1)
        {
            labelHeight = (yStartY - yEndY) / (labels.size() - 1);
        }
        return labelHeight;
    }

    /**
     * y轴数字
     */
    private void drawYLabels(Canvas canvas, @Nullable List<Label> labels, PointF start, PointF end)
    {
        if (PatchProxy.proxy(new Object[]{canvas, labels, start, end}, this, redirect, false, 49, new Class[]{Canvas.class, List.class, PointF.class, PointF.class}, Void.TYPE).isSupported)
        {
            return;
        }
        //计算y
        if (labels == null)
        {
            return;
        }
        // Label i is drawn at start.y - i * spacing, so the first label sits at the bottom and the
        // last at the top; since getYMax reads the last label, the list runs from lowest to
        // highest value.
        float labelHeight = getLabelSpacing(labels, start.y, end.y);
        for (int i = 0; i < labels.size(); i++)
        {
            Label l = labels.get(i);
            textPaint.setColor(l.color);
            textPaint.setTextSize(l.textSize);
            canvas.drawText(l.text, start.x, start.y - i * labelHeight, textPaint);
        }
    }

    /**
     * 画网格线
     */
    private void drawGridLines(Canvas canvas, @Nullable List<Label> labels, PointF start, PointF end, int lineWidth)
    {
        if (PatchProxy.proxy(new Object[]{canvas, labels, start, end, new Integer(lineWidth)}, this, redirect, false, 50, new Class[]{Canvas.class, List.class, PointF.class, PointF.class, Integer.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }
        //计算y
        if (labels == null)
        {
            return;
        }
        // Grid line i uses the same y as y label i, so each line passes through its label's
        // baseline and takes that label's colour.
        float labelHeight = getLabelSpacing(labels, start.y, end.y);
        for (int i = 0; i < labels.size(); i++)
        {
            Label l = labels.get(i);
            gridPaint.setColor(l.color);
            float y = start.y - i * labelHeight;
            canvas.drawLine(start.x, y, start.x + lineWidth, y, gridPaint);
        }
    }

    /**
     * x轴数字
     */
    private void drawXLabels(Canvas canvas, @Nullable List<Label> labels, PointF start, PointF end)
    {
        if (PatchProxy.proxy(new Object[]{canvas, labels, start, end}, this, redirect, false, 51, new Class[]{Canvas.class, List.class, PointF.class, PointF.class}, Void.TYPE).isSupported)
        {
            return;
        }
        float labelWidth = 0;
        if (labels == null)
        {
            return;
        }
        // With a single label the spacing stays 0 and the label sits at start.x.
        if (labels.size() > 1)
        {
            labelWidth = (end.x - start.x) / (labels.size() - 1);
        }
        for (int i = 0; i < labels.size(); i++)
        {
            Label l = labels.get(i);
            textPaint.setColor(l.color);
            textPaint.setTextSize(l.textSize);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Ascent is negative, so subtracting it moves the baseline down by the font's ascent
            // and the text's top sits at start.y rather than its baseline.
            canvas.drawText(l.text, start.x + i * labelWidth, start.y - metrics.ascent, textPaint);
        }
    }

    // 绘制曲线
    private void drawCurves(Canvas canvas, @Nullable List<CurveLine> lines, int xStart, int yStart, int xValRange, int yValPixels)
    {
        if (PatchProxy.proxy(new Object[]{canvas, lines, new Integer(xStart), new Integer(yStart), new Integer(xValRange), new Integer(yValPixels)}, this, redirect, false, 52, new Class[]{Canvas.class, List.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }
        if (lines == null)
        {
            return;
        }
        // 绘制所有曲线
        for (CurveLine l : lines)
        {
            // Curves are painted in list order, so later curves and their fills cover earlier
            // ones.
            drawCurve(canvas, l, xStart, yStart, xValRange, yValPixels);
        }
    }

    // 绘制单条线
    private void drawCurve(Canvas canvas, @Nullable CurveLine line, int xStart, int yStart, int xValRange, int yValPixels)
    {
        if (PatchProxy.proxy(new Object[]{canvas, line, new Integer(xStart), new Integer(yStart), new Integer(xValRange), new Integer(yValPixels)}, this, redirect, false, 53, new Class[]{Canvas.class, CurveLine.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }
        if (line == null)
        {
            return;
        }
        // 设置每一个点的位置
        List<Float> values = line.getValues();
        if (values == null || values.isEmpty())
        {
            return;
        }
        int count = values.size();
        float xW = 0;
        if (count > 1)
        {
            // Points are spread evenly over xValRange; a single value gives xW = 0 and the path is
            // only a moveTo, so no stroke is visible.
            xW = (float) xValRange / (float) (count - 1);
        }
        // 图例点刻度
        boolean needMarker = line.highlightIndex != null && line.marker != null;
        PointF markerPoint = new PointF();
        // 编存坐标点
        List<PointF> points = new ArrayList<>();
        for (int i = 0; i < count; i++)
        {
            // 曲线高度
            float yValue = values.get(i);
            // x steps by xW from xStart; y is scaled so 0 maps to yStart and getYMax maps to
            // yStart - yValPixels. Example: yStart 148, yValPixels 128, yMax 100 and value 50 give
            // y = 148 - 64 = 84. getYMax must be non-zero for finite coordinates.
            float offsetX = xStart + i * xW;
            // 曲线需要移动位置
            float offsetY = yStart - yValue * (float) yValPixels / model.getYMax();
            // 添加坐标点
            points.add(new PointF(offsetX, offsetY));
            // 计算刻度
            if (needMarker && i == line.highlightIndex)
            {
                // The marker's top-left is placed 10 px left of the point and the bitmap's height
                // above it, then lowered by 7 px.
                markerPoint.x = offsetX - 10;
                markerPoint.y = offsetY - line.marker.getHeight() + 7;
            }
        }
        // Each segment from point i-1 to point i is a cubic Bézier whose control points follow the
        // neighbouring directions scaled by 0.16: the first is pre + (cur - preStart) * 0.16 and
        // the second is cur - (next - pre) * 0.16, where preStart, pre, cur and next are points
        // i-2, i-1, i and i+1.
        Path path = new Path();
        // 将坐标点执行曲率
        int totalPointCount = points.size();
        PointF beforePoint = null;
        PointF currentPoint = null;
        PointF nextPoint = null;
        //路径起始点默认x
        float preStartX = Float.NaN;
        //路径起始点默认y
        float preStartY = Float.NaN;
        //pre起始路径的默认x
        float preX = Float.NaN;
        //pre起始路径的默认y
        float preY = Float.NaN;
        //当前路径坐标点的默认x
        float curX = Float.NaN;
        //当前路径坐标点的默认y
        float curY = Float.NaN;
        for (int i = 0; i < totalPointCount; i++)
        {
            // These NaN checks fire only at i = 0; after that, the shift at the end of each pass
            // keeps every value set. At the first point, pre and preStart both fall back to the
            // point itself.
            if (Float.isNaN(curX))
            {
                currentPoint = points.get(i);
                curX = currentPoint.x;
                curY = currentPoint.y;
            }
            //前一个点
            if (Float.isNaN(preX))
            {
                if (i > 0)
                {
                    beforePoint = points.get(i - 1);
                    preX = beforePoint.x;
                    preY = beforePoint.y;
                }
                else
                {
                    preX = curX;
                    preY = curY;
                }
            }
            if (Float.isNaN(preStartX))
            {
                //大于第一个的拐点
                if (i > 1)
                {
                    currentPoint = points.get(i - 2);
                    preStartX = currentPoint.x;
                    preStartY = currentPoint.y;
                }
                else
                {
                    preStartX = preX;
                    preStartY = preY;
                }
            }
            //当前拐点不是最后的一个
            if (i < totalPointCount - 1)
            {
                nextPoint = points.get(i + 1);
            }
            else
            {
                // At the last point next repeats the current point, so the final tangent depends
                // only on the direction from the previous point.
                nextPoint = new PointF(curX, curY);
            }
            // Example with (0,100), (50,50), (100,80): at i = 1, preStart and pre are (0,100), cur
            // is (50,50) and next is (100,80), giving control points (8, 92) and (34, 53.2).
            if (i == 0)
            {
                //开始绘制曲线
                path.moveTo(curX, curY);
            }
            else
            {
                //绘制三次贝塞尔曲线
                path.cubicTo(preX + (curX - preStartX) * 0.16f,
                        preY + (curY - preStartY) * 0.16f,
                        curX - (nextPoint.x - preX) * 0.16f,
                        curY - (nextPoint.y - preY) * 0.16f,
                        curX,
                        curY);
            }
            //起始拐点默认使用当前拐点
            preStartX = preX;
            //起始拐点默认使用当前拐点
            preStartY = preY;
            //重定位当前坐标点
            preX = curX;
            //重定位当前坐标点
            preY = curY;
            //重置默认的x坐标点
            curX = nextPoint.x;
            //重置默认的y坐标点
            curY = nextPoint.y;
        }
        // Line type 2 sets the dash effect (5 px on, 5 px off); any other value clears it, so a
        // curve never keeps the effect linePaint carried from the previous curve.
        linePaint.setColor(line.color);
        linePaint.setStrokeWidth(line.strokeWidth);
        // 1: 实线, 2: 虚线
        if (line.lineType != 2)
        {
            linePaint.setPathEffect(null);
        }
        else if (line.lineType == 2)
        {
            DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 5}, 0);
            linePaint.setPathEffect(pathEffect);
        }
        canvas.drawPath(path, linePaint);
        // For a fill, the already stroked path is extended straight down to yStart at the last
        // point's x (xStart + xValRange), back to xStart and closed. This happens after stroking,
        // so the closing edges are not outlined.
        if (line.isFilled())
        {
            // 填充图形,闭合路径
            path.lineTo(xStart + xValRange, yStart);
            path.lineTo(xStart, yStart);
            path.close();
            // y轴渐变效果
            Shader yShader = new LinearGradient((float) xStart, (float) yStart, (float) xStart, (float) (yStart - yValPixels), Color.parseColor("#ffffff"), line.color, Shader.TileMode.REPEAT);
            // The gradient runs vertically from white at the baseline to the curve's colour at the
            // top of the plot range; REPEAT tiles it outside that span.
            fillPaint.setShader(yShader);
            canvas.drawPath(path, fillPaint);
        }
        if (needMarker)
        {
            // The anchor is stored only after the curve is drawn, for drawMarkers to use once
            // every curve is done.
            lineAnchors.put(line, markerPoint);
        }
    }

    /**
     * 画markers
     */
    private void drawMarkers(Canvas canvas, @Nullable List<CurveLine> lines)
    {
        if (PatchProxy.proxy(new Object[]{canvas, lines}, this, redirect, false, 54, new Class[]{Canvas.class, List.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (lines == null)
        {
            return;
        }
        for (CurveLine line : lines)
        {
            // Markers are drawn in list order, each over all curves.
            drawMarker(canvas, line);
        }
    }

    /**
     * 画图例
     */
    private void drawMarker(Canvas canvas, @Nullable CurveLine line)
    {
        if (PatchProxy.proxy(new Object[]{canvas, line}, this, redirect, false, 55, new Class[]{Canvas.class, CurveLine.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (line == null)
        {
            return;
        }
        // Lines with no anchor for this frame are skipped: no marker or highlight, no values, or
        // not drawn.
        PointF point = lineAnchors.get(line);
        if (point == null)
        {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The bitmap's top-left corner is placed at the anchor.
        canvas.drawBitmap(line.marker, point.x, point.y, paint);
    }

    /**
     * 曲线
     */
    public static class CurveLine
    {
        // 颜色
        private
        @ColorInt
        int color;
        // 曲线值
        private List<Float> values;
        // 是否填充
        private boolean filled;
        // 线宽
        private int strokeWidth;
        // 线样式
        private
        @LineType
        int lineType;
        // 图例符号
        private Bitmap marker;
        // 图例高亮位置
        private Integer highlightIndex;
        // 对应标签
        private String label;

        public int getColor()
        {
            return color;
        }

        public List<Float> getValues()
        {
            return values;
        }

        public boolean isFilled()
        {
            return filled;
        }

        /**
         * Text shown by PredictionView next to this curve's legend dot.
         */
        public String getLabel()
        {
            return label;
        }
    }

    /**
     * label定义
     */
    public static class Label
    {
        // 文本
        private String text;
        // 文字颜色
        private
        @ColorInt
        int color;
        // 文字大小
        private float textSize;
        // label代表的值
        private float value;
    }

    /**
     * 线类型
     */
    public @interface LineType
    {
    }

    /**
     * 数据模型
     */
    public static class Model
    {
        /**
         * Used the same way as MultiCurveView.redirect, for getYMax.
         */
        public static ChangeQuickRedirect redirect;
        // 底部数字
        private List<Label> xLabels;
        // 左侧数字
        private List<Label> yLabels;
        // 支持多条线
        private List<CurveLine> curves;

        public List<Label> getXLabels()
        {
            return xLabels;
        }

        public List<Label> getYLabels()
        {
            return yLabels;
        }

        public List<CurveLine> getCurves()
        {
            return curves;
        }

        public float getYMax()
        {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 56, new Class[0], Float.TYPE);
            if (result.isSupported)
            {
                return (Float) result.result;
            }
            // The top of the scale is the value of the last y label, not the largest data value;
            // with no y labels it is 0.
            float max = 0;
            // 获取Y轴最大值
            if (yLabels != null && !yLabels.isEmpty())
            {
                Label l = yLabels.get(yLabels.size() - 1);
                max = l.value;
            }
            return max;
        }
    }
}
