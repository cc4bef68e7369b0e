/*
 * Renders one honor entry in a live room: a medal image sized by style and medal level, combo
 * badges for combo honors, and the honor text. The style, level and combo count are fixed per
 * binder in the constructor, so every item bound by one instance shares the same medal size and
 * combo number. Bind first computes a zoom rate relative to the level-1 medal dimension, and the
 * combo badges scale their sizes and margins by that rate, so the sizing step must run before the
 * combo block.
 */
package com.zy.mvvm.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvevio.common.component.multitype.ItemViewBinder;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.mvvm.utils.GlideUtil;
import com.zy.mvvm.utils.ResourceUtil;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.liveroom.helper.AchievementHelper;
import com.zy.zxx.service.net.bean.GetHonorLogResultBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LiveAchievementItemViewBinder extends ItemViewBinder<GetHonorLogResultBean.Honor, LiveAchievementItemViewBinder.ViewHolder> {
    /**
     * Takes no arguments, so the receiver cannot tell which honor was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }

    /**
     * Checked at bind time; when it is null, no click listener is attached.
     */
    private OnItemClickListener onItemClickListener;

    /** A placeholder medal: an honour with nothing filled in, which this binder draws. */
    public static class Model extends GetHonorLogResultBean.Honor {
        public Model() {
            super(0, "");
        }
    }

    private Context context;

    /**
     * Value 1 sizes the medal by medalLevel and value 2 uses a fixed 95dp; any other value,
     * including the default -1, keeps the layout's own size with a zoom rate of 1.
     */
    private int styleType = -1;

    private int medalLevel = 0;
    /**
     * Picks the combo drawables: values up to 24 map to numbered resource names, and anything
     * above 24 maps to the _n variant.
     */
    private int comboCount = 0;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout medalLayout;
        private ImageView medalImage;
        private ImageView comboImage;
        private ImageView comboTextImage;
        private TextView contentText;

        public ViewHolder(View itemView) {
            super(itemView);
            medalLayout = (RelativeLayout) itemView.findViewById(R.id.layout_medal);
            medalImage = (ImageView) itemView.findViewById(R.id.img_medal);
            comboImage = (ImageView) itemView.findViewById(R.id.img_combo);
            comboTextImage = (ImageView) itemView.findViewById(R.id.img_combo_text);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    /**
     * Passes comboCount 0, so a combo honor bound by this form looks up the _0 resource names.
     */
    public LiveAchievementItemViewBinder(Context context, int styleType, int medalLevel) {
        this(context, styleType, medalLevel, 0);
    }

    public LiveAchievementItemViewBinder(Context context, int styleType, int medalLevel, int comboCount) {
        this.context = context;
        this.styleType = styleType;
        this.medalLevel = medalLevel;
        this.comboCount = comboCount;
    }

    @NonNull
    @Override
    public LiveAchievementItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.item_live_achievement, viewGroup, false);
        return new LiveAchievementItemViewBinder.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveAchievementItemViewBinder.ViewHolder viewHolder, @NonNull GetHonorLogResultBean.Honor honor) {
        if (onItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick();
                }
            });
        }

        // 缩放系数
        float zoomRate = 1.0f;

        // zoomRate is the medal's new side divided by the level-1 side. For example, if the 2to3
        // dimension is 60px and the level-1 dimension is 80px, zoomRate is 0.75 and the combo
        // badges shrink by the same factor. Levels outside 1 to 4 keep the layout size with a rate
        // of 1. The LinearLayout params require medalLayout's parent to be a LinearLayout.
        if (styleType == 1) {
            if (medalLevel == 1) {
                zoomRate = 1.0f;
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.live_achievement_medal_1), (int) context.getResources().getDimension(R.dimen.live_achievement_medal_1));
                viewHolder.medalLayout.setLayoutParams(p);
            } else if (medalLevel == 2 || medalLevel == 3) {
                zoomRate = context.getResources().getDimension(R.dimen.live_achievement_medal_2to3) / context.getResources().getDimension(R.dimen.live_achievement_medal_1);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.live_achievement_medal_2to3), (int) context.getResources().getDimension(R.dimen.live_achievement_medal_2to3));
                viewHolder.medalLayout.setLayoutParams(p);
            } else if (medalLevel == 4) {
                zoomRate = context.getResources().getDimension(R.dimen.live_achievement_medal_4) / context.getResources().getDimension(R.dimen.live_achievement_medal_1);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.live_achievement_medal_4), (int) context.getResources().getDimension(R.dimen.live_achievement_medal_4));
                viewHolder.medalLayout.setLayoutParams(p);
            } else {
                zoomRate = 1.0f;
            }
        } else if (styleType == 2) {
            // 95dp is converted to pixels before dividing by the level-1 dimension, so both values
            // are in pixels and the ratio has no unit.
            zoomRate = DisplayUtil.dpToPx(context, 95) / context.getResources().getDimension(R.dimen.live_achievement_medal_1);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(context, 95), DisplayUtil.dpToPx(context, 95));
            viewHolder.medalLayout.setLayoutParams(p);
        }

        // The image load is skipped when GlideUtil.isValidContext rejects the context. The chain
        // is given AchievementHelper.getMedalIcon for this honor's type and ends on medalImage.
        if (GlideUtil.isValidContext(context)) {
            Glide.with(context).load(AchievementHelper.getMedalIcon(honor.getHonor_type())).asBitmap().into(viewHolder.medalImage);
        }

        // Both combo images are hidden before the type check, so reused holders for non-combo
        // honors do not show them.
        viewHolder.comboImage.setVisibility(View.GONE);
        viewHolder.comboTextImage.setVisibility(View.GONE);

        if (honor.getHonor_type() == 6) { // 连击勋章
            // The existing RelativeLayout params are edited rather than replaced, so the layout's
            // alignment rules are kept and only size and margins are scaled. setMargins sets the
            // top and right margins and zeroes the left and bottom.
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) viewHolder.comboImage.getLayoutParams();
            p.width = (int) (context.getResources().getDimension(R.dimen.live_achievement_img_combo_width) * zoomRate);
            p.height = (int) (context.getResources().getDimension(R.dimen.live_achievement_img_combo_height) * zoomRate);
            p.setMargins(0, (int) (context.getResources().getDimension(R.dimen.live_achievement_img_combo_marginTop) * zoomRate), (int) (context.getResources().getDimension(R.dimen.live_achievement_img_combo_marginRight) * zoomRate), 0);
            viewHolder.comboImage.setVisibility(View.VISIBLE);
            viewHolder.comboImage.setLayoutParams(p);
            // The resource name is resolved at runtime in the mipmap type; for example, comboCount
            // 7 gives ic_combo_7 and 30 gives ic_combo_n.
            viewHolder.comboImage.setImageResource(ResourceUtil.getResourceId(context, comboCount <= 24 ? "ic_combo_" + comboCount : "ic_combo_n", "mipmap"));

            // p is reused for the text badge, which gets only a bottom margin.
            p = (RelativeLayout.LayoutParams) viewHolder.comboTextImage.getLayoutParams();
            p.width = (int) (context.getResources().getDimension(R.dimen.live_achievement_img_combo_text_width) * zoomRate);
            p.height = (int) (context.getResources().getDimension(R.dimen.live_achievement_img_combo_text_height) * zoomRate);
            p.setMargins(0, 0, 0, (int) (context.getResources().getDimension(R.dimen.live_achievement_img_combo_text_marginBottom) * zoomRate));
            viewHolder.comboTextImage.setVisibility(View.VISIBLE);
            viewHolder.comboTextImage.setLayoutParams(p);
            // Same cutoff as the combo image: 24 still resolves to the numbered name, and 25
            // switches to the _n name.
            viewHolder.comboTextImage.setImageResource(ResourceUtil.getDrawableId(context, comboCount <= 24 ? "ic_live_achievement_medal_combo_" + comboCount : "ic_live_achievement_medal_combo_n"));
        }

        // The text is set for every honor type, whether or not the combo block ran.
        viewHolder.contentText.setText(honor.getText());
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface DialogType {}
}
