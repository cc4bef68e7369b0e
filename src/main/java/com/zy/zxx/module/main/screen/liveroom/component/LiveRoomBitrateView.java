/*
 * Pop-up list for picking one play URL entry by its title. show() loads the given list into a
 * RecyclerView adapter and remembers the selected title, and each row button is tinted when its
 * title equals that selection. Tapping a row hides the view and then reports that row's title
 * through Listener. Tapping the root layout only hides the view. The view switches only between
 * VISIBLE and INVISIBLE, never GONE.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.ClazzPlanDetailBean;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomBitrateView extends FrameLayout {

    @BindView(R.id.layoutRoot)
    RelativeLayout mLayoutRoot;
    @BindView(R.id.rvBitrate)
    RecyclerView mRvBitrate;

    /**
     * Built over mData at construction; show() later hands each new list to it through setNewData,
     * so the rows follow the latest list passed in.
     */
    private BaseQuickAdapter<ClazzPlanDetailBean.DataBean.ClazzPlanBean.PlayUrl, BaseViewHolder> mAdapter;
    private List<ClazzPlanDetailBean.DataBean.ClazzPlanBean.PlayUrl> mData = new ArrayList<>();
    private Listener mListener;
    /**
     * Title of the current choice, compared with every row's title while binding; show() returns
     * early on an empty value, so it is only ever assigned non-empty text.
     */
    private String mSelectedBitrate;

    public LiveRoomBitrateView(@NonNull Context context) {
        super(context);

        initComponent();
    }

    private void initComponent() {
        LayoutInflater.from(getContext()).inflate(R.layout.liveroom_bitrate_view, this);
        ButterKnife.bind(this);

        mRvBitrate.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<ClazzPlanDetailBean.DataBean.ClazzPlanBean.PlayUrl, BaseViewHolder>(
                R.layout.item_liveroom_bitrate, mData) {
            @Override
            public void convert(BaseViewHolder helper,
                                ClazzPlanDetailBean.DataBean.ClazzPlanBean.PlayUrl item) {
                CustomButton mBtn = (CustomButton) helper.getView(R.id.bitrate);
                mBtn.setText(item.getTitle());
                // Match by title: the selected row gets the accent color for both text and stroke,
                // other rows get stroke color 0 and opaque white text.
                if (mSelectedBitrate.equals(item.getTitle())) {
                    //设置字体颜色及描边颜色
                    int color = ResourcesManager.getInstance()
                            .getColor(R.color.button_normal_solid_color_1);
                    mBtn.setStrokeColor(color);
                    mBtn.setTextColor(color);
                } else {
                    mBtn.setStrokeColor(0);
                    mBtn.setTextColor(0xFFFFFFFF);
                }
                mBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hide first, then report the chosen title; the callback is skipped when
                        // no listener has been set.
                        hide();
                        if (mListener != null) {
                            mListener.onMenuClick(item.getTitle());
                        }
                    }
                });
            }
        };

        mRvBitrate.setAdapter(mAdapter);
    }

    /**
     * The view binder attaches this to the root layout's click, so tapping that area closes the
     * menu without notifying the listener.
     */
    @OnClick
    public void onViewClicked() {
        hide();
    }

    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    public void show(List<ClazzPlanDetailBean.DataBean.ClazzPlanBean.PlayUrl> dataList,
                     String selectBitrate) {
        // Null or empty lists, or an empty selection, are ignored and the view keeps its current
        // state; for example, show(urls, "") does nothing.
        if (dataList == null || dataList.size() < 1 || TextUtils.isEmpty(selectBitrate)) {
            return;
        }
        setVisibility(View.VISIBLE);
        mAdapter.setNewData(dataList);
        this.mSelectedBitrate = selectBitrate;
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public interface Listener {
        void onMenuClick(String bitrate);
    }
}
