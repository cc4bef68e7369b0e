/*
 * Renders two kinds of floating comment items for a live room on top of the base danmaku view: a
 * system notice showing an avatar and highlighted @-names, and praise items showing a random
 * background with the current user's name. The send methods take an item from mDanmakuContext, put
 * a DanmakuModel in its e field and either styled text or a drawable id string in its b field,
 * then schedule it just after the view's current time. The stuffer from createViewCacheStuffer
 * later binds each item to one shared layout and shows the section that matches the model type.
 * Bind and measure failures are caught and recorded as statistics events.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.mvvm.utils.GlideUtil;
import com.zy.mvvm.utils.RandomUtil;
import com.zy.mvvm.widget.view.BaseDanmakuView;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.custom.DanmakuElem;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.IllegalFormatException;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.Duration;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;

public class LiveDanmakuView extends BaseDanmakuView {

    /**
     * 弹幕类型 1、系统公布 3、特权点赞
     */
    public static final int TYPE_DANMAKU_SYSTEM = 1;
    /**
     * These values are stored in DanmakuModel.type and compared in onBindViewHolder; a model with
     * any other type binds with both sections hidden.
     */
    public static final int TYPE_DANMAKU_PREROGATIVE_PRAISE = 3;

    /**
     * Source-retention marker for the type parameter of sendPraiseDanmaku; it is dropped at
     * compile time and checks nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PraiseType {
    }

    /**
     * Praise levels that choose which background array sendPraiseDanmaku samples from; any other
     * value falls back to the level-1 array.
     */
    public static final int TYPE_DANMAKU_PRAISE_1 = 1;
    public static final int TYPE_DANMAKU_PRAISE_2 = 2;
    public static final int TYPE_DANMAKU_PRAISE_3 = 3;

    /**
     * 学生点赞背景资源id1
     */
    private int[] praiseBackgroundResIds1 = new int[]{R.drawable.bg_prerogative_danmaku_3101, R.drawable.bg_prerogative_danmaku_3102,
            R.drawable.bg_prerogative_danmaku_3103, R.drawable.bg_prerogative_danmaku_3104, R.drawable.bg_prerogative_danmaku_3105,
            R.drawable.bg_prerogative_danmaku_3106, R.drawable.bg_prerogative_danmaku_3107, R.drawable.bg_prerogative_danmaku_3108};
    /**
     * 学生点赞背景资源id2
     */
    private int[] praiseBackgroundResIds2 = new int[]{R.drawable.bg_prerogative_danmaku_3201, R.drawable.bg_prerogative_danmaku_3202,
            R.drawable.bg_prerogative_danmaku_3203, R.drawable.bg_prerogative_danmaku_3204, R.drawable.bg_prerogative_danmaku_3205,
            R.drawable.bg_prerogative_danmaku_3206};
    /**
     * 学生点赞背景资源id3
     */
    private int[] praiseBackgroundResIds3 = new int[]{R.drawable.bg_prerogative_danmaku_3301, R.drawable.bg_prerogative_danmaku_3302,
            R.drawable.bg_prerogative_danmaku_3303, R.drawable.bg_prerogative_danmaku_3304, R.drawable.bg_prerogative_danmaku_3305,
            R.drawable.bg_prerogative_danmaku_3306};

    public LiveDanmakuView(Context context) {
        super(context);
    }

    /**
     * Payload kept in each item's e field; bitmapHeader is the loaded avatar for system items and
     * null for praise items.
     */
    public static class DanmakuModel {

        /**
         * 类型 1、系统公布 3、特权点赞
         */
        private int type;

        private Bitmap bitmapHeader;

        public DanmakuModel(int type, Bitmap bitmapHeader) {
            this.type = type;
            this.bitmapHeader = bitmapHeader;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public Bitmap getBitmapHeader() {
            return bitmapHeader;
        }

        public void setBitmapHeader(Bitmap bitmapHeader) {
            this.bitmapHeader = bitmapHeader;
        }

    }

    /**
     * Supplies the stuffer that the base view uses to turn each item into an inflated layout.
     */
    @Override
    public ViewCacheStuffer createViewCacheStuffer() {
        return new BackgroundViewCacheStuffer();
    }

    /**
     * Every item uses one layout that holds both sections, and binding chooses between them from
     * the item's DanmakuModel.
     */
    private class BackgroundViewCacheStuffer extends ViewCacheStuffer<BackgroundViewCacheStuffer.ViewHolder> {

        /**
         * Holds both the system section and the praise section of item_danmaku_common; after a
         * bind, at most one of them is visible.
         */
        class ViewHolder extends ViewCacheStuffer.ViewHolder {

            private RelativeLayout layoutSystem;
            private TextView tvDanmaku;
            private ImageView imgSystemHeader;

            private RelativeLayout layoutPrerogativePraise;
            private TextView tvPrerogativePraise;

            public ViewHolder(View view) {
                super(view);
                layoutSystem = (RelativeLayout) view.findViewById(R.id.layout_system);
                tvDanmaku = (TextView) view.findViewById(R.id.tv_danmaku);
                imgSystemHeader = (ImageView) view.findViewById(R.id.img_system_header);

                layoutPrerogativePraise = (RelativeLayout) view.findViewById(R.id.layout_prerogative_praise);
                tvPrerogativePraise = (TextView) view.findViewById(R.id.tv_prerogative_praise);
            }

            /**
             * Any exception from the base measure is caught and recorded with the current
             * clazzPlanId, so it never reaches the caller.
             */
            @Override
            public void measure(int parentWME, int parentHME) {
                try {
                    super.measure(parentWME, parentHME);

                } catch (Exception e) {
                    SszStatisticsManager.Event().build(new Builder<EventObject.error_report.danmaku.error_danmaku_measure>() {
                        @Override
                        public EventObject.error_report.danmaku.error_danmaku_measure build(EventObject.error_report.danmaku.error_danmaku_measure errorMeasure) {
                            errorMeasure.clazz_plan_id = StateLiveRoom.clazzPlanId;
                            errorMeasure.error_message = e.toString();
                            return errorMeasure;
                        }
                    }).record();

                }
            }
        }

        @Override
        public BackgroundViewCacheStuffer.ViewHolder onCreateViewHolder(int viewType) {
            // viewType is ignored; every holder is built from the same layout.
            return new BackgroundViewCacheStuffer.ViewHolder(View.inflate(mContext, R.layout.item_danmaku_common, null));
        }

        @Override
        public void onBindViewHolder(int viewType, BackgroundViewCacheStuffer.ViewHolder holder, BaseDanmaku danmaku, AndroidDisplayer.DisplayerConfig config, TextPaint textPaint) {
            // Both sections are hidden first so that only the branch chosen below becomes visible,
            // and an item whose type matches neither branch stays blank.
            holder.layoutSystem.setVisibility(View.GONE);
            holder.layoutPrerogativePraise.setVisibility(View.GONE);

            //处理危机情况
            try {
                // If e is null or not a DanmakuModel, this line throws, and the catch below
                // records the error instead of binding.
                DanmakuModel model = (DanmakuModel) danmaku.tag;
                if (model.getType() == TYPE_DANMAKU_SYSTEM) {
                    holder.layoutSystem.setVisibility(View.VISIBLE);

                    holder.tvDanmaku.setText(danmaku.text);

                    holder.imgSystemHeader.setImageBitmap(model.getBitmapHeader());


                } else
                if (model.getType() == TYPE_DANMAKU_PREROGATIVE_PRAISE) {
                    holder.layoutPrerogativePraise.setVisibility(View.VISIBLE);

                    // b holds a drawable id as a decimal string, written by sendPraiseDanmaku;
                    // text that is not a number makes Integer.valueOf throw, which ends up in the
                    // catch.
                    holder.layoutPrerogativePraise.setBackgroundResource(Integer.valueOf(danmaku.text.toString()));
                    // The name always comes from the current user, never from the item.
                    holder.tvPrerogativePraise.setText(PersonManager.getInstance().getUsername());
                }
            } catch (Exception e) {
                // The event records the exception text together with the current clazzPlanId.
                SszStatisticsManager.Event().build(new Builder<EventObject.error_report.danmaku.error_danmaku_tag>() {
                    @Override
                    public EventObject.error_report.danmaku.error_danmaku_tag build(EventObject.error_report.danmaku.error_danmaku_tag errorTag) {
                        errorTag.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        errorTag.error_message = e.toString();
                        return errorTag;
                    }
                }).record();

            }
        }
    }

    /**
     * 发送系统弹幕
     */
    public void sendSystemDanmaku(DanmakuElem bean, boolean isLive) {
        // If the context check fails, nothing is loaded and no item is sent.
        if (GlideUtil.isValidContext(mContext)) {
            // The avatar loads asynchronously; the item is only built and added in
            // onResourceReady, which a failed load reaches with the error avatar.
            Glide.with(mContext)
                    .load(bean.getHeader_url())
                    .asBitmap()
                    .placeholder(R.mipmap.ic_default_avatar_s)
                    .error(R.mipmap.ic_default_avatar_s)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            //拼接所有昵称
                            List<String> atNames = new ArrayList<>();
                            StringBuilder atName = new StringBuilder();

                            // Two passes put the current user's own entry first, then fill with
                            // other students until the list holds three names.
                            for (DanmakuElem.Student student : bean.getStudents()) {
                                if (student.getId() == PersonManager.getInstance().getUserId()) {
                                    atNames.add("@" + student.getName() + " ");
                                }
                            }
                            for (DanmakuElem.Student student : bean.getStudents()) {
                                if (student.getId() != PersonManager.getInstance().getUserId()) {
                                    atNames.add("@" + student.getName() + " ");
                                }
                                // Example: students self, B, C, D give "@self " from the first
                                // pass, then "@B " (size 2) and "@C " (size 3), so the loop stops
                                // before D.
                                if (atNames.size() == 3) {
                                    break;
                                }
                            }
                            for (String str : atNames) {
                                atName.append(str);
                            }
                            String atNameStr = atName.toString();

                            // getComment is used as a format template; for a template "Great job
                            // %s!", the result is "Great job @self @B @C !".
                            String commentStr;
                            try {
                                commentStr = String.format(bean.getComment(), atNameStr);
                            } catch (IllegalFormatException e) {
                                commentStr = bean.getComment();
                            }

                            SpannableStringBuilder builder = new SpannableStringBuilder(commentStr);
                            // The whole text gets danmakuText2, and the name range then gets
                            // danmakuText1 on top of it; indexOf finds the first occurrence of the
                            // names inside the formatted text.
                            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.danmakuText2)), 0, commentStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            int atNameStart = commentStr.indexOf(atNameStr);
                            if (atNameStart >= 0) {
                                builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.danmakuText1)),
                                        atNameStart, atNameStart + atNameStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }

                            // When no item is available or the view is missing, the method returns
                            // quietly and no statistics event is recorded.
                            final BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
                            if (danmaku == null || mViewDanmaku == null) {
                                return;
                            }
                            //如果是文字的话，可以用 CharSequence （支持所有文字设置）
                            danmaku.text = builder;
                            // This type sends the item to the system branch of onBindViewHolder,
                            // which shows b as text and this bitmap as the avatar.
                            danmaku.tag = new DanmakuModel(TYPE_DANMAKU_SYSTEM, resource);

                            danmaku.padding = 5;
                            danmaku.priority = 1;
                            danmaku.isLive = isLive;
                            // The item is scheduled 500 ms after the view's current time.
                            danmaku.setTime(mViewDanmaku.getCurrentTime() + 500);
                            // 12 dp is converted to pixels for the current display.
                            danmaku.textSize = DisplayUtil.dpToPx(mContext, 12);

                            mViewDanmaku.addDanmaku(danmaku);

                            // Recorded only after the item has been handed to the view.
                            SszStatisticsManager.Page().setEventClass("liveroom").setEventName("tequan_lianjin_barrage_income")
                                    .put("clazz_plan_id", StateLiveRoom.clazzPlanId).record();
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            onResourceReady(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_default_avatar_s), null);
                        }
                    });
        }
    }

    /**
     * 发送特权点赞弹幕
     */
    public void sendPraiseDanmaku(@PraiseType int type, boolean isLive) {
        // Picks the background set for the requested level; see the fallback in the default
        // branch.
        int[] praiseBackgroundResIds;
        switch (type) {
            case TYPE_DANMAKU_PRAISE_1:
                praiseBackgroundResIds = praiseBackgroundResIds1;
                break;
            case TYPE_DANMAKU_PRAISE_2:
                praiseBackgroundResIds = praiseBackgroundResIds2;
                break;
            case TYPE_DANMAKU_PRAISE_3:
                praiseBackgroundResIds = praiseBackgroundResIds3;
                break;
            default:
                praiseBackgroundResIds = praiseBackgroundResIds1;
                break;
        }

        // Each entry of rands indexes into the chosen array, and the loop sends one item per
        // entry.
        int[] rands = RandomUtil.randomSample(0, praiseBackgroundResIds.length - 1, 3);


        for (int i = 0; i < rands.length; i++) {
            final BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(1);
            // Returning here also skips the statistics event at the end of the method.
            if (danmaku == null || mViewDanmaku == null) {
                return;
            }
            //如果是文字的话，可以用 CharSequence （支持所有文字设置）
            danmaku.text = "" + praiseBackgroundResIds[rands[i]];
            danmaku.tag = new DanmakuModel(TYPE_DANMAKU_PREROGATIVE_PRAISE, null);

            danmaku.padding = 5;
            danmaku.priority = 1;
            danmaku.isLive = isLive;
            // Each item gets its own Duration from RandomUtil.nextIntInRange(4000, 6000), so items
            // in one burst can differ in duration.
            danmaku.duration = new Duration(RandomUtil.nextIntInRange(4000, 6000));
            // Start times are staggered: i = 0, 1 and 2 start at +500, +1000 and +1500 ms from the
            // current time.
            danmaku.setTime(mViewDanmaku.getCurrentTime() + 500 + i * 500);

            mViewDanmaku.addDanmaku(danmaku);
        }


        // Recorded once per call, no matter how many items were sent.
        SszStatisticsManager.Page().setEventClass("liveroom").setEventName("tequan_xueba_barrage_income")
                .put("clazz_plan_id", StateLiveRoom.clazzPlanId).record();

    }


}
