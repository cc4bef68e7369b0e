package com.baijiayun.liveuibase.widgets.setting.fragment

import android.os.Bundle
import android.view.View
import android_serialport_api.DeviceInfo
import com.baijiahulian.common.networkv2_ws.common.BJNetworkClientType
import com.baijiayun.livecore.models.LPBleDevice
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.widgets.setting.BaseSettingFragment

/**
 * description: 其他设置页
 */
class SettingOtherFragment : BaseSettingFragment() {

    override fun getLayoutId() = R.layout.bjy_base_layout_setting_other

    override fun dispose() {
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        initOtherContainer()
    }

    private fun initOtherContainer() {
        `$`.clearRefCache()
        if (!partnerConfig.liveEnableUseHandWritingBoard || routerViewModel.isLiveEE) {
            setWritingBoardVisible(View.GONE)
        } else {
            setWritingBoardVisible(View.VISIBLE)
            val recentDevices: List<LPBleDevice> = getRecentBleDevices()
            if (recentDevices.isNotEmpty()) {
                // 当前连接的设备
                `$`.id(R.id.bjy_base_setting_connected_device_tv)
                    .text(recentDevices[0].name)
                if (getConnectedDevice() == null) {
                    `$`.id(R.id.bjy_base_setting_connected_device_tv)
                        .textColor(R.color.base_live_bluetooth_gray)
                    `$`.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.GONE)
                } else {
                    `$`.id(R.id.bjy_base_setting_connected_device_tv)
                        .setTextColor(
                            ThemeDataUtil.getColorFromThemeConfigByAttrId(
                                context,
                                R.attr.base_theme_window_main_text_color
                            )
                        )
                    `$`.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.VISIBLE)
                }
            } else {
                `$`.id(R.id.bjy_base_setting_connected_device_tv).visibility(View.GONE)
                `$`.id(R.id.bjy_base_setting_connected_checkbox).visibility(View.GONE)
            }
            // 连接按钮
            `$`.id(R.id.bjy_base_setting_connect_tv).view().isSelected = true
            `$`.id(R.id.bjy_base_setting_connect_tv).enable(true)
            `$`.id(R.id.bjy_base_setting_connect_tv).clicked {
                // BLE的连接提示
                showBleDialog()
            }
        }

        // 音乐模式
        if (enableMusicMode()) {
            setMusicModeVisible(View.VISIBLE)
            `$`.id(R.id.bjy_base_setting_music_mode_debug_tv).visibility(View.GONE)
            `$`.id(R.id.bjy_base_setting_music_mode_switch).check(isMusicModeOn)
            `$`.id(R.id.bjy_base_setting_music_mode_switch).setOnCheckedChangeListener { _, _ ->
                if (checkClickable(requireContext().getString(R.string.bjy_base_frequent_music_mode))) {
                    changeMusicMode(!isMusicModeOn)
                    musicModeChangeListener?.onMusicModeChange(isMusicModeOn)
                }
                `$`.id(R.id.bjy_base_setting_music_mode_switch).check(isMusicModeOn)// 有禁止频繁触发的逻辑，切换失败也要设置回去
            }
        } else {
            setMusicModeVisible(View.GONE)
        }

        // kcp debug
        setKcpDebugVisible(View.GONE)
    }

    private fun setWritingBoardVisible(visible: Int) {
        `$`.id(R.id.bjy_base_setting_connected_device_tv)
            .visibility(visible)
        `$`.id(R.id.bjy_base_setting_connected_checkbox)
            .visibility(visible)
        `$`.id(R.id.bjy_base_setting_bluetooth_text)
            .visibility(if (isPortrait) View.GONE else visible)
        `$`.id(R.id.bjy_base_setting_connect_tv)
            .visibility(if (isPortrait) View.GONE else visible)
    }

    private fun setMusicModeVisible(visible: Int) {
        `$`.id(R.id.bjy_base_setting_music_mode_text)
            .visibility(visible)
        `$`.id(R.id.bjy_base_setting_music_mode_debug_tv)
            .visibility(visible)
        `$`.id(R.id.bjy_base_setting_music_mode_switch)
            .visibility(visible)
    }

    private fun setKcpDebugVisible(visible: Int) {
        `$`.id(R.id.bjy_base_setting_kcp_debug_text)
            .visibility(visible)
        `$`.id(R.id.bjy_base_setting_kcp_debug_switch)
            .visibility(visible)
        if (visible == View.VISIBLE) {
            `$`.id(R.id.bjy_base_setting_kcp_debug_switch)
                .check(BJNetworkClientType.KCP == routerViewModel.liveRoom.roomServerConnectType)
            `$`.id(R.id.bjy_base_setting_kcp_debug_switch)
                .enable(BJNetworkClientType.KCP == routerViewModel.liveRoom.roomServerConnectType)
            `$`.id(R.id.bjy_base_setting_kcp_debug_switch)
                .setOnCheckedChangeListener { _, _ ->
                    routerViewModel.liveRoom.switchToWS()
                    if (`$` != null) {
                        `$`.id(R.id.bjy_base_setting_kcp_debug_switch)
                            .check(false)
                        `$`.id(R.id.bjy_base_setting_kcp_debug_switch)
                            .enable(false)
                    }
                }
        }
    }

    private fun getRecentBleDevices(): List<LPBleDevice> {
        return routerViewModel.liveRoom.zxybvm.recentBleDevices
    }

    private fun getConnectedDevice(): DeviceInfo? {
        return routerViewModel.liveRoom.zxybvm.connectedDevice
    }

    interface MusicModeChangeListener {
        fun onMusicModeChange(isMusicModeOn: Boolean)
    }

    private var musicModeChangeListener: MusicModeChangeListener? = null

    fun setMusicModeChangeListener(musicModeChangeListener: MusicModeChangeListener) {
        this.musicModeChangeListener = musicModeChangeListener
    }

}
