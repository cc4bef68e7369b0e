/*
 * Shows a paged list of screenshot notes for the live room, with two tabs that pick which note
 * type is listed. Loading goes through the IObserver: requestData and loadMore send command 1622
 * with the type, page and page size. Results come back later through receiveCommand, which either
 * replaces the list (1156), appends a page (1157), re-requests page one (1158) or removes a
 * deleted screenshot (1159). Every list change goes through notifyData, which diffs the adapter's
 * current list against a new list. The shared state type, pageIndex and hasNext ties tab
 * selection, paging requests and scroll-triggered loading together.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.adapter.BaseRecyclerAdapter;
import com.zy.zxx.R;
import com.zy.zxx.helper.SafeLinearLayoutManager;
import com.zy.zxx.module.chat.message.custom.ScreenShotDeleteElem;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.ScreenShotNoteBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;
import com.zy.zxx.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveMyNotesListView extends FrameLayout implements View.OnClickListener, ICommandReceiver, BaseRecyclerAdapter.OnItemClickLitener {
    public static ChangeQuickRedirect changeQuickRedirect;         // 触发修复的路径
    /**
     * Page size sent with every request under key 139, so each page holds up to 10 notes.
     */
    private final int REQUEST_COUNT = 10;

    /**
     * Starts at 0, so the first selectTab call always applies the teacher tab; after that it is 1
     * for the teacher tab and 2 for the my-notes tab.
     */
    private int type;                                            // 当前类型
    /**
     * Set from every page response and checked by the scroll listener, so no further page is
     * requested once the server reports none.
     */
    private boolean hasNext;                                     // 是否还有下一页
    /**
     * Reset to 1 by requestData and incremented before each loadMore request.
     */
    private int pageIndex;                                       // 当前页码
    private TextView tv_teacherTab, tv_MyTab;                    // 老师笔记，我的笔记

    private RecyclerView mNotesList;
    private SwipeRefreshLayout sl_reflash;

    private SafeLinearLayoutManager mLinearLayoutManager;
    private ScreenShotNoteAdapter mAdapter;
    /**
     * Must be assigned before initView runs, because initView selects the first tab and that sends
     * a request through this observer.
     */
    private final IObserver mObserver;                           // 控制器接口
    private Drawable bottomDrawable;
    private OnScreenShotClick listener;
    private LinearLayout ll_empty;

    /**
     * Statistics tracker started in show and stopped in hide; the class plan id is read once, when
     * this view is constructed.
     */
    private ActionScan actionScan = SszStatisticsManager.Scan().setEventClass("liveroom")
            .setEventName("live_room_secret_book_main_duration")
            .setPageEventName("live_room_secret_book_main_income")
            .put("clazz_plan_id", StateLiveRoom.clazzPlanId);

    //放大
    public interface OnScreenShotClick {
        /**
         * Receives the full-size image URL of the tapped note.
         */
        void showBigPic(String imgUrl);
    }

    public LiveMyNotesListView(@NonNull Context context, IObserver observer) {
        super(context);
        // The observer is stored first, then views are built, then listeners are attached;
        // initView already triggers the first request.
        this.mObserver = observer;
        initView();
        initListenter();
    }

    /**
     * Wires both tabs to onClick, pull-to-refresh to a page-one reload, and list scrolling to
     * loading the next page.
     */
    private void initListenter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5538, new Class[]{}, void.class).isSupported) {
            return;
        }

        tv_teacherTab.setOnClickListener(this);
        tv_MyTab.setOnClickListener(this);

        SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;         // 触发修复的路径

            @Override
            public void onRefresh() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5551, new Class[]{}, void.class).isSupported) {
                    return;
                }
                // A refresh always reloads from page one; the spinner is turned off again when the
                // 1156 or 1157 response arrives.
                sl_reflash.setRefreshing(true);
                requestData();
            }
        };

        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;         // 触发修复的路径

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 5552,
                        new Class[]{RecyclerView.class, int.class}, void.class).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 10 items and the last fully visible position 9, 10 - 9 = 1 is
                // below 2, so the next page loads if hasNext is true; at position 8 the gap is 2
                // and nothing loads. With nothing fully visible the position is -1, so an empty
                // list gives 1 and still triggers a load.
                int lastVisiblePosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
                if (mAdapter.getData().size() - lastVisiblePosition < 2 && hasNext) {         // 判断位置是否还有下一页
                    loadMore();
                }
            }
        };
        mNotesList.addOnScrollListener(scrollListener);
        sl_reflash.setOnRefreshListener(refreshListener);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5539, new Class[]{}, void.class).isSupported) {
            return;
        }

        // The layout is inflated without a parent and then added as this FrameLayout's only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_my_notes_list, null);
        tv_teacherTab = view.findViewById(R.id.tv_teacherTab);
        tv_MyTab = view.findViewById(R.id.tv_MyTab);

        mNotesList = view.findViewById(R.id.rv_Note_list);
        sl_reflash = view.findViewById(R.id.sl_reflash);
        ll_empty = view.findViewById(R.id.ll_empty);
        mLinearLayoutManager = new SafeLinearLayoutManager(getContext());

        mAdapter = new ScreenShotNoteAdapter(R.layout.item_my_note, new ArrayList<>());
        mAdapter.setOnItemClickLitener(this);
        mNotesList.setLayoutManager(mLinearLayoutManager);
        mNotesList.setAdapter(mAdapter);

        addView(view);

        // Selecting the teacher tab here sets type to 1 and sends the first page request while the
        // view is still being built.
        selectTab(tv_teacherTab);       // 修改为老师笔记标签选中状态
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both return false.
     */
    public boolean isShow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5540, new Class[]{}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return getVisibility() == VISIBLE;
    }

    /**
     * Hiding stops the statistics timer that show started.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5541, new Class[]{}, void.class).isSupported) {
            return;
        }

        setVisibility(GONE);
        actionScan.onScanStop();
    }

    /**
     * Every show reloads page one, so deletions ignored while hidden are picked up again.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5542, new Class[]{}, void.class).isSupported) {
            return;
        }

        setVisibility(VISIBLE);
        requestData();
        actionScan.onScanStart(ActionScan.ScanType.SCAN);
    }

    /**
     * Clears both tabs' selected state, marks the given one, and switches the underline drawable
     * and type only when the tab actually changes.
     */
    private void selectTab(View tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 5543, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        tv_teacherTab.setSelected(false);
        tv_MyTab.setSelected(false);

        // The underline is created once and reused; setCompoundDrawables draws nothing useful
        // unless the drawable has bounds, so they are set to its minimum size.
        if (bottomDrawable == null) {
            bottomDrawable = getResources().getDrawable(R.drawable.tab_select);
            bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
        }

        if (tab != null)
            tab.setSelected(true);

        // Clicking the tab that is already active leaves the drawables and type alone.
        if (tab == tv_teacherTab && type != 1) {
            tv_teacherTab.setCompoundDrawables(null, null, null, bottomDrawable);
            tv_MyTab.setCompoundDrawables(null, null, null, null);
            type = 1;
            //teacher tab
        } else if (tab == tv_MyTab && type != 2) {
            tv_MyTab.setCompoundDrawables(null, null, null, bottomDrawable);
            tv_teacherTab.setCompoundDrawables(null, null, null, null);
            type = 2;
            //my Notes tab
        }
        // Runs on every call, including a click on the already active tab, which therefore acts as
        // a reload.
        requestData();
    }

    /**
     * Always asks for the first page of the current type; the answer arrives as command 1156 in
     * receiveCommand.
     */
    private void requestData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5544, new Class[]{}, void.class).isSupported) {
            return;
        }

        pageIndex = 1;                                // 总是去第一页
        Cargo cargo = Cargo.create();
        cargo.put(55, type);
        cargo.put(138, pageIndex);                    // 页码
        cargo.put(139, REQUEST_COUNT);                // 一页几条
        mObserver.handleMessage(1622, cargo, null);
        // The cargo is cleared right after sending, so whatever handles the command has to read
        // its values during sendCommand.
        cargo.clear();
    }

    /**
     * Asks for the page after the last one requested; the answer arrives as command 1157 and is
     * appended.
     */
    private void loadMore() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5545, new Class[]{}, void.class).isSupported) {
            return;
        }

        // No further page is requested until this page's response sets hasNext again.
        hasNext = false;
        Cargo cargo = Cargo.create();
        cargo.put(55, type);
        // Pre-increment: after page 1 has loaded, this sends 2 and leaves pageIndex at 2.
        cargo.put(138, ++pageIndex);
        cargo.put(139, REQUEST_COUNT);
        mObserver.handleMessage(1622, cargo, null);
        cargo.clear();
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5546, new Class[]{View.class}, void.class).isSupported) {
            return;
        }

        // Both tabs share this listener, so the clicked view is always one of the two tabs.
        selectTab(view);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (PatchProxy.proxy(new Object[]{view, position}, this, changeQuickRedirect, false, 5547,
                new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }

        // The position indexes the adapter's current list; nothing happens when no listener has
        // been set.
        if (listener != null)
            listener.showBigPic(mAdapter.getData().get(position).getOss_url());
    }

    public void onItemLongClick(View view, int position) {

    }

    @Override
    public boolean receiveCommand(int commandID, IContainer param, IContainer response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{commandID, param, response}, this, changeQuickRedirect, false, 5548,
                new Class[]{int.class, IContainer.class, IContainer.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        boolean receiveTag;
        switch (commandID) {
            case 1156:                                        // 第一页数据返回
                receiveTag = true;
                if (param != null && param.containsKey(4)) {
                    // The data bean is stored in the container under key 4; without it the refresh
                    // spinner keeps running.
                    sl_reflash.setRefreshing(false);          // 关闭刷新
                    ScreenShotNoteBean response_data = (ScreenShotNoteBean) param.get(4);
                    hasNext = response_data.getData().isHas_next();
                    // The response replaces the whole list, which also drops any pages loaded
                    // before.
                    notifyData((ArrayList<ScreenShotNoteBean.DataBean.ScreenshotsBean>) response_data.getData().getScreenshots());

                    // Empty-state check runs after notifyData, so it sees the list that was just
                    // set.
                    if (mAdapter.getData().size() == 0) {
                        ll_empty.setVisibility(VISIBLE);
                        mNotesList.setVisibility(GONE);
                    } else {
                        ll_empty.setVisibility(GONE);
                        mNotesList.setVisibility(VISIBLE);
                    }
                }
                break;
            case 1157:                                        // 下一页数据返回
                receiveTag = true;
                if (param != null && param.containsKey(4)) {
                    ScreenShotNoteBean moreData = (ScreenShotNoteBean) param.get(4);
                    hasNext = moreData.getData().isHas_next();
                    // A copy of the current list is extended rather than the adapter's own list,
                    // so notifyData can still diff the old list against the new one.
                    ArrayList<ScreenShotNoteBean.DataBean.ScreenshotsBean> newList = new ArrayList<>(mAdapter.getData());
                    newList.addAll(moreData.getData().getScreenshots());
                    notifyData(newList);
                    sl_reflash.setRefreshing(false);
                }
                break;
            // Re-requests page one only while visible; a hidden view instead reloads on its next
            // show.
            case 1158:                                        // 显示中则重新请求
                if (isShow()) requestData();
                receiveTag = true;

                break;
            case 1159:                                        // 截图被删除
                // Deletions arrive with the screenshot id under key 4 and are applied only while
                // the view is shown.
                if (param != null && param.containsKey(4) && isShow()) {
                    int deletePosition = findIndexbyId(((ScreenShotDeleteElem) param.get(4)).getScreenshot_id());
                    receiveTag = true;

                    // An id not in the loaded pages gives -1 and changes nothing.
                    if (deletePosition != -1) {
                        ArrayList<ScreenShotNoteBean.DataBean.ScreenshotsBean> newList = new ArrayList<>(mAdapter.getData());
                        newList.remove(deletePosition);
                        notifyData(newList);
                    }
                } else {
                    // Still reports the command as handled when it is ignored.
                    receiveTag = true;
                }
                break;
            default:
                receiveTag = false;
        }
        return receiveTag;
    }

    /**
     * Linear search over the loaded notes, returning the index of the first note with the matching
     * id, or -1.
     */
    public int findIndexbyId(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 5549, new Class[]{int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        for (ScreenShotNoteBean.DataBean.ScreenshotsBean data : mAdapter.getData()) {
            if (data.getId() == id) return mAdapter.getData().indexOf(data);
        }

        return -1;
    }

    /**
     * Callers must pass a list object separate from the adapter's current one; if both were the
     * same list, the diff would find no changes.
     */
    private void notifyData(ArrayList<ScreenShotNoteBean.DataBean.ScreenshotsBean> newList) {
        if (PatchProxy.proxy(new Object[]{newList}, this, changeQuickRedirect, false, 5550, new Class[]{ArrayList.class}, void.class).isSupported) {
            return;
        }

        // The diff must be computed before setData replaces the old list, and dispatched after it,
        // so the adapter reports its new size when the inserts, removes and moves reach the
        // RecyclerView; move detection is on.
        DiffUtil.DiffResult end = DiffUtil.calculateDiff(new MyCallback(mAdapter.getData(), newList), true);
        mAdapter.setData(newList);
        end.dispatchUpdatesTo(mAdapter);
    }

    // 回调接口，增量更新
    private class MyCallback extends DiffUtil.Callback {

        public static ChangeQuickRedirect changeQuickRedirect;         // 触发修复的路径

        /**
         * References to the two lists being compared; neither list is changed here.
         */
        private List<ScreenShotNoteBean.DataBean.ScreenshotsBean> old_data, new_data;

        MyCallback(List<ScreenShotNoteBean.DataBean.ScreenshotsBean> old_data, List<ScreenShotNoteBean.DataBean.ScreenshotsBean> new_data) {
            this.old_data = old_data;
            this.new_data = new_data;
        }

        @Override
        public int getOldListSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5553, new Class[]{}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            return old_data.size();
        }

        @Override
        public int getNewListSize() {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 5554, new Class[]{}, int.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }

            return new_data.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{oldItemPosition, newItemPosition}, this, changeQuickRedirect, false, 5555,
                    new Class[]{int.class, int.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            // Notes are the same item when their ids match, which lets DiffUtil report moves and
            // changes instead of removing and re-inserting them.
            return old_data.get(oldItemPosition).getId() == new_data.get(newItemPosition).getId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{oldItemPosition, newItemPosition}, this, changeQuickRedirect, false, 5556,
                    new Class[]{int.class, int.class}, boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }

            // Contents count as unchanged only when both the full image URL and the thumbnail URL
            // are equal; any other field change is not redrawn by the diff.
            return old_data.get(oldItemPosition).getOss_url().equals(new_data.get(newItemPosition).getOss_url()) && old_data.get(oldItemPosition).getThumbnail_oss_url().equals(new_data.get(newItemPosition).getThumbnail_oss_url());
        }

    }

    /**
     * Binds one note per row: the thumbnail image, a numbered title and the time of day the
     * screenshot was taken.
     */
    class ScreenShotNoteAdapter extends BaseRecyclerAdapter<ScreenShotNoteBean.DataBean.ScreenshotsBean, BaseRecyclerAdapter.BaseViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;         // 触发修复的路径

        @Override
        public int getItemViewType(int position) {
            // Each position reports its own view type.
            return position;

        }

        public ScreenShotNoteAdapter(int layoutResId, List<ScreenShotNoteBean.DataBean.ScreenshotsBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void bindTheData(BaseViewHolder baseViewHolder, ScreenShotNoteBean.DataBean.ScreenshotsBean data, int position) {
            if (PatchProxy.proxy(new Object[]{baseViewHolder, data, position}, this, changeQuickRedirect, false, 5557,
                    new Class[]{BaseRecyclerAdapter.BaseViewHolder.class, ScreenShotNoteBean.DataBean.ScreenshotsBean.class, int.class},
                    void.class).isSupported) {
                return;
            }

            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.iv_note_img);
            TextView titleText = (TextView) baseViewHolder.getView(R.id.tv_time);
            TextView noteTitle = (TextView) baseViewHolder.getView(R.id.tv_item_note_title);

            // The prefix follows the outer view's current type, so rows bound after a tab switch
            // get the new prefix.
            if (type == 1)
                noteTitle.setText("课堂重点" + (position + 1));
            else
                noteTitle.setText("我的笔记" + (position + 1));

            Glide.with(LiveMyNotesListView.this.getContext()).load(data.getThumbnail_oss_url()).asBitmap().placeholder(R.drawable.ic_screen_shot_place_holder).into(new TransformationUtils(imageView));

            // The ISO timestamp string is parsed first; when parsing returns null, the time text
            // is left as it is.
            Date screenShotTime = TimeUtil.parseIsoDate(data.getScreenshot_time());
            if (screenShotTime != null)
                titleText.setText(TimeUtil.formatTimeOfDay(screenShotTime.getTime()));

        }
    }

    /**
     * Replaces any earlier listener; passing null turns off the image-tap callback.
     */
    public void setScreenShotClick(OnScreenShotClick listener) {
        this.listener = listener;
    }

}
