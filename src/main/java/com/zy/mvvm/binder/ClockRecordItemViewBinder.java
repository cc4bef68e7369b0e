/*
 * Keeps the challenge cell's binding and changes only creation. Each inflated cell gets a height
 * computed from the screen width: the width minus 22dp on each side is split into five columns,
 * and the height is 1.25 times one column.
 */
package com.zy.mvvm.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.zy.mvvm.utils.DisplayUtil;
import com.zy.zxx.R;

public class ClockRecordItemViewBinder extends ClockChallengeItemViewBinder {
    protected ClockRecordItemViewBinder() {
        super(null, null);
    }

    @NonNull
    @Override
    public ClockChallengeItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.item_clock_record, viewGroup, false);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        ViewGroup.LayoutParams p = itemView.getLayoutParams();
        // For example, a 1080px-wide screen on which 44dp is 132px leaves 948px; a fifth of that,
        // times 1.25, is roughly 237px. p is not null because inflating against the parent
        // produced layout params, and it is edited in place before the holder is built.
        p.height = (int)((wm.getDefaultDisplay().getWidth() - DisplayUtil.dpToPx(context, 22 * 2)) / 5 * 1.25);
        return new ClockChallengeItemViewBinder.ViewHolder(itemView);
    }
}
