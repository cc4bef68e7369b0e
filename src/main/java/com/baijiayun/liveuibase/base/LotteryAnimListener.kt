/*
 * Animation callback for a lottery result: when the animation is dismissed, the activity shows the
 * result details and then removes the animation fragment.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.liveuibase.toolbox.lottery.LotteryAnimFragment

private class LotteryAnimListener(val activity: LiveRoomActivity, val model: LPLotteryResultModel): LotteryAnimFragment.AnimListener {
    override fun onAnimDismiss() {
        activity.showLotteryInfo(model)
        activity.removeFragment(activity.lotteryAnimFragment)
    }

}
