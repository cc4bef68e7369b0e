/*
 * A name label that appears at a horizontal position and hides itself after three seconds. showAt
 * first hides the label and cancels any pending dismissal, then sets the text, centres the view on
 * the given x, shows it and schedules a fresh Timer. The timer task runs on the Timer's own thread
 * and posts hide back to the view's thread. Since each show cancels the previous Timer, only one
 * dismissal is pending at a time.
 */
package com.zy.zxx.module.main.screen.playback.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.zxx.R;

import java.util.Timer;
import java.util.TimerTask;

public class PlaybackPointButton extends RelativeLayout {
    private Timer timer;
    private TextView nameText;
    private PointDismissTimerTask dismissTask;

    public PlaybackPointButton(Context context) {
        super(context);
    }

    public PlaybackPointButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackPointButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        nameText = findViewById(R.id.text_name);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached label is hidden at once and its pending dismissal ends with it.
        hide();
        super.onDetachedFromWindow();
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void hide() {
        setVisibility(INVISIBLE);
        cancelDismiss();
    }

    public void showAt(String name, int center) {
        hide();
        nameText.setText(name);
        // This cast requires a FrameLayout parent. getWidth is the last laid-out width, e.g.
        // center 300 with width 80 gives leftMargin 260. Before the first layout the width is 0,
        // so the left edge lands on center itself.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
        lp.leftMargin = center - this.getWidth() / 2;
        this.setLayoutParams(lp);

        setVisibility(VISIBLE);
        scheduleDismiss();
    }

    private void scheduleDismiss() {
        timer = new Timer();
        dismissTask = new PointDismissTimerTask();
        // Delay of 3000 ms, after which the task posts hide.
        timer.schedule(dismissTask, 3000L);
    }

    private void cancelDismiss() {
        if (timer != null) {
            // Timer.cancel also ends the Timer's thread. The fields are cleared so that a repeated
            // hide does nothing.
            timer.cancel();
            timer = null;
        }
        if (dismissTask != null) {
            dismissTask.cancel();
            dismissTask = null;
        }
    }

    private class PointDismissTimerTask extends TimerTask {
        @Override
        public void run() {
            // Views must only be changed on their own thread, so hide is posted there rather than
            // called from the Timer thread.
            PlaybackPointButton.this.post(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            });
        }
    }
}
