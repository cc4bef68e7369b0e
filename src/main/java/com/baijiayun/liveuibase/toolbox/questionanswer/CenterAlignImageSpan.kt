/*
 * Draws the span's image centred on the text line rather than resting on the baseline, by shifting
 * the canvas down to the text's vertical midpoint minus half the image height.
 */
package com.baijiayun.liveuibase.toolbox.questionanswer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

class CenterAlignImageSpan(context: Context, resourceId: Int) : ImageSpan(context, resourceId) {
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val b = drawable
        //获取文本的显示范围
        val fm = paint.fontMetricsInt
        //文本的中心位置
        val centerY = y + fm.descent + y + fm.ascent
        //文本的中心位置 - 图片的一半  = 居中位置
        val transY = centerY / 2 - b.bounds.bottom / 2
        // For example, with y 100, ascent -20, descent 5 and image bottom 30: centerY is 185,
        // transY is 92 - 15 = 77.
        canvas.save()
        //调整图片的位置
        canvas.translate(x, transY.toFloat())
        b.draw(canvas)
        canvas.restore()
    }
}
