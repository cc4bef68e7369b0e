package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.RxUtils
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 设置页面的音频设置页面
 */
class SettingMicFragment : BaseSettingFragment() {

    private var subscriptionOfMic: Disposable? = null

    override fun getLayoutId(): Int = R.layout.bjy_base_layout_setting_mic

    override fun dispose() {
        RxUtils.dispose(subscriptionOfMic)
    }

    override fun init(savedInstanceState: Bundle?) {
        initMicContainer()
    }


    private fun initMicContainer() {
        `$`.clearRefCache()
        //控制连麦权限部分按钮时能
        val isClassStart = isClassStart()
        if (isClassStart && !routerViewModel.liveRoom.isBroadcasting) {
            setMicEnable(true)
            setAudioEnable(true)
        } else {
            setMicEnable(false)
            setAudioEnable(false)
        }
        //初始化状态
        showMic(isAudioAttached())
        showAudio(LiveSDK.isAudioBackOpen)
        //连麦权限
        if (!isTeacherOrAssistant()) {
            showStudentsHandsUp(isStudentSpeakApply() && !routerViewModel.liveRoom.isBroadcasting)
        }
        //开关麦
        `$`.id(R.id.bjy_base_setting_mic_open_switch)
            .setOnCheckedChangeListener { button, checked ->
                if (checked != routerViewModel.liveRoom.recorder.isAudioAttached) {
                    changeMic()
                }
            }

        `$`.id(R.id.bjy_base_setting_background_audio_switch)
            .setOnCheckedChangeListener { button, checked ->
                LiveSDK.isAudioBackOpen = !LiveSDK.isAudioBackOpen
                showAudio(LiveSDK.isAudioBackOpen)
            }
        subscriptionOfMic = routerViewModel.liveRoom.recorder.observableOfMicOn
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isAudioOn -> showMic(isAudioOn) }
    }

    private fun showMic(showMic: Boolean) {
        `$`.id(R.id.bjy_base_setting_mic_open_switch).check(showMic)
    }

    private fun showAudio(show: Boolean) {
        `$`.id(R.id.bjy_base_setting_background_audio_switch).check(show)
    }

    private fun setMicEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_mic_open_switch).enable(isEnable)
    }

    private fun setAudioEnable(isEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_background_audio_switch).enable(isEnable)
    }

    private fun showStudentsHandsUp(showStudentsHandsUp: Boolean) {
        setMicEnable(showStudentsHandsUp)
    }


    private fun showVisitorFail() {
        showToastMessage(getString(R.string.bjy_base_media_visitor_fail))
    }

    private fun changeMic() {
        val liveRoom = routerViewModel.liveRoom
        val recorder = liveRoom.recorder
        when (liveRoom.currentUser.type) {
            LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant -> {
                if (!recorder.isPublishing) {
                    recorder.publish()
                }
                if (recorder.isAudioAttached) {
                    recorder.detachAudio()
                } else {
                    attachLocalAudio()
                }
            }
            LPConstants.LPUserType.Student -> {
                if (isStudentSpeakApply() && liveRoom.roomType == LPConstants.LPRoomType.Multi) {
                    return
                }
                if (recorder.isAudioAttached) {
                    recorder.detachAudio()
                } else {
                    attachLocalAudio()
                }
            }
            LPConstants.LPUserType.Visitor -> {
                showVisitorFail()
            }
        }
    }

    private fun attachLocalAudio() {
        routerViewModel.getActionAttachLocalAudio().setValue(true)
    }
}
