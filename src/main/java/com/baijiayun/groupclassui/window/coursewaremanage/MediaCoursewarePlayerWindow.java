/*
 * Plays a list of media courseware items through the live room's shared player inside a titled
 * floating window, and broadcasts play status, speed and position to the room whenever they
 * change. The constructor seeds the list with one item, builds views and listeners, and starts
 * playback at once; public startPlay(res) adds or selects further items, and pause() stops the
 * stream and clears the current item. A one-second Rx timer, started when the player reports ready
 * or on resume, refreshes the time label and seek bar and broadcasts the position. When a stream
 * completes, the static loop mode decides whether to stop, replay or advance, and
 * selectedItemPosition is shared with the adapter to highlight the playing row.
 */
package com.baijiayun.groupclassui.window.coursewaremanage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.groupclassui.R;
import com.baijiayun.groupclassui.base.QueryPlus;
import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.util.FECompatUtil;
import com.baijiayun.groupclassui.util.InteractiveUtils;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPPlayerViewUpdateModel;
import com.baijiayun.livecore.models.courseware.LPMediaCoursewareModel;
import com.baijiayun.livecore.utils.LPRxUtils;
import com.baijiayun.livecore.wrapper.LPPlayer;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPRTMPPlayerListener;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.utils.DisplayUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 媒体课件播放器的窗口
 */

public class MediaCoursewarePlayerWindow extends BaseTitledWindow {

    private TextView rateTv;
    private LPVideoView videoView;
    private RecyclerView playerListRv;
    private TextView playTimeTv;
    private ImageView loopIv;
    private ImageView menuIv;
    private SeekBar seekBar;
    private ImageView playIv;
    /**
     * Shared live-room player; every stream call is keyed by the current item's videoInfo.fid.
     */
    private LPPlayer player;
    private LPRTMPPlayerListener rtmpPlayerListener;

    /**
     * Play list in display order; adapter positions are indexes into this list.
     */
    private List<LPMediaCoursewareModel> mediaCoursewareModelList = new ArrayList<>();
    private CoursewareListAdapter coursewareListAdapter;
    private LPMediaCoursewareModel currentMediaCourseware;
    private View emptyView;
    /**
     * Index of the highlighted row, or -1 for none; callers notify the old and the new index so
     * both rows rebind with the right background.
     */
    private int selectedItemPosition = -1;
    private enum LoopType {
        NO_LOOP,
        LOOP_IN_ORDER,
        LOOP_SELF
    }

    /**
     * Static, so the loop mode chosen in one window is still in force, and shown by initView, in
     * the next window opened in the same process.
     */
    private static LoopType LOOP_TYPE = LoopType.LOOP_IN_ORDER;
    /**
     * Progress timer subscription; disposed before each new timer and on pause, completion and
     * close so at most one ticks.
     */
    private Disposable disposableOfInterval;
    /**
     * Chosen speed, reapplied in startPlay so a newly played item keeps it.
     */
    private float playRate = 1.0f;
    private int currentTime;
    /**
     * Decides whether the play button pauses or resumes.
     */
    private boolean isPlaying;
    private boolean showTopBottomMenu = true;
    private boolean isShowPlayList;

    /**
     * The item is added before initView so that startPlay, called at the end of initView, has
     * something to play.
     */
    public MediaCoursewarePlayerWindow(Context context, LPMediaCoursewareModel currentMediaCourseware) {
        super(context);
        this.currentMediaCourseware = currentMediaCourseware;
        mediaCoursewareModelList.add(this.currentMediaCourseware);
        hideContentMask();
        setCanScale(false);
        initView();
        dragScaleRelativeLayout.setCanScaleOrDrag(false);
    }

