/*
 * Popup that shows network statistics for the group class: device name, IP address, up and down
 * loss rates, and audio and video bitrates. It implements the status bar view contract and owns a
 * presenter that is built lazily with this window as its view. Construction sets the router,
 * subscribes, styles and fills the inflated container, and then hands it to the base window. After
 * that, the presenter pushes values into the show callbacks, which edit that same container.
 * onDestroy releases the presenter.
 */
package com.baijiayun.groupclassui.window.status

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.liveuibase.utils.NetworkUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow
import java.util.Locale

class NetworkPopuwindow(context: Context?, router: IRouter) : BaseAutoArrangePopupWindow(context),
    StatusBarContract.View {

    /**
     * Inflated once on first access. Every findViewById below searches this single tree, so
     * updates land in the view the base window displays.
     */
    private val container: View by lazy {
        View.inflate(context, R.layout.bjy_group_network_window, null)
    }

    /**
     * Created on first access in initView, with this popup as the contract view. The presenter
     * passed to setPresenter is never stored, so this instance is the only one used.
     */
    private val presenter: StatusBarPresenter by lazy {
        StatusBarPresenter(this, context)
    }

    init {
        initView(router)
    }

    @SuppressLint("SetTextI18n")
    private fun initView(router: IRouter) {
        // The router is given to the presenter before subscribe is called, so it is already set
        // when the subscription starts.
        presenter.setRouter(router)
        presenter.subscribe()

        setDirectionMode(1)
        // Rounded background with a 1-pixel stroke, filled with the theme's brand container color
        // resolved from the current context.
        container?.background = DrawableBuilder()
            .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
            .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke_10))
            .strokeWidth(1)
            .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color))
            .build()

        // Brand and model are joined with one space. They are written once at construction and
        // never refreshed.
        container.findViewById<TextView>(R.id.window_network_device_type_value)
            .text = Build.BRAND + " " + Build.MODEL

        // The IP address is read only once here, so a later network change is not reflected while
        // this instance lives.
        container.findViewById<TextView>(R.id.window_network_device_ip_value)
            .text = NetworkUtils.getIPAddress(context)

        // The container is passed to the base window only after its background and device fields
        // are filled.
        createView(container, false)
    }

    /**
     * Left empty, because the window already creates its own presenter field.
     */
    override fun setPresenter(presenter: StatusBarContract.Presenter) {

    }

    /**
     * The base cleanup runs first, then the presenter is destroyed so it stops delivering updates
     * to this view.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    override fun initViewDataHashMap() {
    }

    override fun show(anchor: View) {
        showWithViewOfDirection(anchor, -2)
    }

    /**
     * This callback and the other empty overrides below have no effect here, because the popup
     * shows only per-link statistics.
     */
    override fun showClassName(className: String) {

    }

    override fun showClassTime(classTime: String) {
    }

    @SuppressLint("SetTextI18n")
    override fun showDownLinkLossRate(downLinkLossRate: Double, downLinkNetStatus: LPConstants.MediaNetworkQuality) {
        // Any value at or below -1 means no data: the text becomes "- -" and the icon gets the
        // unknown tint. Otherwise Locale.CHINA keeps '.' as the decimal separator, so 3.456 shows
        // "3.46%" and 0.0 shows "0.00%".
        if (downLinkLossRate <= -1) {
            container.findViewById<TextView>(R.id.window_network_loss_rate_down_link_value)
                .text = "- -"
            container.findViewById<AppCompatImageView>(R.id.window_network_loss_rate_down_link_icon)
                .setColorFilter(ContextCompat.getColor(context, R.color.bjysc_net_unknown))
        } else {
            container.findViewById<TextView>(R.id.window_network_loss_rate_down_link_value)
                .text = String.format(Locale.CHINA, "%.2f", downLinkLossRate) + "%"

            container.findViewById<AppCompatImageView>(R.id.window_network_loss_rate_down_link_icon)
                .run {
                    updateNetworkStatusIcon(this, downLinkNetStatus)
                }
        }

    }

    @SuppressLint("SetTextI18n")
    override fun showUpLinkLossRate(uploadLossRate: Double, upLinkNetStatus: LPConstants.MediaNetworkQuality) {
        if (uploadLossRate <= -1) {
            container.findViewById<TextView>(R.id.window_network_loss_rate_up_link_value)
                .text = "- -"
            container.findViewById<AppCompatImageView>(R.id.window_network_loss_rate_up_link_icon)
                .setColorFilter(ContextCompat.getColor(context, R.color.bjysc_net_unknown))
        } else {
            container.findViewById<TextView>(R.id.window_network_loss_rate_up_link_value)
                .text = String.format(Locale.CHINA, "%.2f", uploadLossRate) + "%"
            container.findViewById<AppCompatImageView>(R.id.window_network_loss_rate_up_link_icon)
                .run {
                    updateNetworkStatusIcon(this, upLinkNetStatus)
                }
        }

    }

    /**
     * Bitrates use the same -1 sentinel but a "kbps" suffix, so 512.0 shows "512.00kbps".
     */
    override fun showUpVideoBitrate(videoUpBitrate: Double, videoNetWorkQuality: LPConstants.MediaNetworkQuality) {
        if (videoUpBitrate <= -1) {
            container.findViewById<TextView>(R.id.window_network_video_up_link_value)
                .text = "- -"
            container.findViewById<AppCompatImageView>(R.id.window_network_video_up_link_icon)
                .setColorFilter(ContextCompat.getColor(context, R.color.bjysc_net_unknown))
        } else {
            container.findViewById<TextView>(R.id.window_network_video_up_link_value)
                .text = String.format(Locale.CHINA, "%.2f", videoUpBitrate) + "kbps"
            container.findViewById<AppCompatImageView>(R.id.window_network_video_up_link_icon)
                .run {
                    updateNetworkStatusIcon(this, videoNetWorkQuality)
                }
        }
    }

    /**
     * Upload audio bitrate, shown with the same sentinel and format as video. For example, 64.0
     * shows "64.00kbps".
     */
    override fun showUpAudioBitrate(audioUpBitrate: Double, audioNetWorkQuality: LPConstants.MediaNetworkQuality) {
        if (audioUpBitrate <= -1) {
            container.findViewById<TextView>(R.id.window_network_audio_up_link_value)
                .text = "- -"
            container.findViewById<AppCompatImageView>(R.id.window_network_audio_up_link_icon)
                .setColorFilter(ContextCompat.getColor(context, R.color.bjysc_net_unknown))
        } else {
            container.findViewById<TextView>(R.id.window_network_audio_up_link_value)
                .text = String.format(Locale.CHINA, "%.2f", audioUpBitrate) + "kbps"
            container.findViewById<AppCompatImageView>(R.id.window_network_audio_up_link_icon)
                .run {
                    updateNetworkStatusIcon(this, audioNetWorkQuality)
                }
        }
    }

    /**
     * Download video bitrate. A value of -1 or lower blanks the text and gives the icon the
     * unknown tint.
     */
    override fun showDownVideoBitrate(videoDownBitrate: Double, videoNetWorkQuality: LPConstants.MediaNetworkQuality) {
        if (videoDownBitrate <= -1) {
            container.findViewById<TextView>(R.id.window_network_video_down_link_value)
                .text = "- -"
            container.findViewById<AppCompatImageView>(R.id.window_network_video_down_link_icon)
                .setColorFilter(ContextCompat.getColor(context, R.color.bjysc_net_unknown))
        } else {
            container.findViewById<TextView>(R.id.window_network_video_down_link_value)
                .text = String.format(Locale.CHINA, "%.2f", videoDownBitrate) + "kbps"
            container.findViewById<AppCompatImageView>(R.id.window_network_video_down_link_icon)
                .run {
                    updateNetworkStatusIcon(this, videoNetWorkQuality)
                }
        }
    }

    /**
     * Download audio bitrate, handled exactly like the other three bitrate fields.
     */
    override fun showDownAudioBitrate(audioDownBitrate: Double, audioNetWorkQuality: LPConstants.MediaNetworkQuality) {
        if (audioDownBitrate <= -1) {
            container.findViewById<TextView>(R.id.window_network_audio_down_link_value)
                .text = "- -"
            container.findViewById<AppCompatImageView>(R.id.window_network_audio_down_link_icon)
                .setColorFilter(ContextCompat.getColor(context, R.color.bjysc_net_unknown))
        } else {
            container.findViewById<TextView>(R.id.window_network_audio_down_link_value)
                .text = String.format(Locale.CHINA, "%.2f", audioDownBitrate) + "kbps"
            container.findViewById<AppCompatImageView>(R.id.window_network_audio_down_link_icon)
                .run {
                    updateNetworkStatusIcon(this, audioNetWorkQuality)
                }
        }
    }

    override fun showResetStatusBarText() {

    }

    override fun updateWorstNetworkQuality(
        uploadQuality: LPConstants.MediaNetworkQuality?,
        downloadQuality: LPConstants.MediaNetworkQuality?
    ) {

    }

    /**
     * Maps the quality to an icon tint. EXCELLENT, GOOD and BAD all use the unknown color, and
     * only TERRIBLE uses the terrible color. Null or any other quality falls to the empty branch,
     * so the icon keeps whatever filter was set on it before.
     */
    private fun updateNetworkStatusIcon(icon: AppCompatImageView, quality: LPConstants.MediaNetworkQuality?) {
        when (quality) {
            LPConstants.MediaNetworkQuality.EXCELLENT,
            LPConstants.MediaNetworkQuality.GOOD -> {
                icon.setColorFilter(ContextCompat.getColor(context, R.color.bjysc_net_unknown))
            }
            LPConstants.MediaNetworkQuality.BAD -> {
                icon.setColorFilter(ContextCompat.getColor(context, R.color.bjysc_net_unknown))
            }
            LPConstants.MediaNetworkQuality.TERRIBLE -> {
                icon.setColorFilter(ContextCompat.getColor(context, R.color.bjysc_net_terrible))
            }
            else -> {
            }
        }
    }
}
