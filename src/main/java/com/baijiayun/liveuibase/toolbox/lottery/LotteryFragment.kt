/*
 * Shows the lottery result popup: once the view is created, it checks whether the current user's
 * number is in the hit list of the result model passed in through setResultModel, and chooses a
 * starting state from that. Winners get an edit form (name and phone) and a winner list, stacked
 * in lotteryContentLayout. Everyone else gets a "sorry" page. A single status field drives
 * everything: click handlers write status and then call switchStatePage, which swaps the visible
 * content, the header image and the submit-button image. The model must be set before
 * onViewCreated, because the hit check runs only once, there.
 */
package com.baijiayun.liveuibase.toolbox.lottery

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.baijiayun.livecore.models.LPLotteryResultModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.isMobileNumber
import com.baijiayun.liveuibase.widgets.dialog.ThemeMaterialDialogBuilder

import android.widget.Toast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.bjy_fragment_lottery.*
import kotlinx.android.synthetic.main.bjy_item_lottery.view.*
import kotlinx.android.synthetic.main.bjy_layout_lottery_content_edit.view.*

class LotteryFragment : BasePadFragment() {
    // Page states held in status. Only switchStatePage turns a state into visible UI, so every
    // assignment to status is followed by a call to it.
    private val STATE_EMPTY = 0
    private val STATE_EDIT = 1
    private val STATE_LIST = 2
    private val STATE_DONE = 3
    private var status: Int = STATE_EMPTY

    // Both are inflated only for winners and stay null otherwise, so the safe calls on them in
    // switchStatePage do nothing on the empty path.
    private var editLayout: View? = null
    private var listLayout: View? = null

