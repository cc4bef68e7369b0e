/*
 * A live question-and-answer window that shows a tab strip over a pager of QADetailFragment pages,
 * a send button that opens a QuestionSendFragment dialog, and an exit button. onCreateView only
 * inflates the layout and sets its background; nothing is wired until setViewMode supplies the
 * RouterViewModel and runs init on that view. init builds three pages for teachers and assistants
 * or two for everyone else, and subscribes to the router's LiveData and the question-forbid
 * stream. For non-admins the second tab gets a custom view whose tip dot follows
 * hasNewQaPublished. onDestroy resets qaOpen and releases the page listener and the Rx
 * subscription.
 */
package com.baijiayun.liveuibase.toolbox.questionanswer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseDialogFragment
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import com.google.android.material.tabs.TabLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 直播答疑窗口
 *
 */
class QAInteractiveWindow(
    val context: Context,
    val fragmentManager: FragmentManager,
    private val lifecycleOwner: LifecycleOwner,
) : BaseWindow(context) {

    /**
     * Null until setViewMode runs; while null, isAdmin returns false and every router-based
     * observer in init is skipped.
     */
    private var routerViewModel: RouterViewModel? = null
    /**
     * Holds the question-forbid subscription so onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    /**
     * Created on the first send click and reused after that.
     */
    private lateinit var questionSendFragment: BaseDialogFragment
    /**
     * Set only in the non-admin branch of initViewpager, so for admins it stays null and the
     * tip-dot observer changes nothing.
     */
    private var customTab: TabLayout.Tab? = null
    private lateinit var tablayout: TabLayout
    private lateinit var viewPager: ViewPager

    /**
     * Portrait layouts get the half-corner background and landscape layouts get the common window
     * background.
     */
    override fun onCreateView(context: Context?): View {
        setNeedShowShadow(true)
        val inflate = View.inflate(context, R.layout.fragment_qa_interactive, null)
        inflate.background =
            if (DisplayUtils.isPortrait(context)) {
                ThemeDataUtil.getBiggerHalfCornerWindowBg(context)
            } else {
                ThemeDataUtil.getCommonWindowBg(context)
            }
        allowTouch = true
        return inflate
    }

    /**
     * Looks up views in the layout from onCreateView, so it must run after that view exists;
     * setViewMode is the caller and sets the router first.
     */
    private fun init(view: View) {
        viewPager = view.findViewById(R.id.qa_viewpager)
        tablayout = view.findViewById(R.id.qa_tablayout)
        tablayout.setTabTextColors(
            ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color),
            Color.WHITE,
        )
        // The pager and its tabs are built only when a router is present, because the tab set
        // depends on isAdmin.
        if (routerViewModel != null) {
            initViewpager(isAdmin())
        }
        val sendBtn = view.findViewById<TextView>(R.id.send_qa_btn)
        sendBtn.background = getInputBG()
        sendBtn.setOnClickListener {
            // On later clicks the handler returns early while the dialog fragment is still added,
            // so a second tap cannot show it twice.
            if (!this::questionSendFragment.isInitialized) {
                questionSendFragment =
                    QuestionSendFragment.newInstance("generateQuestion", "", RouterViewModel.QATabStatus.ToAnswer)
            } else {
                if (questionSendFragment.isAdded) return@setOnClickListener
            }
            showDialogFragment(questionSendFragment)
        }
        val qaExitTv = view.findViewById<ImageView>(R.id.qa_exit_tv)
        qaExitTv.setOnClickListener {
            routerListener.onDismissQAInteractive()
        }
        // 非管理员收到切换通知时选中"我的问答"tab
        routerViewModel?.action2MyQAList?.observe(lifecycleOwner) {
            // Ignores null values and runs only when the tab strip has more than one tab.
            if (it != null && !isAdmin()) {
                if (tablayout.tabCount > 1) {
                    val myQuestionTab = tablayout.getTabAt(0)
                    if (myQuestionTab != null && !myQuestionTab.isSelected) {
                        myQuestionTab.select()
                    }
                }
            }
        }
        // The filter lets only Student and Visitor users react. A true value disables the button
        // and shows the forbid tip; false re-enables it with the normal tip.
        routerViewModel?.apply {
            disposable = liveRoom.toolBoxVM.observableOfQuestionForbidStatus
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    liveRoom.currentUser.type == LPConstants.LPUserType.Student || liveRoom.currentUser.type == LPConstants.LPUserType.Visitor
                }
                .subscribe { isLive ->
                    sendBtn.setText(getString(if (isLive) R.string.live_qa_forbid_tip else R.string.live_qa_tip))
                    sendBtn.isEnabled = !isLive
                }
        }
    }

    /**
     * The only state entry is state_enabled, so when the button is disabled no entry matches and
     * no background is drawn.
     */
    private fun getInputBG(): Drawable {
        val stateListDrawable = StateListDrawable()
        val state = intArrayOf(
            android.R.attr.state_enabled)
        stateListDrawable.addState(
            state,
            DrawableBuilder()
                .solidColor(
                    ThemeDataUtil.getColorFromThemConfigByColorId(
                        context,
                        R.color.base_main_color_layer_10
                    )
                )
                .cornerRadius(context.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeColor(ContextCompat.getColor(context, R.color.base_bg_stroke))
                .strokeWidth(1)
                .build()
        )
        return stateListDrawable
    }

    /**
     * An ordinary or group teacher or assistant counts as admin; with no router, both checks fail
     * and the result is false.
     */
    override fun isAdmin(): Boolean {
        if (routerViewModel?.liveRoom?.isTeacherOrAssistant == true) {
            return true
        }
        if (routerViewModel?.liveRoom?.isGroupTeacherOrAssistant == true) {
            return true
        }
        return false
    }

    //教师端、助教端会看到待回答、待发布、已发布三个tab页面
    private fun initViewpager(isTeacher: Boolean = false) {
        if (isTeacher) {
            val list = listOf(
                QADetailFragment.newInstance(RouterViewModel.QATabStatus.ToAnswer),
                QADetailFragment.newInstance(RouterViewModel.QATabStatus.ToPublish),
                QADetailFragment.newInstance(RouterViewModel.QATabStatus.Published),
            )
            // A limit of 2 keeps all three pages loaded, because the farthest page is never more
            // than two away from the current one.
            viewPager.offscreenPageLimit = 2
            viewPager.adapter = object : FragmentStatePagerAdapter(fragmentManager) {
                override fun getItem(position: Int): QADetailFragment {
                    return list[position]
                }

                override fun getCount(): Int {
                    return list.size
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return when (position) {
                        0 -> context.resources.getString(R.string.qa_to_answer) ?: ""
                        1 -> context.resources.getString(R.string.qa_to_publish) ?: ""
                        2 -> context.resources.getString(R.string.qa_published) ?: ""
                        else -> ""
                    }
                }
            }
            tablayout.setupWithViewPager(viewPager)
        } else {
            //学生端看到我的问答，学生问答两个tab
            val list = listOf(
                QADetailFragment.newInstance(RouterViewModel.QATabStatus.AllStatus),
                QADetailFragment.newInstance(RouterViewModel.QATabStatus.Published),
            )
            viewPager.adapter = object : FragmentStatePagerAdapter(fragmentManager) {
                override fun getItem(position: Int): QADetailFragment {
                    return list[position]
                }

                override fun getCount(): Int {
                    return list.size
                }

                override fun getPageTitle(position: Int): CharSequence {
                    return when (position) {
                        0 -> context.resources.getString(R.string.live_qa_my_answer) ?: ""
                        1 -> context.resources.getString(R.string.live_qa_student_published) ?: ""
                        else -> ""
                    }
                }
            }
            tablayout.setupWithViewPager(viewPager)
            // The tab returned for argument 1 is kept in customTab so the tip-dot observer can
            // reach its custom view later.
            val tab = tablayout.getTabAt(1)
            customTab = tab
            // The custom layout supplies qa_tab_tv, whose text colour is set next, and qa_tab_tip,
            // the dot toggled by hasNewQaPublished.
            tab?.setCustomView(R.layout.bjy_layout_tab_qa)
            val tabTv = customTab?.customView?.findViewById<TextView>(R.id.qa_tab_tv)
            tabTv?.setTextColor(ThemeDataUtil.getColorSelectWhite2MainText(context))
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                // Selecting page 1 sets hasNewQaPublished to false, and the observer below then
                // hides the tip dot.
                override fun onPageSelected(position: Int) {
                    if (position == 1) {
                        routerViewModel?.hasNewQaPublished?.value = false
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
        // Registered for both roles and tied to lifecycleOwner, but it has an effect only when
        // customTab exists.
        routerViewModel?.hasNewQaPublished?.observe(lifecycleOwner) {
            it?.apply {
                customTab?.customView?.findViewById<View>(R.id.qa_tab_tip)?.visibility =
                    if (this && !(customTab?.isSelected == true)) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }
            }
        }
    }

    /**
     * Shows the dialog under a tag built from its class name and hash code, then rebuilds the same
     * tag on dismiss to look the fragment up and run a transaction on it.
     */
    private fun showDialogFragment(
        baseDialogFragment: BaseDialogFragment,
    ) {
        val ft = fragmentManager.beginTransaction()
        baseDialogFragment.show(
            ft,
            baseDialogFragment.javaClass.simpleName + baseDialogFragment.hashCode()
        )
        fragmentManager.executePendingTransactions()
        // When the fragment has no dialog yet, no dismiss listener is attached.
        baseDialogFragment.dialog?.setOnDismissListener {
            val fragment =
                fragmentManager.findFragmentByTag(baseDialogFragment.javaClass.simpleName + baseDialogFragment.hashCode())
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragment?.apply {
                fragmentTransaction.remove(fragment)
            }
            fragmentTransaction.commit()
        }
    }

    /**
     * Must be called after the window's view is created, because init reads view. It sets qaOpen
     * to true, and onDestroy resets it.
     */
    fun setViewMode(routerViewModel: RouterViewModel) {
        this.routerViewModel = routerViewModel
        this.routerViewModel?.qaOpen = true
        init(view)
    }

    /**
     * qaOpen is cleared, the page listeners are removed and the forbid subscription is disposed,
     * all before the base class tears down the window.
     */
    override fun onDestroy() {
        routerViewModel?.qaOpen = false
        viewPager.clearOnPageChangeListeners()
        LPRxUtils.dispose(disposable)
        super.onDestroy()
    }
}
