/*
 * Forwards text-tool choices from BaseDrawTextSettingWindow to RouterViewModel. Colour goes to
 * drawColorChange, the same value the other draw popups write, and font size goes to
 * drawTextSizeChange.
 */
package com.baijiayun.liveuibase.ppt.popupwindow

import android.content.Context
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.BaseDrawTextSettingWindow
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData

class DrawWordPopupWindow(context: Context, private val routerViewModel: RouterViewModel) :
    BaseDrawTextSettingWindow(context) {


    init {
        if (DisplayUtils.isPad(context))
            directionMode = 1
    }

    override fun onChangeColor(data: ColorSelectData?) {
        routerViewModel.drawColorChange.value = data
    }

    /**
     * The size arrives as a plain Int and is stored unchanged.
     */
    override fun onChangeTextSize(textSize: Int) {
        routerViewModel.drawTextSizeChange.value = textSize
    }

}
