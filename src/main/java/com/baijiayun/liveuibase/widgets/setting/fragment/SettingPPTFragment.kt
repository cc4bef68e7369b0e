package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.ppt.PPTView
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.RxUtils
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * description: 课件设置页
 */
class SettingPPTFragment : BaseSettingFragment() {

    private var subscriptionOfChangePPT: Disposable? = null

    override fun getLayoutId() = R.layout.bjy_base_layout_setting_ppt

    override fun dispose() {
        RxUtils.dispose(subscriptionOfChangePPT)
    }

    override fun init(savedInstanceState: Bundle?) {
        initPPTContainer()
    }

    private fun initPPTContainer() {
        `$`.clearRefCache()
        // 判断课件功能是否可用
        if (isClassStart) {
            setRemarkSettingEnable(true)
            setPPTShowWayEnable(true)
            setPPTViewTypeEnable(true)
            setChangePPTEnable(true)
        }
        // 正在广播或未上课时禁用
        if (routerViewModel.liveRoom.isBroadcasting || !isClassStart) {
            setRemarkSettingEnable(false)
            setPPTShowWayEnable(false)
            setPPTViewTypeEnable(false)
            setChangePPTEnable(false)
        }
        // 非老师助教隐藏课件模块
        if (!isTeacherOrAssistant) {
            hidePPTMenu()
        }
        // 非老师助教或视频模板隐藏课件切换模块
        if (!isTeacherOrAssistant || templateType == LPConstants.TemplateType.VIDEO) {
            hidePPTChangeMenu()
        }
        // 课件显示模式
        val pptView = routerViewModel.pptViewData.value as PPTView?
        if (pptView != null) {
            if (pptView.isHavePPT) {
                if (pptView.didRoomContainsAnimPPT()) {
                    if (pptView.didRoomContainsH5PPT()) {
                        setAnimPPTChecked(true)
                        setPPTViewTypeEnable(false)
                    } else {
                        setAnimPPTChecked(pptView.isAnimPPTEnable)
                    }
                } else {
                    setAnimPPTChecked(false)
                    setPPTViewTypeEnable(false)
                }
            } else {
                setAnimPPTChecked(false)
                setPPTViewTypeEnable(false)
            }

            mRemarksEnable = pptView.isRemarksEnable
            `$`.id(R.id.bjy_base_setting_ppt_remark_switch).check(mRemarksEnable)

            `$`.id(R.id.bjy_base_setting_ppt_show_way_switch).check(pptView.getPPTShowWay() == LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN)
        }

        setPPTPreviewEnable(!studentSwitchPPTState)

        if (partnerConfig.PPTAnimationDisable == 1) {
            `$`.id(R.id.bjy_base_setting_ppt_view_type_switch).check(false)
            setPPTViewTypeEnable(false)
        }

        // 备注
        `$`.id(R.id.bjy_base_setting_ppt_remark_switch).setOnCheckedChangeListener { _, _ ->
            setRemarksEnable(!mRemarksEnable)
            mRemarksEnable = !mRemarksEnable
            `$`.id(R.id.bjy_base_setting_ppt_remark_switch).check(mRemarksEnable)
        }
        // 课件动画模式
        `$`.id(R.id.bjy_base_setting_ppt_view_type_switch).setOnCheckedChangeListener { _, isChecked ->
            if (checkClickable(getString(R.string.bjy_base_frequent_error_switch_ppt))) {
                // 当前的ppt
                val currentPPTView = routerViewModel.pptViewData.value as PPTView?
                if (isChecked) {
                    // 选中时开启动画课件
                    if (currentPPTView?.setAnimPPTEnable(true) != true) {
                        showSwitchPPTFail()
                    }
                } else {
                    // 未选中时关闭动画课件
                    if (currentPPTView?.setAnimPPTEnable(false) != true) {
                        showSwitchPPTFail()
                    }
                }
            }
        }

        // 预览切换模式
        `$`.id(R.id.bjy_base_setting_student_preview_switch).setOnCheckedChangeListener { _, isChecked ->
            switchChangePPTEnable(isChecked)
        }

        // 课件显示方式
        `$`.id(R.id.bjy_base_setting_ppt_show_way_switch).setOnCheckedChangeListener { _, isChecked ->
            val currentPPTView = routerViewModel.pptViewData.value as PPTView?
            currentPPTView?.setPPTShowWay(if (isChecked) LPConstants.LPPPTShowWay.SHOW_FULL_SCREEN else LPConstants.LPPPTShowWay.SHOW_COVERED)
        }

        subscriptionOfChangePPT = routerViewModel.liveRoom.observableOfForbidStudentSwitchPPT
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { isForbidden -> setPPTPreviewEnable(!isForbidden) }
    }

    private var mRemarksEnable = false // 课件备注是否开启

    private fun setRemarkSettingEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_ppt_remark_switch).enable(enable)
    }

    fun setChangePPTEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_student_preview_switch).enable(enable)
    }

    private fun hidePPTMenu() {
        `$`.id(R.id.bjy_base_setting_ppt_view_type_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_ppt_view_type_switch).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_ppt_remark_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_ppt_remark_switch).visibility(View.GONE)
    }

    private fun hidePPTChangeMenu() {
        `$`.id(R.id.bjy_base_setting_student_preview_text).visibility(View.GONE)
        `$`.id(R.id.bjy_base_setting_student_preview_switch).visibility(View.GONE)
    }

    private fun setPPTViewTypeEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_ppt_view_type_switch).enable(enable)
    }

    private fun setAnimPPTChecked(checked: Boolean) {
        `$`.id(R.id.bjy_base_setting_ppt_view_type_switch).check(checked)
    }

    private fun setPPTShowWayEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_ppt_show_way_switch).enable(enable)
    }

    private fun setPPTPreviewEnable(enable: Boolean) {
        `$`.id(R.id.bjy_base_setting_student_preview_switch).check(enable)
    }

    private fun showSwitchPPTFail() {
        showToastMessage(getString(R.string.bjy_base_ppt_from_teacher_tip))
    }
}
