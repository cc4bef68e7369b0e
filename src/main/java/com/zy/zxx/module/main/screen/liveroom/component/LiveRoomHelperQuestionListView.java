/*
 * Lists six fixed troubleshooting questions in a vertical RecyclerView and reports which one the
 * user opens. initData builds the entries in code. initComponent inflates the layout and hands
 * that list to HelperQuestionAdapter. Each bound row wires its action view to the listener
 * registered through setOnLookMoreInfoBtnClickListener, passing that row's LiveRoomHelperBean. Two
 * titles here are matched verbatim by LiveRoomHelperQuestionDetailView.setData.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvevio.common.adapter.BaseRecyclerAdapter;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.LiveRoomHelperBean;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomHelperQuestionListView extends FrameLayout {

    RecyclerView       mRecyclerView;
    private HelperQuestionAdapter mAdapter ;
    /**
     * Built once by initData with six entries; list order is display order, index 0 at the top.
     */
    ArrayList<LiveRoomHelperBean> dataList;
    /**
     * Read when a row is clicked, not when it is bound, so a listener set after binding still
     * receives clicks; while null, clicks do nothing.
     */
    private OnLookMoreInfoBtnClick listener;

    public interface OnLookMoreInfoBtnClick {
        void onBtnClick(LiveRoomHelperBean questionItem);
    }

    public LiveRoomHelperQuestionListView(@NonNull Context context) {
        super(context);
        // Must run before initComponent, because the adapter is built from dataList; swapping the
        // calls would hand the adapter a null list.
        initData();
        initComponent();
    }

    public LiveRoomHelperQuestionListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomHelperQuestionListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 初始数据
    private void initData() {
        dataList = new ArrayList<>();
        LiveRoomHelperBean item1    = new LiveRoomHelperBean();
        item1.setTitle("播放卡顿，频繁出现缓冲提示")       ;
        item1.setPresentation("直播不流畅，没有看到画面和听到声音，同时界面上出现了“缓冲中”的提示。遇到该问题时，可以尝试以下方法解决：\n");
        item1.setSolution("• 在“缓冲”提示中带有\"老师网络不稳定\"或\"老师已断连\"提示时，属于老师那头引起的卡顿，请稍作等待，网络将自动恢复\n" +
                "• 切换到“标清”模式，标清相对于高清对网络的要求较低\n" +
                "• 检查是否有后台程序在占用网络资源，如有请先临时关闭其他APP\n" +
                "• 如果当前是WIFI网络，是否有其他电脑或手机在占用网络资源（例如在进行下载文件的操作），如有请先临时停止\n" +
                "• 如果当前是WIFI网络，尝试切换到4G网络，检查播放是否正常，如果正常，再按照以上方案去排查WIFI慢的原因。");
        dataList.add(item1);

        LiveRoomHelperBean item2    = new LiveRoomHelperBean();
        item2.setTitle("聊天区提示连接服务器失败")      ;
        item2.setPresentation("在网络情况不稳定的时候会有可能出现im服务器连接失败的问题，遇到该问题时，可以尝试以下方案解决：\n");
        item2.setSolution("• 点击聊天区提示连接服务器失败的区域，可以重新尝试连接服务器\n" +
                "• 如果多次\"点击重连\"失败，可以先\"退出登录账号->重新启动app->重新登录账号->进入直播间\"进行恢复");
        dataList.add(item2);

        LiveRoomHelperBean item3    = new LiveRoomHelperBean();
        item3.setTitle("播放卡顿，画面丢帧/声音不流畅")     ;
        item3.setPresentation("直播不流畅，虽然能播放，但是画面和声音出现一卡一卡的现象。遇到该问题时，一般是当前设备的性能跟不上直播功能了。可以尝试以下方法解决：\n");
        item3.setSolution("• 检查是否有后台程序正在占用CPU资源，如有建议手动关闭掉。\n" +
                "• 确认当前设备的性能，如型号太久（例如5年前的设备），也可能无法运行顺畅。建议更换新一点的设备观看，咱们支持iOS/Android/PC各平台。");
        dataList.add(item3);

        LiveRoomHelperBean item4    = new LiveRoomHelperBean();
        // Must stay identical to the string LiveRoomHelperQuestionDetailView.setData compares
        // against, or that view won't show the restart button for this entry.
        item4.setTitle("画面黑屏，但声音正常")  ;
        item4.setPresentation("直播画面呈现长时间的黑屏，只能看到聊天区，但是声音却能正常播放。该问题目前仍在定位中，属于偶现问题。当遇到该问题时，可尝试以下方法解决：\n");
        item4.setSolution("• 尝试重启本应用，点击以下按钮重启，检查直播是否还是黑屏。如多次重试无效，请联系班主任记录和寻求技术帮助。「重启应用」");
        dataList.add(item4);

        LiveRoomHelperBean item5    = new LiveRoomHelperBean();
        item5.setTitle("音画不同步，出现声音快于画面");
        item5.setPresentation("直播画面和声音不同步，例如老师的嘴型和话语不对齐，该问题属于一般直播应用的常见问题，一般出现在画面和声音解码速度不一致时出现。APP一般会隔一段时间自动调整对齐，如仍感觉明显，可尝试以下方法解决：\n");
        item5.setSolution("• 点击直播间右上角的刷新按钮来刷新。");
        dataList.add(item5);

        LiveRoomHelperBean item6    = new LiveRoomHelperBean();
        // The same rule applies here: changing this title hides the reset-keyboard button in the
        // detail view.
        item6.setTitle("测评题的键盘空白/布局错乱")  ;
        item6.setPresentation("键盘面板出现一片空白或按钮布局错乱时，有可能是因为偶尔的加载失败导致，也可能是因为可用内存不足导致的加载失败，可尝试以下方法解决：\n");
        item6.setSolution("• 点击键盘上方的“重新加载”按钮重试。\n" +
                "• 如多次重试无效，请点击下方的重置按钮来触发键盘资源重置。「重置键盘资源」");
        dataList.add(item6);
    }

    private void initComponent() {
        ViewGroup helperView = (ViewGroup)LayoutInflater.from(getContext())
                .inflate(R.layout.layout_liveroom_helper_list, null);

        mRecyclerView = helperView.findViewById(R.id.rv_Tasklist);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mAdapter = new HelperQuestionAdapter(R.layout.item_liveroom_helper_questionlist, dataList);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        addView(helperView);
    }

    /**
     * An inner, non-static class, so bindTheData can read the enclosing view's listener field.
     */
    class HelperQuestionAdapter extends BaseRecyclerAdapter<LiveRoomHelperBean, BaseRecyclerAdapter.BaseViewHolder>{
        public HelperQuestionAdapter(int layoutResId, List<LiveRoomHelperBean> data) {
            super(layoutResId, data);
        }
        @Override
        public void bindTheData(BaseViewHolder baseViewHolder, LiveRoomHelperBean questionItem, int index) {
            TextView mTitle   = baseViewHolder.itemView.findViewById(R.id.text_title);
            TextView mAction  = baseViewHolder.itemView.findViewById(R.id.get_Info);
            mAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onBtnClick(questionItem);
                    }
                }
            });
            mTitle.setText(questionItem.getTitle());
        }

        @Override
        public int getItemViewType(final int position) {
            // Returning the position gives every row its own view type. With six items there are
            // types 0 to 5, and a holder made for position 2 is only reused for position 2, so
            // holders are never shared between questions.
            return position;
        }
    }

    public void setOnLookMoreInfoBtnClickListener(OnLookMoreInfoBtnClick listener) {
        this.listener = listener;
    }
}
