/*
 * Plays one on-demand video URL inside the inherited live-room layout, reusing its video surface,
 * title bar and PPT area while hiding the chat panel. The constructor builds the player and
 * overlay views first and only then wires the listeners, because every listener touches those
 * fields. Player progress events are the only writers of duration and progress, both in seconds.
 * Horizontal drags, bottom-bar seeks and the reload button all read these values to choose a seek
 * target. Close and lock taps on the title bar go out through VideoPlayCallback, and the owner
 * must call release() to stop playback and destroy the video view. Every method first asks
 * PatchProxy whether the call for its own id is supported through patchRedirect, and if so it
 * returns without running its own body.
 */
package com.zy.zxx.module.main.screen.videoplay;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.zy.zxx.R;
import com.zy.zxx.helper.PlayerGestureHelper;
import com.zy.zxx.module.main.screen.liveroom.component.LiveAreaWidget;
import com.zy.zxx.module.main.screen.liveroom.component.LiveTitleView;
import com.zy.zxx.module.main.screen.playback.component.PlaybackBottomView;
import com.zy.zxx.module.main.screen.playback.component.PlaybackLoadingView;
import com.zy.zxx.utils.TimeUtil;

//视频播放
public class VideoPlayContentView extends LiveAreaWidget {
    /**
     * Static hook that PatchProxy consults at the top of every method of this class; each
     * anonymous listener declares its own.
     */
    public static ChangeQuickRedirect patchRedirect;

    // 播放器 SDK
    private TXVodPlayer player;
    // 底部播放控制条
    private PlaybackBottomView progressBar;
    // 进度加载或缓冲
    private PlaybackLoadingView loadingView;
    /**
     * Added as a full-size child of the inherited PPT area; nothing in this class shows or hides
     * it afterwards.
     */
    private LiveAreaWidget.PptErrorView pptErrorView;
    /**
     * Full-size overlay that shows the time being dragged to; it stays hidden until a drag starts.
     */
    private TextView seekTimeView;
    /**
     * Kept so that the reload button can restart the same URL.
     */
    private String playUrl;
    // 视频时长
    private int duration;
    // 当前播放进度
    private int progress;
    /**
     * Must be set through setVideoPlayCallback before the user can tap close or lock, because both
     * title-bar handlers call it without a null check.
     */
    private VideoPlayCallback callback;

    /**
     * Lets the host react to the title bar's close and lock buttons, which this view does not
     * handle itself.
     */
    public interface VideoPlayCallback {
        void onCloseClick();

        void onLockClick();
    }

    /**
     * Order matters here: bindListeners reads player, progressBar and seekTimeView, so initViews
     * must run first. The controls start hidden, and the first tap shows them.
     */
    public VideoPlayContentView(@NonNull Context context) {
        super(context);
        initViews();   // 初始化视频、进度条、进度拖动时间视图、loading 控件
        bindListeners();  // 绑定监听器
        setControlsVisible(false);
    }

