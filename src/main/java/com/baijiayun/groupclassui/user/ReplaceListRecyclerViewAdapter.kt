/*
 * A RecyclerView adapter that shows a fixed number of slots for choosing an active user to
 * replace, and tracks which slot is selected. activeUserListCur supplies the name shown in each
 * slot. A separate list built from the speak queue, with teachers removed, supplies camera and mic
 * state, but only when its size matches activeUserListCur. Otherwise state comes from the
 * presenter for the current user, or from the player's per-user media map. Callers must go through
 * notifyCurrentActiveUserChange so that both lists stay in step before rows redraw.
 */
package com.baijiayun.groupclassui.user

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.groupclassui.R
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.LPMediaModel
import com.baijiayun.livecore.models.imodels.IMediaModel
import com.baijiayun.livecore.models.imodels.IUserModel

class ReplaceListRecyclerViewAdapter(
    var activeUserListCur: List<IUserModel>,
    val context: Context,
    val presenter: ReplacePresenter
) :
    RecyclerView.Adapter<ReplaceListRecyclerViewAdapter.ViewHolder>() {

    /**
     * Holds the non-teacher media models from the speak queue, rebuilt by
     * filterTeacherFromSpeakUserList; it is read only while its size equals
     * activeUserListCur.size.
     */
    private var activeUserListWithStatus: MutableList<IMediaModel>? = null

    init {
        // Runs at construction, so the status list exists before the first bind and
        // getMediaModelFromSpeakList's non-null assertion holds.
        filterTeacherFromSpeakUserList()
    }

    /**
     * -1 means no slot is selected; only the row click listener changes it.
     */
    var selectedUserPosition = -1
        private set

    private var selectedUserOldPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bjy_group_item_replace_user, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position == selectedUserPosition) {
            holder.replaceIv.setImageResource(R.drawable.bjy_group_replace_shape_rb_bg_selected)
        } else {
            holder.replaceIv.setImageResource(R.drawable.bjy_group_replace_shape_rb_bg_normal)
        }
        // The listener captures the bound position; clicking row 2 while row 0 is selected sets
        // old to 0 and new to 2, then redraws both rows.
        holder.itemView.setOnClickListener {
            selectedUserOldPosition = selectedUserPosition
            holder.replaceIv.setImageResource(R.drawable.bjy_group_replace_shape_rb_bg_selected)
            selectedUserPosition = position;
            notifyItemChanged(selectedUserPosition)
            notifyItemChanged(selectedUserOldPosition)
        }
        if (activeUserListCur.isEmpty()) {
            holder.replaceUserNameTv.text =
                context.resources.getString(R.string.bjy_group_activeuser_dialog_vacancy)
            holder.replaceIconContainer.isVisible = false
            holder.replaceUserLabelIv.visibility = View.GONE
        } else {
            // Slots past the end of the user list show the vacancy text; with 6 slots and 4 users,
            // positions 4 and 5 are empty.
            if (position > activeUserListCur.size - 1) {
                holder.replaceUserNameTv.text =
                    context.resources.getString(R.string.bjy_group_activeuser_dialog_vacancy)
                holder.replaceIconContainer.isVisible = false
                holder.replaceUserLabelIv.visibility = View.GONE
            } else {
                val iUserModel = activeUserListCur[position]
                holder.replaceUserNameTv.text = iUserModel.name
                holder.replaceIconContainer.isVisible = true

                // Equal sizes are taken to mean the speak-queue models match the current user
                // list.
                if (activeUserListWithStatus != null && activeUserListWithStatus!!.size == activeUserListCur.size) {
                    //有流相关模型 主讲从流模型中取
                    val mediaModelFromSpeakList = getMediaModelFromSpeakList(iUserModel.userId)
                    if (mediaModelFromSpeakList != null) {
                        // user has mediaModel, get status
                        holder.replaceUserCameraIv.isSelected = !mediaModelFromSpeakList.isVideoOn
                        holder.replaceUserMicIv.isSelected = !mediaModelFromSpeakList.isAudioOn
                    } else {
                        if (isSelf(iUserModel)) {
                            holder.replaceUserCameraIv.isSelected = !presenter.isSelfVideoOn
                            holder.replaceUserMicIv.isSelected = !presenter.isSelfAudioOn
                        } else {
                            // A user who is neither in the speak list nor the current user is
                            // shown with camera and mic both off.
                            holder.replaceUserCameraIv.isSelected = true
                            holder.replaceUserMicIv.isSelected = true
                        }
                    }
                } else {
                    //没有流相关模型 主讲显示只能从activeUser中取
                    var videoOn = false
                    var audioOn = false
                    if (isSelf(iUserModel)) {
                        videoOn = presenter.isSelfVideoOn
                        audioOn = presenter.isSelfAudioOn
                    } else {
                        // Looks the user up by userId in the player's media map; if there is no
                        // entry, both flags stay false and the row shows off.
                        val mediaModel: LPMediaModel? = getMediaModel(iUserModel)
                        if (mediaModel != null) {
                            videoOn = mediaModel.videoOn
                            audioOn = mediaModel.audioOn
                        }
                    }
                    holder.replaceUserCameraIv.isSelected = !videoOn
                    holder.replaceUserMicIv.isSelected = !audioOn
                }
                // Only assistants get the extra label icon.
                if (iUserModel.type === LPConstants.LPUserType.Assistant) {
                    holder.replaceUserLabelIv.visibility = View.VISIBLE
                } else {
                    holder.replaceUserLabelIv.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Matches on the live room's current user id; TextUtils.equals also treats two null ids as
     * equal.
     */
    private fun isSelf(iUserModel: IUserModel): Boolean {
        return TextUtils.equals(
            iUserModel.userId,
            presenter.router.liveRoom.currentUser.userId
        )
    }

    /**
     * Rebuilds the status list before redrawing so the size check in onBindViewHolder sees fresh
     * data; selectedUserPosition is not reset.
     */
    fun notifyCurrentActiveUserChange(activeUserListCur: List<IUserModel>) {
        this.activeUserListCur = activeUserListCur
        filterTeacherFromSpeakUserList()
        notifyDataSetChanged()
    }

    /**
     * gather non-teacher users with their media model
     */
    private fun filterTeacherFromSpeakUserList() {
        val activeUserList = presenter.router.liveRoom.speakQueueVM.activeUserList
        val list: MutableList<IMediaModel> = ArrayList<IMediaModel>()
        // A null queue list leaves the result empty; a teacher plus two students gives two
        // entries.
        activeUserList?.forEach { if (it.user.type != LPConstants.LPUserType.Teacher) list.add(it) }
        activeUserListWithStatus = list
    }

    /**
     * Linear scan that returns the first model whose user id matches, or null if none does.
     */
    private fun getMediaModelFromSpeakList(userId: String): IMediaModel? {
        var mediaModel: IMediaModel? = null
        val mediaModelsConcurrentHashMap: MutableList<IMediaModel> = this.activeUserListWithStatus!!
        for (media in mediaModelsConcurrentHashMap) {
            if (userId == media.user.userId) {
                mediaModel = media
                break
            }
        }
        return mediaModel
    }

    /**
     * 有些老师没有流类, 获取流类的算法
     *
     * @param iUserModel
     * @return
     */
    private fun getMediaModel(iUserModel: IUserModel): LPMediaModel? {
        val player = presenter.router.liveRoom.player
        // Returns null when the map has no entry for this userId.
        return player.chmUserMediaModel[iUserModel.userId] as LPMediaModel?
    }

    override fun getItemCount(): Int {
        // The row count is the room's maximum number of active users, not the list size, which is
        // why surplus rows render as vacancies.
        return presenter.router.liveRoom.maxActiveUsers
    }

    /**
     * Looks up each row's views once so that rebinding can reuse them.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var replaceIv: ImageView = view.findViewById(R.id.replace_iv)
        var replaceUserNameTv: TextView = view.findViewById(R.id.replace_user_name_tv)
        var replaceUserLabelIv: ImageView = view.findViewById(R.id.replace_user_label_iv)
        var replaceIconContainer: LinearLayout = view.findViewById(R.id.replace_icon_container)
        var replaceUserCameraIv: ImageView = view.findViewById(R.id.replace_user_camera_iv)
        var replaceUserMicIv: ImageView = view.findViewById(R.id.replace_user_mic_iv)
    }
}
