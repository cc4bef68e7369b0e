/*
 * Wraps another drawable as a square of side sizeLength and draws it shifted vertically around the
 * canvas middle; sizeLength and context must be set before the drawable is measured or drawn.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

import com.baijiayun.livecore.utils.DisplayUtils

class GravityCompoundDrawable(val drawable: Drawable) : Drawable() {

    var sizeLength: Int? = null
    var context: Context? = null

    override fun getIntrinsicWidth(): Int {
        return sizeLength!!
    }

    override fun getIntrinsicHeight(): Int {
        return sizeLength!!
    }

    override fun draw(canvas: Canvas) {
        val finTranslY = canvas.height / 2f
        val initTranslY = intrinsicHeight / 2f
        canvas.save()
        //基线是canvas高高的一半
        canvas.translate(0f, -finTranslY + (initTranslY - initTranslY / 3f) + DisplayUtils.dip2px(context, 6f))
        drawable.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
