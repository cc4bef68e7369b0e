/*
 * Renders one pinned chat message as a row that can be collapsed or expanded. A caller builds it
 * with initListener, then initValue and setCancelStickyVisibility, then switches it with
 * updateLayoutForDetail between a collapsed summary and an expanded detail view. All text
 * formatting is delegated to StickyItemListener, which also receives content clicks and cancel
 * clicks. When collapsed, only the row with index 0 stays visible, and a one-shot global-layout
 * callback trims its text to two lines once the text has been measured. Image messages show
 * placeholder text until the row is first expanded; the picture is then loaded once through Glide.
 */
package com.baijiayun.liveuibase.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.baijiahulian.common.utils.StringUtils
import com.baijiayun.glide.Glide
import com.baijiayun.glide.request.RequestOptions
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil

import kotlin.math.abs

@SuppressLint("ViewConstructor")
@Suppress("DEPRECATION")
class StickyItemLinearLayout(
    context: Context,
    val index: Int
) :
    LinearLayout(context), ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set only for image rows in initValue, and read only when the detail view loads the picture.
     */
    private lateinit var imgUrl: String
    private lateinit var tvUserName: TextView
    private lateinit var tvCount: TextView
    private lateinit var tvContent: TextView
    private lateinit var ivImage: ImageView
    private var count = 0
    private var isImage = false
    private var canCancel = false
    /**
     * Full untrimmed text (or the placeholder string for image rows) from which both the collapsed
     * and the detailed text are rebuilt.
     */
    private lateinit var detailContent: String
    /**
     * Two ideographic spaces placed before the collapsed text; onGlobalLayout trims offsets of
     * prefix plus detailContent, so the two must stay in step.
     */
    private val detailPrefix = "\u3000\u3000"
    lateinit var contentView: View
    private lateinit var tvCancelSticky: TextView
    private var currentMessage: IMessageModel? = null
    private var mStickyItemListener: StickyItemListener? = null

    /**
     * Cleared on the first expansion so the image request is issued only once.
     */
    var haveNotLoadImage = true
    private val maxLine = 2
    private val failedDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.live_half_transparent))

    init {
        // Inflated without a parent and never added to this layout here; callers place contentView
        // themselves.
        contentView = LayoutInflater.from(context).inflate(R.layout.bjy_chat_stick_item_layout, null)
        tvUserName = contentView.findViewById(R.id.fragment_chat_sticky_user)
        tvCount = contentView.findViewById(R.id.fragment_chat_sticky_count)
        tvContent = contentView.findViewById(R.id.fragment_chat_sticky_content)
        ivImage = contentView.findViewById(R.id.fragment_chat_sticky_image)

        tvContent.setOnClickListener {
            mStickyItemListener?.onContentClick()
        }
        ivImage.setOnClickListener {
            mStickyItemListener?.onContentClick()
        }
        tvCancelSticky = contentView.findViewById(R.id.fragment_chat_cancel_sticky)
        tvCancelSticky.setOnClickListener {
            mStickyItemListener?.onCancelSticky()
        }
        initCancelStickyColor()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initCancelStickyColor() {
        val originTextColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color)
        val redColor = ContextCompat.getColor(context, R.color.live_pad_red)
        // Locals captured by both listeners below, shared across one touch sequence.
        var hadPerformLongClick = false
        var touchDownX = 0f
        var touchDownY = 0f
        // Turns the label red as long-press feedback; returning false leaves the event unconsumed
        // by the long-click listener itself.
        tvCancelSticky.setOnLongClickListener {
            hadPerformLongClick = true
            tvCancelSticky.setTextColor(redColor)
            false
        }
        tvCancelSticky.setOnTouchListener { _, event ->
            if (event == null) {
                false
            } else {
                // A new press resets the flag and records its origin; returning false lets the
                // view run its own press and long-press detection.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    hadPerformLongClick = false
                    touchDownX = event.x
                    touchDownY = event.y
                    false
                } else {
                    // Restore the normal color once the finger moves away or is lifted
                    if (abs(event.x - touchDownX) > 50 || abs(event.y - touchDownY) > 50 || event.action == MotionEvent.ACTION_UP) {
                        tvCancelSticky.setTextColor(originTextColor)
                    }
                    // After a long press, the remaining move and up events are consumed, so
                    // releasing the finger does not also trigger onCancelSticky.
                    hadPerformLongClick
                }
            }
        }
    }

    /**
     * initListener must run first, because the text comes from mStickyItemListener and would be
     * set to null without it. The Reward check comes before isImage, so a reward message is always
     * shown as text. Image messages supply their URL instead of their content.
     */
    fun initValue(userName: String, message: IMessageModel, isImage: Boolean): StickyItemLinearLayout {
        tvUserName.text = userName
        this.currentMessage = message
        val content = if (message.getMessageType() == LPConstants.MessageType.Image) message.getUrl() else message.getContent()
        if (message.getMessageType() == LPConstants.MessageType.Reward) {
            tvContent.text = mStickyItemListener?.onGetRewardText(message, tvContent)
            tvContent.visibility = View.VISIBLE
            detailContent = content
        } else if (!isImage) {
            tvContent.text = mStickyItemListener?.onGetMixText(content, tvContent)
            tvContent.visibility = View.VISIBLE
            detailContent = content
        } else {
            detailContent = context.getString(R.string.live_chat_sticky_click_watch_pic)
            tvContent.text = detailContent
            imgUrl = content
        }
        this.isImage = isImage
        updateContentLinkEnable(true)
        return this
    }

    fun initListener(stickyItemListener: StickyItemListener): StickyItemLinearLayout {
        mStickyItemListener = stickyItemListener
        return this
    }

    fun setCancelStickyVisibility(visibility: Boolean): StickyItemLinearLayout {
        canCancel = visibility
        tvCancelSticky.visibility = if (visibility) View.VISIBLE else View.GONE
        return this
    }

    /**
     * The badge appears only above one; a count of 1 hides it, and a count of 3 shows "3".
     */
    fun setStickyCount(count: Int) {
        this.count = count
        tvCount.visibility = if (this.count > 1) View.VISIBLE else View.GONE
        tvCount.text = StringUtils.toString(this.count)
    }

    /**
     * Image rows are skipped because their text is only a placeholder; disabling clears
     * autoLinkMask.
     */
    private fun updateContentLinkEnable(enable: Boolean) {
        if (isImage) return
        if (enable) {
            Linkify.addLinks(tvContent, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
        } else {
            tvContent.autoLinkMask = 0
        }
    }

    /**
     * Expanded shows every row, while collapsed keeps only index 0. Rows with index 0 also get the
     * prefix, smaller padding, the trimming pass and the count badge when collapsed. This requires
     * initValue to have run, because currentMessage is dereferenced with !!.
     */
    fun updateLayoutForDetail(isDetailed: Boolean) {
        contentView.visibility = if (isDetailed || index == 0) View.VISIBLE else View.GONE
        if (isImage) {
            tvContent.visibility = if (isDetailed) View.GONE else View.VISIBLE
            ivImage.visibility = if (isDetailed) View.VISIBLE else View.GONE
            if (isDetailed && haveNotLoadImage) {
                // Posted, so the load starts from the view's queue after the visibility change;
                // the flag is cleared right away, so expanding again before then queues nothing.
                ivImage.post {
                    val options =
                        RequestOptions().placeholder(failedDrawable).error(failedDrawable)
                    Glide.with(
                        context
                    )
                        .asBitmap().load(imgUrl).apply(options)
                        .into(ivImage)
                }
                haveNotLoadImage = false
            }
        }
        if (index != 0) return
        tvUserName.visibility = if (isDetailed) View.VISIBLE else View.GONE
        tvCancelSticky.visibility = if (isDetailed && canCancel) View.VISIBLE else View.GONE
        tvContent.text =
            if (currentMessage!!.getMessageType() == LPConstants.MessageType.Reward) mStickyItemListener?.onGetRewardText(
                currentMessage!!,
                tvContent
            ) else mStickyItemListener?.onGetMixText(if (isDetailed) detailContent else detailPrefix + detailContent, tvContent)
        tvContent.background = if (isDetailed) ContextCompat.getDrawable(context, R.drawable.item_pad_chat_text_gray_bg) else null
        val padding = DisplayUtils.dip2px(context, if (isDetailed) 8f else 2f)
        tvContent.setPadding(padding, padding, padding, padding)
        if (!isDetailed) {
            // Runs after the next layout, when lineCount reflects the untrimmed text;
            // onGlobalLayout unregisters it so it fires once.
            tvContent.viewTreeObserver.addOnGlobalLayoutListener(this)
            setStickyCount(count)
        } else {
            tvCount.visibility = View.GONE
        }
        updateContentLinkEnable(isDetailed)
    }

    override fun onDetachedFromWindow() {
        // Removes a trimming callback still pending when the row leaves the window before its
        // layout.
        tvContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDetachedFromWindow()
    }

    /**
     * Without a listener, the text is left untouched but the callback still unregisters itself.
     * Reward text gets the prefix and is never trimmed.
     */
    override fun onGlobalLayout() {
        mStickyItemListener?.run {
            tvContent.text = if (currentMessage?.getMessageType() != LPConstants.MessageType.Reward) {
                // Cut the collapsed text down to maxLine lines and end it with an ellipsis
                if (tvContent.lineCount > maxLine) {
                    val newText = detailPrefix + detailContent
                    val endIndex = tvContent.layout.getLineEnd(maxLine - 1)
                    // Backs off one character if line two ends in a newline, otherwise three to
                    // make room for the dots. For example, if line two ends at offset 40 with no
                    // newline, characters 0 to 36 are kept and "..." is appended, giving 40
                    // characters.
                    val lastWordIndex = endIndex - if (newText[endIndex - 1] == '\n') 1 else 3
                    val temp = newText.subSequence(0, lastWordIndex).toString() + "..."
                    onGetMixText(temp, tvContent)
                } else {
                    onGetMixText(detailPrefix + detailContent, tvContent)
                }
            } else {
                var builder = SpannableStringBuilder(detailPrefix)
                onGetRewardText(currentMessage!!, tvContent).run {
                    builder = builder.append(this)
                }
                builder
            }
        }
        tvContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }

    /**
     * Callbacks for clicks and text building; both builders receive the target TextView along with
     * the content.
     */
    interface StickyItemListener {
        fun onContentClick()
        fun onCancelSticky()
        fun onGetMixText(content: CharSequence, tvContent: TextView): SpannableStringBuilder
        fun onGetRewardText(currentMessage: IMessageModel, tvContent: TextView): SpannableStringBuilder
    }
}
