/*
 * Adapts the shared floating chat preview to the group class UI. It supplies the text and image
 * row layouts, a rounded, bordered background taken from the theme, a limit of three messages, the
 * sender name on the same line as the text, and a display time. Tapping any row asks the router to
 * open the full chat by emitting true on the DisplayChat subject.
 */
package com.baijiayun.groupclassui.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.livecore.models.imodels.IMessageModel;
import com.baijiayun.livecore.utils.LimitedQueue;
import com.baijiayun.liveuibase.utils.DisplayUtils;
import com.baijiayun.liveuibase.utils.ThemeDataUtil;
import com.baijiayun.liveuibase.utils.drawable.DrawableBuilder;
import com.baijiayun.liveuibase.widgets.chat.FloatChatMessageCommonAdapter;

public class FloatChatMessageAdapter extends FloatChatMessageCommonAdapter {
    private Context context;
    private IRouter router;
    /**
     * Returned by maxChatCount and also used as the capacity of messageModels.
     */
    private static final int MAX_CHAT_COUNT = 3;
    private static final int MESSAGE_TYPE_TEXT = 0;
    private static final int MESSAGE_TYPE_IMAGE = 1;
    /**
     * Filled in by setItemBackground and stays 0 until that method runs.
     */
    private int _6dp = 0;


    /**
     * Holds at most MAX_CHAT_COUNT models; a row tap empties it.
     */
    private LimitedQueue<IMessageModel> messageModels = new LimitedQueue<IMessageModel>(MAX_CHAT_COUNT);


    public FloatChatMessageAdapter(Context context, IRouter router) {
        super(context,router.getLiveRoom());

        this.context = context;
        this.router = router;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gets the text row. Every other value, including 1, gets the image row. The
        // same two layouts are also returned by createTextViewHolder and createImageViewHolder.
        if (viewType == MESSAGE_TYPE_TEXT) {
            return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_item_float_chat_text, parent, false));
        } else {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_item_float_chat_image, parent, false));
        }
    }

    @Override
    public int maxChatCount() {
        return MAX_CHAT_COUNT;
    }

    @Override
    public boolean isLineBreakAfterName() {
        return false;
    }


    @Override
    public void setItemViewClickListener(View itemView) {
        // The queue is emptied before the router subject is told to show the chat.
        itemView.setOnClickListener(v -> {
            messageModels.clear();
            router.getSubjectByKey(EventKey.DisplayChat).onNext(true);
        });
    }

    @Override
    public Drawable setItemBackground() {
        // Converts 6 dp to pixels for the corner radius. The border is 1 dp wide, drawn in the
        // stroke color over the theme's window background color.
        _6dp = DisplayUtils.dip2px(context, 6);

        return new DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .strokeColor(ContextCompat.getColor(context, R.color.bjysc_bg_stroke_10))
                .strokeWidth(DisplayUtils.dip2px(context, 1))
                .cornerRadius(_6dp)
                .build();
    }


    @NonNull
    @Override
    public FloatChatMessageCommonAdapter.TextViewHolder createTextViewHolder(ViewGroup parent) {
        return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_item_float_chat_text, parent, false));
    }

    @NonNull
    @Override
    public FloatChatMessageCommonAdapter.ImageViewHolder createImageViewHolder(ViewGroup parent) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bjy_group_item_float_chat_image, parent, false));
    }

    /**
     * Both setters are empty. The getters look up their views by id on every call, so the base
     * class always gets the views of this holder's inflated layout.
     */
    static class ImageViewHolder extends FloatChatMessageCommonAdapter.ImageViewHolder {

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void setImageView(@NonNull ImageView imageView) {

        }

        @NonNull
        @Override
        public ImageView getImageView() {
            return itemView.findViewById(R.id.float_img_msg_iv);
        }

        @NonNull
        @Override
        public TextView getTextView() {
            // In the image row, the user name label serves as the holder's text view.
            return itemView.findViewById(R.id.float_chat_user_tv);
        }

        @Override
        public void setTextView(@NonNull TextView textView) {
        }
    }

    static class TextViewHolder extends FloatChatMessageCommonAdapter.TextViewHolder{


        public TextViewHolder(@NonNull View itemView) {
            super(itemView);

        }

        @NonNull
        @Override
        public TextView getTextView() {
            // The text row exposes only the content view; its setter is empty, so the layout's
            // view is the one the base class writes to.
            return itemView.findViewById(R.id.float_chat_content_tv);
        }

        @Override
        public void setTextView(@NonNull TextView textView) {

        }


    }


    @Override
    public int setDisplayTime() {
        return 5000;
    }
}
