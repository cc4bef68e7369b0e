/*
 * Drives the bottom control bar of a playback screen inflated from XML: onFinishInflate finds the
 * progress bar, the time labels and the two buttons by id, so the layout must contain them. Player
 * code pushes state in through updateProgress, setCurrent and setProgressStatus. User actions flow
 * out through a single PlaybackProgressBarListener: play clicks, drag and seek events, and the
 * speed chosen in a lazily created rate popup. The dragging flag keeps progress updates from
 * moving the thumb during a drag, and pausedByUser blocks PLAY requests after a manual pause.
 */
package com.zy.zxx.module.main.screen.playback.component;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.andexert.library.RippleView;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.mvvm.widget.view.PlayProgressBar;
import com.zy.zxx.R;
import com.zy.zxx.module.main.popupwindow.VideoRatePopupWindow;
import com.zy.zxx.service.net.bean.LiveReplayBean;
import com.zy.zxx.utils.TimeUtil;

import java.util.List;

public class PlaybackBottomView extends RelativeLayout {


    private PlayProgressBar progressBar;

    private PlaybackProgressBarListener listener;

    private ProgressStatus status;

    private TextView currentTimeText;
    private TextView durationText;

    private RippleView playRipple;
    private ImageView playIcon;

    /**
     * True while the user drags the progress thumb; updateProgress reads it to decide whether to
     * move the play position.
     */
    private boolean dragging;
    private Button rateButton;

    /**
     * Set when the user pauses through the button and cleared only when the user presses play
     * again. While it is true, setProgressStatus(PLAY) is ignored.
     */
    private boolean pausedByUser;

    private VideoRatePopupWindow ratePopup;

    public PlaybackBottomView(Context context) {
        super(context);
    }

    public PlaybackBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // 初始化进度条
        progressBar = findViewById(R.id.play_progress_bar);
        currentTimeText = findViewById(R.id.time_current);
        durationText = findViewById(R.id.time_duration);
        playRipple = findViewById(R.id.ripple_button);
        playIcon = findViewById(R.id.image_button);

        // Play and buffer positions start at 0 and total at 1, with both labels reading 00:00,
        // until the first updateProgress call.
        progressBar.setPlayDuration(0);
        progressBar.setBufferDuration(0);
        progressBar.setTotalDuration(1);

        durationText.setText("00:00");
        currentTimeText.setText("00:00");

        // The bar starts in PAUSE with the play icon showing. pausedByUser is still false, so a
        // later PLAY from the player is accepted.
        setProgressStatus(ProgressStatus.PAUSE);

