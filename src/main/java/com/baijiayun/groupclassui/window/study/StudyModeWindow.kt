/*
 * Builds a vertical popup menu for choosing the study-room mode and reports the choice through
 * itemClickListener. The init block adds a tutor row and a discuss row only when studyRoomVM
 * enables them; the self-study row is always added. The row for the current studyRoomMode is
 * highlighted. All rows and their click handlers are wired before createView receives the finished
 * root. A click reports the mode only if it differs from the current one, and every click
 * dismisses the popup.
 */
package com.baijiayun.groupclassui.window.study

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.groupclassui.util.InteractiveUtils
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow

class StudyModeWindow(context: Context, val router: IRouter) : BaseAutoArrangePopupWindow(context) {
    /**
     * This is read when a row is clicked, not when the window is built, so it can be assigned
     * after construction. While it is null, a click only dismisses the popup.
     */
    var itemClickListener: OnItemClickListener? = null

    init {
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        directionMode = 1
        // Background for the whole menu: corners use the shared base radius, with a 1px stroke and
        // a fill taken from the theme's brand container color.
        root.background = DrawableBuilder().cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke_10)).strokeWidth(1)
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_brand_container_color)).build()
        val contentView: View = root
        // The same radius as the drawable above, passed as a float dimension rather than pixel
        // size, so the row highlights match the rounded background.
        InteractiveUtils.setRoundCorner(contentView, context.resources.getDimension(R.dimen.bjy_base_common_bg_radius))
        // The tutor row is skipped entirely, divider included, when the view model does not enable
        // tutor mode.
        if (router.liveRoom.studyRoomVM.enableTutorMode()) {
            val view = addViews(root, context.getString(R.string.bjysc_study_room_mode_tutor), R.drawable.bjysc_ic_mode_tutor)
            view.setOnClickListener {
                // Tapping the already active mode fires no callback, so listeners never see a
                // no-op switch, but the popup still closes.
                if (router.liveRoom.studyRoomVM.studyRoomMode != LPConstants.StudyRoomMode.Tutor) {
                    itemClickListener?.onItemClick(LPConstants.StudyRoomMode.Tutor)
                }
                dismiss()
            }
            // Highlights the active row. The icon tint and text color are applied only on API 21
            // and up, because imageTintList needs that level; the background color is applied on
            // every level.
            if (router.liveRoom.studyRoomVM.studyRoomMode == LPConstants.StudyRoomMode.Tutor) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val color = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color)
                    view.findViewById<AppCompatImageView>(R.id.ivMode).imageTintList = ColorStateList.valueOf(color)
                    view.findViewById<TextView>(R.id.tvMode).setTextColor(color)
                }
                view.setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
            }
        }
        // Same pattern as the tutor row, written with run so the row is the receiver for the
        // listener and highlight calls.
        if (router.liveRoom.studyRoomVM.enableDiscussMode()) {
            addViews(root, context.getString(R.string.bjysc_study_room_mode_discuss), R.drawable.bjysc_ic_mode_discuss).run {
                setOnClickListener {
                    if (router.liveRoom.studyRoomVM.studyRoomMode != LPConstants.StudyRoomMode.Discuss) {
                        itemClickListener?.onItemClick(LPConstants.StudyRoomMode.Discuss)
                    }
                    dismiss()
                }
                if (router.liveRoom.studyRoomVM.studyRoomMode == LPConstants.StudyRoomMode.Discuss) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val color = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color)
                        findViewById<AppCompatImageView>(R.id.ivMode).imageTintList = ColorStateList.valueOf(color)
                        findViewById<TextView>(R.id.tvMode).setTextColor(color)
                    }
                    setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
                }
            }
        }
        // The self-study row has no enable check, so the menu always offers at least this one
        // mode.
        addViews(root, context.getString(R.string.bjysc_study_room_mode_study), R.drawable.bjysc_ic_mode_study).run {
            setOnClickListener {
                if (router.liveRoom.studyRoomVM.studyRoomMode != LPConstants.StudyRoomMode.SelfStudy) {
                    itemClickListener?.onItemClick(LPConstants.StudyRoomMode.SelfStudy)
                }
                dismiss()
            }
            if (router.liveRoom.studyRoomVM.studyRoomMode == LPConstants.StudyRoomMode.SelfStudy) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val color = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_dialog_positive_text_color)
                    findViewById<AppCompatImageView>(R.id.ivMode).imageTintList = ColorStateList.valueOf(color)
                    findViewById<TextView>(R.id.tvMode).setTextColor(color)
                }
                setBackgroundColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
            }
        }
        // This must run last, after every row has been added to root.
        createView(contentView, false)
    }

    /**
     * This is intentionally empty; the menu keeps no view data map.
     */
    override fun initViewDataHashMap() {
    }

    /**
     * Inflates one row, sets its icon and label, and appends it to parent. By default a divider
     * goes under each row, and every caller uses the default, so the last row is also followed by
     * one. The row is returned so the caller can attach a click handler and apply the highlight.
     */
    private fun addViews(parent: LinearLayout, text: String, @DrawableRes icon: Int, showDivider: Boolean = true): View {
        val layout = View.inflate(context, R.layout.bjysc_window_study_mode, null)
        layout.findViewById<AppCompatImageView>(R.id.ivMode).setImageResource(icon)
        layout.findViewById<TextView>(R.id.tvMode).text = text
        parent.addView(layout)
        if (showDivider) {
            // The divider is a bare TextView spanning the full width with a height of dip2px(1f),
            // colored only by its background.
            parent.addView(TextView(context).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.base_divider_line_other))
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(context, 1f)))
        }
        return layout
    }

    /**
     * Both show and showWithViewOfDirection receive the same direction value 1 that init assigns
     * to directionMode.
     */
    override fun show(dismissView: View?) {
        showWithViewOfDirection(dismissView, 1)
    }


    /**
     * onItemClick receives only modes different from the current studyRoomMode; choosing the
     * active mode never calls it.
     */
    interface OnItemClickListener {
        fun onItemClick(studyMode: LPConstants.StudyRoomMode)
    }
}
