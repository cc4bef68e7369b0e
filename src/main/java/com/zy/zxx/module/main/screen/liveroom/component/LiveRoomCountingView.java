/*
 * Countdown badge that shows minutes and seconds on a button, placed at the top right with 15dp
 * margins once inflated. startCounting resets the count and schedules a java.util.Timer that ticks
 * every second on a background thread and posts each decrement to the UI thread. pause and resume
 * only flip a flag checked on each tick, so the timer keeps running while paused. Below zero the
 * button shows the end text. handleClose hides the view and stops the timer.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

import java.util.Timer;
import java.util.TimerTask;

public class LiveRoomCountingView extends LinearLayout {

    private CustomButton mBtnTime;

    private Timer mTimerCount;
    private TimerTaskCount mTimerTaskCount;
    private int mSecond;//倒计时时长
    private boolean isPause = false;//倒计时是否暂停
    public LiveRoomCountingView(@NonNull Context context) {
        super(context);
    }

    public LiveRoomCountingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomCountingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Looked up here rather than in the constructors because child views exist only after
        // inflation has finished.
        mBtnTime = findViewById(R.id.tv_count_time);

        // initLayout
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ResourcesManager.getInstance().dpToPx(15.0F);
        layoutParams.rightMargin = ResourcesManager.getInstance().dpToPx(15.0F);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // The view sets its own FrameLayout parameters, replacing whatever the XML gave it.
        setLayoutParams(layoutParams);
    }

    public void startCounting(int second) {
        setVisibility(VISIBLE);
        // The old timer is cancelled first, so a restart never leaves two tasks decrementing
        // mSecond.
        cancelTimer();
        mSecond = second;
        isPause = false;
        setTime(mSecond);
        mTimerCount = new Timer();
        mTimerTaskCount = new TimerTaskCount();
        // The first tick comes after one second, so the starting value stays on screen for a full
        // second.
        mTimerCount.schedule(mTimerTaskCount, 1000L, 1000L);
    }

    public void handleClose() {
        setVisibility(INVISIBLE);
        cancelTimer();
    }

    public void resume() {
        isPause = false;
    }

    public void pause() {
        isPause = true;
    }

    private class TimerTaskCount extends TimerTask {
        @Override
        public void run() {
            // run() executes on the Timer's thread; post moves the decrement and the text update
            // onto the view's UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if (!isPause) {
                        mSecond--;
                        setTime(mSecond);
                    }
                }
            });
        }
    }

    private void cancelTimer() {
        // Cancels both the timer and the task and drops the references, so the next start creates
        // a fresh pair.
        if (mTimerCount != null) {
            mTimerCount.cancel();
            mTimerCount = null;
        }

        if (mTimerTaskCount != null) {
            mTimerTaskCount.cancel();
            mTimerTaskCount = null;
        }
    }

    private void setTime(int second) {
        // Ticks continue past zero, and any negative value shows the end text instead of a time.
        if (second < 0) {
            mBtnTime.setText("时间截止");
        } else {
            String formatSecond = formatSecond(second);
            // Splits the digit string after two characters: formatSecond(125) returns "0205",
            // which is shown as "02 : 05".
            mBtnTime.setText(formatSecond.substring(0, 2) + " : " + formatSecond.substring(2, formatSecond.length()));
        }
    }

    private String formatSecond(int second) {
        StringBuilder time = new StringBuilder();
        // Whole minutes and the remaining seconds are each padded to two digits; for example, 65
        // gives m=1 and s=5, producing "0105".
        int m = second / 60;
        if (m < 10) {
            time.append("0");
        }
        time.append(m);
        int s = second - m * 60;
        if (s < 10) {
            time.append("0");
        }
        time.append(s);
        return time.toString();
    }
}