    /**
     * Builds the player on the inherited video surface and stacks three overlays on this view.
     * Each later addView draws on top, so the loading box sits above the seek-time overlay, and
     * that overlay covers the bottom bar while it is visible.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7446, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 去掉 ChatView
        mLiveRoomChatView.setVisibility(GONE);
        // 初始化播放器
        player = new TXVodPlayer(getContext());  // 视频播放
        player.setPlayerView(mTXCloudVideoView);  // 设置渲染 view
        player.setRenderMode(1); // 渲染模式
        // PPT 错误视图
        pptErrorView = new PptErrorView(getContext());
        pptErrorView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The error view fills the PPT area, not the whole widget.
        mPPTArea.addView(pptErrorView);

        // 进度条
        progressBar = (PlaybackBottomView) LayoutInflater.from(getContext()).inflate(R.layout.play_back_progress_bar, null);
        // The bar is 48 dp tall and anchored to the bottom edge. It is inflated with a null
        // parent, so its layout params must be set here by hand.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(48.0F));
        params.gravity = Gravity.BOTTOM;
        progressBar.setLayoutParams(params);
        addView(progressBar);
        // 进度拖动时间视图
        seekTimeView = new TextView(getContext());
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        seekTimeView.setLayoutParams(params1);
        seekTimeView.setGravity(Gravity.CENTER);
        seekTimeView.setTextColor(Color.WHITE);
        seekTimeView.setBackgroundColor(Color.parseColor("#77000000"));
        seekTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 52);
        seekTimeView.setVisibility(GONE);
        addView(seekTimeView);
        // loading视图
        loadingView = (PlaybackLoadingView) LayoutInflater.from(getContext()).inflate(R.layout.play_back_loading_view, null);
        // A fixed 99 x 33 dp box centred over the video.
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(99.0F), ResourcesManager.getInstance().dpToPx(33.0F));
        params2.gravity = Gravity.CENTER;
        loadingView.setLayoutParams(params2);
        addView(loadingView);
    }

    /**
     * Wires the title bar, gesture helper, player events and bottom bar to the shared duration and
     * progress fields. The gesture helper is a local that only the touch listener at the end holds
     * on to.
     */
    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7447, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 标题栏监听器
        mLiveRoomTitleView.setListener(new LiveTitleView.LiveRoomTitleViewListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onTimeOut() {

            }

            // 关闭
            @Override
            public void onClose() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7458, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callback.onCloseClick();
            }

