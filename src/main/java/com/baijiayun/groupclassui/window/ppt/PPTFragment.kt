/*
 * The group class's PPT layer: the room's document with the drawing toolbar at its side (select,
 * brush, marker, graph, text, eraser, laser). A tool's click selects it and opens its popup for
 * colour and width, or, on the checked tool, goes back to the normal mode.
 */
package com.baijiayun.groupclassui.window.ppt

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.baijiayun.groupclassui.R
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.liveuibase.base.BaseUIConstant
import com.baijiayun.liveuibase.ppt.BasePPTFragment
import com.baijiayun.liveuibase.ppt.popupwindow.DrawGraphPopupWindow
import com.baijiayun.liveuibase.widgets.common.CheckImageView
import com.baijiayun.liveuibase.widgets.common.ProgressCircleView
import com.baijiayun.liveuibase.widgets.toolbar.ShapeChangeData

class PPTFragment : BasePPTFragment() {
    /**
     * Each of these properties is a getter that runs findViewById on contentView every time it is
     * read. Contentview must therefore exist before any of them is used. The tool buttons are
     * nullable, so a layout may omit one; every use of them goes through ?.
     */
    override val laserContainer: ViewGroup get() = contentView.findViewById(R.id.bjy_group_ppt_laser_container)
    override val textEditContainer: ViewGroup get() = contentView.findViewById(R.id.bjy_group_ppt_text_edit_container)
    override val bleIcon: ImageView get() = contentView.findViewById(R.id.bjy_group_ppt_ble_icon)
    override val bleProgress: ProgressCircleView get() = contentView.findViewById(R.id.bjy_group_ppt_ble_progress)
    override val ciSelect: CheckImageView? get() = contentView.findViewById(R.id.bjy_group_ppt_select)
    override val ciPen: CheckImageView? get() = contentView.findViewById(R.id.bjy_group_ppt_pen)
    override val ciPenClear: CheckImageView? get() = contentView.findViewById(R.id.bjy_group_ppt_pen_clear)
    override val ciMark: CheckImageView? get() = contentView.findViewById(R.id.bjy_group_ppt_mark)
    override val ciGraph: CheckImageView? get() = contentView.findViewById(R.id.bjy_group_ppt_graph)
    override val ciWord: CheckImageView? get() = contentView.findViewById(R.id.bjy_group_ppt_word)
    override val ciLaser: CheckImageView? get() = contentView.findViewById(R.id.bjy_group_ppt_laser)
    override val root: View get() = contentView

    override fun getLayoutId(): Int = R.layout.bjy_group_fragment_ppt

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        // Assigned before calling super, so anything the superclass's onViewCreated reaches
        // already sees this view rather than an unset field.
        pptView = view.findViewById(R.id.bjy_group_ppt_view)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        // This reads routerViewModel, which BasePadFragment sets in onViewCreated. InitView must
        // therefore run after that point.
        graphPopupWindow = DrawGraphPopupWindow(requireContext(), routerViewModel)
        // The writing board's icon shows where the room lets students use one.
        bleIcon.visibility = if (routerViewModel.liveRoom.partnerConfig.liveEnableUseHandWritingBoard) View.VISIBLE else View.GONE
        initPaintObserve()
        // The settings' courseware page works on the room's PPT view.
        routerViewModel.pptViewData.value = pptView
        // Each click passes three things: the tapped view, the edit mode with its drawing source
        // and shape, and the popup to open. Select, eraser and laser pass no popup, so they only
        // change mode.
        ciSelect?.setOnClickListener { onToolbarItemClick(ciSelect, ShapeChangeData(LPConstants.PPTEditMode.SelectMode), null) }
        ciPen?.setOnClickListener { onToolbarItemClick(ciPen, ShapeChangeData(BaseUIConstant.SelectSrc.Brush, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Doodle), brushPopupWindow) }
        ciMark?.setOnClickListener { onToolbarItemClick(ciMark, ShapeChangeData(BaseUIConstant.SelectSrc.Marker, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.MarkerDoodle), markerPopupWindow) }
        // The graph tool starts out drawing arrows. Its popup is the DrawGraphPopupWindow built at
        // the top of initView.
        ciGraph?.setOnClickListener { onToolbarItemClick(ciGraph, ShapeChangeData(BaseUIConstant.SelectSrc.Graph, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Arrow), graphPopupWindow) }
        ciWord?.setOnClickListener { onToolbarItemClick(ciWord, ShapeChangeData(BaseUIConstant.SelectSrc.Text, LPConstants.PPTEditMode.ShapeMode, LPConstants.ShapeType.Text), wordPopupWindow) }
        ciPenClear?.setOnClickListener { onToolbarItemClick(ciPenClear, ShapeChangeData(LPConstants.PPTEditMode.EraserMode), null) }
        // The laser button asks for the Normal edit mode and carries no drawing source or shape.
        ciLaser?.setOnClickListener { onToolbarItemClick(ciLaser, ShapeChangeData(LPConstants.PPTEditMode.Normal), null) }
    }

    override fun updateToolbarItemCheck(currentCheckItem: View?, isCheck: Boolean) {
        // Every item is unchecked first, so at most one item is left checked. A null view, or a
        // view that is not a CheckImageView, leaves the whole toolbar unchecked.
        resetToolbar()
        (currentCheckItem as? CheckImageView)?.isChecked = isCheck
    }

    override fun resetToolbar() {
        // Lists all seven tool buttons; any that the layout lacks are null and are skipped.
        listOf(ciSelect, ciPen, ciPenClear, ciMark, ciGraph, ciWord, ciLaser).forEach { it?.isChecked = false }
    }
}
