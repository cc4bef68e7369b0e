/*
 * Draws one segment of a progress bar from the same weight and totalWeight pair as
 * ClockTimesProgressLayout, but inflates layout_clock_times_progress_right instead. The segment
 * takes weight 1 in its horizontal LinearLayout parent, and inside it the times card fills weight
 * out of totalWeight of the base row.
 */
package com.zy.mvvm.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.zy.zxx.R;

public class ClockTimesProgressRightLayout extends RelativeLayout {
    private Model model;
    private LinearLayout baseLayout;
    private CardView timesCard;
    public ClockTimesProgressRightLayout(Context context, Model model) {
        super(context);
        this.model = model;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_clock_times_progress_right, this);
        // Inflating with this as root returns this, so these params size the segment itself,
        // giving it an equal share of the parent's width.
        view.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1));
        baseLayout = view.findViewById(R.id.progress_base);
        timesCard = view.findViewById(R.id.progress_times);

        // For example, weight 6 and totalWeight 8 make the card take 6/8, that is three quarters,
        // of the base row's width.
        baseLayout.setWeightSum(this.model.getTotalWeight());
        timesCard.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,this.model.getWeight()));
    }

    /**
     * Holds the values read once by the constructor; later setter calls do not resize the card.
     */
    public static class Model {
        private int weight;
        private int totalWeight;

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public int getTotalWeight() {
            return totalWeight;
        }

        public void setTotalWeight(int totalWeight) {
            this.totalWeight = totalWeight;
        }

    }
}
