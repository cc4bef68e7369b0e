/*
 * Feeds a RecyclerView of student users in one of two modes fixed by isSelectPage. On a picking
 * list, tapping a row toggles its selection mark. On the selected-students list, tapping removes
 * the row. studentList is the caller's own mutable list and is changed in place. selectMap holds
 * each user's selection flag, keyed through IUserModel equality. Every mutator updates the list
 * and map first and then notifies the RecyclerView, and selection changes are reported through
 * onSelectListener.
 */
package com.baijiayun.groupclassui.window.toolbox.smallblackboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.groupclassui.R
import com.baijiayun.livecore.models.imodels.IUserModel

class SbbStudentAdapter(val studentList: MutableList<IUserModel>, val isSelectPage: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A user missing from the map counts as unselected; every read falls back to false.
     */
    private var selectMap = HashMap<IUserModel, Boolean>()

    var onSelectListener: OnSelectListener? = null


    /**
     * While true, the row at itemCount - 1 is bound as a loading row instead of a student.
     */
    var isLoading = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_USER) {
            return SbbStudentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bjy_group_item_sbb_student, parent, false))
        }
        return SbbLoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bjy_group_item_online_user_loadmore, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SbbStudentViewHolder) {
            val model = studentList[position]
            holder.apply {
                nameTv.text = model.name
                // The close icon marks rows on the selected page; the selector drawable shows the
                // checked state on the picking list.
                selectIv.setImageResource(if (isSelectPage) R.drawable.bjy_group_ic_sbb_close else R.drawable.bjy_group_sel_sbb_student_select)
                selectIv.isSelected = selectMap[model] ?: false
                selectIv.setOnClickListener {
                    // The flag is flipped before notifying, so the rebind and the listener both
                    // see the new value. For example, a user absent from the map becomes true and
                    // is reported as select(model, true).
                    val currentPosition = adapterPosition
                    if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    selectMap[model] = !(selectMap[model] ?: false)
                    if (isSelectPage) {
                        studentList.remove(model)
                        notifyItemRemoved(currentPosition)
                    } else {
                        notifyItemChanged(currentPosition)
                    }
                    onSelectListener?.select(model, selectMap[model] ?: false)
                }
            }
        } else {
            //loading
            (holder as SbbLoadingViewHolder).progressBar.isIndeterminate = true
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (isLoading && position == itemCount - 1) {
            return VIEW_TYPE_LOADING
        }
        return VIEW_TYPE_USER
    }

    /**
     * Replaces the contents in place. Users that are selected but no longer listed are set to
     * false rather than removed, and they are all passed to unSelect in one call, which may be an
     * empty list.
     */
    fun setData(userModels: List<IUserModel>) {
        studentList.clear()
        studentList.addAll(userModels)
        val unSelect = ArrayList<IUserModel>()
        selectMap.keys.forEach {
            if (!studentList.contains(it)) {
                unSelect.add(it)
                selectMap[it] = false
            }
        }
        onSelectListener?.unSelect(unSelect)
        notifyDataSetChanged()
    }

    /**
     * Appends the user at the end, so the inserted position is the new itemCount - 1.
     */
    fun notifyItemInserted(model: IUserModel) {
        studentList.add(model)
        notifyItemInserted(itemCount - 1)
    }

    fun notifyItemRemoved(model: IUserModel) {
        val index = studentList.indexOf(model)
        // An unknown model changes nothing and sends no notification.
        if (index != -1) {
            studentList.remove(model)
            selectMap.remove(model)
            notifyItemRemoved(index)
        }
    }

    /**
     * Uses a full refresh because the removed users may sit at scattered positions.
     */
    fun notifyItemRemoved(userModels: List<IUserModel>) {
        userModels.forEach { selectMap.remove(it) }
        studentList.removeAll(userModels)
        notifyDataSetChanged()
    }

    fun notifyItemChanged(model: IUserModel) {
        // The labeled run lets return@outloop leave forEachIndexed after the first equal user,
        // which is deselected and rebound; later duplicates are left untouched.
        run outloop@{
            studentList.forEachIndexed { index, iUserModel ->
                if (iUserModel == model) {
                    selectMap[iUserModel] = false
                    notifyItemChanged(index)
                    return@outloop
                }
            }
        }
    }

    /**
     * On the selected page the list is replaced. Otherwise each given user is marked selected,
     * which adds map keys even for users not shown in studentList.
     */
    fun setSelectList(selectList: List<IUserModel>) {
        if (isSelectPage) {
            studentList.clear()
            studentList.addAll(selectList)
        } else {
            selectList.forEach { selectMap[it] = true }
        }
        notifyDataSetChanged()
    }

    /**
     * Each mode clears only what it owns: the selected page empties its rows, and the picking list
     * drops all selection marks but keeps its rows.
     */
    fun clear() {
        if (isSelectPage) {
            studentList.clear()
        } else {
            selectMap.clear()
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return studentList.size
    }

    class SbbStudentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameTv: TextView = itemView.findViewById(R.id.sbb_name_tv)
        val selectIv: ImageView = itemView.findViewById(R.id.sbb_select_iv)
    }

    class SbbLoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar = itemView.findViewById(R.id.item_online_user_progress)
    }

    interface OnSelectListener {
        fun select(userModel: IUserModel, selected: Boolean)
        fun unSelect(userModels: List<IUserModel>)
    }

    companion object {
        private const val VIEW_TYPE_USER = 0
        private const val VIEW_TYPE_LOADING = 1
    }

}
