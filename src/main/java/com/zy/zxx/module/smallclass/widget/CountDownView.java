/*
 * Shows a ten-minute countdown as two minute digits and two second digits, and switches the icon
 * and digit backgrounds to a warning style in the last ten seconds. A caller passes a start time
 * to start(). computeRemaining measures what is left of the ten minutes and picks the style, and
 * the timer is started only when time remains. Each tick goes to updateDisplay, which redraws the
 * digits, turns on the warning style once, and at 00:00 stops the timer and calls the listener.
 * The timer's finish callback resets every digit to zero.
 */
package com.zy.zxx.module.smallclass.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.schedule.CountTimeDecorator;
import com.galvevio.common.schedule.ICountTime;
import com.zy.zxx.R;

/**
 * 倒计时
 */

public class CountDownView extends FrameLayout {
    /**
     * Every method first calls PatchProxy.proxy with this redirect; when the result reports
     * isSupported, the method returns that result and its own body does not run.
     */
    public static ChangeQuickRedirect patchRedirect;

    private ImageView iconView;
    private TextView minuteTensView;
    private TextView minuteOnesView;
    private TextView dayLabelView;
    private TextView secondTensView;
    private TextView secondOnesView;

    /**
     * Set true by showUrgent and cleared only by computeRemaining, so updateDisplay switches to
     * the warning style once per run rather than on every tick.
     */
    private boolean urgent = false;
    CountTimeDecorator timer;
    /**
     * Optional; when null, reaching 00:00 only stops the timer.
     */
    private CountDownListener countDownListener;

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    public CountDownView(Context context) {
        super(context);
        initView(context);
        // The anonymous callbacks send each tick's remaining milliseconds to updateDisplay and the
        // finish event to resetDisplay; start and cancel are left empty.
        timer = new CountTimeDecorator(new ICountTime() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void start() {

            }

            @Override
            public void onCountdownTick(long millisUntilFinished) {
                if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, patchRedirect, false, 9260, new Class[]{long.class}, Void.TYPE).isSupported) {
                    return;
                }
                updateDisplay(millisUntilFinished);

            }

            @Override
            public void onCountdownFinish() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9261, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                resetDisplay();
            }

            @Override
            public void cancel() {

            }
        });
    }

    private void resetDisplay() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9252, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        minuteTensView.setText("0");
        minuteOnesView.setText("0");
        secondTensView.setText("0");
        secondOnesView.setText("0");
    }

    /**
     * Splits the remaining time into whole minutes and leftover seconds. For example, 125500 ms
     * gives minute 2 and second 125500 % 60000 / 1000 = 5, which shows as 0 2 : 0 5.
     */
    private void updateDisplay(long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{millisUntilFinished}, this, patchRedirect, false, 9253, new Class[]{long.class}, Void.TYPE).isSupported) {
            return;
        }
        // 分
        int minute = (int) Math.floor(millisUntilFinished / 1000 / 60);
        int second = (int) (millisUntilFinished % (1000 * 60) / 1000);
        String minuteStr = String.valueOf(minute);

        // Values below ten are padded with a leading "0" digit; otherwise the first two characters
        // of the decimal string fill the tens and ones views.
        if (minute < 10) {
            minuteTensView.setText("0");
            minuteOnesView.setText(minuteStr);
        } else {
            minuteTensView.setText(minuteStr.charAt(0) + "");
            minuteOnesView.setText(minuteStr.charAt(1) + "");
        }

        String secondStr = String.valueOf(second);
        if (second < 10) {
            secondTensView.setText("0");
            secondOnesView.setText(secondStr);
        } else {
            secondTensView.setText(secondStr.charAt(0) + "");
            secondOnesView.setText(secondStr.charAt(1) + "");
        }

        // The warning style starts at ten seconds or less in the last minute; the urgent flag
        // stops it from being applied again on later ticks.
        if (!urgent && minute == 0 && second <= 10) {
            showUrgent();
        }
        // Stopping here depends on a tick arriving with under one second left, because the integer
        // division rounds it down to 0 seconds.
        if (minute == 0 && second == 0) {
            stop();
            if (countDownListener != null) {
                countDownListener.onFinished();
            }
        }

    }

    private void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 9254, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        View countDownView = LayoutInflater.from(context).inflate(R.layout.view_countdown, this);
        iconView = countDownView.findViewById(R.id.iv_icon);
        minuteTensView = countDownView.findViewById(R.id.tv_min1);
        minuteOnesView = countDownView.findViewById(R.id.tv_min0);
        dayLabelView = countDownView.findViewById(R.id.tv_d);
        secondTensView = countDownView.findViewById(R.id.tv_sec1);
        secondOnesView = countDownView.findViewById(R.id.tv_sec0);

    }

    /**
     * startTimeMillis must not be null, because computeRemaining unboxes it. When nothing remains,
     * the timer is not started, though computeRemaining has still applied the warning style.
     */
    public void start(Long startTimeMillis) {
        if (PatchProxy.proxy(new Object[]{startTimeMillis}, this, patchRedirect, false, 9255, new Class[]{Long.class}, Void.TYPE).isSupported) {
            return;
        }

        long mills = computeRemaining(startTimeMillis);
        if (mills > 0) {
            timer.setMillisInFuture(mills);
            timer.start();
        }
    }

    /**
     * Counts ten minutes from startTimeMillis and subtracts the current clock time. The result is
     * negative when the window has already passed. For example, a start three minutes ago gives
     * 600000 - 180000 = 420000 ms, which is above 10000, so the normal style is used.
     */
    public long computeRemaining(Long startTimeMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{startTimeMillis}, this, patchRedirect, false, 9256, new Class[]{Long.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }

        // Cleared first so that a second run can switch to the warning style again through
        // updateDisplay.
        urgent = false;
        long end = startTimeMillis + 10 * 60 * 1000;
        long remaining = end - System.currentTimeMillis();

        if (remaining > 10 * 1000) {
            showNormal();
        } else {
            showUrgent();
        }
        return remaining;

    }

    public void stop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9257, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        timer.cancel();
    }

    /**
     * Uses the warning icon, a fixed text colour and red digit backgrounds, and records the urgent
     * state.
     */
    public void showUrgent() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9258, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        iconView.setImageResource(R.drawable.ic_least_clock);
        int c = Color.parseColor("#FD6A66");
        dayLabelView.setTextColor(c);
        minuteTensView.setBackgroundResource(R.drawable.shape_clock_num_red);
        minuteOnesView.setBackgroundResource(R.drawable.shape_clock_num_red);
        secondTensView.setBackgroundResource(R.drawable.shape_clock_num_red);
        secondOnesView.setBackgroundResource(R.drawable.shape_clock_num_red);
        urgent = true;
        requestLayout();
    }

    /**
     * Restores the normal icon, colour and backgrounds, but leaves the urgent flag as it is;
     * computeRemaining clears the flag before calling this.
     */
    public void showNormal() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9259, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        iconView.setImageResource(R.drawable.ic_rest_clock);
        int c = Color.parseColor("#5486F6");
        dayLabelView.setTextColor(c);
        minuteTensView.setBackgroundResource(R.drawable.shape_clock_num);
        minuteOnesView.setBackgroundResource(R.drawable.shape_clock_num);
        secondTensView.setBackgroundResource(R.drawable.shape_clock_num);
        secondOnesView.setBackgroundResource(R.drawable.shape_clock_num);
        requestLayout();
    }

    public interface CountDownListener {
        void onFinished();
    }
}
