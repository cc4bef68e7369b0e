/*
 * A modal confirmation dialog with a main message, an optional check box with assistant text, and
 * negative and positive buttons. Callers set the public properties before the dialog is shown.
 * onViewCreated then copies them onto the layout's views once. Empty strings and zero colors are
 * skipped, so the layout defaults stay. Either button calls its listener and then dismisses the
 * dialog. onStart and setWindowParams give the window a fixed, centered size and a rounded,
 * bordered background.
 */
package com.baijiayun.groupclassui.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.StateTextView

class NoteDialog : BaseDialogFragment() {
    /** 背景变暗程度  */
    var dimAmount = 0f
    /**
     * An empty string means "keep the layout's text". This holds for all four text fields.
     */
    var mainText: String = ""
    var assistantText: String = ""
    var negativeText: String = ""
    var positiveText: String = ""

    /**
     * A value of 0 counts as unset, so the layout's color is kept. Because of this, a fully
     * transparent black (0x00000000) can never be applied.
     */
    @ColorInt
    var negativeTextColor = 0

    @ColorInt
    var positiveTextColor = 0

    @ColorInt
    var mainTextColor = 0

    @ColorInt
    var assistantTextColor = 0

    /**
     * This only removes the check box's button drawable, so its text still shows.
     * hideAssistantText hides the whole CheckBox.
     */
    var hideCheckBox = false
    var hideAssistantText = false
    var hideNegativeButton = false
    var negativeBackgroundDrawable: Drawable? = null
    var positiveBackgroundDrawable: Drawable? = null
    /**
     * If a listener is null, its button still dismisses the dialog.
     */
    var onPositiveClickListener: OnClickListener? = null
    var onNegativeClickListener: OnClickListener? = null

    interface OnClickListener {
        /**
         * The negative button calls this without checked, so it is null. The positive button
         * passes the check box state.
         */
        fun onClick(dialog: NoteDialog, checked: Boolean? = null)
    }

    override fun getLayout(): Int {
        return R.layout.bjysc_dialog_note
    }

    override fun initView(view: View?) {
    }

    /**
     * The properties are applied only here. Changing them after the view exists has no effect,
     * except through setText.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the fragment's root view is looked up again, not the parameter
        this.view!!.findViewById<StateTextView>(R.id.tvNegative).setOnClickListener {
            onNegativeClickListener?.onClick(this)
            // The listener runs first, so it sees the dialog before dismissal begins.
            dismissAllowingStateLoss()
        }
        this.view!!.findViewById<StateTextView>(R.id.tvPositive).setOnClickListener {
            // The check box state is read at click time. It is reported even when the box is
            // hidden or has no drawable.
            onPositiveClickListener?.onClick(this, this.view!!.findViewById<CheckBox>(R.id.checkbox).isChecked)
            dismissAllowingStateLoss()
        }
        if (!TextUtils.isEmpty(negativeText)) {
            this.view!!.findViewById<StateTextView>(R.id.tvNegative).text = negativeText
        }
        if (!TextUtils.isEmpty(positiveText)) {
            this.view!!.findViewById<StateTextView>(R.id.tvPositive).text = positiveText
        }
        if (negativeTextColor != 0) {
            this.view!!.findViewById<StateTextView>(R.id.tvNegative).setTextColor(negativeTextColor)
        }
        if (positiveTextColor != 0) {
            this.view!!.findViewById<StateTextView>(R.id.tvPositive).setTextColor(positiveTextColor)
        }
        if (hideCheckBox) {
            this.view!!.findViewById<CheckBox>(R.id.checkbox).buttonDrawable = null
        }
        if (hideAssistantText) {
            this.view!!.findViewById<CheckBox>(R.id.checkbox).visibility = View.GONE
        }
        if (hideNegativeButton) {
            this.view!!.findViewById<StateTextView>(R.id.tvNegative).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(mainText)) {
            this.view!!.findViewById<TextView>(R.id.tvMainText).text = mainText
        }
        if (!TextUtils.isEmpty(assistantText)) {
            this.view!!.findViewById<CheckBox>(R.id.checkbox).text = assistantText
        }
        if (mainTextColor != 0) {
            this.view!!.findViewById<TextView>(R.id.tvMainText).setTextColor(mainTextColor)
        }
        if (assistantTextColor != 0) {
            this.view!!.findViewById<CheckBox>(R.id.checkbox).setTextColor(assistantTextColor)
        }
        positiveBackgroundDrawable?.let {
            this.view!!.findViewById<StateTextView>(R.id.tvPositive).background = it
        }

        negativeBackgroundDrawable?.let {
            this.view!!.findViewById<StateTextView>(R.id.tvNegative).background = it
        }
    }

    /**
     * This must be called only after the view is created, because view!! throws before then.
     * Passing an empty text stores it but leaves the button label unchanged.
     */
    fun setText(text:String) {
        positiveText = text
        if (!TextUtils.isEmpty(text)) {
            view!!.findViewById<StateTextView>(R.id.tvPositive).text = text
        }
    }

    override fun onStart() {
        super.onStart()
        // A touch outside the window does not dismiss the dialog, so only the buttons close it
        // this way.
        dialog?.setCanceledOnTouchOutside(false)
        // The background uses the theme's window color, the common corner radius and a 1 dp
        // stroke. This replaces whatever background the window had.
        val drawable = DrawableBuilder()
            .solidColor(
                ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    context,
                    R.attr.base_theme_window_bg_color
                )
            )
            .cornerRadius(context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
            .strokeWidth(DisplayUtils.dip2px(context!!, 1f))
            .strokeColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.bjysc_bg_stroke_10
                )
            )
            .build()
        dialog?.window?.setBackgroundDrawable(drawable)
    }

    override fun setWindowParams(params: WindowManager.LayoutParams) {
        super.setWindowParams(params)
        // The width and height come from shared dimension resources and do not depend on the
        // content.
        params.width =
            context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_width)
        params.height =
            context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_height)
        params.gravity = Gravity.CENTER
        // The base value is overridden only when dimAmount is nonzero. For example, 0.5f dims the
        // backdrop halfway, while the default 0 leaves the base value as it is.
        if (dimAmount != 0f) {
            params.dimAmount = dimAmount
        }
    }
}
