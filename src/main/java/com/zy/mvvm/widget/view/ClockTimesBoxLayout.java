/*
 * Builds one box cell of a clock-in progress row from a Model. The constructor inflates the
 * layout, uses the model's state to pick the card color and which of the closed box, open box and
 * role images are visible, picks the box icon by stage, and writes the times count. All setup
 * happens in the constructor, so changing the Model afterwards does not update the view.
 */
package com.zy.mvvm.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zy.zxx.R;

import java.util.HashMap;
import java.util.Map;

public class ClockTimesBoxLayout extends RelativeLayout {
    /**
     * Kept for color lookups in the state switch.
     */
    private Context context;
    private Model model;

    private CardView cardView;
    private ImageView roleLiftImage, closeBoxImage, openBoxImage;
    private TextView timesText;

    /**
     * Map stages 1 to 6 to box drawables; any other stage falls back to the _24 icon.
     */
    private Map<Integer, Integer> openBoxIcons, closeBoxIcons;


    public ClockTimesBoxLayout(Context context, Model model) {
        super(context);
        this.context = context;
        this.model = model;
        /**
         * openBoxIcons 宝箱开启界面所用图标
         * closeBoxIcons 宝箱未开启界面所用图标
         */
        openBoxIcons = new HashMap<>();
        openBoxIcons.put(1, R.drawable.ic_clock_box_open_04);
        openBoxIcons.put(2, R.drawable.ic_clock_box_open_08);
        openBoxIcons.put(3, R.drawable.ic_clock_box_open_12);
        openBoxIcons.put(4, R.drawable.ic_clock_box_open_16);
        openBoxIcons.put(5, R.drawable.ic_clock_box_open_20);
        openBoxIcons.put(6, R.drawable.ic_clock_box_open_24);
        closeBoxIcons = new HashMap<>();
        closeBoxIcons.put(1, R.drawable.ic_clock_box_close_04);
        closeBoxIcons.put(2, R.drawable.ic_clock_box_close_08);
        closeBoxIcons.put(3, R.drawable.ic_clock_box_close_12);
        closeBoxIcons.put(4, R.drawable.ic_clock_box_close_16);
        closeBoxIcons.put(5, R.drawable.ic_clock_box_close_20);
        closeBoxIcons.put(6, R.drawable.ic_clock_box_close_24);

        // Inflating with this as root returns this, so the lookups below search this layout's own
        // children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_clock_times_box, this);
        cardView = view.findViewById(R.id.card_box);
        roleLiftImage = view.findViewById(R.id.img_role_lift);
        closeBoxImage = view.findViewById(R.id.img_box_close);
        openBoxImage = view.findViewById(R.id.img_box_open);
        timesText = view.findViewById(R.id.tv_times);

        // A state other than 0, 1 or 2 matches no case and leaves the images and visibility as the
        // layout file set them; only the times text is still written.
        switch (this.model.getState()) {
            case 0:
                cardView.setCardBackgroundColor(this.context.getResources().getColor(R.color.clockChallengeProgressBarBaseBackground));
                roleLiftImage.setVisibility(GONE);
                closeBoxImage.setVisibility(VISIBLE);
                openBoxImage.setVisibility(GONE);
                // For example, stage 3 gives ic_clock_box_close_12, while stage 0 or 7 is not in
                // the map and gets ic_clock_box_close_24.
                if (closeBoxIcons.containsKey(this.model.getStage())) {
                    closeBoxImage.setImageResource(closeBoxIcons.get(this.model.getStage()));
                } else {
                    closeBoxImage.setImageResource(R.drawable.ic_clock_box_close_24);
                }
                break;
            case 1:
                cardView.setCardBackgroundColor(this.context.getResources().getColor(R.color.clockChallengeProgressBarBackground));
                roleLiftImage.setVisibility(GONE);
                closeBoxImage.setVisibility(GONE);
                openBoxImage.setVisibility(VISIBLE);
                if (openBoxIcons.containsKey(this.model.getStage())) {
                    openBoxImage.setImageResource(openBoxIcons.get(this.model.getStage()));
                } else {
                    openBoxImage.setImageResource(R.drawable.ic_clock_box_open_24);
                }
                break;
            // Same open-box look as state 1, but the role image is shown as well.
            case 2:
                cardView.setCardBackgroundColor(this.context.getResources().getColor(R.color.clockChallengeProgressBarBackground));
                roleLiftImage.setVisibility(VISIBLE);
                closeBoxImage.setVisibility(GONE);
                openBoxImage.setVisibility(VISIBLE);
                if (openBoxIcons.containsKey(this.model.getStage())) {
                    openBoxImage.setImageResource(openBoxIcons.get(this.model.getStage()));
                } else {
                    openBoxImage.setImageResource(R.drawable.ic_clock_box_open_24);
                }
                break;
        }
        // A times value of 5 shows as "5次".
        timesText.setText(this.model.getTimes() + "次");
    }

    /**
     * Plain holder read once by the constructor, so all three values must be set before the layout
     * is created.
     */
    public static class Model {
        private int times;
        private int stage;
        private int state;  //  0 未开始 1、 达成  2 正中间

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public int getStage() {
            return stage;
        }

        public void setStage(int stage) {
            this.stage = stage;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

    }
}
