/*
 * Binds a PraiseStudentElem to one list row that shows a praise tag, a circular avatar and the
 * student name. onCreateViewHolder inflates the row, and the ViewHolder looks up its four views
 * once. onBindViewHolder then fills those views for each item from the praise id, avatar URL and
 * name. The Context passed to the constructor is used both for the dp conversion and for the Glide
 * load.
 */
package com.zy.mvvm.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.multitype.ItemViewBinder;
import com.zy.mvvm.utils.GlideUtil;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.PraiseStudentElem;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class LiveCoinMultiBonusItemViewBinder extends ItemViewBinder<PraiseStudentElem, LiveCoinMultiBonusItemViewBinder.ViewHolder> {

    /**
     * Held for the binder's whole lifetime and passed to ScreenUtil.dp2px,
     * GlideUtil.isValidContext and Glide.with on every bind.
     */
    private Context context;

    public LiveCoinMultiBonusItemViewBinder(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_live_coin_multi_bonus_students, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PraiseStudentElem item) {
        // Praise ids 1 to 4 each set a fixed tag label. Any other id, for example 0 or 5, narrows
        // the tag container to 28dp and hides the label text instead.
        holder.tagText.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams tagParams = holder.tagLayout.getLayoutParams();
        tagParams.width = holder.tagWidth;
        holder.tagLayout.setLayoutParams(tagParams);
        switch (item.getPraise_id()) {
            case 1:
                holder.tagText.setText("首战告捷");
                break;
            case 2:
                holder.tagText.setText("有潜力");
                break;
            case 3:
                holder.tagText.setText("进步大");
                break;
            case 4:
                holder.tagText.setText("答得快");
                break;
            default:
                // The width is written back through setLayoutParams so that the view requests a
                // relayout. Changing the params object alone would not resize the view on screen.
                ViewGroup.LayoutParams params = holder.tagLayout.getLayoutParams();
                params.width = ScreenUtil.dp2px(context, 28.0F);
                holder.tagLayout.setLayoutParams(params);
                holder.tagText.setVisibility(View.GONE);
                break;
        }

        /* 设置头像 */
        if (GlideUtil.isValidContext(context)) {
            // Loads the avatar URL, cropped to a circle by CropCircleTransformation, into
            // avatarView. The default avatar resource is passed to two of the chained calls.
            Glide.with(context)
                    .load(item.getAvatar_url())
                    .asBitmap()
                    .transform(new Transformation[]{new CropCircleTransformation(context)})
                    .placeholder(R.mipmap.ic_default_avatar_s)
                    .error(R.mipmap.ic_default_avatar_s)
                    .into(holder.avatarView);
        } else {
            // When the context is not usable, the default avatar is set directly so the row does
            // not keep a previous item's image.
            holder.avatarView.setImageResource(R.mipmap.ic_default_avatar_s);
        }

        /* 设置姓名 */
        holder.nameText.setText(item.getStudent_name());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tagText;
        private ImageView avatarView;
        private TextView nameText;
        private RelativeLayout tagLayout;
        private final int tagWidth;

        /**
         * Views are looked up once per holder, so binding does not repeat findViewById each time a
         * row is reused.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagText = itemView.findViewById(R.id.tv_tag);
            avatarView = itemView.findViewById(R.id.img_avatar);
            nameText = itemView.findViewById(R.id.tv_name);
            tagLayout = itemView.findViewById(R.id.rl_tag);
            tagWidth = tagLayout.getLayoutParams().width;
        }
    }
}
