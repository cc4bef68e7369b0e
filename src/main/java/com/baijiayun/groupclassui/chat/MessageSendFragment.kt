/*
 * Shows a bottom-anchored chat input dialog that sends text through a caller-supplied callback and
 * caps input at MAX_MESSAGE_LENGTH characters with a custom length filter. The send button
 * switches between a picture action and a text send action, depending on whether the editor holds
 * text. The caller must call setMessageCallBack before the dialog runs. It may also preset a draft
 * with setMessage and quick reply words with setQuickReplyList. Quick reply words live in a map of
 * word to click count: loaded from shared preferences in init, trimmed to the current list, shown
 * sorted by count and written back in onDestroy.
 */
package com.baijiayun.groupclassui.chat

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.baijiayun.groupclassui.R
import com.baijiayun.liveuibase.base.BaseDialogFragment
import com.baijiayun.liveuibase.utils.BaseUIUtils
import com.baijiayun.liveuibase.utils.DisplayUtils

/**
 * 消息输入框
 */
class MessageSendFragment : BaseDialogFragment() {

    /**
     * 快捷回复词SP保存文件名
     */
    private val QUICK_REPLY_FILE_NAME = "group_class_quick_reply"

    /**
     * 输入最大字符数
     */
    private val MAX_MESSAGE_LENGTH = 400

    /**
     * Draft text, preset by setMessage and loaded into the editor in init and onResume; it is
     * refreshed from the editor when sending, on pause and on detach.
     */
    private var messageText: String = ""

    /**
     * Must be set through setMessageCallBack before any listener fires or onDetach runs, since
     * every use reads it without a check.
     */
    private lateinit var callBack: MessageSendCallBack

    /**
     * 外层传入的快捷回复词列表
     */
    private var chatQuickReplyList: List<String>? = null

    /**
     * 存储快捷回复词与点击次数的Map
     */
    private var chatQuickReplyMap: MutableMap<String, Int>? = null

    /**
     * 记录输入框中是否有文字（用于区分显示发送图片还是发送按钮）
     */
    private var haveTextToSend = false

    override fun getLayoutId(): Int {
        return R.layout.bjy_group_layout_message_send_fragment
    }

