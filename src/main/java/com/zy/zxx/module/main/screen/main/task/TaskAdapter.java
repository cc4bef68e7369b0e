/*
 * Binds each task row of a list: the base adapter calls convert for every item, which casts it to
 * TaskBean and hands it to bindTask. bindTask fills the subject, name, status, time range,
 * remarks, tags and collect button, and rebuilds the resource and tag containers from views made
 * by createResourceView and createTagView. Clicking a resource row forwards the task and that
 * resource to the listener set through setOnItemResClickListener. Each method first asks
 * PatchProxy.proxy and returns early when the returned result reports isSupported.
 */
package com.zy.zxx.module.main.screen.main.task;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;
import com.zy.zxx.service.net.bean.TaskBean;
import com.zy.zxx.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView的Adapter
 */

public class TaskAdapter extends BaseQuickAdapter {
    /**
     * Shared by every PatchProxy.proxy call in this class, together with a fixed integer per
     * method.
     */
    public static ChangeQuickRedirect quickRedirect;


    /**
     * Casts the item to TaskBean, so a list holding any other type throws ClassCastException here.
     */
    @Override
    public void convert(BaseViewHolder viewHolder, Object item) {
        bindTask(viewHolder, (TaskBean) item);
    }

    /**
     * Null until set; resource clicks are ignored while it stays null.
     */
    private OnItemResClickListener itemResClickListener;

    public interface OnItemResClickListener {
        void onResourceClick(TaskBean taskBean, TaskBean.ResourceListBean resource);
    }

    public void setOnItemResClickListener(OnItemResClickListener itemResClickListener) {
        this.itemResClickListener = itemResClickListener;
    }

    public TaskAdapter(int layoutResId) {
        super(layoutResId);
    }


