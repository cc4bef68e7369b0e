package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.RxUtils
import com.baijiayun.liveuibase.widgets.SettingSwitch
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 设置页面的摄像头设置页面
 */
class SettingCameraFragment : BaseSettingFragment() {
    private var subscriptionOfCamera: Disposable? = null

    override fun getLayoutId(): Int = R.layout.bjy_base_layout_setting_camera


    override fun dispose() {
        RxUtils.dispose(subscriptionOfCamera)
    }

    override fun init(savedInstanceState: Bundle?) {
        initCameraContainer()
    }


    private fun initCameraContainer() {
        `$`.clearRefCache()
        routerViewModel?.let { viewModel ->
            //控制连麦权限部分按钮权限
            val isClassStart = isClassStart()
            if (isClassStart && !viewModel.liveRoom.isBroadcasting) {
                setCameraEnable(true)
                setDefinitionEnable(true)
                setWhichCameraEnable(true)
            } else {
                setCameraEnable(false)
                setDefinitionEnable(false)
                setWhichCameraEnable(false)
            }
            if (isReplaceCamera()){
                setDefinitionEnable(false)
                setWhichCameraEnable(false)
            }
            if (!isTeacherOrAssistant()) {
                showStudentsHandsUp(isStudentSpeakApply() && !viewModel.liveRoom.isBroadcasting)
                `$`.id(R.id.bjy_base_setting_camera_quality_switch)
                    .enable(isVideoAttached() && isStudentSpeakApply() && !viewModel.liveRoom.isBroadcasting)
                `$`.id(R.id.bjy_base_setting_camera_orientation_switch)
                    .enable(isVideoAttached() && isStudentSpeakApply() && !viewModel.liveRoom.isBroadcasting)
            }
            //初始化状态
            showCamera(isVideoAttached())
            showWhichCamera(getCameraOrientation())
            //摄像头状态
            showCameraSwitchStatus(isVideoAttached())
            //打开关闭摄像头
            `$`.id(R.id.bjy_base_setting_camera_open_switch)
                .setOnCheckedChangeListener { button, checked ->
                    if (checked != viewModel.liveRoom.recorder.isVideoAttached) {
                        changeCamera()
                    }
                    button?.let { btn ->
                        btn.isEnabled = false
                        btn.postDelayed({
                            btn.isEnabled = true
                        }, 2000)
                    }
                }
            //分辨率变化
            val sw = `$`.id(R.id.bjy_base_setting_camera_quality_switch).view() as SettingSwitch
            sw.showText = true
            val videoDefinitionList = getResolutionList(getMaxVideoDefinition())
            sw.subOptionList = getShowResolutionList(getMaxVideoDefinition())
            sw.checkedPosition = videoDefinitionList.indexOf(getVideoDefinition())
            sw.setOnCheckedChangeListener { button, checkedPosition ->
                setCaptureVideoDefinition(videoDefinitionList[checkedPosition])?.let {
                    showToastMessage(it.message)
                }
            }

            //摄像头方向
            `$`.id(R.id.bjy_base_setting_camera_orientation_switch)
                .setOnCheckedChangeListener { button, checkedPosition ->
                    switchCamera(checkedPosition)
                }
            //订阅摄像头状态修改
            subscriptionOfCamera = viewModel.liveRoom.recorder.observableOfCameraOn
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isCameraOn ->
                    setDefinitionEnable(isCameraOn && !viewModel.liveRoom.speakQueueVM.isReplacedUser)
                    setWhichCameraEnable(isCameraOn && !viewModel.liveRoom.speakQueueVM.isReplacedUser)
                    showCamera(isCameraOn)
                }
        }
    }

    private fun setCameraEnable(isCameraEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_open_switch).enable(isCameraEnable)
    }

    private fun setDefinitionEnable(isDefinitionEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_quality_switch).enable(isDefinitionEnable)
    }

    private fun setWhichCameraEnable(isWhichCameraEnable: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_orientation_switch).enable(isWhichCameraEnable)
    }

    private fun showStudentsHandsUp(showStudentsHandsUp: Boolean) {
        setCameraEnable(showStudentsHandsUp)
    }

    private fun showCamera(showCamera: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_open_switch).check(showCamera)
    }

    private fun showWhichCamera(showWhichCamera: Boolean) {
        `$`.id(R.id.bjy_base_setting_camera_orientation_switch).check(showWhichCamera)
    }

    private fun showCameraSwitchStatus(isOpenCamera: Boolean) {
        setCameraAboutEnable(isOpenCamera)
    }

    private fun setCameraAboutEnable(isCameraEnable: Boolean) {
        setWhichCameraEnable(isCameraEnable && !isReplaceCamera())
    }

    private fun changeCamera() {
        val liveRoom = routerViewModel.liveRoom
        val recorder = liveRoom.recorder
        if (liveRoom.roomMediaType == LPConstants.LPMediaType.Audio) {
            return
        }
        when (liveRoom.currentUser.type) {
            LPConstants.LPUserType.Teacher, LPConstants.LPUserType.Assistant -> {
                if (!recorder.isPublishing) {
                    recorder.publish()
                }
                if (recorder.isVideoAttached) {
                    showCameraSwitchStatus(!recorder.isVideoAttached)
                    detachLocalVideo()
                } else {
                    showCameraSwitchStatus(!recorder.isVideoAttached)
                    attachLocalVideo()
                }
            }
            LPConstants.LPUserType.Student -> {
                if (recorder.isVideoAttached) {
                    detachLocalVideo()
                } else {
                    attachLocalVideo()
                }
                showCameraSwitchStatus(recorder.isVideoAttached)
            }
            LPConstants.LPUserType.Visitor -> {
            }
        }
    }

    private fun detachLocalVideo() {
        routerViewModel.getActionAttachLocalVideo().setValue(false)
    }

    fun attachLocalVideo() {
        routerViewModel.getActionAttachLocalVideo().setValue(true)
    }

    private fun switchCamera(frontCamera: Boolean) {
        val recorder = routerViewModel.liveRoom.recorder
        if (recorder != null && frontCamera != recorder.cameraOrientation) {
            recorder.switchCamera()
            showWhichCamera(recorder.cameraOrientation)
        }
    }

    private fun getCameraOrientation(): Boolean {
        return routerViewModel.liveRoom.recorder.cameraOrientation
    }

    private fun getResolutionList(max: LPConstants.LPResolutionType): List<LPConstants.LPResolutionType> {
        val list = when (max) {
            LPConstants.LPResolutionType._360 ->
                listOf(
                    LPConstants.LPResolutionType.LOW
                )
            LPConstants.LPResolutionType.HIGH ->
                listOf(
                    LPConstants.LPResolutionType.LOW,
                    LPConstants.LPResolutionType.HIGH
                )
            LPConstants.LPResolutionType._720 ->
                listOf(
                    LPConstants.LPResolutionType.LOW,
                    LPConstants.LPResolutionType.HIGH,
                    LPConstants.LPResolutionType._720
                )
            LPConstants.LPResolutionType._1080 -> {
                listOf(
                    LPConstants.LPResolutionType.LOW,
                    LPConstants.LPResolutionType.HIGH,
                    LPConstants.LPResolutionType._720,
                    LPConstants.LPResolutionType._1080
                )
            }
            else -> {
                listOf(LPConstants.LPResolutionType.LOW)
            }
        }
        return if (routerViewModel.liveRoom.partnerConfig.support720p) {
            list
        } else {
            list.filter { it != LPConstants.LPResolutionType._720 }
        }
    }

    private fun getMaxVideoDefinition() = routerViewModel.liveRoom.recorder.maxVideoDefinition

    private fun getShowResolutionList(max: LPConstants.LPResolutionType): List<String> {
        val list = when (max) {
            LPConstants.LPResolutionType._360 ->
                listOf(
                    getString(R.string.bjy_base_setting_definition_low)
                )
            LPConstants.LPResolutionType.HIGH ->
                listOf(
                    getString(R.string.bjy_base_setting_definition_low),
                    getString(R.string.bjy_base_setting_definition_high)
                )
            LPConstants.LPResolutionType._720 ->
                listOf(
                    getString(R.string.bjy_base_setting_definition_low),
                    getString(R.string.bjy_base_setting_definition_high),
                    getString(R.string.bjy_base_setting_definition_720)
                )
            LPConstants.LPResolutionType._1080 -> {
                listOf(
                    getString(R.string.bjy_base_setting_definition_low),
                    getString(R.string.bjy_base_setting_definition_high),
                    getString(R.string.bjy_base_setting_definition_720),
                    getString(R.string.bjy_base_setting_definition_1080)
                )
            }
            else -> {
                listOf(getString(R.string.bjy_base_setting_definition_low))
            }
        }
        return if (routerViewModel.liveRoom.partnerConfig.support720p) {
            list
        } else {
            list.filter { it != getString(R.string.bjy_base_setting_definition_720) }
        }
    }

}
