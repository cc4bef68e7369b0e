/*
 * Builds the live room's top bar from an inflated layout: close and lock buttons, title and
 * subtitle, a clock, a battery icon, a network latency label, an elapsed class time label and a
 * row of optional action items. Each action item keeps the visibility its layout gives it until
 * its setter runs. The setter makes it visible and wraps the caller's listener in a debounced
 * click, and some setters also record a statistics event first. Two java.util.Timer instances tick
 * once a second on background threads and post their work to the UI thread. One refreshes the
 * clock and hides the bar after five ticks; the other updates the elapsed time from a start
 * timestamp. Battery state arrives through a receiver that is registered in the constructor and
 * released when the view leaves the window.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;
import com.zy.zxx.component.DebounceClickListener;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.utils.NetUtil;
import com.zy.zxx.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class LiveTitleView extends RelativeLayout {


    /**
     * Counts info timer ticks since the last startInfoTimer call; it is read and written only
     * inside posted runnables on the UI thread, and reaching 5 triggers the auto-hide.
     */
    private int mDismissCounter = 0;

    private TextView mTextCurrent;
    private TextView mTextSignal;
    private View.OnClickListener mBitrateClickListener;


    /**
     * Callbacks to the host: onClose and onLock come from the close and lock buttons, and
     * onTimeOut fires just before the bar hides itself on the info timer's fifth tick.
     */
    public interface LiveRoomTitleViewListener {
        void onTimeOut();

        void onClose();

        void onLock();
    }

    public interface OnReloadKeyboardListener {
        void onClick(View view);
    }

    private TextView mTextTitle, mTextTime, mTextSubTitle, mTvNetQuality;
    private LinearLayout mItemHelper;
    private LinearLayout mItemReloadKeyboard;
    private LinearLayout mItemPrerogative;
    private LinearLayout mItemNote;
    private LinearLayout mItemEye;
    private ImageView mImgEye;
    private LinearLayout mItemBitrate;
    private TextView mTvBitrate;
    private ImageView mIvBitrate;
    private LinearLayout mItemReload;
    private LinearLayout mItemCoinRank;
    private LinearLayout mItemCastScreen;
    private LinearLayout mItemInteraction;
    private LiveRoomTitleViewListener mListener;
    private ImageView mImagePower, mBtnClose, mImageLock;

    /**
     * Each timer is created and cleared together with its task, so the start methods treat both
     * being null as "not running".
     */
    private Timer mTimerCount, mTimerInfo;
    private TimerTaskCount mTimerTaskCount;
    private TimerTaskInfo mTimerTaskInfo;
    /**
     * Epoch milliseconds that the elapsed-time label counts from; it is set only when the count
     * timer actually starts.
     */
    private long mStartTime;

    public LiveTitleView(Context context) {
        super(context);
        View thisView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_title, this);

        mBtnClose = findViewById(R.id.btn_close);
        mTextTitle = findViewById(R.id.text_title);
        mTextTime = findViewById(R.id.text_time);
        mTextSubTitle = findViewById(R.id.text_sub_title);
        mTvNetQuality = findViewById(R.id.tv_net_quality);

        mItemHelper = thisView.findViewById(R.id.item_helper);
        mItemReloadKeyboard = (LinearLayout) thisView.findViewById(R.id.itemReloadKeyboard);
        mItemPrerogative = thisView.findViewById(R.id.item_prerogative);
        mItemNote = thisView.findViewById(R.id.item_note);
        mItemEye = thisView.findViewById(R.id.item_eye);
        mImgEye = thisView.findViewById(R.id.img_eye);
        mItemBitrate = thisView.findViewById(R.id.item_bitrate);
        mTvBitrate = thisView.findViewById(R.id.tv_bitrate);
        mIvBitrate = thisView.findViewById(R.id.iv_bitrate);
        mItemReload = thisView.findViewById(R.id.item_reload);
        mItemCoinRank = thisView.findViewById(R.id.item_coin_rank);
        mItemCastScreen = thisView.findViewById(R.id.item_cast_screen);
        mItemInteraction = thisView.findViewById(R.id.item_interaction);

        mImagePower = findViewById(R.id.image_power);
        mTextCurrent = findViewById(R.id.text_current);
        mTextSignal = findViewById(R.id.text_signal);

        mImageLock = findViewById(R.id.image_lock);

        // Text labels start hidden, and their setters reveal them when given non-empty text; the
        // lock icon is hidden here, and setLock changes only its image.
        mTextTitle.setVisibility(GONE);
        mTextTime.setVisibility(GONE);
        mTvNetQuality.setVisibility(GONE);
        mTextSubTitle.setVisibility(GONE);

        mImageLock.setVisibility(GONE);

        mBtnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check drops clicks that arrive before setListener instead of crashing.
                if (mListener != null) mListener.onClose();
            }
        });
        mImageLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onLock();
            }
        });
        // Fills the clock at once so it is not blank before the first info tick. Battery changes
        // are then watched on the application context. ACTION_BATTERY_CHANGED is sticky, so
        // registerReceiver returns the last broadcast and setBatteryInfo can draw the icon right
        // away. mBroadcastReceiver is already assigned because field initializers run before this
        // constructor body.
        setCurrentTime();
        //监听电量
        setBatteryInfo(getContext().getApplicationContext()
                .registerReceiver(
                        mBroadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    /**
     * Every battery broadcast goes straight to setBatteryInfo; a receiver registered without a
     * handler runs on the main thread, so it can touch views directly.
     */
    private BroadcastReceiver mBroadcastReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    setBatteryInfo(intent);
                }
            };

    /**
     * 从屏幕上移除
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopInfoTimer();
        stopCountTimer();
        // Unregisters from the same application context used for registration. The catch absorbs
        // the IllegalArgumentException that is thrown when the receiver is no longer registered,
        // for example on a second detach.
        try {
            getContext().getApplicationContext().unregisterReceiver(mBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重新键盘布局
     */
    public void setOnReloadKeyboardListener(final View.OnClickListener listener) {
        // A null listener hides the reload-keyboard item. A non-null one shows it, and each
        // debounced click records an event with the current clazz plan id before calling the
        // listener.
        if (listener == null) mItemReloadKeyboard.setVisibility(GONE);
        else {
            mItemReloadKeyboard.setVisibility(VISIBLE);
            mItemReloadKeyboard.setOnClickListener(new DebounceClickListener() {
                @Override
                public void onDebounceClick(View v) {
                    SszStatisticsManager.Event()
                            .build(new Builder<EventObject.live.operation.operation_click_title_refresh_keyboard>() {
                                @Override
                                public EventObject.live.operation.operation_click_title_refresh_keyboard build(EventObject.live.operation.operation_click_title_refresh_keyboard event) {
                                    event.clazz_plan_id = StateLiveRoom.clazzPlanId;
                                    return event;
                                }
                            })
                            .record();
                    listener.onClick(v);
                }
            });
        }
    }

    /**
     * 特权卷
     */
    public void setOnPrerogativeListener(final View.OnClickListener listener) {
        // Shows the item with no null check on the listener, so callers must pass a non-null
        // listener; the debounced click calls it directly.
        mItemPrerogative.setVisibility(VISIBLE);
        mItemPrerogative.setOnClickListener(
                new DebounceClickListener() {
                    @Override
                    public void onDebounceClick(View v) {
                        listener.onClick(v);
                    }
                });
    }

    /**
     * 笔记
     */
    public void setOnNoteListener(final View.OnClickListener listener) {
        // Same pattern as the privilege item: reveal the note item, then forward debounced clicks
        // unchanged.
        mItemNote.setVisibility(VISIBLE);
        mItemNote.setOnClickListener(
                new DebounceClickListener() {
                    @Override
                    public void onDebounceClick(View v) {
                        listener.onClick(v);
                    }
                });
    }

    /**
     * 护眼模式
     */
    public void setOnEyeListener(final View.OnClickListener listener) {
        // This view only forwards the click; the caller switches eye mode and must call
        // updateItemEyeImage to change the icon.
        mItemEye.setVisibility(VISIBLE);
        mItemEye.setOnClickListener(
                new DebounceClickListener() {
                    @Override
                    public void onDebounceClick(View v) {
                        listener.onClick(v);
                    }
                });
    }

    /**
     * 码率切换
     */
    public void setOnBitrateListener(final View.OnClickListener listener) {
        mItemBitrate.setVisibility(VISIBLE);
        mItemBitrate.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                // The listener runs first, then hide makes the bar invisible and stops the info
                // timer, so the auto-hide countdown ends with this click.
                listener.onClick(v);
                hide();
            }
        });
    }



    /**
     * 刷新
     */
    public void setOnReloadListener(final OnClickListener listener) {
        mItemReload.setVisibility(VISIBLE);
        mItemReload.setOnClickListener(
                new DebounceClickListener() {
                    @Override
                    public void onDebounceClick(View v) {
                        // Records the refresh click tagged with StateLiveRoom.clazzPlanId, which
                        // is read at click time, not when the listener was set, before calling the
                        // listener.
                        SszStatisticsManager.Click()
                                .setEventClass("liveroom")
                                .setEventName("live_room_refresh")
                                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                                .record();
                        listener.onClick(v);
                    }
                });
    }

    /**
     * 直播帮助
     */
    public void setOnHelperListener(final OnClickListener listener) {
        mItemHelper.setVisibility(VISIBLE);
        mItemHelper.setOnClickListener(
                new DebounceClickListener() {
                    @Override
                    public void onDebounceClick(View v) {
                        // Logs the help click with the clazz plan id read at click time, then
                        // delegates.
                        SszStatisticsManager.Click()
                                .setEventClass("liveroom")
                                .setEventName("live_room_help")
                                .put("clazz_plan_id", StateLiveRoom.clazzPlanId)
                                .record();
                        listener.onClick(v);
                    }
                });
    }

    /**
     * 排行榜
     */
    public void setOnCoinRankListener(final OnClickListener listener) {
        mItemCoinRank.setVisibility(VISIBLE);
        mItemCoinRank.setOnClickListener(
                new DebounceClickListener() {
                    @Override
                    public void onDebounceClick(View v) {
                        // Logs the rank click with the current clazz plan id before calling the
                        // listener.
                        SszStatisticsManager.Click()
                                .setEventClass("liveroom")
                                .setEventName("live_rank")
                                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                                .record();
                        listener.onClick(v);
                    }
                });
    }

    /**
     * 投屏
     */
    public void setOnCastScreenListener(final OnClickListener listener) {
        // Reveals the cast screen item and forwards debounced clicks unchanged.
        mItemCastScreen.setVisibility(VISIBLE);
        mItemCastScreen.setOnClickListener(
                new DebounceClickListener() {
                    @Override
                    public void onDebounceClick(View v) {
                        listener.onClick(v);
                    }
                });
    }

    //互动入口
    public void setOnInteractionClickListener(final OnClickListener listener) {
        // Like the reload-keyboard setter, null hides the item, and any other listener shows it
        // and receives debounced clicks.
        if (listener == null) mItemInteraction.setVisibility(GONE);
        else {
            mItemInteraction.setVisibility(VISIBLE);
            mItemInteraction.setOnClickListener(
                    new DebounceClickListener() {
                        @Override
                        public void onDebounceClick(View v) {
                            listener.onClick(v);
                        }
                    });
        }
    }

    /**
     * 显示排行榜按钮
     */
    public void showRankList() {
        // Only toggles visibility; the click handler attached by setOnCoinRankListener stays in
        // place while the item is hidden.
        if (mItemCoinRank != null) {
            mItemCoinRank.setVisibility(VISIBLE);
        }
    }

    /**
     * 隐藏排行榜按钮
     */
    public void hideRankList() {
        if (mItemCoinRank != null) {
            mItemCoinRank.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        // Null or empty text hides the label with GONE, so it takes no layout space.
        if (TextUtils.isEmpty(title)) {
            mTextTitle.setVisibility(GONE);
        } else {
            mTextTitle.setVisibility(VISIBLE);
            mTextTitle.setText(title);
        }
    }

    /**
     * An empty value hides the whole bitrate item. Otherwise the label is shown, and the icon is
     * the SD drawable only for an exact match with the standard-definition literal; every other
     * label gets the HD drawable.
     */
    public void setTextBitrateValue(String value) {
        if (TextUtils.isEmpty(value)) {
            mItemBitrate.setVisibility(GONE);
        } else {
            mItemBitrate.setVisibility(VISIBLE);
            mTvBitrate.setText(value);
            if ("标清".equals(value)) {
                //标清
                mIvBitrate.setImageResource(R.drawable.ic_live_title_bitrate_sd);
            } else {
                //高清
                mIvBitrate.setImageResource(R.drawable.ic_live_title_bitrate_hd);
            }
        }
    }

    public void setSubTitle(String subTitle) {
        if (TextUtils.isEmpty(subTitle)) {
            mTextSubTitle.setVisibility(GONE);
        } else {
            mTextSubTitle.setVisibility(VISIBLE);
            mTextSubTitle.setText(subTitle);
        }
    }

    /**
     * Private: only the count timer and stopCountTimer write this label, and an empty string hides
     * it.
     */
    private void setTime(String time) {
        if (TextUtils.isEmpty(time)) {
            mTextTime.setVisibility(GONE);
        } else {
            mTextTime.setVisibility(VISIBLE);
            mTextTime.setText(time);
        }
    }

    /**
     * value is a latency in milliseconds. Above 1000 the text becomes N/A. Colour and icon bands
     * are: up to 100 good, 101 to 499 bad, 500 and up terrible, each with a Wi-Fi or mobile
     * drawable chosen by isWifi. For example, 250 shows "250ms" in the yellow bad style, and 1200
     * shows "N/A" in the red terrible style.
     */
    public void setNetQuality(boolean isWifi, int value, int quality){
        mTvNetQuality.setVisibility(VISIBLE);
        if(value > 1000)
            mTvNetQuality.setText("N/A");
        else
            mTvNetQuality.setText(TextUtils.concat(String.valueOf(value),"ms"));
        // dpToPx keeps the gap between icon and text at 4dp on any screen density.
        mTvNetQuality.setCompoundDrawablePadding(ResourcesManager.getInstance().dpToPx(4.0F));
        if(value <= 100){
            mTvNetQuality.setTextColor(Color.parseColor("#E1E1E1"));
            if(isWifi){
                mTvNetQuality.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_wifi_quality_good,0,0,0);
            } else {
                mTvNetQuality.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_mobile_quality_good,0,0,0);
            }
        }else if(value < 500){
            mTvNetQuality.setTextColor(Color.parseColor("#FFBE0C"));
            if(isWifi){
                mTvNetQuality.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_wifi_quality_bad,0,0,0);
            }
            else {
                mTvNetQuality.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_mobile_quality_bad,0,0,0);
            }
        }else{
            mTvNetQuality.setTextColor(Color.parseColor("#F85454"));
            if(isWifi){
                mTvNetQuality.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_wifi_quality_terrible,0,0,0);
            }
            else {
                mTvNetQuality.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live_mobile_quality_terrible,0,0,0);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null silences the close, lock and timeout callbacks.
     */
    public void setListener(LiveRoomTitleViewListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Swaps only the lock icon image; its visibility is left as it is.
     */
    public void setLock(boolean isLock) {
        mImageLock.setImageResource(isLock ? R.mipmap.ic_live_screen_lock_on : R.mipmap.ic_live_screen_lock_off);
    }

    /**
     * Starting the info timer resets the dismiss counter, so calling show while the bar is already
     * visible restarts the five-tick countdown.
     */
    public void show() {
        startInfoTimer();
        setVisibility(VISIBLE);
    }

    /**
     * INVISIBLE keeps the bar's layout space. Stopping the info timer ends both the clock updates
     * and the auto-hide countdown while hidden.
     */
    public void hide() {
        stopInfoTimer();
        setVisibility(INVISIBLE);
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }

    public void startCountTimer(long startTime) {
        // Starts only when nothing is running, so a second call is ignored, startTime included;
        // call stopCountTimer first to count from a new start. The first tick runs immediately,
        // then every 1000 ms.
        if (mTimerTaskCount == null && mTimerCount == null) {
            mTimerTaskCount = new TimerTaskCount();
            mTimerCount = new Timer();
            mStartTime = startTime;
            mTimerCount.schedule(mTimerTaskCount, 0, 1000);
        }
    }

    /**
     * A cancelled Timer cannot be rescheduled, so both the Timer and its task are nulled and
     * startCountTimer creates fresh ones next time. The elapsed label is then hidden.
     */
    public void stopCountTimer() {
        if (mTimerCount != null) {
            mTimerCount.cancel();
            mTimerCount = null;
        }
        if (mTimerTaskCount != null) {
            mTimerTaskCount.cancel();
            mTimerTaskCount = null;
        }
        setTime("");
    }

    public void startInfoTimer() {
        // The counter is reset even when the timer is already running, which gives the bar five
        // more ticks of visibility.
        mDismissCounter = 0;
        if (mTimerTaskInfo == null && mTimerInfo == null) {
            mTimerInfo = new Timer();
            mTimerTaskInfo = new TimerTaskInfo();
            // Tick 1 runs at once, so the fifth tick and the auto-hide come about four seconds
            // after the start.
            mTimerInfo.schedule(mTimerTaskInfo, 0, 1000);
        }
    }

    /**
     * Returns the note item container view, not just its icon.
     */
    public View getIv_MyNote() {
        return mItemNote;
    }

    /**
     * Nulls both fields so the next startInfoTimer builds a new Timer and task.
     */
    public void stopInfoTimer() {
        if (mTimerInfo != null) {
            mTimerInfo.cancel();
            mTimerInfo = null;
        }
        if (mTimerTaskInfo != null) {
            mTimerTaskInfo.cancel();
            mTimerTaskInfo = null;
        }
    }

    /**
     * 根据护眼模式开关刷新图标
     *
     * @param isEyeOn 护眼模式是否开启
     */
    public void updateItemEyeImage(boolean isEyeOn) {
        // Only the icon changes; this view does not store the eye mode state.
        mImgEye.setImageResource(isEyeOn ? R.drawable.ic_live_title_eye_on : R.drawable.ic_live_title_eye_off);
    }


    /**
     * run executes on the Timer's background thread, so it only posts; all view work and counter
     * updates happen on the UI thread.
     */
    private class TimerTaskInfo extends TimerTask {
        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    setCurrentTime();
                    mDismissCounter++;
                    // On the fifth tick the host is told first, then hide stops this timer so no
                    // further ticks follow.
                    if (mDismissCounter >= 5) {
                        if (mListener != null) {
                            mListener.onTimeOut();
                        }
                        hide();
                    }
                }
            });
        }
    }

    private class TimerTaskCount extends TimerTask {
        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    // A negative difference means the start time is still in the future, so the
                    // label is hidden rather than showing a negative duration; otherwise the raw
                    // millisecond difference goes to TimeUtil for formatting.
                    long time = System.currentTimeMillis() - mStartTime;
                    if (time < 0) {
                        setTime("");
                    } else {
                        setTime(TimeUtil.formatHoursMinutesSeconds(time));
                    }
                }
            });
        }
    }

    private void setCurrentTime() {
        // Calendar.getInstance uses the device's default time zone, and HOUR_OF_DAY gives a
        // 24-hour value.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(System.currentTimeMillis()));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        StringBuilder builder = new StringBuilder();
        // Zero-padding both fields keeps the width fixed: 9:05 becomes "09:05" and 14:30 stays
        // "14:30".
        if (hour < 10) {
            builder.append("0");
        }
        builder.append(hour);
        builder.append(":");
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);
        mTextCurrent.setText(builder.toString());
    }

    private void setNetworkInfo() {
        // Maps NetUtil's network type codes to labels, with codes 3 and 6 both shown as 2G.
        int networkType = NetUtil.getNetworkType(getContext());
        mTextSignal.setVisibility(GONE);
        switch (networkType) {//暂时这里的网络连接图标不显示
            case 0:
                mTextSignal.setText("无网络");
                break;
            case 1:
                mTextSignal.setText("飞行模式");
                break;
            case 2:
                mTextSignal.setText("WIFI");
                break;
            case 3:
            case 6:
                mTextSignal.setText("2G");
                break;
            case 4:
                mTextSignal.setText("3G");
                break;
            case 5:
                mTextSignal.setText("4G");
                break;
            default:
                mTextSignal.setVisibility(GONE);
                break;
        }
    }

    private void setBatteryInfo(Intent intent) {
        // Null comes from the constructor when registerReceiver has no sticky intent to return;
        // the icon then keeps its layout default.
        if (intent == null) return;
        // The defaults mean a missing status matches neither charging state, and a missing level
        // and scale give 0, which selects the lowest icon.
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Float division gives the fraction of full charge: level 37 on scale 100 is 0.37, which
        // selects the 30–40 icon.
        float percent = (float) level / scale;
        // Charging or full always shows the charge icon, whatever the level.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL) {
            mImagePower.setImageResource(R.mipmap.ic_power_charge);
        } else {
            int resId;
            // Bands are one tenth wide with inclusive lower bounds: exactly 0.1 gets the 10–20
            // icon, and anything from 0.9 up gets the 90–100 icon.
            if (percent < 0.1) {
                resId = R.mipmap.ic_power_0_10;
            } else if (percent < 0.2) {
                resId = R.mipmap.ic_power_10_20;
            } else if (percent < 0.3) {
                resId = R.mipmap.ic_power_20_30;
            } else if (percent < 0.4) {
                resId = R.mipmap.ic_power_30_40;
            } else if (percent < 0.5) {
                resId = R.mipmap.ic_power_40_50;
            } else if (percent < 0.6) {
                resId = R.mipmap.ic_power_50_60;
            } else if (percent < 0.7) {
                resId = R.mipmap.ic_power_60_70;
            } else if (percent < 0.8) {
                resId = R.mipmap.ic_power_70_80;
            } else if (percent < 0.9) {
                resId = R.mipmap.ic_power_80_90;
            } else {
                resId = R.mipmap.ic_power_90_100;
            }
            mImagePower.setImageResource(resId);
        }
    }
}
