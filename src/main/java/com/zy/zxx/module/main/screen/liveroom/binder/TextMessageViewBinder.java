/*
 * Builds one styled chat line for a text message from image badges and coloured text runs. Binding
 * first looks for a chat-icon element with a URL. If one is found, Glide loads it asynchronously
 * and the callback builds the whole line, with the icon first. Otherwise the line is built at
 * once. Either way, appendCombos adds medal and system badges, and applyMessageText adds the
 * sender prefix and body and sets the result on text_content.
 */
package com.zy.zxx.module.main.screen.liveroom.binder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.zy.zxx.R;
import com.zy.zxx.helper.BadgeImageSpan;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.CustomMessage;
import com.zy.zxx.module.chat.message.TextMessage;
import com.zy.zxx.module.chat.message.custom.LiveChatIconElem;
import com.zy.zxx.module.chat.message.custom.LiveComboMedalElem;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.utils.ExceptionUtil;

public class TextMessageViewBinder extends BaseMessageItemViewBinder<TextMessage, TextMessageViewBinder.ViewHolder> {

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull TextMessage textMessage) {
        final Context context = viewHolder.itemView.getContext();
        SpannableStringBuilder sb = new SpannableStringBuilder();
        viewHolder.textView.setTag(textMessage);
        // A true result means the text is set later in the Glide callback, so nothing is set here
        // and sb stays unused.
        if (!tryAppendChatIcon(context, textMessage, viewHolder)) {
            appendCombos(textMessage, context, sb);
            applyMessageText(viewHolder, textMessage, sb);
        }
    }

    /**
     * Every element is scanned, so several medal elements give several badges, in element order.
     * The system badge always comes after any medals.
     */
    private void appendCombos(@NonNull TextMessage textMessage, Context context, SpannableStringBuilder sb) {
        //添加combo medal
        for (int i = 0; i < textMessage.getMessage().getElementCount(); i++) {
            TIMElem elem = textMessage.getMessage().getElement(i);
            if (elem.getType() == TIMElemType.Custom) { //自定义消息
                //解析自定义消息，选择不同的方法进行显示
                CustomMessage customMessage = new CustomMessage((TIMCustomElem) elem);
                if (customMessage.getData() != null && customMessage.getType().equals(CustomMessage.CustomType.LIVE_COMBO_MEDAL)) {
                    LiveComboMedalElem liveComboMedalElem = (LiveComboMedalElem) customMessage.getData();
                    // A combo number of 1 adds nothing, while 3 adds the ic_combo_3 badge followed
                    // by a space.
                    if (liveComboMedalElem.getComboNum() >= 2) { //连击数不少于2才显示
                        // 44 and 58 are passed as raw pixel values, not dp.
                        sb.append(createBadgeSpan(context, getComboIconId(context, liveComboMedalElem.getComboNum()), 44, 58));
                        sb.append(" ");
                    }
                }
            }
        }
        if (textMessage.getTextType() == TextMessage.TextType.SYSTEM) {
            sb.append(createBadgeSpan(context, R.drawable.ic_live_chat_syetem_tip, 44, 58));
            sb.append(" ");
        }
    }

    /**
     * Returns true at the first chat-icon element with a non-empty URL and ignores any later ones.
     * Any exception, such as a failed cast of getData, goes to ExceptionUtil.handle, and false
     * then lets the synchronous path render the text.
     */
    private boolean tryAppendChatIcon(Context context, TextMessage textMessage, ViewHolder viewHolder) {
        try {
            for (int i = 0; i < textMessage.getMessage().getElementCount(); i++) {
                TIMElem elem = textMessage.getMessage().getElement(i);
                if (elem.getType() == TIMElemType.Custom) { //自定义消息
                    //解析自定义消息，选择不同的方法进行显示
                    CustomMessage customMessage = new CustomMessage((TIMCustomElem) elem);
                    if (customMessage.getData() != null && customMessage.getType().equals(CustomMessage.CustomType.LiveChatIcon)) {
                        String url = ((LiveChatIconElem) customMessage.getData()).getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT)
                                 .into(new SimpleTarget() {
                                     @Override
                                     public void onResourceReady(Object o, GlideAnimation glideAnimation) {
                                         if (viewHolder.textView.getTag() != textMessage) return;
                                         // The target is a raw SimpleTarget, so the resource
                                         // arrives as Object. The cast to Bitmap relies on
                                         // asBitmap() above.
                                         applyIconBitmap((Bitmap) o, glideAnimation);
                                     }

                                     @Override
                                     public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                         if (viewHolder.textView.getTag() != textMessage) return;
                                         SpannableStringBuilder sb = new SpannableStringBuilder();
                                         appendCombos(textMessage, context, sb);
                                         applyMessageText(viewHolder, textMessage, sb);
                                     }

                                     public void applyIconBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                         // The icon is drawn as a 40-pixel square over the single
                                         // space character, covering the range 0 to 1.
                                         int size = 40;
                                         int offset = 1;
                                         Drawable drawable = new BitmapDrawable(bitmap);
                                         drawable.setBounds(0, 0, size, size);
                                         BadgeImageSpan imageSpannable = new BadgeImageSpan(drawable);
                                         SpannableString content = new SpannableString(" ");;
                                         content.setSpan(imageSpannable, 0, offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                         // This is a fresh builder, separate from the one in
                                         // onBindViewHolder. The final order is icon, space,
                                         // medals, system badge, then sender prefix and body.
                                         SpannableStringBuilder sb = new SpannableStringBuilder();
                                         sb.append(content);
                                         sb.append(" ");
                                         appendCombos(textMessage, context, sb);
                                         applyMessageText(viewHolder, textMessage, sb);
                                     }
                                 });
                            return true;

                        }
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
        return false;
    }

    /**
     * The text type picks the sender prefix and colours. Tutors get a 17dp badge, a bold name with
     * the teacher suffix and an optional reply target. Teachers get a grey prefix and a cyan body.
     * System messages get a fixed grey prefix. Everything else shows the sender's name, or an
     * orange self-prefix that gains a trial tag when StateLiveRoom.isTrial is set.
     */
    private void applyMessageText(@NonNull ViewHolder viewHolder, @NonNull TextMessage textMessage, SpannableStringBuilder sb) {
        switch (textMessage.getTextType()) {
            case TUTOR:
                sb.append(createBadgeSpan(viewHolder.textView.getContext(), R.drawable.ic_tutor_msg, ResourcesManager.getInstance().dpToPx(17.0F), ResourcesManager.getInstance().dpToPx(17.0F)));
                sb.append(boldColorText(textMessage.getSenderName() + "老师", "#333333"));
                if (!TextUtils.isEmpty(textMessage.getRemark())) {
                    sb.append(colorText(" 回复 ", "#999999"));
                    // When getCursor equals the current user's id, the reply target is shown as
                    // the orange self-word instead of the remark text.
                    if (textMessage.getCursor() == PersonManager.getInstance().getUserId()) {
                        sb.append(colorText("我", "#FF9300"));
                    } else {
                        sb.append(colorText(textMessage.getRemark(), "#333333"));
                    }
                }
                sb.append(colorText("：", "#999999"));
                sb.append(colorText(textMessage.buildSpannableText(viewHolder.textView.getContext()), "#333333"));
                break;
            case TEACHER:
                sb.append(colorText("[授课老师]" + textMessage.getSenderName() + "：", "#999999"));
                sb.append(colorText(textMessage.buildSpannableText(viewHolder.textView.getContext()), "#00C9FF"));
                break;
            case SYSTEM:
                sb.append(colorText("系统消息：", "#999999"));
                sb.append(colorText(textMessage.buildSpannableText(viewHolder.textView.getContext()), "#333333"));
                break;
            default:
                if (textMessage.isSelf()) {
                    sb.append(colorText(StateLiveRoom.isTrial ? "[体验]我：" : "我：", "#FF9300"));
                } else {
                    sb.append(colorText(textMessage.getSenderName() + "：", "#999999"));
                }
                sb.append(colorText(textMessage.buildSpannableText(viewHolder.textView.getContext()), "#444444"));
                break;
        }
        // The text is set once, and every badge and coloured run lives inside sb.
        viewHolder.textView.setText(sb);
    }

    @NonNull @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_text_message, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Colours the whole string. Color.parseColor throws IllegalArgumentException on a malformed
     * colour, and only constant hex strings are passed here.
     */
    private SpannableString colorText(CharSequence str, String colorStr) {
        SpannableString colorTeacher = new SpannableString(str);
        ForegroundColorSpan colorSpanTeacher = new ForegroundColorSpan(Color.parseColor(colorStr));
        colorTeacher.setSpan(colorSpanTeacher, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return colorTeacher;
    }

    /**
     * Applies the same colour as colorText plus a bold style over the full length.
     */
    private SpannableString boldColorText(CharSequence str, String colorStr) {
        SpannableString colorTeacher = new SpannableString(str);
        ForegroundColorSpan colorSpanTeacher = new ForegroundColorSpan(Color.parseColor(colorStr));
        StyleSpan boldSpanTeacher = new StyleSpan(Typeface.BOLD);
        colorTeacher.setSpan(colorSpanTeacher, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        colorTeacher.setSpan(boldSpanTeacher, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return colorTeacher;
    }

    /**
     * The badge is a single space carrying a BadgeImageSpan. The bounds use height as the right
     * edge and width as the bottom, so a call with 44 and 58 gives a drawable 58 pixels wide and
     * 44 tall.
     */
    private SpannableString createBadgeSpan(Context context, @DrawableRes int res, @Dimension int width, @Dimension int height) {
        SpannableString content = new SpannableString(" ");
        int offset = 1;
        Drawable drawable = context.getResources().getDrawable(res);
        drawable.setBounds(0, 0, height, width);
        BadgeImageSpan imageSpannable = new BadgeImageSpan(drawable);
        content.setSpan(imageSpannable, 0, offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    /**
     * Looks up a mipmap by name in the app's package. A count of 7 maps to ic_combo_7, and 30 maps
     * to ic_combo_n. Counts below 2 never arrive here from appendCombos.
     */
    private int getComboIconId(Context context, int count) {
        String name = "ic_combo_n";
        if (count <= 24) name = "ic_combo_" + count;
        return context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_content);
        }
    }
}