    // Created once, fills the parent and is constrained to all four edges, so every page added
    // with it takes the whole content area.
    private val contentLayoutParams by lazy {
        val layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT)
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams
    }

    //抽奖结果
    private var lpLotteryResultModel: LPLotteryResultModel? = null

    private var submitDisposable: Disposable? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //拦截事件。不然弹窗下面的界面也能接收道点击时间
        view.setOnTouchListener { _, _ -> true }
        //关闭按钮的逻辑
        this.ivClose.setOnClickListener {
            // The close button's behaviour depends on the current state.
            when (status) {
                // There is nothing to lose here, so the popup is dismissed at once through
                // routerViewModel.
                STATE_EMPTY, STATE_DONE -> {
                    //无抽奖结果 或显示提交成功
                    routerViewModel.actionDismissLottery.value = Unit
                }
                // While the form or list is showing, a confirmation dialog comes first. Dismissal
                // happens only from its positive button; cancel or a touch outside just closes the
                // dialog.
                STATE_EDIT, STATE_LIST -> {
                    //在编辑阶段
                    ThemeMaterialDialogBuilder(requireContext())
                        .content(getString(R.string.live_close_not_edit_warn))
                        .positiveText(getString(R.string.live_confirm))
                        .negativeText(getString(R.string.base_cancel))
                        .negativeColor(
                            ThemeDataUtil.getColorFromThemeConfigByAttrId(
                                context,
                                R.attr.base_theme_dialog_negative_text_color
                            )
                        )
                        .onPositive { materialDialog, _ ->
                            materialDialog.dismiss()
                            routerViewModel.actionDismissLottery.value = Unit
                        }
                        .onNegative { materialDialog, _ -> materialDialog.dismiss() }
                        .canceledOnTouchOutside(true)
                        .build()
                        .show()
                }
            }


        }
        // The submit button's meaning per state: EMPTY goes to DONE to show results, DONE
        // dismisses, EDIT validates and sends, LIST returns to the form.
        btnSubmit.setOnClickListener {
            when (status) {
                // From the sorry page, DONE rebuilds the content as the hit list, or as a
                // no-result message when the list is empty.
                STATE_EMPTY -> {
                    status = STATE_DONE
                    switchStatePage()
                }
                STATE_DONE -> {
                    routerViewModel.actionDismissLottery.value = Unit
                }
                STATE_EDIT -> {
                    // Status does not change here; it moves to DONE only when the request emits,
                    // inside submit.
                    if (checkEditContent()) submit()
                }
                STATE_LIST -> {
                    status = STATE_EDIT
                    switchStatePage()
                }

            }
        }
        //判断当前用户是否在中奖名单中
        var isHit = false
        // A null model leaves isHit false. Users are matched by number, and the loop stops at the
        // first match.
        lpLotteryResultModel?.let { resultModel ->
            for (hitUserModel in resultModel.hitList) {
                if (routerViewModel.liveRoom.currentUser?.number == hitUserModel.number) {
                    isHit = true
                    break
                }
            }
        }

        // Non-winners go straight to the sorry page. editLayout and listLayout remain null.
        if (!isHit) {
            status = STATE_EMPTY
            switchStatePage()
        } else {
            //准备编辑界面
            editLayout = LayoutInflater.from(context).inflate(
                R.layout.bjy_layout_lottery_content_edit, lotteryContentLayout, false
            )
            // The edit and list layouts share the same full-size area; visibility plus
            // bringToFront in switchStatePage decide which one is seen.
            lotteryContentLayout.addView(editLayout, contentLayoutParams)
            editLayout?.apply {
                // The watchers clear a field's warning as soon as it is edited, which is what lets
                // checkEditContent pass on a later attempt.
                etPhone.addTextChangedListener(phoneWatcher)
                etUserName.addTextChangedListener(nameWatcher)
                tvWinList.setOnClickListener {
                    status = STATE_LIST
                    switchStatePage()
                }
            }
            //准备列表界面
            listLayout = LayoutInflater.from(context).inflate(
                R.layout.bjy_layout_lottery_content, lotteryContentLayout, false
            )
            lotteryContentLayout.addView(listLayout, ConstraintLayout.LayoutParams(contentLayoutParams))
            // One row per hit entry, showing the winner's name and the lottery name.
            val container: LinearLayout? = listLayout?.findViewById(R.id.llContainer)
            lpLotteryResultModel?.let { resultModel ->
                for (item in resultModel.hitList) {
                    val view = View.inflate(context, R.layout.bjy_item_lottery, null)
                    view.tvUserName.text = item.name
                    view.tvGiftName.text = resultModel.lotteryName
                    container?.addView(view)
                }
            }
            // While the form can still be filled in, the list shows the "edit" tip; DONE later
            // shows the "finish" tip instead.
            listLayout?.findViewById<TextView>(R.id.tvLotteryTip)?.run { text = getString(R.string.live_lottery_bless_edit_tip) }
            //进入编辑阶段
            status = STATE_EDIT
            switchStatePage()
        }
    }

    // Applies status to the UI. EDIT and LIST only toggle the two prebuilt layouts; DONE and EMPTY
    // clear lotteryContentLayout and rebuild it.
    private fun switchStatePage() {
        when (status) {
            STATE_EDIT -> {
                editLayout?.visibility = View.VISIBLE
                editLayout?.bringToFront()
                listLayout?.visibility = View.GONE
                ivSubmit.setImageResource(R.drawable.bjy_ic_text_submit)
            }
            STATE_LIST -> {
                listLayout?.visibility = View.VISIBLE
                listLayout?.bringToFront()
                editLayout?.visibility = View.GONE
                ivSubmit.setImageResource(R.drawable.bjy_ic_text_edit_info)
                ivLotteryHeader.setImageResource(R.drawable.bjy_ic_lottery_result)
            }
            STATE_DONE -> {
                // removeAllViews discards the edit and list layouts, so after DONE only dismissal
                // remains, and both buttons dismiss from DONE.
                val size: Int = lpLotteryResultModel?.hitList?.size ?: 0
                lotteryContentLayout.removeAllViews()
                // For example, with 3 winners, three rows are inflated under the finish tip; with
                // 0 winners, a centred no-result text and a tip 16dp from the top are added
                // instead.
                if (size > 0) {
                    val view = LayoutInflater.from(context).inflate(
                        R.layout.bjy_layout_lottery_content, lotteryContentLayout, false
                    )
                    lotteryContentLayout.addView(view, contentLayoutParams)
                    val container: LinearLayout = view.findViewById(R.id.llContainer)
                    lpLotteryResultModel?.let { resultModel ->
                        for (item in resultModel.hitList) {
                            val itemView = View.inflate(context, R.layout.bjy_item_lottery, null)
                            itemView.tvUserName.text = item.name
                            itemView.tvGiftName.text = resultModel.lotteryName
                            container.addView(itemView)
                        }
                    }
                    view.findViewById<TextView>(R.id.tvLotteryTip).run { text = getString(R.string.live_lottery_bless_edit_finish_tip) }
                } else {
                    // The text is centred by constraints on all four edges, while the tip below is
                    // pinned only to the top.
                    val view = TextView(context)
                    view.textSize = 12.0f
                    view.text = getString(R.string.live_lottery_no_result)
                    view.setTextColor(ContextCompat.getColor(requireContext(), R.color.live_lottery_text_color))

                    val layoutParams =
                        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

                    lotteryContentLayout.addView(view, layoutParams)

                    val tipView = TextView(context)
                    tipView.textSize = 12.0f
                    tipView.text = getString(R.string.live_lottery_bless_edit_finish_tip)
                    tipView.gravity = Gravity.CENTER
                    tipView.setTextColor(ContextCompat.getColor(requireContext(), R.color.live_lottery_text_color))

                    val tipLayoutParams =
                        ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                    tipLayoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    tipLayoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    tipLayoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    tipLayoutParams.topMargin = DisplayUtils.dip2px(requireContext(), 16f)

                    lotteryContentLayout.addView(tipView, tipLayoutParams)

                }


                ivSubmit.setImageResource(R.drawable.bjy_ic_text_finish)
                ivLotteryHeader.setImageResource(R.drawable.bjy_ic_lottery_result)
            }
            STATE_EMPTY -> {
                ivLotteryHeader.setImageResource(R.drawable.bjy_ic_so_sorry)
                ivSubmit.setImageResource(R.drawable.bjy_ic_text_result)

                // The sorry page shrinks the container to 235dp and moves the header and close
                // button to match. Their bottom margins are the new height minus 38dp and 16dp
                // respectively, so the header sits 38dp and the close button 16dp above the
                // container's top. All values are in pixels via dip2px.
                val newLayoutHeight: Int = DisplayUtils.dip2px(requireContext(), 235f)
                layoutContainer.layoutParams.height = newLayoutHeight

                var layoutParams = ivLotteryHeader.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomMargin = newLayoutHeight - DisplayUtils.dip2px(requireContext(), 38f)

                layoutParams = ivClose.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomMargin = newLayoutHeight - DisplayUtils.dip2px(requireContext(), 16f)

                val temp = LayoutInflater.from(context).inflate(R.layout.bjy_layout_lottery_empty, lotteryContentLayout, false)
                lotteryContentLayout.removeAllViews()
                lotteryContentLayout.addView(temp, contentLayoutParams)
            }

        }
    }

    // Must be called before onViewCreated; a later call affects only the rows built when DONE is
    // entered.
    fun setResultModel(lpLotteryResultModel: LPLotteryResultModel) {
        this.lpLotteryResultModel = lpLotteryResultModel
    }

    // The edit layout is a child of the fragment view, so requireView() finds both fields. The
    // lottery's beginTime, the name and the phone are sent. The first emission is observed on the
    // main thread and moves the page to DONE; with a null model nothing is sent.
    private fun submit() {
        val etUserName = requireView().etUserName
        val etPhone = requireView().etPhone
        if (submitDisposable?.isDisposed == false) return
        lpLotteryResultModel?.let { resultModel ->
            submitDisposable = routerViewModel.liveRoom.toolBoxVM
                .sendLotteryResult(
                    resultModel.beginTime,
                    etUserName.text.toString(),
                    etPhone.text.toString()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    status = STATE_DONE
                    switchStatePage()
                }, { throwable ->
                    Toast.makeText(requireContext(), throwable.message, Toast.LENGTH_SHORT).show()
                })
        }
    }

    // Warnings are written into the text views, and the result is read back from them. For
    // example, an empty name with phone "123" (when isMobileNumber rejects it) sets both warnings
    // and returns false. A warning stays set until its field is edited, since only the watchers
    // clear it.
    private fun checkEditContent(): Boolean {
        val etUserName = requireView().etUserName
        val etPhone = requireView().etPhone
        val tvUserNameWarn = requireView().tvUserNameWarn
        val tvPhoneWarn = requireView().tvPhoneWarn
        // The name is only checked for emptiness; the phone is also checked with isMobileNumber.
        if (etUserName.text.toString().isEmpty()) {
            tvUserNameWarn.text = getString(R.string.live_name_edit_tip)
        }
        if (etPhone.text.toString().isEmpty()) {
            tvPhoneWarn.text = getString(R.string.live_phone_edit_tip)
        } else if (!etPhone.text.toString().isMobileNumber()) {
            tvPhoneWarn.text = getString(R.string.live_edit_error_tip)
        }
        return tvPhoneWarn.text.toString().isEmpty() && tvUserNameWarn.text.toString().isEmpty()
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_fragment_lottery
    }




    // Any change to the name clears its warning. view? keeps this from failing when the fragment
    // has no view.
    private val nameWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            view?.tvUserNameWarn?.text = ""
        }

        override fun afterTextChanged(s: Editable) {
        }

    }
    // Same as nameWatcher, for the phone field and its warning.
    private val phoneWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            view?.tvPhoneWarn?.text = ""
        }

        override fun afterTextChanged(s: Editable) {
        }

    }

    // Detaches both watchers from the fields, using safe calls so that nothing happens if the view
    // or a field is absent, as on the non-winner path where no form was inflated.
    override fun onDestroyView() {
        super.onDestroyView()
        view?.etPhone?.removeTextChangedListener(phoneWatcher)
        view?.etUserName?.removeTextChangedListener(nameWatcher)
        submitDisposable?.dispose()
    }
}
