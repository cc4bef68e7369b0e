/*
 * Connects the whiteboard shape menu to the shared RouterViewModel. Each colour, width or shape
 * pick arrives through a BaseGraphMenuWindow callback and is written straight into the matching
 * router value, so observers of those values see the choice. Construction also pushes the current
 * defaultDrawable once as the shape and, on tablets, sets directionMode to 1.
 */
package com.baijiayun.liveuibase.ppt.popupwindow

import android.content.Context
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow
import com.baijiayun.liveuibase.widgets.toolbar.BaseGraphMenuWindow.OnShapeChangeModel
import com.baijiayun.liveuibase.widgets.toolbar.ColorSelectData
import com.baijiayun.liveuibase.widgets.toolbar.WidthSelectData

class DrawGraphPopupWindow(context: Context, private val routerViewModel: RouterViewModel) :
    BaseGraphMenuWindow(context) {

    private var defaultDrawable: OnShapeChangeModel? = null

    init {
        onChangeShape(defaultDrawable)

        // Phones keep the base class's directionMode.
        if (DisplayUtils.isPad(context))
            directionMode = 1
    }

    override fun onChangeColor(data: ColorSelectData?) {
        routerViewModel.drawColorChange.value = data
    }

    override fun onChangeWidth(data: WidthSelectData) {
        routerViewModel.drawWidthChange.value = data
    }

    override fun onChangeShape(data: OnShapeChangeModel?) {
        routerViewModel.drawGraphChange.value = data
    }


    /**
     * Only stores the shape and does not notify the router, unlike onChangeShape.
     */
    override fun initDefaultDrawable(data: OnShapeChangeModel?) {
        defaultDrawable = data
    }
}
