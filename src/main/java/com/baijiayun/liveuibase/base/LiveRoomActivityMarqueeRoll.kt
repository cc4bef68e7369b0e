/*
 * Suspends for displayRollDuration seconds (5 gives 5000 ms), then shows the pair's horse lamp as
 * a marquee roll.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livecore.models.launch.LPEnterRoomNative
import kotlinx.coroutines.delay

private suspend fun LiveRoomActivity.showMarqueeRollAfterDelay(pair: Pair<Boolean, LPEnterRoomNative.LPHorseLamp>) {
    delay(pair.second.displayRollDuration * 1000L)
    showMarqueeRoll(pair.second)
}
