/*
 * When run, adds the responder button to the toolbox layer at random left and top margins below
 * the bounds.
 */
package com.baijiayun.liveuibase.base

import android.widget.FrameLayout
import java.util.Random

class ResponderButtonRunnable(private val layoutParams: FrameLayout.LayoutParams, private val leftBound: Int, private val random: Random, private val topBound: Int, private val activity: LiveRoomActivity): Runnable {
    override fun run() {
        // Non-positive bounds give margin 0, since nextInt rejects them.
        layoutParams.leftMargin = if (leftBound <= 0) 0 else random.nextInt(leftBound)
        layoutParams.topMargin = if (topBound <= 0) 0 else random.nextInt(topBound)
        activity.toolboxLayer?.addView(activity.responderRobButton, layoutParams)
    }
}
