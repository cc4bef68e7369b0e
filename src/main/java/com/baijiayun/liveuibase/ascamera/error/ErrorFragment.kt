/*
 * Shows a full-screen error panel over the host activity and reacts to its two buttons. The panel
 * reads an ErrorViewModel scoped to the activity, so calling init on that model beforehand sets
 * the message, the labels and how the positive button behaves. Data binding gets both the model
 * and this fragment, so the layout can call onPositive, onNegative and checkVisibility.
 */
package com.baijiayun.liveuibase.ascamera.error

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.ascamera.AsCameraListener
import com.baijiayun.liveuibase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.databinding.UibaseFragmentErrorBinding
import com.baijiayun.liveuibase.utils.ThemeDataUtil

class ErrorFragment : Fragment() {

    enum class ErrorType {
        ERROR_HANDLE_RECONNECT, ERROR_HANDLE_REENTER,
        ERROR_HANDLE_NOTHING, ERROR_HANDLE_CONFILICT,
        ERROR_HANDLE_FINISH
    }

    /**
     * Cast on first use, so the host activity must implement AsCameraListener before a listener
     * branch of onPositive runs.
     */
    private val listener by lazy {
        activity as AsCameraListener
    }

    private lateinit var errorModel: ErrorViewModel


    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.uibase_fragment_error, group, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity == null) {
            return
        }
        // Scoped to the activity, so this is the same instance other code gets from that activity;
        // the factory runs only when none exists yet.
        errorModel = ViewModelProvider(activity!!, BaseViewModelFactory { ErrorViewModel() }).get(ErrorViewModel::class.java)
        DataBindingUtil.bind<UibaseFragmentErrorBinding>(view).apply {
            this?.lifecycleOwner = this@ErrorFragment
            this?.errorModel = this@ErrorFragment.errorModel
            this?.errorFragment = this@ErrorFragment
        }
        //拦截点击事件
        view.setOnTouchListener { _, _ -> true }
        // Background follows the current theme's common window style.
        this.view?.findViewById<ConstraintLayout>(R.id.base_error_main_container)!!.background = ThemeDataUtil.getCommonWindowBg(context)
    }

    fun onNegative() {
        activity?.finish()
    }

    fun onPositive() {
        when (errorModel.handlerWay) {
            // Reconnect, re-enter and conflict all re-enter with false and the inverse of
            // isReconnect().
            ErrorType.ERROR_HANDLE_RECONNECT, ErrorType.ERROR_HANDLE_REENTER -> listener.reEnterRoom(false, !listener.isReconnect())
            ErrorType.ERROR_HANDLE_CONFILICT -> listener.reEnterRoom(false, !listener.isReconnect())
            ErrorType.ERROR_HANDLE_FINISH -> activity?.finish()
            else -> {
                listener.dismissErrorDlg()
            }
        }
    }

    /**
     * Hides an empty message, for example "" gives GONE and "Network lost" gives VISIBLE.
     */
    fun checkVisibility(content: String): Int {
        return if (TextUtils.isEmpty(content)) View.GONE else View.VISIBLE
    }

}
