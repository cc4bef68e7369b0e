/*
 * Draws a filled circle behind the image, with the view height as its diameter, centered
 * horizontally. init builds the paint, theme color and oval. onDraw reuses the oval each frame,
 * then draws the image on top.
 */
package com.baijiayun.liveuibase.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ThemeDataUtil

class RoundImageView : AppCompatImageView {

    /**
     * The fraction of a full turn that onDraw sweeps; 1 draws the whole circle.
     */
    private val ratio = 1f
    private lateinit var mPaint: Paint
    private lateinit var oval: RectF
    private var layoutWidth = 0f
    private var layoutHeight = 0f

    constructor(context: Context) : this(context, null) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Only changes the paint. No invalidate is called, so the new color appears on the next
     * redraw.
     */
    fun setCircleBackgroundColor(@ColorInt color: Int) {
        mPaint.color = color
    }

    @SuppressLint("CustomViewStyleable")
    private fun init(context: Context, attrs: AttributeSet?) {
        mPaint = Paint()
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = 4f
        // The default fill is the theme's product color until setCircleBackgroundColor replaces
        // it.
        mPaint.color = ThemeDataUtil.getColorFromThemeConfigByAttrId(this.context,
                R.attr.base_theme_live_product_color)
        oval = RectF()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        layoutWidth = measuredWidth.toFloat()
        layoutHeight = measuredWidth.toFloat()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        val viewWidth = width.toFloat()
        val radius = height.toFloat() / 2
        val centerX = viewWidth / 2
        // circle with the view height as diameter, centered horizontally
        oval.set(centerX - radius, radius - radius, centerX + radius, radius + radius)
        // The arc starts at the top (-90°) and is drawn before super.onDraw, so the image paints
        // over the filled disk.
        canvas.drawArc(oval, -90f, ratio * 360, false, mPaint)
        super.onDraw(canvas)
    }
}
