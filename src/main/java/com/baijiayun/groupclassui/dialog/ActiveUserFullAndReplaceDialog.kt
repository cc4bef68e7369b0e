/*
 * Implements a dialog that lets the user free a stage seat when the active-user list is full. They
 * pick an active assistant or student to remove, and then the applicant in userAdd is let on
 * stage. The dialog passes itself to ReplacePresenter as the FullAndReplaceListener. Its notify
 * callbacks compare stored counts with the live room lists to switch the tip between vacancy and
 * full. They can instead swap in a countdown panel when the applicant has left, is already active,
 * or has withdrawn a raised hand. The countdown closes the dialog by itself, and onDestroy
 * disposes it and the presenter.
 */
package com.baijiayun.groupclassui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.groupclassui.global.EventCode
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.groupclassui.user.ReplaceListRecyclerViewAdapter
import com.baijiayun.groupclassui.user.ReplacePresenter
import com.baijiayun.groupclassui.user.ReplaceUserWithStatus
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.widgets.StateTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class ActiveUserFullAndReplaceDialog(router: IRouter, userAdd: ReplaceUserWithStatus) : BaseDialogFragment(), FullAndReplaceListener {
    /**
     * Built when the fragment is constructed, before any view exists, with this dialog as the
     * listener.
     */
    private val presenter: ReplacePresenter = ReplacePresenter(this, router)
    /**
     * Seat capacity read once at construction; later checks compare the filtered active count
     * against this snapshot.
     */
    private var fullCount = presenter.router.liveRoom.maxActiveUsers
    private val userAdd: ReplaceUserWithStatus
    /**
     * Created on first access, which is in onViewCreated; it evaluates to null if no context is
     * attached at that moment.
     */
    private val replaceListRecyclerViewAdapter by lazy {
        context?.let {
            ReplaceListRecyclerViewAdapter(filterTeacherFromActiveUserList(), it, presenter)
        }
    }
    /**
     * Once set, it is never reset to null, so the remindSelf methods show at most one countdown
     * panel per dialog.
     */
    private var disposeTimer: Disposable? = null
    /**
     * Online-user count last recorded; remindActiveUserChange reads it with !!, so onViewCreated
     * must set it first.
     */
    private var lastOnlineUserCount: Int? = null
    /**
     * Non-teacher active count last seen, used to tell whether a change freed a seat or came from
     * the applicant.
     */
    private var curActiveCount: Int? = null

    override fun initView(view: View?) {}
    override fun getLayout(): Int {
        return R.layout.bjy_group_dialog_activeuser_full_and_replace
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.subscribe()

        requireView().findViewById<RecyclerView>(R.id.replace_recycler).layoutManager =
                LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.replace_recycler).adapter =
                replaceListRecyclerViewAdapter
        val activeUserListCur = filterTeacherFromActiveUserList()

        // Baselines are taken here, before any presenter callback can compare against them.
        lastOnlineUserCount = presenter.router.liveRoom.onlineUserVM.onlineUserList.size//在线人数
        curActiveCount = activeUserListCur.size
        val activeUserCount = fullCount
        // For example, with maxActiveUsers 6 and five assistants or students active, 6 differs
        // from 5 and the vacancy tip replaces the layout's default text.
        if (curActiveCount == null || activeUserCount != curActiveCount) {
            remindVacancy()
        }
        // Cancels without removing or adding anyone.
        requireView().findViewById<StateTextView>(R.id.replace_negative_tv).setOnClickListener {
            LPRxUtils.dispose(disposeTimer)
            dismissAllowingStateLoss()
        }
        // Replace flow: remove the selected user, then admit the applicant.
        requireView().findViewById<StateTextView>(R.id.replace_positive_tv).setOnClickListener {
            var activeUser = filterTeacherFromActiveUserList()
            replaceListRecyclerViewAdapter?.let {
                val selectedUserPosition = it.selectedUserPosition
                // Nothing selected means the click does nothing and the dialog stays open.
                if (selectedUserPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The position is checked against a freshly filtered list, which uses the same
                // assistant-then-student order the adapter shows. If it is out of range, no one is
                // removed, but the applicant is still admitted below.
                if (activeUser.isNotEmpty() && selectedUserPosition <= activeUser.size - 1) {
                    val replaceUser = activeUser[selectedUserPosition]
                    // Besides removing the user from the active list, any speaking state of that
                    // user is closed.
                    presenter.router.liveRoom.onlineUserVM.requestRemoveActiveUser(replaceUser)
                    presenter.router.liveRoom.speakQueueVM.closeOtherSpeak(replaceUser.userId)
                }
                //同意用户上台
                if (userAdd.isHandsUp) {
                    if (userAdd.isResponder) {
                        presenter.router.liveRoom.speakQueueVM.controlRemoteSpeak(this.userAdd.iUserModel.userId, true, true)
                    } else {
                        presenter.router.liveRoom.speakQueueVM.agreeSpeakApply(this.userAdd.iUserModel.userId)
                    }
                    userAdd.isHandsUp = false
                    userAdd.isResponder = false
                    presenter.router.getPublishSubjectByKey(EventCode.UserWhenFullActiveAdd).onNext(userAdd)
                } else {
                    // Without a raised hand, the applicant is added to the active list directly.
                    presenter.router.liveRoom.onlineUserVM.requestAddActiveUser(userAdd.iUserModel)
                }
                dismissAllowingStateLoss()
            }
        }
        // Same as the negative button: stop any countdown and close.
        requireView().findViewById<TextView>(R.id.replace_exit_tv).setOnClickListener {
            LPRxUtils.dispose(disposeTimer)
            dismissAllowingStateLoss()
        }
    }

    /**
     * 提醒还有空位
     */
    private fun remindVacancy() {
        // Switches the tip to the vacancy text and reloads the adapter with the current filtered
        // list.
        requireView().findViewById<TextView>(R.id.replace_tips_tv).text =
                context?.resources?.getString(R.string.bjy_group_activeuser_dialog_vacancy_tips)

        replaceListRecyclerViewAdapter?.notifyCurrentActiveUserChange(filterTeacherFromActiveUserList())
    }

    /**
     * 提醒已满
     */
    private fun remindFull() {
        // Switches the tip to the full text and reloads the adapter the same way.
        requireView().findViewById<TextView>(R.id.replace_tips_tv).text =
                context?.resources?.getString(R.string.bjy_group_activeuser_dialog_tips)
        replaceListRecyclerViewAdapter?.notifyCurrentActiveUserChange(filterTeacherFromActiveUserList())
    }

    /**
     * 提醒申请者已在上麦列表
     */
    private fun remindSelfActive() {
        // If a countdown panel is already showing, later state changes cannot replace its message.
        if (disposeTimer != null) return
        // Hides the tip and both choice buttons and shows the countdown panel, so no replacement
        // can be started from here on.
        requireView().findViewById<RelativeLayout>(R.id.replace_tips_container).visibility = View.GONE
        requireView().findViewById<StateTextView>(R.id.replace_positive_tv).visibility = View.GONE
        requireView().findViewById<StateTextView>(R.id.replace_negative_tv).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.replace_countdown_container).visibility = View.VISIBLE

        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).visibility = View.VISIBLE
        // Disposes the countdown, then closes the dialog if the timer is disposed or was never
        // created.
        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).setOnClickListener {
            LPRxUtils.dispose(disposeTimer)
            if (disposeTimer?.isDisposed == true || disposeTimer == null) {
                dismissAllowingStateLoss()
            }
        }

        context?.apply {
            // The message names the applicant.
            val string = resources.getString(R.string.bjy_group_activeuser_dialog_countdown_already_stage_mes, userAdd.iUserModel.name)
            requireView().findViewById<TextView>(R.id.replace_countdown_mes_tv).text = string
        }
        countTimer()
    }

    /**
     * 提醒申请者已经离开
     */
    private fun remindSelfLeave() {
        // Same countdown panel as remindSelfActive, with the message that the applicant left the
        // room.
        if (disposeTimer != null) return
        requireView().findViewById<RelativeLayout>(R.id.replace_tips_container).visibility = View.GONE
        requireView().findViewById<StateTextView>(R.id.replace_positive_tv).visibility = View.GONE
        requireView().findViewById<StateTextView>(R.id.replace_negative_tv).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.replace_countdown_container).visibility = View.VISIBLE

        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).visibility = View.VISIBLE
        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).setOnClickListener {
            LPRxUtils.dispose(disposeTimer)
            if (disposeTimer?.isDisposed == true || disposeTimer == null) {
                dismissAllowingStateLoss()
            }
        }
        context?.apply {
            val string = resources.getString(R.string.bjy_group_activeuser_dialog_countdown_already_leave_mes, userAdd.iUserModel.name)
            requireView().findViewById<TextView>(R.id.replace_countdown_mes_tv).text = string
        }
        countTimer()
    }

    /**
     * 提醒申请者已取消举手
     */
    private fun remindSelfCancelHandsUp() {
        // Same countdown panel again, with the message that the applicant lowered the hand.
        if (disposeTimer != null) return
        requireView().findViewById<RelativeLayout>(R.id.replace_tips_container).visibility = View.GONE
        requireView().findViewById<StateTextView>(R.id.replace_positive_tv).visibility = View.GONE
        requireView().findViewById<StateTextView>(R.id.replace_negative_tv).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.replace_countdown_container).visibility = View.VISIBLE

        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).visibility = View.VISIBLE
        requireView().findViewById<StateTextView>(R.id.replace_exit_sure_tv).setOnClickListener {
            LPRxUtils.dispose(disposeTimer)
            if (disposeTimer?.isDisposed == true || disposeTimer == null) {
                dismissAllowingStateLoss()
            }
        }
        context?.apply {
            val string = resources.getString(R.string.bjy_group_activeuser_dialog_countdown_cancel_handsup_mes, userAdd.iUserModel.name)
            requireView().findViewById<TextView>(R.id.replace_countdown_mes_tv).text = string
        }
        countTimer()
    }

    /**
     * Any earlier timer is disposed first, so only one countdown runs at a time.
     */
    private fun countTimer() {
        LPRxUtils.dispose(disposeTimer)
        var time = 5
        // The first tick fires at once, and take(6) gives ticks at 0 to 5 seconds. Ticks one to
        // five show 5, 4, 3, 2, 1 while time counts down. The sixth tick finds time at 0 and
        // dismisses. Ticks are skipped once no context is attached.
        disposeTimer = Observable.interval(0, 1, TimeUnit.SECONDS).take(6)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    context?.apply {
                        if (time >= 1) {
                            requireView().findViewById<TextView>(R.id.replace_countdown_exit_tv).text =
                                    resources.getString(R.string.bjy_group_activeuser_dialog_countdown_exit_text, time)
                            time--
                        } else {
                            dismissAllowingStateLoss()
                        }
                    }
                }
    }

    /**
     * 上下麦提示
     */
    private fun remindActiveUserChange() {
        //上下麦提示不考虑老师
        val onlineUserList = presenter.router.liveRoom.onlineUserVM.onlineUserList
        val activeUserList = filterTeacherFromActiveUserList()
        // Safe only after onViewCreated; the isVisible guards in the callbacks ensure this.
        val lastOnlineUserCount = this.lastOnlineUserCount!!
        // A drop in online users is handled as a departure, and the stored count follows every
        // change. For example, a fall from 20 to 19 with the applicant still online and active users
        // falling from 4 to 3 shows the vacancy tip and stores 3.
        if (lastOnlineUserCount > onlineUserList.size) {
            this.lastOnlineUserCount = onlineUserList.size
            //申请者还在线
            if (onlineUserList.contains(userAdd.iUserModel)) {
                if (curActiveCount!! > activeUserList.size) {
                    remindVacancy()
                    curActiveCount = activeUserList.size
                }
            } else {
                //申请者已经离开房间
                remindSelfLeave()
            }
            // A departure is handled alone; the seat and applicant checks below are skipped.
            return
        }
        this.lastOnlineUserCount = onlineUserList.size
        val curActiveCount = curActiveCount
        val activeUserCount = activeUserList.size
        // For a hand-raising applicant, an unchanged active count means the change came from the
        // applicant. Being in the list shows the on-stage countdown; otherwise the lowered-hand
        // countdown is shown.
        if (userAdd.isHandsUp && curActiveCount != null
                && curActiveCount == activeUserCount) {
            if (isApplicantAlreadyActive(activeUserList)) {
                //申请者同意上麦
                remindSelfActive()
            } else {
                //申请者已举手取消
                remindSelfCancelHandsUp()
            }
            return
        }
        // Otherwise the applicant's presence comes first, then free seats against fullCount, and
        // otherwise the full tip.
        if (isApplicantAlreadyActive(activeUserList)) {
            remindSelfActive()
        } else if (activeUserCount < fullCount) {
            remindVacancy()
        } else {
            remindFull()
        }
        // Records the new count so the next callback compares against it.
        this.curActiveCount = activeUserList.size
    }

    /**
     * 踢出老师
     */
    private fun filterTeacherFromActiveUserList(): List<IUserModel> {
        // Keeps only assistants, then students, in that order, and drops every other user type. A
        // null active list yields an empty list. The positive button depends on this order
        // matching the adapter's rows.
        val activeUserList = presenter.router.liveRoom.onlineUserVM.activeUserList
        val teacherList = mutableListOf<IUserModel>()
        val studentList = mutableListOf<IUserModel>()
        activeUserList?.run {
            forEach {
                if (it.type == LPConstants.LPUserType.Assistant) {
                    teacherList.add(it)
                }
                if (it.type == LPConstants.LPUserType.Student) {
                    studentList.add(it)
                }
            }
        }
        teacherList.addAll(studentList)
        return teacherList
    }

    /**
     * Matches the applicant by userId rather than by object equality.
     */
    private fun isApplicantAlreadyActive(activeUserList: List<IUserModel>): Boolean {
        activeUserList.forEach { activeUser ->
            if (activeUser.userId == userAdd.iUserModel.userId) {
                return true
            }
        }
        return false
    }

    /**
     * Stops the countdown so no tick runs after destruction, and releases the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        LPRxUtils.dispose(disposeTimer)
        presenter.destroy()
    }

    /**
     * Sizes the window from dimension resources and centres it; params is left untouched when no
     * context is attached.
     */
    override fun setWindowParams(params: WindowManager.LayoutParams?) {
        context?.apply {
            params!!.width = resources.getDimension(R.dimen.bjy_group_full_and_replace_width).toInt()
            params.height = resources.getDimension(R.dimen.bjy_group_full_and_replace_height).toInt()
            params.gravity = Gravity.CENTER
        }

    }

    override fun hideUIMenu(): Boolean {
        return false
    }

    /**
     * Callbacks are ignored while the dialog is not visible.
     */
    override fun notifyActiveUserDataChange() {
        if (!isVisible) return
        remindActiveUserChange()
    }

    /**
     * A user-data change only reloads the list rows; the tip and the counts are left unchanged.
     */
    override fun notifyUserDataChange() {
        if (!isVisible) return
        replaceListRecyclerViewAdapter?.notifyCurrentActiveUserChange(filterTeacherFromActiveUserList())
    }

    /**
     * Runs after the property initializers above, so none of them may read userAdd.
     */
    init {
        this.userAdd = userAdd
    }
}
