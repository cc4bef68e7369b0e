/*
 * Small helpers that format a second count as a zero-padded clock string, pick a display ratio of
 * 0.75 or 0.5625 from the room's small-course resolution height, and measure a view's natural size
 * under very large AT_MOST bounds.
 */
package com.baijiayun.groupclassui.util

import android.view.View
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom

/**
 * Hours are not wrapped at 24: 3725 gives "01:02:05" and 90000 gives "25:00:00".
 */
fun convertTime(second: Long): String {
    val hour = String.format("%02d", second / 3600)
    val minute = String.format("%02d", second / 60 % 60)
    val second1 = String.format("%02d", second % 60)
    return "$hour:$minute:$second1"
}

fun getRatio(room: LiveRoom?): Float {
    return if (isNormalRatio(room)) {
        0.75f
    } else {
        0.5625f
    }
}

/**
 * A null room counts as normal, but a room with no resolution set falls back to 720, and 720 < 720
 * is false, so it gets 0.5625.
 */
fun isNormalRatio(room: LiveRoom?): Boolean {
    if (room == null) {
        return true
    }
    return room.run {
        val smallCourseResolution = partnerConfig.smallCourseResolution?.height
            ?: LPConstants.LPResolutionType._720.resolutionHeight
        smallCourseResolution < 720
    }
}

fun atMostViewSize(view: View): IntArray {
    view.measure(
        View.MeasureSpec.makeMeasureSpec(
            (1 shl 29) - 1,
            View.MeasureSpec.AT_MOST
        ),
        View.MeasureSpec.makeMeasureSpec(
            (1 shl 29) - 1,
            View.MeasureSpec.AT_MOST
        )
    )
    return intArrayOf(view.measuredWidth, view.measuredHeight)
}
