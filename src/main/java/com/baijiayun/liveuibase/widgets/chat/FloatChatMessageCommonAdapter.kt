/*
 * Shows a floating list of recent live-room chat messages, held in a bounded queue, and removes
 * each one after a display time. subscribe connects three streams on the main thread: incoming
 * messages are stamped and added, revoked messages are removed by id, and a one-second timer drops
 * expired ones. Each change calls notifyDataSetChanged. onBindViewHolder turns a message into a
 * colored "name:" prefix followed by emoji text, reward text or a Glide-loaded image. Subclasses
 * supply backgrounds, holders, queue size and display time, and unSubscribe stops the streams and
 * empties the list.
 */
package com.baijiayun.liveuibase.widgets.chat

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.glide.Glide
import com.baijiayun.glide.load.engine.DiskCacheStrategy
import com.baijiayun.glide.load.resource.bitmap.RoundedCorners
import com.baijiayun.glide.request.RequestOptions
import com.baijiayun.livecore.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.livecore.ppt.util.AliCloudImageUtil
import com.baijiayun.livecore.utils.LPRxUtils
import com.baijiayun.livecore.utils.LimitedQueue
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.utils.DisplayUtils
import com.baijiayun.liveuibase.utils.ThemeDataUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

abstract class FloatChatMessageCommonAdapter(val context: Context, val liveRoom: LiveRoom) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View types: getItemViewType returns MESSAGE_TYPE_IMAGE only for Image messages, and every
     * other type is text.
     */
    private val MESSAGE_TYPE_IMAGE = 1
    private var MESSAGE_TYPE_TEXT = 0
    /**
     * lazy defers calling the abstract maxChatCount until the queue is first used, after the
     * subclass is constructed rather than during base-class initialization.
     */
    private val messageModels by lazy { LimitedQueue<IMessageModel>(maxChatCount()) }
    private var disposableOfReceiveMessage: Disposable? = null
    private var disposableOfMessageList: Disposable? = null
    private var disposableOfInterval: Disposable? = null
    private var disposableOfMsgRevoke: Disposable? = null
    /**
     * Maps bracketed tokens such as "[name]" to expression image URLs. It is filled only in init,
     * from liveRoom.expressions.
     */
    private val expressions = HashMap<String, String>()

    /**
     * Finds bracketed runs of letters, digits or CJK characters. Where the token is a known
     * expression, it covers that range with a CenterImageSpan. Unknown tokens stay as plain text.
     * The text itself is never changed, so its length matches the original content.
     */
    private fun replaceWithEmoji(text: String, tv: TextView): SpannableStringBuilder {
        val pattern: Pattern = Pattern.compile("\\[[a-zA-Z0-9一-龥]+]")

        val matcher = pattern.matcher(text)
        val spannableString = SpannableStringBuilder(text)
        while (matcher.find()) {
            val emojiName: String = matcher.group()
            if (this.expressions.containsKey(emojiName)) {
                //找到表情名字 然后构造bitmap

                val urlImageParser =
                    URLImageParser(tv, tv.textSize)

                // Each match builds its own URLImageParser, tied to tv and sized from its text
                // size.
                val drawable = urlImageParser.getDrawable(this.expressions.get(emojiName))

                val span = CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
                spannableString.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)

                spannableString.removeSpan(emojiName)

            }

        }
        return spannableString
    }

    init {
        // Both the name form and the key form map to the same URL, so a message may use either
        // token.
        liveRoom.expressions.forEach {
            expressions["[${it.name}]"] = it.url
            expressions["[${it.key}]"] = it.url
            expressions["[${it.name}]"] = it.url
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than text gets an image holder.
        return if (viewType == MESSAGE_TYPE_TEXT) {
            createTextViewHolder(viewGroup)
        } else {
            createImageViewHolder(viewGroup)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val iMessageModel = messageModels[i]
        // construct "NAME: x"
        val drawable = setItemBackground()
        val name = SpannableStringBuilder()
        name.append(iMessageModel.from.name)
                .append(":")
        if (isLineBreakAfterName()) {
            name.append("\n")
        }

        setItemViewClickListener(viewHolder.itemView)

        if (viewHolder is TextViewHolder) {
            // Reward messages show gift or cash text instead of their content.
            if (iMessageModel.getMessageType() == LPConstants.MessageType.Reward) {
                name.append(getRewardText(iMessageModel, viewHolder.getTextView()))
            } else
                name.append(replaceWithEmoji(iMessageModel.getContent(), viewHolder.getTextView()))
            // Colors indices 0 to the name length + 1, which covers the name and the colon. E.g.
            // "Ann" colors "Ann:", indices 0..4.
            name.setSpan(ForegroundColorSpan(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,
                    R.attr.base_theme_live_product_color)), 0, iMessageModel.getFrom().getName().length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            viewHolder.getTextView().setText(name)
            viewHolder.getTextView().background = drawable
        } else {
            val imageViewHolder = viewHolder as ImageViewHolder
            name.setSpan(ForegroundColorSpan(ThemeDataUtil.getColorFromThemeConfigByAttrId(context,
                    R.attr.base_theme_live_product_color)), 0, iMessageModel.getFrom().getName().length + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            imageViewHolder.getTextView().text = name
            // A still-uploading image is loaded from its local file path, sized to fit within
            // 100dp by 50dp and given rounded corners.
            if (iMessageModel is UploadingImageCommonModel) {
                val options = BitmapFactory.Options()
                // Decoding bounds only reads the width and height without loading pixels. The same
                // array is then passed to override, so Glide loads at whatever size
                // calculateImageSize leaves in it.
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(iMessageModel.url, options)
                val imgWH = intArrayOf(options.outWidth, options.outHeight)
                ChatImageUtil.calculateImageSize(imgWH, DisplayUtils.dip2px(context, 100f), DisplayUtils.dip2px(context, 50f))
                Glide.with(context)
                        .load(iMessageModel.url)
                        .apply(RequestOptions().override(imgWH[0], imgWH[1]).transform(RoundedCorners(DisplayUtils.dip2px(context, 10f))))
                        .into(imageViewHolder.getImageView())
            } else {
                // GIF is chosen only by the ".gif" URL suffix. Any other URL loads as a rounded
                // bitmap from a scaled URL.
                if (iMessageModel.url.endsWith(".gif")) {
                    Glide.with(context)
                            .asGif()
                            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .load(iMessageModel.url)
                            .into(imageViewHolder.getImageView())
                } else {
                    Glide.with(context).asBitmap()
                            .apply(RequestOptions().transform(RoundedCorners(DisplayUtils.dip2px(context, 10f))))
                            .load(AliCloudImageUtil.getScaledUrl(iMessageModel.getUrl(),
                                    "m_mfit",
                                    300, 300)).into(imageViewHolder.getImageView())
                }
            }
            imageViewHolder.itemView.background = drawable
            setItemViewClickListener(imageViewHolder.itemView)
        }
    }

    override fun getItemCount(): Int {
        return messageModels.size
    }

    /**
     * unSubscribe runs first, so repeated calls never stack subscriptions, and each call starts
     * from an empty list.
     */
    fun subscribe() {
        unSubscribe()
        // Each message's time is overwritten with its arrival time, so the timer measures display
        // age from receipt.
        disposableOfReceiveMessage = liveRoom.chatVM.observableOfReceiveMessage
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { iMessageModel ->
                    iMessageModel.time.time = System.currentTimeMillis()
                    messageModels.add(iMessageModel)
                    notifyDataSetChanged()
                }
        disposableOfMsgRevoke = liveRoom.chatVM.observableOfMsgRevoke
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { revokeModel ->
                    val iterator = messageModels.iterator()
                    // flag stays true when no message matches. Only the first message with the
                    // revoked id is removed, and a refresh happens only if one was removed.
                    var flag = true
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (revokeModel.messageId == next.id) {
                            iterator.remove()
                            flag = false
                            break
                        }
                    }
                    if (!flag) {
                        notifyDataSetChanged()
                    }
                }

        // Ticks every second but skips empty queues. Each tick removes every message shown for at
        // least setDisplayTime() milliseconds. E.g. 5000 removes a message 5–6 s after arrival.
        disposableOfInterval = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { l -> messageModels.size > 0 }
                .subscribe {
                    var flag = false
                    val iterator = messageModels.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        val currentTimeMillis = System.currentTimeMillis()
                        if (currentTimeMillis - next.time.time >= setDisplayTime()) {
                            iterator.remove()
                            flag = true
                        }
                    }
                    if (flag) {
                        notifyDataSetChanged()
                    }
                }
    }

    /**
     * Disposes all streams and empties the queue. Without this call, the interval keeps ticking
     * and the chat streams keep adding to the queue.
     */
    fun unSubscribe() {
        LPRxUtils.dispose(disposableOfReceiveMessage)
        LPRxUtils.dispose(disposableOfMessageList)
        LPRxUtils.dispose(disposableOfInterval)
        LPRxUtils.dispose(disposableOfMsgRevoke)
        messageModels.clear()
        disposableOfMessageList = null
    }

    override fun getItemViewType(position: Int): Int {
        return if (messageModels[position].messageType == LPConstants.MessageType.Image) {
            MESSAGE_TYPE_IMAGE
        } else {
            MESSAGE_TYPE_TEXT
        }
    }

    /**
     * Called on every bind, so it may return a fresh drawable for each item.
     */
    abstract fun setItemBackground(): Drawable

    /**
     * When true, the message body starts on a new line below "name:".
     */
    abstract fun isLineBreakAfterName(): Boolean

    /**
     * The capacity of the message queue. It is read once, on first use.
     */
    abstract fun maxChatCount(): Int

    /**
     * The display lifetime of a message in milliseconds, compared against the time since it
     * arrived.
     */
    abstract fun setDisplayTime(): Int

    abstract fun createImageViewHolder(parent: ViewGroup): ImageViewHolder

    abstract fun createTextViewHolder(parent: ViewGroup): TextViewHolder

    /**
     * Does nothing unless overridden; it is called on every bind.
     */
    open fun setItemViewClickListener(itemView: View) {}

    /**
     * Builds reward text. With no gift name it is cashPrefix, " ￥", price, " ", cashSuffix, with
     * "￥" and price bold. With a gift it is giftPrefix, the bold giftName, " " and cashSuffix, and
     * the gift image is drawn over the cashSuffix range.
     */
    private fun getRewardText(iMessageModel: IMessageModel, tv: TextView): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val giftPrefix = context.resources.getString(R.string.bjy_base_floating_chat_reward_gift_prefix)
        val cashPrefix = context.resources.getString(R.string.bjy_base_floating_chat_reward_cash_prefix)
        val cashSuffix = context.resources.getString(R.string.bjy_base_floating_chat_reward_cash_suffix)
        if (TextUtils.isEmpty(iMessageModel.data.giftName)) {
            builder.append(cashPrefix)
            builder.append(" ")
            builder.append("￥")
            builder.append(iMessageModel.data.price)
            builder.append(" ")
            builder.append(cashSuffix)
            // E.g. a prefix of length 2 and price "10": bold spans 3..6, covering "￥10".
            builder.setSpan(StyleSpan(Typeface.BOLD), cashPrefix.length + 1, cashPrefix.length + iMessageModel.data.price.length + 2,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            builder.append(giftPrefix)
            builder.append(iMessageModel.data.giftName)
            builder.setSpan(StyleSpan(Typeface.BOLD), giftPrefix.length, giftPrefix.length + iMessageModel.data.giftName.length,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.append(" ")
            builder.append(cashSuffix)
            val urlImageParser =
                    URLImageParser(tv, tv.textSize)

            val drawable = urlImageParser.getDrawable(iMessageModel.data.giftImg)
            val span = CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
            // This range is exactly the appended cashSuffix, so the gift image is shown in its
            // place.
            builder.setSpan(span, giftPrefix.length + iMessageModel.data.giftName.length + 1, giftPrefix.length + iMessageModel.data.giftName.length + cashSuffix.length + 1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.removeSpan(cashSuffix)
        }
        return builder
    }

    /**
     * Subclasses supply the image and name views that onBindViewHolder fills.
     */
    abstract class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun getImageView(): ImageView

        abstract fun getTextView(): TextView

        abstract fun setTextView(textView: TextView)

        abstract fun setImageView(imageView: ImageView)
    }

    /**
     * Subclasses supply the single text view that holds the name prefix and the message body.
     */
    abstract class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun getTextView(): TextView

        abstract fun setTextView(textView: TextView)
    }

}
