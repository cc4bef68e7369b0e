/*
 * Draws one segment of a progress bar. The segment gives itself weight 1 inside a horizontal
 * LinearLayout parent, and inside it the times card fills the model's weight out of totalWeight of
 * the base row. Values are applied once in the constructor.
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

public class ClockTimesProgressLayout extends RelativeLayout {
    private Model model;
    private LinearLayout baseLayout;
    private CardView timesCard;
    public ClockTimesProgressLayout(Context context, Model model) {
        super(context);
        this.model = model;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_clock_times_progress, this);
        // Inflating with this as root returns this, so these params apply to the segment itself;
        // with width 0 and weight 1, sibling segments split the parent's width equally.
        view.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,1));
        baseLayout = view.findViewById(R.id.progress_base);
        timesCard = view.findViewById(R.id.progress_times);

        // Sets the denominator for the card's share; for example, weight 3 and totalWeight 10 make
        // the card take 3/10 of the base row's width.
        baseLayout.setWeightSum(this.model.getTotalWeight());
        timesCard.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.MATCH_PARENT,this.model.getWeight()));
    }

    /**
     * Holds the card's weight and the base row's total weight, both read once by the constructor.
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
