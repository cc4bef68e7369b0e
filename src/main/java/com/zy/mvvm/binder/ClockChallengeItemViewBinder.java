/*
 * Renders one lesson cell of an attendance record list from an AttendanceRecordResponseBean.Sign.
 * onCreateViewHolder inflates the cell, and ViewHolder caches its views. onBindViewHolder then
 * hides every state icon, sets the lesson label and calls exactly one private style method. Each
 * style method sets the background and the label colour and shows its single icon, so the reset at
 * the top of the bind is what stops a recycled cell from showing two icons. Clicks go to the
 * optional OnItemClickListener passed to the constructor, and the context stored next to it is
 * used to read colours.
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

import com.galvevio.common.component.multitype.ItemViewBinder;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.AttendanceRecordResponseBean;

public class ClockChallengeItemViewBinder extends ItemViewBinder<AttendanceRecordResponseBean.Sign, ClockChallengeItemViewBinder.ViewHolder> {
    /**
     * Protected so the subclass can use it; every style method reads colours through it, and the
     * record subclass also reads the window service through it.
     */
    protected Context context;
    /**
     * May be null; the click handler checks it on each click, not at bind time.
     */
    protected OnItemClickListener onItemClickListener;

    /**
     * Receives the clicked view, the bound Sign and the adapter position, which is looked up at
     * click time.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, AttendanceRecordResponseBean.Sign sign, int position);
    }

    /**
     * Finds the cell's views once, when the holder is created, so binding does no findViewById;
     * the casts require item_clock_record to hold these ids with these widget types.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private TextView nameText;
        private ImageView signImage;
        private ImageView crossImage;
        private ImageView lockImage;
        private ImageView todayImage;
        private ImageView endImage;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_record);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            signImage = (ImageView) itemView.findViewById(R.id.img_sign);
            crossImage = (ImageView) itemView.findViewById(R.id.img_cross);
            lockImage = (ImageView) itemView.findViewById(R.id.img_lock);
            todayImage = (ImageView) itemView.findViewById(R.id.img_today);
            endImage = (ImageView) itemView.findViewById(R.id.img_end);
        }
    }

    public ClockChallengeItemViewBinder(Context context, ClockChallengeItemViewBinder.OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ClockChallengeItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the view itself; passing the parent
        // still lets the layout's own layout params be created.
        View itemView = inflater.inflate(R.layout.item_clock_record, viewGroup, false);
        return new ClockChallengeItemViewBinder.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ClockChallengeItemViewBinder.ViewHolder viewHolder, @NonNull AttendanceRecordResponseBean.Sign sign) {
        // A new listener is set on every bind so that it captures the Sign bound now; the position
        // is read inside onClick through getAdapterPosition, so it stays correct if items move
        // after binding.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, sign, viewHolder.getAdapterPosition());
                }
            }
        });

        // All five icons start hidden because holders are reused; each style branch turns exactly
        // one of them back on.
        viewHolder.signImage.setVisibility(View.GONE);
        viewHolder.crossImage.setVisibility(View.GONE);
        viewHolder.lockImage.setVisibility(View.GONE);
        viewHolder.todayImage.setVisibility(View.GONE);
        viewHolder.endImage.setVisibility(View.GONE);

        // The label wraps seq in 第…课; for example, seq 3 gives 第3课.
        viewHolder.nameText.setText("第" + sign.getSeq() + "课");

        // The checks run in priority order: lock beats sign, sign beats current, and anything else
        // gets the cross style. For example, is_lock 0, is_sign 1, current 1 shows the signed
        // icon, not the today icon. A locked item with is_gift 1 shows endImage instead of the
        // lock.
        if (sign.getIs_lock() == 1) {
            if (sign.getIs_gift() == 1) {
                setGiftStyle(viewHolder);
            } else {
                setLockStyle(viewHolder);
            }
        } else if (sign.getIs_sign() == 1) {
            setSignStyle(viewHolder);
        } else if (sign.getCurrent() == 1) {
            setTodayStyle(viewHolder);
        } else {
            setCrossStyle(viewHolder);
        }
    }

    /**
     * Only the today state has its own background; the other four styles share the common
     * background.
     */
    private void setTodayStyle(ViewHolder viewHolder) {
        viewHolder.itemLayout.setBackgroundResource(R.drawable.bg_clock_challenge_item_today);
        viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.clockRecordListItemTextToday));
        viewHolder.todayImage.setVisibility(View.VISIBLE);
    }

    private void setSignStyle(ViewHolder viewHolder) {
        viewHolder.itemLayout.setBackgroundResource(R.drawable.bg_clock_challenge_item_common);
        viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.clockRecordListItemTextSign));
        viewHolder.signImage.setVisibility(View.VISIBLE);
    }

    private void setLockStyle(ViewHolder viewHolder) {
        viewHolder.itemLayout.setBackgroundResource(R.drawable.bg_clock_challenge_item_common);
        viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.clockRecordListItemTextLock));
        viewHolder.lockImage.setVisibility(View.VISIBLE);
    }

    /**
     * Same background and lock text colour as the lock style; it differs only by showing endImage.
     */
    private void setGiftStyle(ViewHolder viewHolder) {
        viewHolder.itemLayout.setBackgroundResource(R.drawable.bg_clock_challenge_item_common);
        viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.clockRecordListItemTextLock));
        viewHolder.endImage.setVisibility(View.VISIBLE);
    }

    private void setCrossStyle(ViewHolder viewHolder) {
        viewHolder.itemLayout.setBackgroundResource(R.drawable.bg_clock_challenge_item_common);
        viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.clockRecordListItemTextLock));
        viewHolder.crossImage.setVisibility(View.VISIBLE);
    }
}
