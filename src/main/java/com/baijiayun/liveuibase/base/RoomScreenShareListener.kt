/*
 * Turns screen-share events into live-room actions. On start, a presenter asks the room for a
 * PPT/video switch with true. On stop or error, a presenter asks for it with false. A stop or
 * error while the app is in the background also fires the router's screenShareEndBackstage event.
 * A stop request first asks the user to confirm, and capture stops only on confirmation.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.utils.CommonUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.toolbox.screenshare.ScreenShareHelper
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder

class RoomScreenShareListener(private val viewModel: RouterViewModel, private val activity: LiveRoomActivity): ScreenShareHelper.ScreenShareListener {

    override fun onScreenShareState(state: LPConstants.LPScreenShareState) {
        when (state) {
            LPConstants.LPScreenShareState.START -> {
                // Non-presenters share without changing the switch.
                if (viewModel.liveRoom.speakQueueVM.isPresenterUser(viewModel.liveRoom.currentUser)) {
                    viewModel.liveRoom.requestPPTVideoSwitch(true)
                }
            }
            LPConstants.LPScreenShareState.STOP , LPConstants.LPScreenShareState.ERROR -> {
                if (viewModel.liveRoom.speakQueueVM.isPresenterUser(viewModel.liveRoom.currentUser)) {
                    viewModel.liveRoom.requestPPTVideoSwitch(false)
                }
                // Emitting Unit lets observers react to a share that ended while the app was in
                // the background.
                if (!CommonUtils.isAppForeground(activity)) {
                    activity.routerViewModel.screenShareEndBackstage.value = Unit
                }
            }
            else -> {}
        }
    }

    override fun onScreenShareStop() {
        val builder = ThemeMaterialDialogBuilder(activity)
                .title(R.string.bjy_base_screen_share_stop_title)
                .positiveText(R.string.base_confirm)
                .negativeText(R.string.base_cancel)
        val dialog = builder.onPositive { dialog, which ->
            activity.screenShareHelper?.stopScreenCapture()
            dialog.dismiss()
        }.onNegative { dialog, which ->
            dialog.dismiss()
        }.build()
        // Full dim blacks out the content behind the confirmation dialog.
        dialog.window?.setDimAmount(1f)
        dialog.show()
    }
}
