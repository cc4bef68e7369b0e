/*
 * Feeds a wheel-style roll call RecyclerView with ten placeholder roster entries repeated without
 * end. The reported item count is Integer.MAX_VALUE, and every position is mapped back onto the
 * ten entries.
 */
package com.zy.zxx.module.smallclass.rollcall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.module.smallclass.bean.RosterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 转轮点名布局
 */
public class WheelAdapter extends RecyclerView.Adapter<WheelAdapter.ViewHolder> {

    private List<RosterBean.RosterListBean> beans = new ArrayList<>();

    public WheelAdapter() {
        // All ten placeholders share one name, and only the name is set.
        for (int index = 0; index < 10; index++) {
            RosterBean.RosterListBean bean = new RosterBean.RosterListBean();
            bean.setStudentName("示例学堂");
            beans.add(bean);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_random_roll_call, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position % 10 keeps any large position inside the list; for example, position 1234 shows
        // entry 4. The 10 must match the list size built in the constructor.
        RosterBean.RosterListBean bean = beans.get(position % 10);
        holder.bind(bean);
    }


    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private SimpleDraweeView avatarView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            avatarView = itemView.findViewById(R.id.iv_avatar);
        }

        public void bind(RosterBean.RosterListBean bean) {
            nameView.setText(bean.getStudentName());
            // The bordered circular hierarchy is rebuilt on every bind, so recycled holders always
            // get the same placeholder and border colour before the image URI is applied.
            avatarView.setHierarchy(FrescoHelper.createBorderedCircleHierarchyDefaultWidth(itemView.getContext(), R.drawable.ic_roll_call, R.color._FFF7A969));
            avatarView.setImageURI(String.valueOf(bean.getIconUrl()));
        }
    }
}