    /**
     * Rows are reused, so each part of the row is handled on every path and both containers are
     * emptied before being refilled.
     */
    public void bindTask(BaseViewHolder viewHolder, TaskBean taskBean) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{viewHolder, taskBean}, this, quickRedirect, false, 6649, new Class[]{BaseViewHolder.class, TaskBean.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Only the first character of a non-empty subject name is passed on.
        if (!TextUtils.isEmpty(taskBean.getSubject_name())) { // 显示科目文字
            viewHolder.setVisible(R.id.tv_task_subject, true);
            viewHolder.setText(R.id.tv_task_subject, taskBean.getSubject_name().substring(0, 1));
        } else {
            viewHolder.setGone(R.id.tv_task_subject, false);
        }
        viewHolder.setText(R.id.tv_task_name, taskBean.getTask_name());

        // The status defaults are applied first (empty text, _999999 color); branches below
        // override them, so a deadline that parseDateTime turns into null keeps both.
        viewHolder.setVisible(R.id.tv_task_status, true);
        viewHolder.setText(R.id.tv_task_status, "");
        viewHolder.setTextColor(R.id.tv_task_status, mContext.getResources().getColor(R.color._999999));
        if (!TextUtils.isEmpty(taskBean.getFinish_time())) { // 已提交
            if (!TextUtils.isEmpty(taskBean.getReview_status())) { // 已点评
                viewHolder.setText(R.id.tv_task_status, taskBean.getReview_status());
                viewHolder.setTextColor(R.id.tv_task_status, mContext.getResources().getColor(R.color.colorPrimaryRed));
            } else { // 未点评
                Date finishDate = TimeUtil.parseDate(taskBean.getFinish_time());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(finishDate);
                // Calendar.MONTH is zero-based, hence the +1; both parts are zero-padded, so a
                // finish on 5 March gives "03/05已完成".
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String monthStr = month < 10 ? "0" + month : String.valueOf(month);
                String dayStr = day < 10 ? "0" + day : String.valueOf(day);
                String prefix = monthStr + "/" + dayStr;
                viewHolder.setText(R.id.tv_task_status, prefix + "已完成");
                viewHolder.setTextColor(R.id.tv_task_status, mContext.getResources().getColor(R.color._999999));
            }
        } else {
            if (!TextUtils.isEmpty(taskBean.getDeadline())) { // 待完成
                Date deadlineDate = TimeUtil.parseDateTime(taskBean.getDeadline());
                if (deadlineDate != null) {
                    long currentTime = System.currentTimeMillis();
                    // Negative once the deadline has passed, which falls through every range to
                    // "已超时".
                    long timeGap = deadlineDate.getTime() - currentTime;
                    // Integer division truncates: a gap of 90,000,000 ms (25 h) gives 1 and shows
                    // "剩余1天+".
                    if (timeGap >= (24 * 60 * 60 * 1000)) { // 大于一天
                        viewHolder.setText(R.id.tv_task_status, "剩余" + timeGap / (1000 * 60 * 60 * 24) + "天+");
                    } else if (timeGap >= (60 * 60 * 1000)) { // 大于一小时
                        // A gap of 12,000,000 ms (3 h 20 min) divides by 3,600,000 to 3 and shows
                        // "剩余3小时".
                        viewHolder.setText(R.id.tv_task_status, "剩余" + timeGap / (1000 * 60 * 60) + "小时");
                    } else if (timeGap >= (60 * 1000) && timeGap < (60 * 60 * 1000)) { // 大于一分钟，小于一小时
                        viewHolder.setText(R.id.tv_task_status, "剩余" + timeGap / (1000 * 60) + "分钟");
                    } else if (timeGap >= 1000 && timeGap < (60 * 1000)) { // 大于一秒，小于一分钟
                        viewHolder.setText(R.id.tv_task_status, "剩余" + timeGap / 1000 + "秒");
                    } else {
                        viewHolder.setText(R.id.tv_task_status, "已超时");
                    }
                    // Checked apart from the text above, so overdue (negative) gaps are also red,
                    // as is a 5-hour gap.
                    if (timeGap <= 12 * 60 * 60 * 1000) { // 小于12小时
                        viewHolder.setTextColor(R.id.tv_task_status, Color.parseColor("#FF0000"));
                    }
                }
            } else { // 未完成
                viewHolder.setText(R.id.tv_task_status, "未完成");
            }
        }
        String getTimeRangeStr;
        if (!TextUtils.isEmpty(taskBean.getDeadline())) {
            getTimeRangeStr = TimeUtil.reformatDateTime(taskBean.getDeadline(), "yyyy/MM/dd HH:mm");
        } else {
            getTimeRangeStr = "无截止时间";
        }
        // The publish time always leads the range; a missing deadline shows "无截止时间" after the
        // arrow.
        viewHolder.setText(R.id.tv_task_time, TimeUtil.reformatDateTime(taskBean.getPublish_time(), "yyyy/MM/dd HH:mm") + " → " + getTimeRangeStr);

        if (TextUtils.isEmpty(taskBean.getRemarks())) {
            viewHolder.setGone(R.id.tv_task_desc, false);
        } else {
            viewHolder.setVisible(R.id.tv_task_desc, true);
        }
        // The remarks text is passed whether it is empty or not.
        viewHolder.setText(R.id.tv_task_desc, taskBean.getRemarks());

        // The resource section is skipped for a null or empty resource list, for type codes "13"
        // and "14", and for "99" when there is no attachment.
        if (taskBean.getResource_list() == null || taskBean.getResource_list().size() == 0 || "13".equals(taskBean.getRes_type_code()) || "14".equals(taskBean.getRes_type_code()) || ("99".equals(taskBean.getRes_type_code()) && (taskBean.getAttachment_list() == null || taskBean.getAttachment_list().isEmpty()))) {
            viewHolder.setGone(R.id.ll_task_res, false);
        } else {
            viewHolder.setVisible(R.id.ll_task_res, true);
            LinearLayout mResourceListView = (LinearLayout) viewHolder.getView(R.id.ll_task_res);
            // Without clearing, rows built for an earlier task bound to this reused view would
            // stay in the container.
            mResourceListView.removeAllViews();
            for (TaskBean.ResourceListBean resource : taskBean.getResource_list()) {
                if ("99".equals(taskBean.getRes_type_code())) {
                    // Renames the resource in the bean itself; createResourceView picks the
                    // answer-sheet icon by comparing against this same name.
                    resource.setResource_name("答题卡");
                }

                View resourceView = createResourceView(taskBean, resource);
                mResourceListView.addView(resourceView);
            }
            // Attachments follow the resources, keep their own names and are skipped when the list
            // is null.
            if (taskBean.getAttachment_list() != null) {
                for (TaskBean.ResourceListBean resource : taskBean.getAttachment_list()) {
                    View resourceView = createResourceView(taskBean, resource);
                    mResourceListView.addView(resourceView);
                }
            }
        }

        if (taskBean.isIs_new()) {
            viewHolder.setVisible(R.id.tv_task_new_tag, true);
        } else {
            viewHolder.setGone(R.id.tv_task_new_tag, false);
        }

        // Tag order is the resource type name, the exercise type name, then "自阅" when review_type
        // is 2.
        List<String> taskTagList = new ArrayList<>();
        if (!TextUtils.isEmpty(taskBean.getRes_type_name())) {
            taskTagList.add(taskBean.getRes_type_name());
        }
        if (!TextUtils.isEmpty(taskBean.getExercise_type_name())) {
            taskTagList.add(taskBean.getExercise_type_name());
        }
        if (taskBean.getReview_type() == 2) {
            taskTagList.add("自阅");
        }
        if (taskTagList.size() != 0) {
            viewHolder.setVisible(R.id.ll_task_tag, true);
            LinearLayout mTagListView = (LinearLayout) viewHolder.getView(R.id.ll_task_tag);
            mTagListView.removeAllViews();
            for (String tag : taskTagList) {
                View tagView = createTagView(tag);
                mTagListView.addView(tagView);
            }
            // Every tag gets a 4dp left margin from createTagView; only the first one's margin is
            // changed below.
            View firstTag = mTagListView.getChildAt(0);
            // The cast holds because createTagView always sets LinearLayout.LayoutParams.
            LinearLayout.LayoutParams firstTagParams = (LinearLayout.LayoutParams) firstTag.getLayoutParams();
            ConstraintLayout.LayoutParams tagContainerParams = (ConstraintLayout.LayoutParams) mTagListView.getLayoutParams();
            if (taskBean.isIs_new()) {
                tagContainerParams.startToEnd = R.id.tv_task_new_tag;
                tagContainerParams.startToStart = -1;
                // 设置第一个标签距离左侧4dp，说明紧挨着“新”标签
                firstTagParams.leftMargin = ScreenUtil.dp2px(mContext, 4);
            } else {
                tagContainerParams.startToStart = 0;
                // Without the new tag, the first tag starts flush with no margin.
                firstTagParams.leftMargin = ScreenUtil.dp2px(mContext, 0);
                // 设置标签容器左侧无外边距
                tagContainerParams.leftMargin = 0;
            }
            // Both params objects were changed in place; setting them again makes the new values
            // apply.
            mTagListView.setLayoutParams(tagContainerParams);
            firstTag.setLayoutParams(firstTagParams);
        } else {
            viewHolder.setGone(R.id.ll_task_tag, false);
        }

        CustomButton mCollectBtn = (CustomButton) viewHolder.getView(R.id.btn_collect_task);
        // Both states set every style the other changes, except the stroke color, which only
        // matters when the stroke width is non-zero.
        if (taskBean.isLike()) {
            mCollectBtn.setTextColor(Color.parseColor("#B8B8B8"));
            mCollectBtn.setStrokeWidth(0);
            mCollectBtn.setSolidColor(mContext.getResources().getColor(R.color._EEEEEE));
            mCollectBtn.setText("已收藏");
        } else {
            mCollectBtn.setTextColor(mContext.getResources().getColor(R.color.rank2_border));
            mCollectBtn.setStrokeWidth(1);
            mCollectBtn.setStrokeColor(mContext.getResources().getColor(R.color.rank2_border));
            mCollectBtn.setSolidColor(mContext.getResources().getColor(R.color.white));
            mCollectBtn.setText("收藏");
        }
        viewHolder.addOnClickListener(R.id.btn_collect_task);
    }