            // 锁屏
            @Override
            public void onLock() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7459, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                callback.onLockClick();
            }
        });

        // 重试
        mLiveRoomTitleView.setOnReloadListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 7460, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // progress is copied first because progress events from the restarted stream may
                // overwrite the field. The saved value is then used as the seek target, so a
                // stream that failed at 125 s reloads and seeks to 125.
                int currentProgress = progress;
                startPlay(playUrl);
                seekToPosition(0, currentProgress);
            }
        });

        // 手势监听
        PlayerGestureHelper gestureHelper = new PlayerGestureHelper(getContext(), new PlayerGestureHelper.GestureListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onGestureStart(PlayerGestureHelper.GestureStatus gestureStatus, float x, float y) {
                if (PatchProxy.proxy(new Object[]{gestureStatus, new Float(x), new Float(y)}, this, patchRedirect, false, 7463, new Class[]{PlayerGestureHelper.GestureStatus.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only horizontal drags are handled; other gesture kinds pass through all three
                // callbacks with no effect.
                if (gestureStatus == PlayerGestureHelper.GestureStatus.HORIZONTAL_DRAG) {
                    progressBar.setDrag(true);
                    seekTimeView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onGestureScroll(PlayerGestureHelper.GestureStatus gestureStatus, float x, float y) {
                if (PatchProxy.proxy(new Object[]{gestureStatus, new Float(x), new Float(y)}, this, patchRedirect, false, 7462, new Class[]{PlayerGestureHelper.GestureStatus.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (gestureStatus == PlayerGestureHelper.GestureStatus.HORIZONTAL_DRAG) {
                    int screenWidth = ScreenUtil.getScreenWidth(getContext());
                    // A drag across the full screen width moves one tenth of the duration. For
                    // example, with duration 600 s, width 1080 px and x 540, delta is 60 * 540 /
                    // 1080 = 30 s. duration / 10 is integer division, and duration is 0 until the
                    // first progress event, so no drag moves anything before then.
                    int delta = (int) ((float) (duration / 10) * x / (float) screenWidth);
                    // This is only a preview: delta is added to progress as last reported by the
                    // player, not to the previous preview value, and the player does not seek
                    // until the gesture ends.
                    updateProgressDisplay(Math.max(0, Math.min(duration, progress + delta)));
                }
            }

            @Override
            public void onGestureEnd(PlayerGestureHelper.GestureStatus gestureStatus, final float x, float y) {
                if (PatchProxy.proxy(new Object[]{gestureStatus, new Float(x), new Float(y)}, this, patchRedirect, false, 7464, new Class[]{PlayerGestureHelper.GestureStatus.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (gestureStatus == PlayerGestureHelper.GestureStatus.HORIZONTAL_DRAG) {
                    progressBar.setDrag(false);
                    seekTimeView.setVisibility(GONE);
                    //计算视频更新之后的进度
                    int screenWidth = ScreenUtil.getScreenWidth(getContext());
                    int delta = (int) ((float) (duration / 10) * x / (float) screenWidth);
                    // Uses the same formula as during scrolling, so for the same x the seek target
                    // matches the last preview. The sum is clamped here to the range 0 to duration.
                    seekToPosition(progress, Math.max(0, Math.min(duration, progress + delta)));//手势拖动结束时跳转
                }
            }

            @Override
            public void onTap() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7461, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The title bar and bottom bar are toggled together, and the title bar's current
                // state decides which way.
                setControlsVisible(!mLiveRoomTitleView.isShow());
            }
        });
        // 视频监听
        player.setPlayListener(new ITXLivePlayListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onNetStatus(final Bundle bundle) {
            }

            @Override
            public void onPlayEvent(int eventCode, final Bundle bundle) {
                if (PatchProxy.proxy(new Object[]{new Integer(eventCode), bundle}, this, patchRedirect, false, 7465, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE).isSupported) {
                    return;
                }
                switch (eventCode) {
                    case 2004: { // 视频播放开始
                        progressBar.setProgressStatus(PlaybackBottomView.ProgressStatus.PLAY);
                        onPlayStarted();
                        break;
                    }
                    case 2005: { // 视频播放进度
                        // These two values, in seconds, are the only source for duration and
                        // progress; every seek and drag in this class reads them.
                        duration = bundle.getInt("EVT_PLAY_DURATION");  // 视频时长
                        progress = bundle.getInt("EVT_PLAY_PROGRESS");  // 播放进度
                        // The playable time arrives in milliseconds and is divided down to match
                        // the other two values, so 45300 ms becomes 45 s.
                        int playableDuration = bundle.getInt("EVT_PLAYABLE_DURATION_MS") / 1000; // 可播放时长
                        progressBar.updateProgress(duration, progress, playableDuration);
                        // Setting PLAY again here clears the PAUSE status that showBuffering set
                        // once progress resumes. The loading box, however, is hidden only by the
                        // start and failure events.
                        progressBar.setProgressStatus(PlaybackBottomView.ProgressStatus.PLAY);
                        break;
                    }
                    case 2006: { // 视频播放结束
                        // Fills the bar completely using the last known duration.
                        progressBar.updateProgress(duration, duration, duration);
                        progressBar.setProgressStatus(PlaybackBottomView.ProgressStatus.PAUSE);
                        break;
                    }
                    case -2301: { // 视频播放失败
                        onPlayFailed();
                        break;
                    }
                    case 2007: { // 视频缓冲
                        showBuffering();
                        break;
                    }
                }
            }
        });
        // 底部播放控制进度条监听
        progressBar.setListener(new PlaybackBottomView.PlaybackProgressBarListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onRateChanged(float rate) {
            }

            @Override
            public void onProgressChanged(int current, int dur) {
            }

            @Override
            public void onPlayClick() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7466, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // 判断播放状态
                if (player != null) {
                    // Pause or resume is chosen from the player's own isPlaying state, not from
                    // the bar's status.
                    if (!player.isPlaying()) {
                        player.resume();  // 播放
                    } else {
                        player.pause();  // 暂停
                    }
                }
            }

            @Override
            public void onSeek(int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 7467, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // 跳转到指定位置
                seekToPosition(progress, position);
            }

            @Override
            public void onDragStart() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7469, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only shows the overlay; its text is set by onDragging, not here.
                seekTimeView.setVisibility(VISIBLE);
            }

            @Override
            public void onDragging(int progress) {
                if (PatchProxy.proxy(new Object[]{progress}, this, patchRedirect, false, 7468, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The parameter shadows the progress field, so the overlay shows the bar's drag
                // position rather than the player's position.
                updateProgressDisplay(progress);
            }

            @Override
            public void onDragEnd() {
                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7470, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only hides the overlay; no seek happens in this callback.
                seekTimeView.setVisibility(GONE);
            }
        });

        setOnTouchListener(new OnTouchListener() {
            public static ChangeQuickRedirect patchRedirect;

            public boolean onTouch(View view, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{view, event}, this, patchRedirect, false, 7471, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                // Every touch goes to the gesture helper, and its return value decides whether
                // this view consumes the touch.
                return result.isSupported ? (Boolean) result.result : gestureHelper.handleTouchEvent(event);
            }
        });
    }

    // 点击播放/重试时
    public void startPlay(String playUrl) {
        if (PatchProxy.proxy(new Object[]{playUrl}, this, patchRedirect, false, 7448, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.playUrl = playUrl;
        player.startPlay(this.playUrl);
    }

    // 播放失败时
    private void onPlayFailed() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7449, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the loading box is hidden on failure; the bar keeps its last status, and nothing
        // here retries playback.
        loadingView.hideLoading();
    }

    // 播放开始时
    private void onPlayStarted() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7450, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears the box that showBuffering showed once playback actually begins.
        loadingView.hideLoading();
    }

    // 显示缓冲时
    private void showBuffering() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7451, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The bar switches to PAUSE while buffering and goes back to PLAY on the next start or
        // progress event.
        progressBar.setProgressStatus(PlaybackBottomView.ProgressStatus.PAUSE);
        loadingView.showLoading("正在缓冲...");
    }

    // 设置控制条可见性
    private void setControlsVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, patchRedirect, false, 7452, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE, unlike GONE, keeps both views measured and in place while they are hidden.
        mLiveRoomTitleView.setVisibility(visible ? VISIBLE : INVISIBLE);
        progressBar.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7453, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The owner must call this when the view is discarded; nothing else in this class stops
        // the player or destroys the video view.
        player.stopPlay(true); // 停止播放
        mTXCloudVideoView.onDestroy();
    }

    // 更新进度
    private void updateProgressDisplay(int newProgress) {
        if (PatchProxy.proxy(new Object[]{newProgress}, this, patchRedirect, false, 7454, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        progressBar.setCurrent(newProgress);
        // 格式化新的进度
        String formated = TimeUtil.formatMillisAsMinutesSeconds(newProgress * 1000);
        seekTimeView.setText(formated);
    }

    // 跳转进度
    private void seekToPosition(int oldProgress, int newProgress) {
        if (PatchProxy.proxy(new Object[]{new Integer(oldProgress), new Integer(newProgress)}, this, patchRedirect, false, 7455, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (player != null) {
            // The player seeks to newProgress, which uses the same seconds unit as the stored
            // progress field.
            player.seek(newProgress);
        }
    }

    // 标题栏锁屏
    public void setLock(boolean isLock) {
        if (PatchProxy.proxy(new Object[]{new Byte(isLock ? (byte) 1 : 0)}, this, patchRedirect, false, 7456, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only the title bar's lock state changes here; the gesture handling in this class does
        // not read it.
        mLiveRoomTitleView.setLock(isLock);
    }

    // 标题文字
    public void setTitle(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, patchRedirect, false, 7457, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        mLiveRoomTitleView.setTitle(title);
    }

    public void setVideoPlayCallback(VideoPlayCallback callback) {
        // Replaces any earlier callback; the title-bar handlers use whatever callback is set at
        // the moment of the tap.
        this.callback = callback;
    }



}
