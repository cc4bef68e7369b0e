/*
 * Shows a picker with two lists inside a container: the room's online students, and the students
 * picked from them. It also shows counts and an empty-state image. Ticking a row in the student
 * list adds it to or removes it from the picked list, and changes made in the picked list are sent
 * back to the student list; after each change the whole picked list goes to selectListener.
 * Scrolling to the end of the student list asks the online-user view model for more users, and its
 * online-user stream refills the list on the main thread. createView must run before setSelectList
 * or getSelectUsers, because both adapters are lateinit and are set only there.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.global.IRouter
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SbbStudentSelectView(
    val iRouter: IRouter,
    val contentContainer: FrameLayout
) {
    /**
     * Both adapters are assigned only in createView, so using them before it runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var studentAdapter: SbbStudentAdapter
    private lateinit var studentSelectAdapter: SbbStudentAdapter
    /**
     * Kept so destroy can dispose the stream subscription; each call to createView replaces it.
     */
    private var disposableOfOnlineUser: Disposable? = null

    /**
     * Gets the full picked list, not just what changed, after every pick, unpick or clear.
     */
    var selectListener: SelectListener ?= null

    private var lastVisibleItem = 0
    /**
     * Set by the scroll listener and cleared when the online-user stream emits, so only one
     * loadMoreUser call is pending at a time.
     */
    private var isLoading = false

    interface SelectListener {
        fun select(users: List<IUserModel>)
    }

    @SuppressLint("ClickableViewAccessibility")
    fun createView() {
        // Clears old content so repeated calls don't stack layouts; because inflate is given the
        // container as root, the returned view is the container itself.
        contentContainer.removeAllViews()
        val context = contentContainer.context
        val view = LayoutInflater.from(context).inflate(R.layout.bjy_group_layout_sbb_student_select, contentContainer)
        val studentSelectCountTv = view.findViewById<TextView>(R.id.sbb_student_select_count_tv)
        val studentCountTv = view.findViewById<TextView>(R.id.sbb_student_count_tv)
        val studentRecyclerView = view.findViewById<RecyclerView>(R.id.sbb_student_recycler_view)
        val studentSelectRecyclerView = view.findViewById<RecyclerView>(R.id.sbb_student_select_recycler_view)
        val noStudentIv = view.findViewById<ImageView>(R.id.sbb_no_student_iv)
        val noStudentTv = view.findViewById<TextView>(R.id.sbb_no_student_tv)
        val studentList = iRouter.liveRoom.onlineUserVM.studentList
        //刷新数据
        studentSelectCountTv.text = context.getString(R.string.bjy_group_sbb_student_select_count, 0)
        studentCountTv.text = context.getString(R.string.bjy_group_sbb_student_count, studentList.size)
        studentRecyclerView.layoutManager = LinearLayoutWrapManager(context)
        studentSelectRecyclerView.layoutManager = LinearLayoutWrapManager(context)
        // toList hands the adapter a snapshot, so the view model's list reaches it again only
        // through setData.
        studentAdapter = SbbStudentAdapter(studentList.toMutableList(),false)
        studentSelectAdapter = SbbStudentAdapter(mutableListOf(),true)
        studentRecyclerView.adapter = studentAdapter
        studentSelectRecyclerView.adapter = studentSelectAdapter
        studentAdapter.onSelectListener = object : SbbStudentAdapter.OnSelectListener{
            override fun select(model: IUserModel, isSelected: Boolean) {
                if(isSelected){
                    studentSelectAdapter.notifyItemInserted(model)
                }else{
                    studentSelectAdapter.notifyItemRemoved(model)
                }
                // The count is read after the adapter changes, so picking a third student shows 3.
                studentSelectCountTv.text = context.getString(R.string.bjy_group_sbb_student_select_count, studentSelectAdapter.itemCount)
                selectListener?.select(studentSelectAdapter.studentList)
            }

            // Removes a whole batch of users from the picked list in one call.
            override fun unSelect(users: List<IUserModel>) {
                studentSelectAdapter.notifyItemRemoved(users)
                studentSelectCountTv.text = context.getString(R.string.bjy_group_sbb_student_select_count, studentSelectAdapter.itemCount)
                selectListener?.select(studentSelectAdapter.studentList)
            }

        }
        studentSelectAdapter.onSelectListener = object : SbbStudentAdapter.OnSelectListener{
            override fun select(model: IUserModel, isSelected: Boolean) {
                // Redraws this student's row in the student list so its tick matches the picked
                // list.
                studentAdapter.notifyItemChanged(model)
                studentSelectCountTv.text = context.getString(R.string.bjy_group_sbb_student_select_count, studentSelectAdapter.itemCount)
                selectListener?.select(studentSelectAdapter.studentList)
            }

            // Picked-list rows raise no batch removals that need handling here.
            override fun unSelect(users: List<IUserModel>) {
            }

        }

        view.findViewById<View>(R.id.sbb_student_clear_iv).setOnClickListener {
            // Both adapters are emptied before the now-empty list is reported, so the listener
            // sees no picks.
            studentSelectAdapter.clear()
            studentAdapter.clear()
            studentSelectCountTv.text = context.getString(R.string.bjy_group_sbb_student_select_count, studentSelectAdapter.itemCount)
            selectListener?.select(studentSelectAdapter.studentList)
        }
        // load more users once the last item is scrolled into view
        studentRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolls (positive dy) can trigger loading.
                if (dy > 0) {
                    val manager = recyclerView.layoutManager as LinearLayoutWrapManager
                    lastVisibleItem = manager.findLastVisibleItemPosition()
                    // With 20 rows, loading starts once position 19 is visible.
                    if (!isLoading && lastVisibleItem == studentAdapter.itemCount - 1) {
                        isLoading = true
                        iRouter.liveRoom.onlineUserVM
                                .loadMoreUser()
                        studentAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
        LPRxUtils.dispose(disposableOfOnlineUser)
        disposableOfOnlineUser = iRouter.liveRoom.onlineUserVM.observableOfOnlineUser
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Any emission ends the pending load, even when no new users arrived.
                    isLoading = false
                    val students = iRouter.liveRoom.onlineUserVM.studentList
                    // Re-reads the full student list on each emission and replaces the adapter's
                    // data, then sets the empty state from the adapter's own list.
                    studentAdapter.setData(students.toList())
                    if (studentAdapter.studentList.isEmpty()) {
                        noStudentIv.visibility = View.VISIBLE
                        noStudentTv.visibility = View.VISIBLE
                    } else {
                        noStudentIv.visibility = View.GONE
                        noStudentTv.visibility = View.GONE
                    }
                }
        // Sets the first empty state from the snapshot; the stream updates it later.
        if (studentList.isEmpty()) {
            noStudentIv.visibility = View.VISIBLE
            noStudentTv.visibility = View.VISIBLE
        } else {
            noStudentIv.visibility = View.GONE
            noStudentTv.visibility = View.GONE
        }
    }

    /**
     * Gives the same list to both adapters so the picked list and the ticks in the student list
     * match.
     */
    fun setSelectList(selectList: List<IUserModel>) {
        studentSelectAdapter.setSelectList(selectList)
        studentAdapter.setSelectList(selectList)
        contentContainer.findViewById<TextView>(R.id.sbb_student_select_count_tv).text =
            contentContainer.context.getString(R.string.bjy_group_sbb_student_select_count, studentSelectAdapter.itemCount)
    }

    fun getSelectUsers():List<IUserModel>{
        return studentSelectAdapter.studentList
    }

    fun destroy() {
        // Disposes the subscription before the views go, so a late emission can't update views
        // that are detached.
        LPRxUtils.dispose(disposableOfOnlineUser)
        contentContainer.removeAllViews()
    }
}
