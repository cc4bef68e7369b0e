/*
 * Shared helpers for screen and view measuring, view detaching, string checks, role tests on a
 * LiveRoom, time and number formatting, and connectivity queries. Nothing here holds state except
 * the three top-level variables, which any caller can read or replace. The aspect-ratio tests
 * build on getScreenAspectRatio, which builds on the width and height helpers, and isOnlyEmojis
 * builds on filterEmoji.
 */
package com.baijiayun.liveuibase.utils

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IUserModel
import com.baijiayun.liveuibase.speaklist.Switchable
import com.baijiayun.liveuibase.speaklist.SwitchableType
import com.baijiayun.liveuibase.toolbox.responder.model.ResponderRecordModel
import com.baijiayun.liveuibase.toolbox.rollcall.RollCallStatus

import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Top-level mutable state, so one value is shared by every caller in the process and is kept until
 * some caller assigns a new one.
 */
var rollCallStatus: RollCallStatus = RollCallStatus.None
var responderRecord: MutableList<ResponderRecordModel> = mutableListOf()
var answerCustomerType: MutableList<String> = mutableListOf()
private const val ASPECT_RATIO_16_9 = 16.0 / 9

/**
 * Converts dp to px using the system display metrics rather than a Context, so with density 3.0 a
 * value of 10 gives 30.
 */
fun getDp(value: Float): Float {
    val r = Resources.getSystem()
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, r.displayMetrics)
}

/**
 * Reads the current display metrics, so the value follows orientation.
 */
fun getScreenHeight(context: Context): Int {
    val resources = context.resources
    val dm = resources.displayMetrics
    return dm.heightPixels
}

fun getScreenWidth(context: Context): Int {
    val resources = context.resources
    val dm = resources.displayMetrics
    return dm.widthPixels
}

/**
 * Width divided by height in the current orientation, so a portrait screen gives a ratio below 1
 * and counts as small in the tests below.
 */
fun getScreenAspectRatio(context: Context): Double {
    return getScreenWidth(context) * 1.0 / getScreenHeight(context)
}

/**
 * An UNSPECIFIED spec lets the view report its own desired size with no parent limit, so this
 * works on a view that is not yet laid out. The call overwrites the view's measured size.
 */
fun unDisplayViewSize(view: View): IntArray {
    val pVWidth = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED)
    val pVHeight = View.MeasureSpec.makeMeasureSpec(0,
            View.MeasureSpec.UNSPECIFIED)
    view.measure(pVWidth, pVHeight)
    val width = view.measuredWidth
    val height = view.measuredHeight
    return intArrayOf(width, height)
}

/**
 * Unlike unDisplayViewSize, an AT_MOST spec caps the measured width and height at the bound.
 */
fun atMostViewSize(view: View): IntArray {
    // measure with a very large AT_MOST bound
    val pVWidth = View.MeasureSpec.makeMeasureSpec((1 shl 29) - 1, View.MeasureSpec.AT_MOST)
    val pVHeight = View.MeasureSpec.makeMeasureSpec((1 shl 29) - 1, View.MeasureSpec.AT_MOST)
    view.measure(pVWidth, pVHeight)
    val width = view.measuredWidth
    val height = view.measuredHeight
    return intArrayOf(width, height)
}

/**
 * Exact double equality, so only a ratio that computes to the same double as 16.0 / 9 counts. 1920
 * by 1080 does; 2340 by 1080 gives about 2.17 and falls under isAspectRatioLarge.
 */
fun isAspectRatioNormal(context: Context) = ASPECT_RATIO_16_9 == getScreenAspectRatio(context)

fun isAspectRatioLarge(context: Context) = getScreenAspectRatio(context) > ASPECT_RATIO_16_9

fun isAspectRatioSmall(context: Context) = getScreenAspectRatio(context) < ASPECT_RATIO_16_9

/**
 * A null receiver yields false because both comparisons fail on null.
 */
fun Switchable?.isMainVideoItem() = this?.switchableType == SwitchableType.PPT || this?.switchableType == SwitchableType.MainItem

/**
 * Does nothing when the view is absent or already detached.
 */
fun removeSwitchableFromParent(switchable: Switchable) {
    val view = switchable.view ?: return
    val parent = view.parent ?: return
    val parentView = parent as ViewGroup
    parentView.removeView(view)
}

fun hasParentView(switchable: Switchable): Boolean {
    val view = switchable.view ?: return false
    return view.parent != null
}

fun removeViewFromParent(view: View) {
    val parent = view.parent ?: return
    val parentView = parent as ViewGroup
    parentView.removeView(view)
}

/**
 * A fragment with no host activity, or one that is finishing or destroyed, reports false.
 */
fun Fragment.canShowDialog(): Boolean {
    val hostActivity = activity
    return hostActivity != null && !hostActivity.isFinishing && !hostActivity.isDestroyed
}

/**
 * matches() needs the whole string to fit: one of the listed three-digit prefixes followed by
 * exactly eight digits.
 */