        playRipple.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set or cleared before setProgressStatus is called, because PLAY is
                // ignored while pausedByUser is true; clearing it first lets a resume click take
                // effect. onPlayClick passes no argument, and by the time it fires the new icon
                // and status are already applied.
                if (status == ProgressStatus.PLAY) {
                    pausedByUser = true;
                    setProgressStatus(ProgressStatus.PAUSE);
                } else {
                    pausedByUser = false;
                    setProgressStatus(ProgressStatus.PLAY);
                }
                if (listener != null) {
                    listener.onPlayClick();
                }
            }
        });

        rateButton = findViewById(R.id.btn_rate);
        rateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showRatePopup();
            }
        });

        // 进度条监听
        progressBar.setOnStatusListener(new PlayProgressBar.OnStatusListener() {
            @Override
            public void onDragStart() {
                // Each drag callback updates the dragging flag before forwarding, so
                // updateProgress stops moving the thumb from the first drag event until onDragEnd
                // or onSeek.
                dragging = true;
                if (listener != null) {
                    listener.onDragStart();
                }
            }

            @Override
            public void onDragEnd() {
                dragging = false;
                if (listener != null) {
                    listener.onDragEnd();
                }
            }

            @Override
            public void onDragProgress(int seconds) {
                dragging = true;
                if (listener != null) {
                    listener.onDragging(seconds);
                }
            }

            @Override
            public void onPlayDurationChanged(int seconds) {
                dragging = false;
                if (listener != null) {
                    listener.onSeek(seconds);
                }
            }

            @Override
            public void onNodeTouched(int total, int current) {
                if (listener != null) {
                    listener.onProgressChanged(total, current);
                }
            }

            @Override
            public void onNodeReached(int index, Point point) {
            }
        });
    }

    /**
     * All three values are in seconds, and the labels receive them times 1000, so a total of 3600
     * is formatted as 3600000 ms. Total and buffer always update, but while dragging the play
     * position and current-time label are left alone, so the thumb stays with the finger.
     */
    public void updateProgress(int total, int current, int buf) {
        progressBar.setTotalDuration(total);
        progressBar.setBufferDuration(buf);
        durationText.setText(TimeUtil.formatMillisAsMinutesSeconds(total * 1000));

        if (!dragging) {
            progressBar.setPlayDuration(current);
            currentTimeText.setText(TimeUtil.formatMillisAsMinutesSeconds(current * 1000));
        }
    }

    /**
     * Unlike updateProgress, this ignores the dragging flag, so it can show a position in the
     * middle of a drag.
     */
    public void setCurrent(int current) {
        progressBar.setPlayDuration(current);
        currentTimeText.setText(TimeUtil.formatMillisAsMinutesSeconds(current * 1000));
    }

    public void setAnchorData(LiveReplayBean.DataBean.ClazzPlanBean data) {
        progressBar.setAnchorData(data);
    }

    /**
     * Sets the flag that updateProgress checks. The progress bar's drag callbacks overwrite it on
     * their next event.
     */
    public void setDrag(boolean userDrag) {
        dragging = userDrag;
    }

    public void setNodes(List<Integer> nodes) {
        progressBar.setNodes(nodes);
    }

    public void setListener(PlaybackProgressBarListener listener) {
        this.listener = listener;
    }

    /**
     * PAUSE always applies. PLAY applies only when pausedByUser is false; otherwise both the icon
     * and the status stay as they are.
     */
    public void setProgressStatus(ProgressStatus status) {
        switch (status) {
            case PLAY:
                if (!pausedByUser) {
                    this.status = status;
                    playIcon.setImageResource(R.mipmap.ic_replay_pause);
                }
                break;
            case PAUSE:
                playIcon.setImageResource(R.mipmap.ic_replay_play);
                this.status = status;
                break;

            default:
                break;
        }
    }

    public int getTotalDuration() {
        return progressBar.getTotalDuration();
    }

    public void showRatePopup() {
        // The popup is created on first use and then reused, so its rate listener is registered
        // only once.
        if (ratePopup == null) {
            ratePopup = new VideoRatePopupWindow(getContext());
            ratePopup.setOnRateSelectedListener(new VideoRatePopupWindow.OnRateSelectedListener() {
                @Override
                public void onRateSelected(float rate) {
                    // The label changes only when a listener is set. %.1f prints one decimal
                    // place, so a rate of 1.5 shows as 1.5 and a rate of 2 as 2.0.
                    if (listener != null) {
                        listener.onRateChanged(rate);
                        String rateText = String.format("倍数(%.1f)", rate);
                        rateButton.setText(rateText);
                    }
                }
            });
        }
        // The popup is shown with bottom-right gravity, offset 20dp horizontally and 36dp
        // vertically.
        int xOffset = ResourcesManager.getInstance().dpToPx(20.0F);
        int yOffset = ResourcesManager.getInstance().dpToPx(36.0F);
        ratePopup.showAtLocation(rateButton, Gravity.BOTTOM | Gravity.RIGHT, xOffset, yOffset);
    }

    /**
     * Caps a value at the bar's total duration: with a total of 300, 320 becomes 300 and 120 stays
     * 120. There is no lower bound, so negative values pass through unchanged.
     */
    public int clampProgress(int progress) {
        return Math.min(progress, getTotalDuration());
    }

    public enum ProgressStatus {
        PLAY,
        PAUSE
    }

    /**
     * Every callback except onPlayClick and onRateChanged is relayed from the progress bar; onSeek
     * and onDragging report positions in seconds.
     */
    public interface PlaybackProgressBarListener {
        void onPlayClick();

        void onDragStart();

        void onDragEnd();

        void onSeek(int seconds);

        void onDragging(int seconds);

        void onProgressChanged(int total, int current);

        void onRateChanged(float rate); // 回放倍速回调
    }
}
