/*
 * Shows the host's roll-call panel inside a BaseWindow. It swaps the content of ll_user_container
 * among three layouts according to RollCallStatus: a duration picker for None/Start, a countdown
 * for Going, and a not-answered/answered result view for CoolDown/End. init must run after the
 * view exists, and the result view needs setRollCallResultModel first, because showRollCallState
 * draws nothing while the model is null. The picker and the rollCallTime getter share
 * checkedIndex, so the chosen 10/20/30/60 seconds survives redraws. setRollCallCountDown then
 * refreshes whichever countdown text is on screen without re-inflating.
 */
package com.baijiayun.liveuibase.toolbox.rollcall

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.baijiayun.livecore.models.LPRoomRollCallResultModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.base.RouterListener
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.getDp
import com.baijiayun.liveuibase.utils.rollCallStatus
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.widgets.StateTextView

class AdminRollCallWindow(context: Context) : BaseWindow(context) {
    /**
     * Index 0..3 of the selected duration button. It is kept across redraws of the start layout,
     * is read by rollCallTime, and changes only when switchCheckedRollCallTime runs with isChecked
     * true.
     */
    private var checkedIndex = 0
    /**
     * Result shown in CoolDown/End. It stays null until setRollCallResultModel is called, and
     * while it is null those states draw nothing.
     */
    private var lpRoomRollCallResultModel: LPRoomRollCallResultModel? = null
    /**
     * Text color shared by the selected duration button and the selected result tab. It is
     * resolved from the theme on first use.
     */
    private val checkedTextColor: Int by lazy {
        ThemeDataUtil.getColorFromThemeConfigByAttrId(
            context,
            R.attr.base_theme_dialog_positive_text_color
        )
    }
    private val unCheckedTextColor: Int by lazy {
        ThemeDataUtil.getColorFromThemeConfigByAttrId(
                context,
                R.attr.base_theme_window_main_text_color
        )
    }
    /**
     * Filled, fully rounded background for the selected duration button. unCheckedDrawable below
     * is its outlined counterpart with a 2px stroke.
     */
    private val checkedDrawable: Drawable by lazy {
        DrawableBuilder()
                .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .solidColor(
            ThemeDataUtil.getColorFromThemeConfigByAttrId(
                context,
                R.attr.base_theme_live_product_color
            )
        ).build()
    }
    private val unCheckedDrawable: Drawable by lazy {
        DrawableBuilder()
                .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeColor(ContextCompat.getColor(context, R.color.base_divider_line_other)).strokeWidth(2).build()
    }
    /**
     * Outlined background for the unselected result tab, with only the first two corner radii
     * rounded.
     */
    private val unSelectDrawable by lazy {
        val radius = context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius)
        DrawableBuilder().cornerRadii(
                radius, radius,
                0, 0).strokeColor(ContextCompat.getColor(context, R.color.base_divider_line_other)).strokeWidth(2).build()
    }
    /**
     * Filled counterpart of unSelectDrawable, used for the selected result tab.
     */
    private val selectDrawable by lazy {
        val radius = context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius)
        DrawableBuilder()
                .cornerRadii(radius, radius, 0, 0).solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)).build()
    }
    /**
     * Placeholder with an image above a no-data text, built once and reused on every redraw. A
     * packed vertical chain keeps the pair together and centered in its parent.
     */
    private val emptyView by lazy {

        ConstraintLayout(context).apply {
            val imageView = ImageView(context).apply {
                id = View.generateViewId()
                setImageResource(R.drawable.base_ic_rollcall_empty)
            }
            val textView = TextView(context).apply {
                id = View.generateViewId()
                text = getString(R.string.base_live_no_data)
                setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    context, R.attr.base_theme_window_assistant_text_color))
            }
            val imageViewParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // The image's bottomToTop and the text's topToBottom link the two views into a
                // chain. CHAIN_PACKED on the image, as chain head, keeps them adjacent.
                bottomToTop = textView.id
                verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
            }
            val textViewParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topToBottom = imageView.id
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            }
            addView(imageView, imageViewParams)
            addView(textView, textViewParams)
        }
    }
    /**
     * Host for every state layout. It is looked up from the window's root view, so it must not be
     * touched before onCreateView has run.
     */
    private val container by lazy {
        view.findViewById<LinearLayout>(R.id.ll_user_container)
    }
    /**
     * Seconds used only by init's first showRollCallState call, for the Going or CoolDown text.
     */
    var duration = 0
    /**
     * 0 when the not-answered tab is selected, 1 when the answered tab is selected. It is reset to
     * 0 each time the result view is built.
     */
    private var selectResultIndex = 0
    /**
     * Inflates the panel with a themed background. In portrait only the first two corner slots get
     * a 12dp radius; otherwise all corners use the common radius.
     */
    override fun onCreateView(context: Context?): View {
        needShowShadow = true
        return View.inflate(context, R.layout.uibase_dialog_roll_call_admin, null).apply {
            allowTouch = true
            if (DisplayUtils.isPortrait(context)) {
                background = DrawableBuilder()
                        .rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,R.attr.base_theme_window_bg_color))
                        .cornerRadii(getDp(12f).toInt(), getDp(12f).toInt(), 0, 0)
                    .build()
            } else {
                background = DrawableBuilder().rectangle()
                    .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,R.attr.base_theme_window_bg_color))
                        .cornerRadius(this@AdminRollCallWindow.context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                        .build()
            }
        }
    }

    /**
     * Wires the close button to the router's dismiss call, then draws the state held in the shared
     * rollCallStatus with the duration field.
     */
    fun init() {
        view.findViewById<AppCompatImageView>(R.id.iv_close)
            .setOnClickListener { routerListener?.onDismissRollCall(true) }
        showRollCallState(rollCallStatus, duration)
    }

    /**
     * Only stores the model. It takes effect at the next showRollCallState call for CoolDown or
     * End.
     */
    fun setRollCallResultModel(lpRoomRollCallResultModel: LPRoomRollCallResultModel?) {
        this.lpRoomRollCallResultModel = lpRoomRollCallResultModel
    }

    fun setRouterListener(routerListener: RouterListener) {
        this.routerListener = routerListener
    }

    /**
     * Clears the container, then inflates the layout for status. A null or unlisted status leaves
     * the container empty. duration is the number of seconds shown in the Going and CoolDown
     * texts.
     */
    fun showRollCallState(status: RollCallStatus?, duration: Int=0) {
        container.removeAllViews()
        when (status) {
            RollCallStatus.None, RollCallStatus.Start -> {
                val view = View.inflate(container.context, R.layout.uibase_layout_roll_call_start, null)
                container.addView(view)
                // Re-applies the highlight from checkedIndex, so a redraw keeps the previous
                // choice.
                setDefaultStyle(view)
                // Each button passes its index. clickRollCallTime ignores a click on the button
                // already chosen.
                view.findViewById<TextView>(R.id.tv_10s).setOnClickListener {
                    clickRollCallTime(
                        view,
                        0
                    )
                }
                view.findViewById<TextView>(R.id.tv_20s).setOnClickListener {
                    clickRollCallTime(
                        view,
                        1
                    )
                }
                view.findViewById<TextView>(R.id.tv_30s).setOnClickListener {
                    clickRollCallTime(
                        view,
                        2
                    )
                }
                view.findViewById<TextView>(R.id.tv_60s).setOnClickListener {
                    clickRollCallTime(
                        view,
                        3
                    )
                }
                view.findViewById<StateTextView>(R.id.tv_confirm).setOnClickListener {
                    // The getter converts the stored index into seconds; for example, checkedIndex
                    // 2 starts a 30-second roll call.
                    routerListener?.liveRoom?.toolBoxVM?.startRollCall(rollCallTime)
                }
            }
            RollCallStatus.Going -> {
                val view = View.inflate(container.context, R.layout.uibase_layout_roll_call_going, null)
                container.addView(view)
                val result = SpannableString(getString(R.string.base_live_roll_call_count_down_result, duration))
                // The warning color covers the first character, or the first two when duration is
                // 10 or more. For example, 25 colors characters 0–1 and 7 colors character 0.
                val length = if (duration >= 10) 2 else 1
                result.setSpan(ForegroundColorSpan(ContextCompat.getColor(container.context, R.color.base_warning_color)),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                view.findViewById<TextView>(R.id.tv_countdown_tip).text = result
            }
            RollCallStatus.CoolDown, RollCallStatus.End -> {

                // Returns with the container already cleared, so nothing is shown until a model is
                // set.
                if (lpRoomRollCallResultModel == null) return
                selectResultIndex = 0
                val resultView = View.inflate(container.context, R.layout.uibase_layout_roll_call_result, null)
                val ackCount = lpRoomRollCallResultModel?.ackList?.size ?: 0
                val nAckCount = lpRoomRollCallResultModel?.nackList?.size ?: 0
                //初始显示未签到数量
                resultView.findViewById<TextView>(R.id.tv_roll_call_ack_count).text =
                    getString(R.string.base_live_roll_call_result_answer_count, ackCount)
                resultView.findViewById<TextView>(R.id.tv_roll_call_nack_count).text =
                    getString(R.string.base_live_roll_call_result_not_answer_count, nAckCount)
                // The not-answered tab starts selected, matching selectResultIndex 0.
                resultView.findViewById<TextView>(R.id.tv_roll_call_nack_count).background = selectDrawable
                resultView.findViewById<TextView>(R.id.tv_roll_call_ack_count).background = unSelectDrawable
                resultView.findViewById<TextView>(R.id.tv_roll_call_nack_count).setTextColor(checkedTextColor)
                resultView.findViewById<TextView>(R.id.tv_roll_call_ack_count).setTextColor(unCheckedTextColor)

                // These locals are captured by the tab handlers and posted blocks below. The user
                // lists are assigned after the handlers are set, and the local emptyView only once
                // a posted block runs, so each handler reads whatever is set at click time.
                var ackUserView: ViewGroup? = null
                var nAckUserView: ViewGroup? = null
                var emptyView: ViewGroup? = null
                // With seconds left in CoolDown, the repeat button is disabled and shows the
                // remaining time. For End, or CoolDown at 0, it is enabled.
                if (status == RollCallStatus.CoolDown && duration != 0) {
                    resultView.findViewById<StateTextView>(R.id.tv_roll_call).text =
                        getString(R.string.base_live_roll_call_again_count_down, duration)
                    resultView.findViewById<StateTextView>(R.id.tv_roll_call).isEnabled = false
                } else {
                    resultView.findViewById<StateTextView>(R.id.tv_roll_call).text =
                        getString(R.string.base_live_roll_call_again)
                    resultView.findViewById<StateTextView>(R.id.tv_roll_call).isEnabled = true
                }
                // Only switches back to the picker locally and updates the shared rollCallStatus.
                // The roll call itself starts from the confirm button.
                resultView.findViewById<StateTextView>(R.id.tv_roll_call).setOnClickListener {
                    rollCallStatus = RollCallStatus.Start
                    showRollCallState(RollCallStatus.Start)
                }

                resultView.findViewById<TextView>(R.id.tv_roll_call_nack_count).setOnClickListener {
                    // A click on the tab that is already selected does nothing.
                    if (selectResultIndex == 0) return@setOnClickListener
                    selectResultIndex = 0

                    resultView.findViewById<TextView>(R.id.tv_roll_call_nack_count).background = selectDrawable
                    resultView.findViewById<TextView>(R.id.tv_roll_call_ack_count).background = unSelectDrawable
                    resultView.findViewById<TextView>(R.id.tv_roll_call_nack_count).setTextColor(checkedTextColor)
                    resultView.findViewById<TextView>(R.id.tv_roll_call_ack_count).setTextColor(unCheckedTextColor)
                    // Shows the not-answered list, or the placeholder when no view was built
                    // because that list is empty or null.
                    if (nAckUserView != null) {
                        nAckUserView?.visibility = View.VISIBLE
                        ackUserView?.visibility = View.GONE
                        emptyView?.visibility = View.GONE
                    } else {
                        ackUserView?.visibility = View.GONE
                        nAckUserView?.visibility = View.GONE
                        emptyView?.visibility = View.VISIBLE
                    }
                }
                // Mirror of the other tab handler. It selects the answered list, falling back to
                // the placeholder when no list view exists.
                resultView.findViewById<TextView>(R.id.tv_roll_call_ack_count).setOnClickListener {
                    if (selectResultIndex == 1) return@setOnClickListener
                    selectResultIndex = 1
                    resultView.findViewById<TextView>(R.id.tv_roll_call_ack_count).background = selectDrawable
                    resultView.findViewById<TextView>(R.id.tv_roll_call_nack_count).background = unSelectDrawable
                    resultView.findViewById<TextView>(R.id.tv_roll_call_nack_count).setTextColor(unCheckedTextColor)
                    resultView.findViewById<TextView>(R.id.tv_roll_call_ack_count).setTextColor(checkedTextColor)
                    if (ackUserView != null) {
                        nAckUserView?.visibility = View.GONE
                        ackUserView?.visibility = View.VISIBLE
                        emptyView?.visibility = View.GONE
                    } else {
                        nAckUserView?.visibility = View.GONE
                        ackUserView?.visibility = View.GONE
                        emptyView?.visibility = View.VISIBLE
                    }
                }
                // With both lists empty, the result view keeps its wrap height and gets only the
                // placeholder. The placeholder is added after layout so addEmptyList can read the
                // measured parent height.
                if (nAckCount == 0 && ackCount == 0) {
                    container.addView(resultView)
                    resultView.post {
                        // Skips the work if the window has no context by the time the posted block
                        // runs.
                        if (context == null) {
                            return@post
                        }
                        emptyView = this.addEmptyList(resultView.findViewById(R.id.ll_user_container))
                    }
                    return
                }

                // Height of the result view: 300dp in portrait. On a pad in landscape it is
                // 450/768 of the screen height, so 1536px gives 900px. Otherwise it is the screen
                // height minus 100dp.
                val nodeHeight = when {
                    DisplayUtils.isPortrait(context) -> {
                        DisplayUtils.dip2px(context, 300f)
                    }
                    DisplayUtils.isPad(container.context) -> {
                        (DisplayUtils.getScreenHeightPixels(container.context) * 450.0 / 768.0).toInt()
                    }
                    else -> {
                        DisplayUtils.getScreenHeightPixels(container.context) - DisplayUtils.dip2px(container.context, 100f)
                    }
                }

                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nodeHeight)
                container.addView(resultView, layoutParams)
                // Runs after layout, so the portrait placeholder height can use the measured size.
                // By then both user lists below have been assigned, so the initial visibility
                // check sees them.
                resultView.post {
                    if (context == null) {
                        return@post
                    }
                    emptyView = this.addEmptyList(resultView.findViewById(R.id.ll_user_container))
                    if (nAckUserView != null) {
                        nAckUserView?.visibility = View.VISIBLE
                        ackUserView?.visibility = View.GONE
                        emptyView?.visibility = View.GONE
                    } else {
                        ackUserView?.visibility = View.GONE
                        nAckUserView?.visibility = View.GONE
                        emptyView?.visibility = View.VISIBLE
                    }
                }
                // The not-answered list is added first, then the answered list, both full width
                // inside the result view's own ll_user_container. A null or empty list yields no
                // view and nothing is added.
                nAckUserView = addUserList(lpRoomRollCallResultModel!!.nackList)
                if (nAckUserView != null) {
                    resultView.findViewById<LinearLayout>(R.id.ll_user_container).addView(nAckUserView,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                }
                ackUserView = addUserList(lpRoomRollCallResultModel!!.ackList)
                if (ackUserView != null) {
                    resultView.findViewById<LinearLayout>(R.id.ll_user_container).addView(ackUserView,
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                }
            }
            else -> {}
        }
    }

    /**
     * Moves the single shared placeholder into container and returns it. In portrait its height is
     * the measured height of container's parent, with a floor of 120dp, so a measured 80dp becomes
     * 120dp. In landscape it wraps its content. The parent must already be measured, which is why
     * callers post this call.
     */
    private fun addEmptyList(container: ViewGroup): ViewGroup {
        val params = if (DisplayUtils.isPortrait(context)) {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    if ((container.parent as ViewGroup).measuredHeight < getDp(120f).toInt())
                        getDp(120f).toInt() else
                        (container.parent as ViewGroup).measuredHeight)
        } else {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        params.gravity = Gravity.CENTER
        // The placeholder is one view reused across redraws, so it must leave its old parent
        // first. Android's addView rejects a child that still has a parent.
        removeViewFromParent(emptyView)
        container.addView(emptyView, params)
        return emptyView
    }

    /**
     * Does nothing when the view has no parent.
     */
    private fun removeViewFromParent(view: View) {
        (view.parent ?: return).let {
            it as ViewGroup
        }.removeView(view)
    }

    /**
     * Builds a vertical column with one centered name per user, padded 4dp top and bottom. A null
     * or empty list returns null so callers show the placeholder instead.
     */
    private fun addUserList(list: List<LPRoomRollCallResultModel.User>?): ViewGroup? {
        return if (list == null || list.isEmpty()) null else
            LinearLayout(context!!).apply {
                orientation = LinearLayout.VERTICAL
                list.forEach {
                    addView(TextView(context).apply {
                        text = it.name
                        setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(
                                context,
                                R.attr.base_theme_window_main_text_color
                        ))
                        gravity = Gravity.CENTER
                        val padding = DisplayUtils.dip2px(context, 4f)
                        setPadding(0, padding, 0, padding)
                    },
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                }
            }
    }

    /**
     * Updates countdown text in place. When isGoing is true, it rewrites the Going tip with the
     * same digit coloring as showRollCallState. When false, it updates the repeat button in the
     * result view and enables it at 0. Lookups use safe calls, so nothing happens when the target
     * id is not currently inflated.
     */
    fun setRollCallCountDown(duration: Int, isGoing: Boolean = true) {
        if (isGoing) {
            val result = SpannableString(getString(R.string.base_live_roll_call_count_down_result, duration))
            val length = if (duration >= 10) 2 else 1
            result.setSpan(ForegroundColorSpan(
                    ContextCompat.getColor(container.context, R.color.base_warning_color)),
                    0,
                    length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view?.findViewById<TextView>(R.id.tv_countdown_tip)?.text = result
        } else {
            if (duration == 0) {
                view?.findViewById<StateTextView>(R.id.tv_roll_call)?.isEnabled = true
                view?.findViewById<StateTextView>(R.id.tv_roll_call)?.text = getString(R.string.base_live_roll_call_again)
            } else {
                view?.findViewById<StateTextView>(R.id.tv_roll_call)?.isEnabled = false
                view?.findViewById<StateTextView>(R.id.tv_roll_call)?.text = getString(R.string.base_live_roll_call_again_count_down, duration)
            }
        }
    }

    /**
     * Unhighlights the old button, then highlights position. Highlighting also stores position in
     * checkedIndex and refreshes the time text.
     */
    private fun clickRollCallTime(parent: View, position: Int) {
        if (checkedIndex == position) return
        switchCheckedRollCallTime(checkedIndex, parent, false)
        switchCheckedRollCallTime(position, parent)
    }

    /**
     * Resets all four buttons to unchecked, then checks the remembered index, so exactly one
     * button is highlighted.
     */
    private fun setDefaultStyle(item: View) {
        switchCheckedRollCallTime(0, item, false)
        switchCheckedRollCallTime(1, item, false)
        switchCheckedRollCallTime(2, item, false)
        switchCheckedRollCallTime(3, item, false)
        switchCheckedRollCallTime(checkedIndex, item)
    }

    /**
     * Maps checkedIndex to seconds: 0→10, 1→20, 2→30, 3→60. Any other index falls back to 10.
     */
    private val rollCallTime: Int get() {
        var answerTime = 10
        when (checkedIndex) {
            0 -> answerTime = 10
            1 -> answerTime = 20
            2 -> answerTime = 30
            3 -> answerTime = 60
        }
        return answerTime
    }

    /**
     * Styles one button; positions outside 0..3 match no branch. Only a checked call updates
     * checkedIndex and writes the chosen seconds into tv_roll_call_time, so unchecking never
     * changes the stored choice.
     */
    private fun switchCheckedRollCallTime(position: Int, item: View, isChecked: Boolean = true) {
        val textColor = if (isChecked) checkedTextColor else unCheckedTextColor
        val drawable = if (isChecked) checkedDrawable else unCheckedDrawable
        when (position) {
            0 -> {
                item.findViewById<TextView>(R.id.tv_10s).setTextColor(textColor)
                item.findViewById<TextView>(R.id.tv_10s).background = drawable
            }
            1 -> {
                item.findViewById<TextView>(R.id.tv_20s).setTextColor(textColor)
                item.findViewById<TextView>(R.id.tv_20s).background = drawable
            }
            2 -> {
                item.findViewById<TextView>(R.id.tv_30s).setTextColor(textColor)
                item.findViewById<TextView>(R.id.tv_30s).background = drawable
            }
            3 -> {
                item.findViewById<TextView>(R.id.tv_60s).setTextColor(textColor)
                item.findViewById<TextView>(R.id.tv_60s).background = drawable
            }
        }
        if (isChecked) {
            checkedIndex = position
            item.findViewById<TextView>(R.id.tv_roll_call_time).text =
                getString(R.string.base_live_roll_call_count_down_setting, rollCallTime)
        }
    }

    /**
     * After the base cleanup, also reports the dismissal through the router's onDismissRollCall.
     */
    override fun onDestroy() {
        super.onDestroy()
        routerListener?.onDismissRollCall(true)
    }
}
