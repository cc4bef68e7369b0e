/*
 * Relays the pen width and colour picked in BaseDrawWidthSettingWindow to RouterViewModel by
 * assigning drawWidthChange and drawColorChange, so observers of those values apply the new
 * stroke. The open flag is passed to the base window unchanged.
 */
package com.baijiayun.liveuibase.ppt.popupwindow

import android.content.Context
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawWidthSettingWindow
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData

class DrawWidthPopupWindow(open: Boolean, context: Context, private val routerViewModel: RouterViewModel) : BaseDrawWidthSettingWindow(open, context) {
    init {

        // Only tablets get directionMode 1, and phones keep the base value.
        if (DisplayUtils.isPad(context))
            directionMode = 1
    }

    override fun onChangeWidth(data: WidthSelectData) {
        routerViewModel.drawWidthChange.value = data
    }

    override fun onChangeColor(data: ColorSelectData) {
        routerViewModel.drawColorChange.value = data
    }


}
