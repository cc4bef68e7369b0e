/*
 * Renders one segment of a check-in progress bar from a Model holding weight, type and key. The
 * weight becomes the segment's horizontal share in a LinearLayout. The item at position 0 shows
 * the starting role icon when its weight is 0 and never shows a box. The type picks one of three
 * box states, whose icons come from two key-indexed maps with a default drawable. For types 0 to
 * 2, every visibility the bind uses is set again, so a recycled holder does not carry over the
 * previous segment's state.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.component.multitype.ItemViewBinder;
import com.zy.zxx.R;

import java.util.HashMap;
import java.util.Map;

public class ClockTimesItemViewBinder extends ItemViewBinder<ClockTimesItemViewBinder.Model, ClockTimesItemViewBinder.ViewHolder> {
    /**
     * Read in every bind to resolve the box card colours.
     */
    private Context context;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout progressLayout;
        private ImageView roleInitImage;
        private RelativeLayout boxLayout;
        private CardView boxCard;
        private ImageView roleLiftImage;
        private ImageView boxCloseImage;
        private ImageView boxOpenImage;
        private TextView timesText;

        public ViewHolder(View itemView) {
            super(itemView);
            progressLayout = (RelativeLayout) itemView.findViewById(R.id.layout_progress);
            roleInitImage = (ImageView) itemView.findViewById(R.id.img_role_init);
            boxLayout = (RelativeLayout) itemView.findViewById(R.id.layout_box);
            boxCard = (CardView) itemView.findViewById(R.id.card_box);
            roleLiftImage = (ImageView) itemView.findViewById(R.id.img_role_lift);
            boxCloseImage = (ImageView) itemView.findViewById(R.id.img_box_close);
            boxOpenImage = (ImageView) itemView.findViewById(R.id.img_box_open);
            timesText = (TextView) itemView.findViewById(R.id.tv_times);
        }
    }

    @NonNull
    @Override
    public ClockTimesItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        context = inflater.getContext();
        View itemView = inflater.inflate(R.layout.item_clock_times, viewGroup, false);
        return new ClockTimesItemViewBinder.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ClockTimesItemViewBinder.ViewHolder viewHolder, @NonNull Model model) {
        // Hidden by default so that it appears only on the first position, and only when that
        // item's weight is 0.
        viewHolder.roleInitImage.setVisibility(View.GONE);

        if (model.getWeight() == 0) {
            if (viewHolder.getAdapterPosition() == 0) {
                viewHolder.roleInitImage.setVisibility(View.VISIBLE);
            }
        } else {
            model.getWeight();
        }

        // Width 0 plus a weight makes the segment's width proportional to its weight among its
        // siblings; for example, weights 1 and 3 split the bar 25% and 75%, and weight 0 collapses
        // the segment. These LinearLayout params require progressLayout's parent to be a
        // LinearLayout.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, model.getWeight());
        viewHolder.progressLayout.setLayoutParams(p);

        // The first item is decided by the adapter position at bind time, not by any field in
        // Model.
        if (viewHolder.getAdapterPosition() == 0) {
            // 第一个不显示宝箱
            viewHolder.boxLayout.setVisibility(View.GONE);
        } else {
            viewHolder.boxLayout.setVisibility(View.VISIBLE);
        }

        // Type 0 uses the base colour with a closed box. Type 1 uses the progress colour, shows
        // the lifting role and a closed box. Type 2 uses the progress colour with an open box. Any
        // other type leaves the card colour and all three images as they were.
        switch (model.getType()) {
            case 0:
                viewHolder.boxCard.setCardBackgroundColor(context.getResources().getColor(R.color.clockChallengeProgressBarBaseBackground));
                viewHolder.roleLiftImage.setVisibility(View.GONE);
                viewHolder.boxCloseImage.setVisibility(View.VISIBLE);
                viewHolder.boxOpenImage.setVisibility(View.GONE);
                // A key with no entry falls back to the default closed-box drawable, so the map
                // needs entries only for keys that have their own art.
                if (closeIconMap.containsKey(model.getKey())) {
                    viewHolder.boxCloseImage.setImageResource(closeIconMap.get(model.getKey()));
                } else {
                    viewHolder.boxCloseImage.setImageResource(R.drawable.ic_clock_box_close_24);
                }
                break;
            case 1:
                viewHolder.boxCard.setCardBackgroundColor(context.getResources().getColor(R.color.clockChallengeProgressBarBackground));
                viewHolder.roleLiftImage.setVisibility(View.VISIBLE);
                viewHolder.boxCloseImage.setVisibility(View.VISIBLE);
                viewHolder.boxOpenImage.setVisibility(View.GONE);
                if (closeIconMap.containsKey(model.getKey())) {
                    viewHolder.boxCloseImage.setImageResource(closeIconMap.get(model.getKey()));
                } else {
                    viewHolder.boxCloseImage.setImageResource(R.drawable.ic_clock_box_close_24);
                }
                break;
            case 2:
                viewHolder.boxCard.setCardBackgroundColor(context.getResources().getColor(R.color.clockChallengeProgressBarBackground));
                viewHolder.roleLiftImage.setVisibility(View.GONE);
                viewHolder.boxCloseImage.setVisibility(View.GONE);
                viewHolder.boxOpenImage.setVisibility(View.VISIBLE);
                // Same fallback as the closed case, using the default open-box drawable.
                if (openIconMap.containsKey(model.getKey())) {
                    viewHolder.boxOpenImage.setImageResource(openIconMap.get(model.getKey()));
                } else {
                    viewHolder.boxOpenImage.setImageResource(R.drawable.ic_clock_box_open_24);
                }
                break;
        }
    }

    /**
     * Both maps are keyed by Model.key and hold drawable ids; bind calls containsKey before get,
     * so a missing key never unboxes a null.
     */
    private Map<Integer, Integer> closeIconMap = new HashMap<>();
    private Map<Integer, Integer> openIconMap = new HashMap<>();

    /**
     * Read-only data for one segment: weight is the LinearLayout weight, type is the box state 0,
     * 1 or 2, and key selects the box icon.
     */
    public static class Model {
        private int weight;
        private int type;
        private int key;

        public int getWeight() {
            return weight;
        }

        public int getType() {
            return type;
        }

        public int getKey() {
            return key;
        }
    }
}
