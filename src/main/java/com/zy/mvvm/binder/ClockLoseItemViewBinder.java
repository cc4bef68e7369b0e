/*
 * Renders one prerogative card entry: an icon chosen by the card's type and a count line such as
 * 5人获得. The constructor fills a type-to-drawable map once, and each bind looks the card type up in
 * it.
 */
package com.zy.mvvm.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.component.multitype.ItemViewBinder;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.AttendancePrerogativeCardBean;

import java.util.HashMap;
import java.util.Map;

public class ClockLoseItemViewBinder extends ItemViewBinder<AttendancePrerogativeCardBean, ClockLoseItemViewBinder.ViewHolder> {
    /**
     * Maps card types 1, 2 and 3 to drawable ids; it is filled in the constructor, before any bind
     * can run.
     */
    private Map<Integer, Integer> typeIconMap;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView typeImage;
        private TextView numText;

        public ViewHolder(View itemView) {
            super(itemView);
            typeImage = (ImageView) itemView.findViewById(R.id.img_prerogative);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }

    private void initData() {
        typeIconMap = new HashMap<Integer, Integer>();
        typeIconMap.put(1, R.drawable.ic_prerogative_lose_1);
        typeIconMap.put(2, R.drawable.ic_prerogative_lose_2);
        typeIconMap.put(3, R.drawable.ic_prerogative_lose_3);
    }

    public ClockLoseItemViewBinder() {
        initData();
    }

    @NonNull
    @Override
    public ClockLoseItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.item_clock_lose, viewGroup, false);
        return new ClockLoseItemViewBinder.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ClockLoseItemViewBinder.ViewHolder viewHolder, @NonNull AttendancePrerogativeCardBean cardBean) {
        try {
            // An unmapped type makes get return null, and intValue then throws. The catch swallows
            // the exception, so neither the icon nor the count is set for that item, and a reused
            // holder keeps whatever it showed before. Because the text is set after the icon, any
            // failure here also skips the text.
            viewHolder.typeImage.setImageResource(typeIconMap.get(cardBean.getType()).intValue());
            // For example, num 5 gives 5人获得.
            viewHolder.numText.setText(cardBean.getNum() + "人获得");
        } catch (Exception e) {

        }
    }
}