    @Override
    protected void onCreateContentView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bjy_group_media_player_content, rlContentContainer);
    }

    @Override
    protected void onCreateFooterView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bjy_group_media_player_footer, rlFooterContainer);
    }

    private void initView() {
        // Fetched first because initListener and startPlay both call into the player.
        this.player = iRouter.getLiveRoom().getPlayer();
        title(getString(R.string.bjy_group_media_courseware_player));
        // The list already holds the constructor's item, so this passes false and the empty stub
        // stays uninflated.
        setEmptyViewVisibility(mediaCoursewareModelList.isEmpty());
        playerListRv = (RecyclerView) $.id(R.id.media_player_list_rv).view();
        videoView = (LPVideoView) $.id(R.id.media_player_videoView).view();
        playIv = (ImageView) $.id(R.id.media_player_play_btn).view();
        playTimeTv = (TextView) $.id(R.id.media_player_time_tv).view();
        rateTv = (TextView) $.id(R.id.media_player_rate_tv).view();
        loopIv = (ImageView) $.id(R.id.media_player_loop_iv).view();
        menuIv = (ImageView) $.id(R.id.media_player_menu_iv).view();
        seekBar = (SeekBar) $.id(R.id.media_player_seekbar).view();
        playerListRv.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        playerListRv.setLayoutManager(new LinearLayoutManager(context));
        coursewareListAdapter = new CoursewareListAdapter();
        playerListRv.setAdapter(coursewareListAdapter);

        // Shows the icon for the loop mode carried over in the static field.
        switch (LOOP_TYPE) {
            case LOOP_IN_ORDER:
                loopIv.setImageResource(R.drawable.bjy_group_ic_media_player_loop_in_order);
                break;
            case LOOP_SELF:
                loopIv.setImageResource(R.drawable.bjy_group_ic_media_player_loop_one);
                break;
            case NO_LOOP:
                loopIv.setImageResource(R.drawable.bjy_group_ic_media_player_no_loop);
                break;
        }
        // Listeners are attached before startPlay so the ready callback that starts the timer is
        // not missed.
        initListener();
        startPlay();
    }

    private void initListener() {

        setOnWindowRepositionListener(new BaseWindow.OnWindowRepositionListener() {
            @Override
            public void onWindowMove(int rightMargin, int bottomMargin) {
                // Publishes the window's new position so the video layer can follow the window.
                iRouter.getSubjectByKey(EventKey.MoveVideoWindow).onNext(getPlayerPosition());
            }

            @Override
            public void OnWindowScale(int wScale, int hScale) {
                iRouter.getSubjectByKey(EventKey.MoveVideoWindow).onNext(getPlayerPosition());
            }
        });

        setOnSingleTapListener((event) -> {
            // A single tap flips both bars together; hiding them also hides the play list.
            showTopBottomMenu = ! showTopBottomMenu;
            rlTitleContainer.setVisibility(showTopBottomMenu ? View.VISIBLE : View.GONE);
            rlFooterContainer.setVisibility(showTopBottomMenu ? View.VISIBLE : View.GONE);
            if (!showTopBottomMenu) {
                playerListRv.setVisibility(View.GONE);
            }
        });

        rtmpPlayerListener = new LPRTMPPlayerListener() {
            @Override
            public void onPlayComplete(String rtmpStreamUrl) {
                isPlaying = false;
                int duration = player.getDurationOfRtmpStream(rtmpStreamUrl);
                // On completion the label shows duration over duration and the bar is filled
                // before the loop mode picks what happens next.
                playTimeTv.setText(context.getString(R.string.bjy_group_media_time, InteractiveUtils.formatDuration(duration), InteractiveUtils.formatDuration(duration)));
                seekBar.setProgress(duration);
                LPRxUtils.dispose(disposableOfInterval);
                switch (LOOP_TYPE) {
                    case NO_LOOP:
                        // NO_LOOP clears the highlight, shows the empty view, hides the play
                        // controls and tells the room nothing is playing.
                        setEmptyViewVisibility(true);
                        seekBar.setProgress(0);
                        playIv.setVisibility(View.GONE);
                        playTimeTv.setVisibility(View.GONE);
                        coursewareListAdapter.notifyItemChanged(selectedItemPosition);
                        selectedItemPosition = -1;
                        iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.NOT_PLAY);
                        break;
                    case LOOP_SELF:
                        // LOOP_SELF broadcasts NOT_PLAY, then startPlay replays the same fid and
                        // broadcasts PLAYING again.
                        iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.NOT_PLAY);
                        startPlay();
                        break;
                    case LOOP_IN_ORDER:
                        //列表中只有一个，并且不单曲循环，播放结束之后，要发送一个信号告诉上课界面，是停止播放
                        if (mediaCoursewareModelList.size() == 1) {
                            iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.NOT_PLAY);
                        }
                        // Example: with three items and the current one at index 2, (2 + 1) % 3
                        // gives 0, so row 2 loses its highlight, row 0 gains it and item 0 plays;
                        // with one item the same item replays.
                        int fid = getNextMediaId(currentMediaCourseware.videoInfo.fid);
                        coursewareListAdapter.notifyItemChanged(selectedItemPosition);
                        selectedItemPosition = fid;
                        coursewareListAdapter.notifyItemChanged(selectedItemPosition);
                        currentMediaCourseware = mediaCoursewareModelList.get(fid);
                        startPlay();
                        break;
                }
            }

            @Override
            public void onReadyToPlay(String rtmpStreamUrl) {
                // startPlay already marks playback as started, but the progress timer waits for
                // this callback.
                isPlaying = true;
                startInterval();
            }

            @Override
            public void onBufferingUpdate(String rtmpStreamUrl, int percent) {}

            @Override
            public void onSeekComplete(String rtmpStreamUrl) {}
        };
        player.addPlayerListener(rtmpPlayerListener);
        // Pausing stops the timer before the stream; resuming restarts the timer at once; the flag
        // flips only after the chosen branch has run.
        playIv.setOnClickListener((view) -> {
            if (isPlaying) {
                LPRxUtils.dispose(disposableOfInterval);
                player.pauseRtmpStream(currentMediaCourseware.videoInfo.fid);
                iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.PAUSE);
                playIv.setImageResource(R.drawable.bjy_group_ic_media_player_play);
            } else {
                player.resumeRtmpStream(currentMediaCourseware.videoInfo.fid);
                startInterval();
                iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.PLAYING);
                playIv.setImageResource(R.drawable.bjy_group_ic_media_player_pause);
            }
            isPlaying = !isPlaying;
        });
              ivClose.setOnClickListener((view) -> {
           // Empties the list and publishes closeMediaPlayerWindow; the stream itself is stopped
           // when onDestroy calls pause.
           mediaCoursewareModelList.clear();
           iRouter.getSubjectByKey(EventKey.closeMediaPlayerWindow).onNext(true);
        });
        rateTv.setOnClickListener((view) -> {
            // A new popup is built on each click.
            ListPopupWindow listPopupWindow = new ListPopupWindow(context);
            List<String> rateList = Arrays.asList("0.75x", "1.00x", "1.25x", "1.50x", "2.00x");
            listPopupWindow.setAdapter(new ArrayAdapter<>(context, R.layout.bjy_group_media_player_rate_item_layout, rateList));
            listPopupWindow.setWidth(DisplayUtils.dip2px(context, 80));
            listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            listPopupWindow.setAnchorView(rateTv);
            // Centres the 80dp popup under the label: if 80dp is 160px and the label is 40px wide,
            // the offset is -(160 - 40) / 2 = -60px.
            listPopupWindow.setHorizontalOffset( - (DisplayUtils.dip2px(context, 80) - rateTv.getMeasuredWidth())/2);
            listPopupWindow.setVerticalOffset( - DisplayUtils.dip2px(context, 6));
            listPopupWindow.setModal(true);
            listPopupWindow.setOnItemClickListener((AdapterView<?> parent, View itemView, int position, long id) -> {
                rateTv.setText(rateList.get(position));
                // The row index picks the speed; for 1.00x the label goes back to the default rate
                // string rather than "1.00x".
                switch (position) {
                    case 0:
                        playRate = 0.75f;
                        player.setRateOfRtmpStream(currentMediaCourseware.videoInfo.fid, 0.75f);
                        break;
                    case 1:
                        playRate = 1.0f;
                        rateTv.setText(context.getString(R.string.bjy_group_media_rate));
                        player.setRateOfRtmpStream(currentMediaCourseware.videoInfo.fid, 1.0f);
                        break;
                    case 2:
                        playRate = 1.25f;
                        player.setRateOfRtmpStream(currentMediaCourseware.videoInfo.fid, 1.25f);
                        break;
                    case 3:
                        playRate = 1.5f;
                        player.setRateOfRtmpStream(currentMediaCourseware.videoInfo.fid, 1.5f);
                        break;
                    case 4:
                        playRate = 2.0f;
                        player.setRateOfRtmpStream(currentMediaCourseware.videoInfo.fid, 2.0f);
                        break;
                }
                // Runs for every choice, so the room always receives the speed now in playRate.
                iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoSpeed(currentMediaCourseware.videoInfo.fid, playRate);
                listPopupWindow.dismiss();
            });
            listPopupWindow.show();
        });
        loopIv.setOnClickListener((view) -> {
            PopupWindow popupWindow = new PopupWindow(context);
            View popView = LayoutInflater.from(context).inflate(R.layout.bjy_group_media_player_loop_layout,null);
            QueryPlus.with(popView)
                    .id(R.id.bjy_group_player_no_loop_ll).clicked((view1) -> {
                // Each option writes the static mode, updates the icon and closes the popup; the
                // new mode is read at the next completion.
                LOOP_TYPE = LoopType.NO_LOOP;
                loopIv.setImageResource(R.drawable.bjy_group_ic_media_player_no_loop);
                popupWindow.dismiss();
            })
                    .id(R.id.bjy_group_player_loop_in_order_ll).clicked((view1) -> {
                LOOP_TYPE = LoopType.LOOP_IN_ORDER;
                loopIv.setImageResource(R.drawable.bjy_group_ic_media_player_loop_in_order);
                popupWindow.dismiss();
            })
                    .id(R.id.bjy_group_player_loop_ll).clicked((view1) -> {
                LOOP_TYPE = LoopType.LOOP_SELF;
                loopIv.setImageResource(R.drawable.bjy_group_ic_media_player_loop_one);
                popupWindow.dismiss();
            });
            // The popup content is measured before it is shown because the offsets below need its
            // size.
            int[] size = InteractiveUtils.unDisplayViewSize(popView);
            popupWindow.setContentView(popView);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // The x offset centres the popup over the icon; the y offset, -popupHeight -
            // iconHeight - 8dp, moves it from below the anchor to above it.
            popupWindow.showAsDropDown(loopIv, (- (size[0] - loopIv.getMeasuredWidth()) / 2), - size[1] - loopIv.getMeasuredHeight() - DisplayUtils.dip2px(context, 8));

        });
                menuIv.setOnClickListener((view) -> {
            // Toggles the play list shown beside the video.
            isShowPlayList = !isShowPlayList;
            playerListRv.setVisibility(isShowPlayList ? View.VISIBLE : View.GONE);
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent only when the thumb is released, using the bar's value, which
                // the timer keeps in the player's position units.
                player.seekRtmpStream(currentMediaCourseware.videoInfo.fid, seekBar.getProgress());
                iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoTime(currentMediaCourseware.videoInfo.fid, seekBar.getProgress());
                // Seeking while paused resumes the stream and restarts the timer.
                if (!isPlaying) {
                    player.resumeRtmpStream(currentMediaCourseware.videoInfo.fid);
                    startInterval();
                    iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.PLAYING);
                    playIv.setImageResource(R.drawable.bjy_group_ic_media_player_pause);
                    isPlaying = true;
                }
            }
        });
    }

    /**
     * 播放指定的媒体课件
     */
    public void startPlay(LPMediaCoursewareModel res) {
        //如果这一条没在列表中，就添加进去，并设置 currentMediaCourseware 为当前 res
        //如果在列表中，就不添加，并设置对应的 currentMediaCourseware
        int index = mediaCoursewareModelList.indexOf(res);
        // indexOf compares by equals; an item not yet listed is appended and highlighted, while a
        // listed one only moves the highlight.
        if (index == -1) {
            mediaCoursewareModelList.add(res);
            //取消上一个item的高亮样式
            coursewareListAdapter.notifyItemChanged(selectedItemPosition);
            selectedItemPosition = mediaCoursewareModelList.size() - 1;
            coursewareListAdapter.notifyItemInserted(selectedItemPosition);
        } else {
            coursewareListAdapter.notifyItemChanged(selectedItemPosition);
            selectedItemPosition = index;
            coursewareListAdapter.notifyItemChanged(selectedItemPosition);
        }
        //先停止当前的播放
        pause();
        currentMediaCourseware = res;
        startPlay();
    }

    /**
     * Does nothing when no item is current; otherwise binds the fid to the video view, reapplies
     * the speed and broadcasts PLAYING and the speed.
     */
    private void startPlay() {
        if (currentMediaCourseware != null) {
            setEmptyViewVisibility(false);
            playIv.setVisibility(View.VISIBLE);
            playTimeTv.setVisibility(View.VISIBLE);
            player.playVideoOfRtmpStream(currentMediaCourseware.videoInfo.fid, videoView);
            player.setRateOfRtmpStream(currentMediaCourseware.videoInfo.fid, playRate);
            iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.PLAYING);
            iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoSpeed(currentMediaCourseware.videoInfo.fid, playRate);
            playIv.setImageResource(R.drawable.bjy_group_ic_media_player_pause);
            isPlaying = true;
        }
    }

    private void startInterval() {
        // The old timer is disposed first so repeated calls never leave two timers running.
        LPRxUtils.dispose(disposableOfInterval);
        // Every tick runs on the main thread, reads position and duration from the player, updates
        // label and bar, and broadcasts the position.
        disposableOfInterval = Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((time) -> {
            currentTime = player.getCurrentPositionOfRtmpStream(currentMediaCourseware.videoInfo.fid);
            int allTime = player.getDurationOfRtmpStream(currentMediaCourseware.videoInfo.fid);
            playTimeTv.setText(context.getString(R.string.bjy_group_media_time, InteractiveUtils.formatDuration(currentTime), InteractiveUtils.formatDuration(allTime)));
            seekBar.setMax(allTime);
            seekBar.setProgress(currentTime);
            iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoTime(currentMediaCourseware.videoInfo.fid, currentTime);
        });
    }

    /**
     * 设置显示空 view 还是列表
     */
    private void setEmptyViewVisibility(boolean isEmpty) {
        // The stub is inflated on first use only; later calls just toggle the inflated view.
        if (isEmpty) {
            if (emptyView == null) {
                ViewStub emptyViewStub = (ViewStub) $.id(R.id.media_player_empty_viewStub).view();
                emptyView = emptyViewStub.inflate();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取下一个多媒体在列表中的位置
     * 下一个不过是在当前列表中寻找下一个，如果没有下一个了，就找第一个
     * 如果当前列表只有一个，那也是它自己
     */
    private int getNextMediaId(String mediaId) {
        for (int i = 0; i < mediaCoursewareModelList.size(); i++) {
            if (mediaId.equals(mediaCoursewareModelList.get(i).videoInfo.fid)) {
                return (i + 1) % mediaCoursewareModelList.size();
            }
        }
        return 0;
    }

    @Override
    public LPPlayerViewUpdateModel.PlayerPosition getPlayerPosition() {
        LPPlayerViewUpdateModel.PlayerPosition playerPosition = super.getPlayerPosition();
        // Both id and mediaId take the form FECompatUtil builds from the current user's id and the
        // Media source type.
        playerPosition.id = playerPosition.mediaId =
                FECompatUtil.getIOSMediaIdFromMediaId(FECompatUtil.getMediaId(iRouter.getLiveRoom().getCurrentUser().getUserId(), LPConstants.MediaSourceType.Media.getValue()));
        return playerPosition;
    }

    /**
     * 停止播放
     */
    public void pause() {
        // Stops the stream, broadcasts NOT_PLAY and stops the timer; the current item is cleared
        // even if none was set.
        if (currentMediaCourseware != null) {
            iRouter.getLiveRoom().getPlayer().stopRtmpStream(currentMediaCourseware.videoInfo.fid);
            iRouter.getLiveRoom().getMediaVM().sendBroadcastOfCloudVideoStatus(currentMediaCourseware.videoInfo.fid, LPConstants.LPCloudVideoStatus.NOT_PLAY);
            LPRxUtils.dispose(disposableOfInterval);
        }
        currentMediaCourseware = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pause runs before the listener is removed, so no completion callback arrives for a
        // window that is being destroyed.
        pause();
        player.removePlayerListener(rtmpPlayerListener);
    }

    /**
     * Lists the play list's names and highlights the row at selectedItemPosition.
     */
    class CoursewareListAdapter extends RecyclerView.Adapter<CoursewareListAdapter.PlayerItemViewHolder> {

        @NonNull
        @Override
        public PlayerItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PlayerItemViewHolder(LayoutInflater.from(context).inflate(R.layout.bjy_group_media_player_list_item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PlayerItemViewHolder holder, int i) {
            holder.itemTv.setText(mediaCoursewareModelList.get(i).name);
            // The background is set in both branches because recycled rows may still carry an
            // earlier highlight.
            if (selectedItemPosition == i) {
                holder.itemView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.base_item_foreground_color)));
            } else {
                holder.itemView.setBackground(null);
            }
            holder.itemView.setOnClickListener((view) -> {
                holder.itemView.setBackground(new ColorDrawable(context.getResources().getColor(R.color.base_item_foreground_color)));
                // Rebinding the old and new rows moves the highlight; the row's background is also
                // set at once for immediate feedback.
                notifyItemChanged(selectedItemPosition);
                selectedItemPosition = holder.getAdapterPosition();
                notifyItemChanged(selectedItemPosition);
                if (currentMediaCourseware != null) {
                    // Stops the old stream directly instead of calling pause, so NOT_PLAY is not
                    // broadcast before startPlay broadcasts PLAYING.
                    player.stopRtmpStream(currentMediaCourseware.videoInfo.fid);
                }
                currentMediaCourseware = mediaCoursewareModelList.get(i);
                startPlay();
            });
        }

        @Override
        public int getItemCount() {
            return mediaCoursewareModelList.size();
        }

        class PlayerItemViewHolder extends RecyclerView.ViewHolder {

            TextView itemTv;

            public PlayerItemViewHolder(@NonNull View itemView) {
                super(itemView);
                itemTv = itemView.findViewById(R.id.bjy_group_player_item_tv);
            }
        }
    }
}