fun String?.isMobileNumber(): Boolean {
    if (this == null) return false
    val pattern: Pattern = Pattern.compile("^((13[0-9])|(14[5|7])|(15([0-3]|[5-9]))|(17[013678])|(18[0,5-9]))\\d{8}\$")
    val matcher: Matcher = pattern.matcher(this)
    return matcher.matches()
}

/**
 * Returns null both for a null receiver and for a parent that is not a ViewGroup.
 */
fun View?.getParentViewGroup(): ViewGroup? {
    val viewGroup = this?.parent
    if (viewGroup != null && viewGroup is ViewGroup) {
        return viewGroup
    }
    return null
}

// replaces surrogate-pair characters (emoji) with the given replacement
fun filterEmoji(source: String, replacement: String?): String? {
    // A blank source comes back unchanged and the regex never runs.
    return if (source.isBlank()) {
        source
    } else {
        val regex = Regex("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]")
        regex.replace(source, replacement!!)
    }
}

/**
 * An empty string is true. A blank string such as two spaces is returned unchanged by filterEmoji
 * and so gives false.
 */
fun isOnlyEmojis(source: String): Boolean {
    val filterEmoji = filterEmoji(source, "")
    return filterEmoji == null || filterEmoji.isEmpty()
}

fun LiveRoom?.showBonusPointsTab(): Boolean {
    if(this==null)return false
    // Because && binds tighter than ||, outside NewSmallGroup this needs a group class and either
    // a teacher or assistant, or a non-group-admin in the parent room whose group publishing is
    // off. In NewSmallGroup it is true unless the room is a study room.
    return if(this.roomType != LPConstants.LPRoomType.NewSmallGroup){
        (this.isGroupClass || this.isNewGroupClass) &&
                (this.isTeacherOrAssistant || !this.isGroupTeacherOrAssistant &&this.isParentRoom&&!this.onlineUserVM.enableMyGroupUsersPublish())
    }else {
        !this.studyRoomVM.isStudyRoom
    }
}

fun LiveRoom?.enableRollCall(): Boolean {
    this ?: return false
    // For a group class with assistant roll call on, the group-level role decides; otherwise the
    // room-level role does.
    return if (isGroupClass && toolBoxVM.enableAssistantRollCall()) {
        isGroupTeacherOrAssistant
    } else {
        isTeacherOrAssistant
    }
}

/**
 * Same role test as isUserAdmin, applied to the room's current user.
 */
fun isAdmin(liveRoom: LiveRoom): Boolean = liveRoom.currentUser.type == LPConstants.LPUserType.Teacher || liveRoom.currentUser.type == LPConstants.LPUserType.Assistant

fun isUserAdmin(user: IUserModel): Boolean = user.type == LPConstants.LPUserType.Teacher || user.type == LPConstants.LPUserType.Assistant

/**
 * 3725 gives 01:02:05. Hours are not wrapped at 24, so 360000 gives 100:00:00.
 */
fun Int.getFormatterTime():String{
    val hour = String.format("%02d", this / 3600)
    val minute = String.format("%02d", (this / 60) % 60)
    val second = String.format("%02d", this % 60)
    return "$hour:$minute:$second"
}

fun isNetworkAvailable(context: Context?): Boolean {
    if(context==null)return false
    val connectManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API level M the active network's transports are checked. Having a transport does not
    // prove the network reaches the internet. A null capabilities result gives false.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val capabilities = connectManager.getNetworkCapabilities(connectManager.activeNetwork)
        return capabilities?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }?:false
    } else {  // 这里也可以通过连接对象还有检测能否上网
        // Older levels fall back to the active NetworkInfo's connected flag.
        val network = connectManager.activeNetworkInfo
        return network?.isConnected ?: false
    }
}

fun isWifiConnected(context: Context?): Boolean {
    if(context==null)return false
    val connectManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
        val capabilities = connectManager.getNetworkCapabilities(connectManager.activeNetwork)
        return capabilities?.run {
            // This return leaves isWifiConnected directly with the transport result.
            return hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }?:false
    } else {
        val network = connectManager.activeNetworkInfo
        return network?.run {
            // Needs both a connected network and the wifi type.
            return isConnected && type == ConnectivityManager.TYPE_WIFI
        }?:false
    }
}

fun isMobileData(context: Context?) : Boolean {
    if(context==null)return false
    val connectManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
        val capabilities = connectManager.getNetworkCapabilities(connectManager.activeNetwork)
        return capabilities?.run {
            return hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        }?:false
    } else {
        val network = connectManager.activeNetworkInfo
        return network?.run {
            // Needs both a connected network and the mobile type.
            return isConnected && type == ConnectivityManager.TYPE_MOBILE
        }?:false
    }
}

/**
 * Truncates toward zero to two decimals rather than rounding: 3.14159 gives 3.14 and -1.239 gives
 * -1.23.
 */
fun Float.getTwo() = (100*this).toInt()/100.0f