    /**
     * 资源控件
     */
    private View createResourceView(TaskBean taskBean, TaskBean.ResourceListBean resource) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{taskBean, resource}, this, quickRedirect, false, 6650, new Class[]{TaskBean.class, TaskBean.ResourceListBean.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        LinearLayout resView = new LinearLayout(mContext);
        // Full-width row with a 6dp gap above it, stacked under the previous resource row.
        LinearLayout.LayoutParams resContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        resContainerParams.topMargin = ScreenUtil.dp2px(mContext, 6);
        resView.setLayoutParams(resContainerParams);

        int verPadding = ScreenUtil.dp2px(mContext, 8);
        int horPadding = ScreenUtil.dp2px(mContext, 12);
        resView.setPadding(horPadding, verPadding, horPadding, verPadding);
        resView.setGravity(Gravity.CENTER_VERTICAL);

        GradientDrawable resViewBg = new GradientDrawable();
        resViewBg.setCornerRadius(ScreenUtil.dp2px(mContext, 4));
        resViewBg.setColor(Color.parseColor("#FFF6E7"));
        resView.setBackground(resViewBg);
        resView.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 8dp vertical padding value is reused for the text margins and icon padding.
        textViewParams.rightMargin = verPadding;
        textViewParams.leftMargin = verPadding;
        textViewParams.gravity = Gravity.CENTER_VERTICAL;
        // Weight 1 lets the name take the free width, pushing the arrow to the right edge; long
        // names end in an ellipsis on one line.
        textViewParams.weight = 1;
        textView.setLayoutParams(textViewParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(mContext.getResources().getColor(R.color._333333));
        textView.setText(resource.getResource_name());
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if ("答题卡".equals(resource.getResource_name())) {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_task_answer_sheet, 0, 0, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_task_resource, 0, 0, 0);
        }
        textView.setCompoundDrawablePadding(verPadding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        resView.addView(textView);

        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imageViewParams.gravity = Gravity.CENTER_VERTICAL;
        imageView.setLayoutParams(imageViewParams);
        imageView.setImageResource(R.drawable.ic_task_res_arrow_right);
        resView.addView(imageView);

        // The listener captures the task and resource this row was built for, so later clicks
        // report that pair.
        resView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, quickRedirect, false, 6652, new Class[]{View.class}, Void.TYPE);
                if (proxy.isSupported) {
                    return;
                }
                if (itemResClickListener != null) {
                    itemResClickListener.onResourceClick(taskBean, resource);
                }
            }
        });

        return resView;
    }

    /**
     * 标签控件
     */
    private View createTagView(String text) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, this, quickRedirect, false, 6651, new Class[]{String.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        TextView textView = new TextView(mContext);
        // Fixed 20dp height with centered text; the 4dp left margin spaces tags apart, and
        // bindTask overrides it for the first tag.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(mContext, 20));
        textParams.leftMargin = ScreenUtil.dp2px(mContext, 4);
        textParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(textParams);
        textView.setGravity(Gravity.CENTER);
        Drawable tagBg = ResourcesManager.getInstance().getDrawable(R.drawable.bg_gray_radius_4);
        textView.setBackground(tagBg);
        int horPadding = ScreenUtil.dp2px(mContext, 10);
        textView.setPadding(horPadding, 0, horPadding, 0);
        textView.setTextColor(mContext.getResources().getColor(R.color._999999));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setText(text);
        return textView;
    }
}