    override fun init(savedInstanceState: Bundle?, extras: Bundle?) {
        super.hideTitleBar()
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).hint = context?.getString(R.string.chat_enter_editText_hint, MAX_MESSAGE_LENGTH)
        // 延时弹出软键盘
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).postDelayed({
            // The delayed runnable can fire after the fragment has lost its activity, so it
            // returns early in that case instead of asking for the input method service.
            if (activity == null) return@postDelayed
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(contentView.findViewById<EditText>(R.id.bjy_group_chat_editText), InputMethodManager.SHOW_IMPLICIT)
        }, 100)
        
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setOnClickListener { v ->
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Only asks for the keyboard when the input method manager reports itself inactive, so
            // repeated taps don't keep re-requesting it.
            if (!imm.isActive){
                imm.showSoftInput(contentView.findViewById<EditText>(R.id.bjy_group_chat_editText), InputMethodManager.SHOW_IMPLICIT)
            }
        }

        // 回车发送
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                messageText = contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.toString()
                if (!TextUtils.isEmpty(messageText)) {
                    callBack.onSendMessage(messageText)
                    contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.clear()
                    BaseUIUtils.hideSoftInput(contentView.findViewById<EditText>(R.id.bjy_group_chat_editText), context)
                }
            }
            // Returning false leaves the editor's default handling of the action in place, whether
            // or not a message was sent.
            false
        }
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                /* no impl. */
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                /* no impl. */
            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    val inputTextLength = it.length
                    // With text, the button shows the send drawable with no padding; with an empty
                    // editor it shows the picture-send selector inset by 2dp, matching the click
                    // handler's choice between onSendPicture and onSendMessage.
                    if (inputTextLength > 0) {
                        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_text_send_iv).setImageResource(R.drawable.ic_chat_send)
                        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_text_send_iv).setPadding(0, 0, 0, 0)
                    } else {
                        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_text_send_iv).setImageResource(R.drawable.bg_chat_send_img_selector)
                        val padding = DisplayUtils.dip2px(context!!, 2f)
                        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_text_send_iv).setPadding(padding, padding, padding, padding)
                    }
                    haveTextToSend = inputTextLength > 0
                }
            }
        })

        // 设置过滤器，限制字符长度
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).filters = arrayOf<InputFilter>(LengthFilter(MAX_MESSAGE_LENGTH))
        // The filter is installed first, so restoring a draft longer than MAX_MESSAGE_LENGTH
        // passes through LengthFilter and is cut to fit.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.clear()
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setText(contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.append(messageText))
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).requestFocus()

        //表情按钮
        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_dialog_message_emoji).setOnClickListener {
            callBack.onSendEmoji()
            BaseUIUtils.hideSoftInput(contentView.findViewById<EditText>(R.id.bjy_group_chat_editText), context)
            // Choosing emoji hands off to the caller and closes this dialog; onDetach then reports
            // the draft.
            dismissAllowingStateLoss()
        }

        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_text_send_iv).setOnClickListener {
            messageText = contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.toString()
            // Empty text means the button is in picture mode, so onSendPicture is called;
            // otherwise the text is sent and the editor cleared. Either way the dialog is
            // dismissed.
            if (TextUtils.isEmpty(messageText)) {
                callBack.onSendPicture()
            } else {
                callBack.onSendMessage(messageText)
                contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.clear()
                BaseUIUtils.hideSoftInput(contentView.findViewById<EditText>(R.id.bjy_group_chat_editText), context)
            }
            dismissAllowingStateLoss()
        }

        val sp: SharedPreferences? = context?.getSharedPreferences(QUICK_REPLY_FILE_NAME, Context.MODE_PRIVATE)
        if (sp != null) {
            // Each stored key is a quick reply word and each value is its click count, as written
            // by onDestroy.
            chatQuickReplyMap = sp.all as MutableMap<String, Int>
        }
        // 将外层传入的快捷回复词列表与存储的Map整合
        combineListAndMap()

        // Visibility is decided after merging, so stored words no longer in the list don't keep
        // the bar visible.
        if (chatQuickReplyMap.isNullOrEmpty()) {
            contentView.findViewById<HorizontalScrollView>(R.id.bjy_group_dialog_quick_reply_sclv).visibility = View.GONE
        } else {
            contentView.findViewById<HorizontalScrollView>(R.id.bjy_group_dialog_quick_reply_sclv).visibility = View.VISIBLE
            updateChatQuickReplyArea()
        }

    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Full width and content height, pinned to the bottom edge so the dialog sits above the
        // keyboard area.
        windowParams.gravity = Gravity.BOTTOM or Gravity.END
        windowParams.windowAnimations = R.style.BJYGroupLiveBaseSendMsgDialogAnim
    }

    fun setMessage(message: String) {
        messageText = message
    }

    fun setMessageCallBack(messageSendCallBack: MessageSendCallBack) {
        this.callBack = messageSendCallBack
    }

    /**
     * 设置快捷回复词列表
     */
    fun setQuickReplyList(list: List<String>?) {
        // When called before init, the map built here is replaced by the stored map in init and
        // merged again there.
        chatQuickReplyList = list
        combineListAndMap()
    }

    /**
     * 整合快捷回复词列表和Map，使列表中的每一项都在Map中有值
     */
    private fun combineListAndMap() {
        // Example: list ["hi","ok"] with stored map {"ok":3,"bye":1} gives {"ok":3,"hi":0}.
        // Existing counts are kept, new words start at 0 and "bye" is dropped.
        if (chatQuickReplyMap == null) {
            chatQuickReplyMap = mutableMapOf()
        }
        if (chatQuickReplyList == null) {
            chatQuickReplyList = mutableListOf()
        }
        // 将快捷回复词列表的词汇整合进Map
        for (word in chatQuickReplyList!!) {
            if (chatQuickReplyMap!!.containsKey(word)) {
                continue
            }
            chatQuickReplyMap!![word] = 0
        }
        // 去除Map中没有保存在列表中的项
        val keysToDelete: MutableList<String> = mutableListOf()
        for (word in chatQuickReplyMap!!.keys) {
            if (!chatQuickReplyList!!.contains(word)) {
                keysToDelete.add(word)
            }
        }
        for (key in keysToDelete) {
            chatQuickReplyMap!!.remove(key)
        }
    }

    override fun onPause() {
        super.onPause()
        messageText = contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.toString()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the draft each time the dialog resumes and puts the cursor after it.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.clear()
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setText(contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.append(messageText))
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setSelection(messageText.length)

        // Rebuilding here lets click counts raised by chip taps reorder the chips.
        updateChatQuickReplyArea()
    }

    override fun onDetach() {
        super.onDetach()
        // The editor content becomes the draft, and onMessageEdited gives it to the caller, which
        // can pass it back with setMessage next time.
        messageText = contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.toString()

        callBack.onMessageEdited(messageText)
    }

    override fun onDestroy() {
        super.onDestroy()
        val sp: SharedPreferences? = context?.getSharedPreferences(QUICK_REPLY_FILE_NAME, Context.MODE_PRIVATE)
        // Nothing is written when the map is empty, so stored counts are left untouched then.
        // Otherwise the file is cleared and fully rewritten, which also drops words removed from
        // the list.
        if (sp != null && !chatQuickReplyMap.isNullOrEmpty()) {
            val editor: SharedPreferences.Editor = sp.edit()
            editor.clear()
            for (entry in chatQuickReplyMap!!) {
                editor.putInt(entry.key, entry.value)
            }
            editor.apply()
        }
    }

    /**
     * 更新快捷回复词区域的显示
     */
    private fun updateChatQuickReplyArea() {
        if (chatQuickReplyMap.isNullOrEmpty()) {
            return
        }
        // Entries are copied into a list because the map itself has no order by count.
        val entryList: MutableList<MutableMap.MutableEntry<String, Int>> = mutableListOf()
        for (entry in chatQuickReplyMap!!) {
            entryList.add(entry)
        }
        // 按点击次数降序排列
        entryList.sortWith { e1, e2 ->
            e2.value.compareTo(e1.value)
        }
        // Old chips are removed first; otherwise every call would append a second copy of each
        // word.
        contentView.findViewById<LinearLayout>(R.id.bjy_group_dialog_quick_reply_container).removeAllViews()
        for (entry in entryList) {
            val textView: TextView = TextView(context)
            textView.maxLines = 1
            textView.maxEms = 20
            textView.ellipsize = TextUtils.TruncateAt.END
            textView.setTextColor(Color.parseColor("#FF999999"))
            textView.text = entry.key
            val drawable: Drawable? = ContextCompat.getDrawable(textView.context, R.drawable.bjy_group_bg_chat_quick_reply)
            textView.background = drawable
            // Padding here and margins below are raw pixel values, not dp.
            textView.setPadding(11, 4, 11, 4)
            // A tap posts the word into the editor with the cursor at its end and adds one to its
            // count. The chips are not re-sorted until the next updateChatQuickReplyArea call.
            textView.setOnClickListener { v ->
                contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).post {
                    contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setText(textView.text)
                    contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setSelection(textView.text.length)
                }
                val currentKey: String = textView.text as String
                val currentValue: Int = chatQuickReplyMap!![currentKey]!!
                chatQuickReplyMap!![currentKey] = currentValue + 1
            }
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(20, 0, 20, 0)
            contentView.findViewById<LinearLayout>(R.id.bjy_group_dialog_quick_reply_container).addView(textView, params)
        }
    }

    /**
     * 消息 输入框字符过滤
     */
    inner class LengthFilter(val mMax: Int) : InputFilter {

        val max: Int
            get() = mMax

        /**
         * keep is how many characters may still be inserted. Example: max 400, dest length 398
         * with no selection, pasting "abcde": keep = 2, which is less than 5, so "ab" is returned.
         * With dest at 400, keep is 0, so a toast is shown and "" rejects the input; null accepts
         * source unchanged.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // 输入后的总长度 = 当前输入框内字符串长度 - 替换的字符串(即高亮部分)+ 输入的字符串长度
            val keep = mMax - (dest.length - (dend - dstart))
            return when {
                // 替换即将输入的字符，使输入框的总长度不会大于最大值.
                keep <= 0 -> {
                    showToast(context?.getString(R.string.chat_input_text_beyond_tips, MAX_MESSAGE_LENGTH))
                    ""
                }
                keep >= end - start -> {
                    // keep original
                    null
                }
                else -> {
                    var end = start + keep // 重新定义截取的长度
                    // If the cut falls between the two halves of a surrogate pair, the lone high
                    // surrogate is dropped too. With keep 1 and an emoji first in source, end
                    // becomes start and nothing is inserted.
                    if (Character.isHighSurrogate(source[end - 1])) { // 如果是emoji的话,start+keep正好将emoji表情从中间“切开”了,要是这样截取到输入框的话,会出现乱码.
                        end--
                    }
                    source.subSequence(start, end)
                }
            }
        }
    }

    /**
     * onSendPicture fires when send is tapped with empty text, onSendEmoji comes from the emoji
     * button, onSendMessage gets non-empty text from the button or the IME send action, and
     * onMessageEdited gets the draft on detach.
     */
    interface MessageSendCallBack {
        fun onSendPicture()

        fun onSendEmoji()

        fun onSendMessage(text: String)

        fun onMessageEdited(text: String)
    }
}
