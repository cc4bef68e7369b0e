/*
 * Holds what the error panel shows: the message, the positive-button handling and both labels.
 * init always replaces handlerWay and content but keeps a label whose argument is empty.
 */
package com.baijiayun.liveuibase.ascamera.error

import androidx.lifecycle.ViewModel

class ErrorViewModel : ViewModel() {
    lateinit var content: String
    var handlerWay: ErrorFragment.ErrorType = ErrorFragment.ErrorType.ERROR_HANDLE_CONFILICT
    var positiveText = "继续连接"
    var negativeText = "退出"

    /**
     * init(ERROR_HANDLE_FINISH) leaves the current labels unchanged.
     */
    fun init(handlerWay: ErrorFragment.ErrorType, content: String = "", positiveText: String = "", negativeText: String = "") {
        this.handlerWay = handlerWay
        this.content = content
        if (positiveText.isNotEmpty()) {
            this.positiveText = positiveText
        }
        if (negativeText.isNotEmpty()) {
            this.negativeText = negativeText
        }
    }
}
