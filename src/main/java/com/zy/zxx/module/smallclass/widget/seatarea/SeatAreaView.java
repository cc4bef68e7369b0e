/*
 * A single seat tile in a small-class room that shows one User's video or avatar, name, audio
 * state and volume, raise-hand or board state, combo badge, snapshot overlay and bad-network
 * reminder. update refreshes everything from a User, while updateChanged compares an old and a new
 * User and touches only the parts that differ. Video is set up and released through VideoMediator
 * and CommonRtcManager, and what happens depends on the RTC mode: in mode 1 the manager releases
 * the old video before a new setup, and in mode 0 this view clears its own container. The margin
 * and size accessors edit the layout params in place, so the view must already have params, and a
 * FrameLayout parent for the margin ones.
 */
package com.zy.zxx.module.smallclass.widget.seatarea;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.react.bridge.UiThreadUtil;
import com.zy.zxx.R;
import com.zy.zxx.agorartc.manager.MyViEAndroidGLES20;
import com.zy.zxx.component.ShadowLayout;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.ScComboBadgeUtil;
import com.zy.zxx.module.smallclass.VideoMediator;
import com.zy.zxx.module.smallclass.annotation.RtcProviderType;
import com.zy.zxx.module.smallclass.bean.RoomElementProperty;
import com.zy.zxx.module.smallclass.bean.channel.User;
import com.zy.zxx.module.smallclass.bean.command.OperationCommandBean;
import com.zy.zxx.module.smallclass.rtc.CommonRtcManager;
import com.zy.zxx.module.smallclass.rtc.IRtcOnSnapshotListener;
import com.zy.zxx.module.smallclass.widget.BadNetworkRemind;
import com.zy.zxx.module.smallclass.widget.RoomElementView;

/**
 * 座位区容器
 */
public class SeatAreaView extends RoomElementView {

    /**
     * Holds the video surface; getVideoView and setVideoView treat its first child as the only
     * video view.
     */
    public FrameLayout videoContainer;

    /*用户信息*/
    public RelativeLayout seatNameLayout;
    public RtcAudioView audioView;
    public TextView nameText;

    /**
     * Only setData and getBindUser read or write this; update and updateChanged leave it as it is.
     */
    private User bindUser;
    public SeatAreaStateView stateView;

    private SimpleDraweeView avatarView;
    private ShadowLayout shadowLayout;

    public TextView comboBadgeText;
    public ImageView kingComboBadge;

    private ImageView shotView;

    private BadNetworkRemind badNetworkRemind;

    public RoomElementProperty roomElementProperty;
    public OperationCommandBean.CommandParamBean commandParam;

    public SeatAreaView(Context context) {
        this(context, null);
    }

    public SeatAreaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeatAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        commandParam = new OperationCommandBean.CommandParamBean();

        // Inflating attaches item_seat_area to this view, so every findViewById below must run
        // after it or it returns null.
        inflate(getContext(), R.layout.item_seat_area, this);
        videoContainer = findViewById(R.id.fl_video);
        seatNameLayout = findViewById(R.id.rl_seat_area_name);
        audioView = findViewById(R.id.audio_view);
        nameText = findViewById(R.id.tv_item_seat_name);
        stateView = findViewById(R.id.seat_area_state_view);
        avatarView = findViewById(R.id.sdv_seat_area);
        shadowLayout = findViewById(R.id.sl_shadow);
        comboBadgeText = findViewById(R.id.tv_answer_combo_badge);
        kingComboBadge = findViewById(R.id.iv_answer_king_combo_badge);
        shotView = findViewById(R.id.iv_shot);
        badNetworkRemind = findViewById(R.id.bad_network_remind);
    }

    public int getMyWidth() {
        return getWidth();
    }

    /**
     * The size setters change the existing layout params and then request layout; if the view has
     * no params yet, getLayoutParams returns null and this throws.
     */
    public void setMyWidth(int w) {
        getLayoutParams().width = w;
        requestLayout();
    }

    public int getMyHeight() {
        return getHeight();
    }

    public void setMyHeight(int h) {
        getLayoutParams().height = h;
        requestLayout();
    }

    /**
     * The cast requires FrameLayout.LayoutParams, so a parent of another layout type throws
     * ClassCastException here and in the other margin accessors.
     */
    public int getMarginLeft() {
        return ((FrameLayout.LayoutParams) getLayoutParams()).leftMargin;
    }

    public void setMarginLeft(int l) {
        ((FrameLayout.LayoutParams) getLayoutParams()).leftMargin = l;
        requestLayout();
    }

    public int getMarginTop() {
        return ((FrameLayout.LayoutParams) getLayoutParams()).topMargin;
    }

    public void setMarginTop(int t) {
        ((FrameLayout.LayoutParams) getLayoutParams()).topMargin = t;
        requestLayout();
    }

    public void setData(User user) {
        bindUser = user;
    }

    public User getBindUser() {
        return bindUser;
    }

    /**
     * Full refresh; a null user is ignored. INVISIBLE rather than GONE keeps the seat's space in
     * the parent layout while the user is at the big table.
     */
    public void update(User user) {
        if (user == null) {
            return;
        }
        if (user.isBigTableUp) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
        setName(user.userName);
        setVideoEnable(user);
        setAudioState(user.enableAudio);
        setOperationState(user);
        setAudioVolume(user.volume);
        setComboBadge(user.combo);
    }

    /**
     * 增量更新
     *
     * @param oldUser 旧数据
     * @param newUser 新数据
     */
    public void updateChanged(User oldUser, User newUser) {
        // Both users must be non-null. Name and isBigTableUp are not compared here, so changes to
        // those need update.
        if (oldUser.enableVideo != newUser.enableVideo) {
            setVideoEnable(newUser);
        }
        if (oldUser.enableAudio != newUser.enableAudio) {
            setAudioState(newUser.enableAudio);
        }
        // The board grant and the raised hand together decide a single state value, so a change in
        // either recomputes it from the new user.
        if (oldUser.grantBoard != newUser.grantBoard || oldUser.raiseHand != newUser.raiseHand) {
            //需要更新的属性有组合，直接根据新Bean刷新
            setOperationState(newUser);
        }
        if (oldUser.volume != newUser.volume) {
            setAudioVolume(newUser.volume);
        }
        // Width is applied only when it is positive and has changed; with no params yet, new
        // params get that width and MATCH_PARENT height.
        if (newUser.width > 0 && oldUser.width != newUser.width) {
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.width = newUser.width;
            } else {
                params = new ViewGroup.LayoutParams(newUser.width, LayoutParams.MATCH_PARENT);
            }
            setLayoutParams(params);
        }
        if (newUser.combo != oldUser.combo) {
            setComboBadge(newUser.combo);
        }
    }

    public void setName(String name) {
        if (name == null) {
            return;
        }
        // Names longer than four characters are cut to four plus "...", so "Alexander" becomes
        // "Alex..."; names of four or fewer characters are kept whole.
        String seatName = name.length() > 4 ? name.substring(0, 4).concat("...") : name;
        nameText.setText(seatName);
    }

    public void setAudioState(int state) {
        audioView.setState(state);
    }

    public void setAudioVolume(int volume) {
        audioView.setVolume(volume);
    }

    public void setVideoEnable(User user) {
        if (user == null) {
            return;
        }
        // Video and avatar are mutually exclusive: showVideo hides the avatar and showAvatar hides
        // the video container.
        if (user.isVideoEnable()) {
            showVideo();
        } else {
            showAvatar(user.role, user.avatarUrl);
        }
    }

    private void showVideo() {
        videoContainer.setVisibility(View.VISIBLE);
        avatarView.setVisibility(View.GONE);
    }

    private void showAvatar(int role, String avatarUrl) {
        videoContainer.setVisibility(View.GONE);
        avatarView.setVisibility(View.VISIBLE);
        // Role 3 gets the student hierarchy. The hierarchy is set before the URI so that the URI
        // loads into the chosen hierarchy.
        if (role == 3) {
            avatarView.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(getContext()));
        } else {
            avatarView.setHierarchy(FrescoHelper.createAvatarHierarchyT(getContext()));
        }
        avatarView.setImageURI(avatarUrl);
    }

    public void setOperationState(User user) {
        if (user == null) {
            return;
        }
        // Only role 3 shows the state view. A raised hand (state 1) takes priority over a board
        // grant of 1 (state 2), and otherwise the state is 0.
        if (user.role == 3) {
            stateView.setVisibility(View.VISIBLE);
            if (user.raiseHand) {
                stateView.setState(1);
            } else {
                if (user.grantBoard == 1) {
                    stateView.setState(2);
                } else {
                    stateView.setState(0);
                }
            }
        } else {
            stateView.setVisibility(View.GONE);
        }
    }

    public void setOperationState(int state) {
        stateView.setState(state);
    }

    public int getOperationState() {
        return stateView.getState();
    }

    /**
     * While switching, the video is cleared and the tile is hidden. When switching ends, video is
     * set up again in render mode 2, and 100 ms later the container comes back only if the avatar
     * is hidden, so a seat in avatar mode does not show video.
     */
    public void setVideoSwitching(int uid, boolean isSwitching) {
        if (isSwitching) {
            clearVideo();
            setVisibility(View.INVISIBLE);
        } else {
            videoContainer.setVisibility(View.GONE);
            mediateVideo(uid, 2);
            this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (avatarView.getVisibility() == View.GONE) {
                        videoContainer.setVisibility(View.VISIBLE);
                    }
                    setVisibility(View.VISIBLE);
                }
            }, 100);
        }
    }

    /**
     * The own uid, taken from PersonManager, is routed to the local setup and every other uid to
     * the remote setup. In RTC mode 1 the previous video for that uid is released first.
     */
    public void mediateVideo(int uid, int RENDER_MODE) {
        if (uid == PersonManager.getInstance().getUserId()) {
            if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.TENCENT) {
                CommonRtcManager.getInstance().leaveRoom();
            }
            VideoMediator.startLocalVideo(this, uid, RENDER_MODE);
        } else {
            if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.TENCENT) {
                CommonRtcManager.getInstance().setVolume(uid);
            }
            VideoMediator.startSeatPull(this, uid, RENDER_MODE);
        }
    }

    public View getVideoView() {
        return videoContainer.getChildCount() > 0 ? videoContainer.getChildAt(0) : null;
    }

    /**
     * Any existing child is removed first, so the container holds at most the given view, filling
     * it in both directions.
     */
    public void setVideoView(View videoView) {
        videoContainer.removeAllViews();
        if (videoView != null) {
            videoContainer.addView(videoView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Only RTC mode 0 removes the views here; in other modes the container is left as it is.
     */
    public void clearVideo() {
        if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.AGORA) {
            videoContainer.removeAllViews();
        }
    }

    /**
     * A combo below 2 shows no badge. From 2 to 24 the text badge reads, for example, "7连" with a
     * background chosen per combo value. At 25 or more only the king badge shows.
     */
    public void setComboBadge(int combo) {
        if (combo < 2) {
            kingComboBadge.setVisibility(GONE);
            comboBadgeText.setVisibility(GONE);
        } else {
            if (combo >= 25) {
                kingComboBadge.setVisibility(VISIBLE);
                comboBadgeText.setVisibility(GONE);
            } else {
                kingComboBadge.setVisibility(GONE);
                comboBadgeText.setVisibility(VISIBLE);
                comboBadgeText.setText(String.format("%d连", combo));
                comboBadgeText.setBackgroundResource(ScComboBadgeUtil.getSeatAreaComboBackground(combo));
            }
        }
    }

    /**
     * @param userId      用户id
     * @param rtcListener 回调
     */
    public void takeSnapshot(boolean isAgora, String userId, int source, IRtcOnSnapshotListener rtcListener) {
        // In mode 0 the snapshot comes from this view's own surface. If it is not an Agora
        // MyViEAndroidGLES20, the listener gets null at once on the calling thread; otherwise the
        // captured bitmap is delivered through notifySnapshot.
        if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.AGORA) {
            View videoView = getVideoView();
            if (!isAgora || !(videoView instanceof MyViEAndroidGLES20)) {
                rtcListener.onSnapshotSuccess(null);
            } else {
                ((MyViEAndroidGLES20) videoView).requestShot(bitmap -> notifySnapshot(rtcListener, bitmap));
            }
        } else {
            // In the other mode the manager takes the snapshot. A userId equal to the own user id
            // is replaced by null, and any other value is passed on as its String.valueOf text.
            if (!String.valueOf(PersonManager.getInstance().getUserId()).equals(userId)) {
                userId = String.valueOf(userId);
            } else {
                userId = null;
            }
            CommonRtcManager.getInstance().takeSnapshot(isAgora, userId, source, rtcListener);
        }
    }

    private void notifySnapshot(IRtcOnSnapshotListener listener, Bitmap bitmap) {
        // The requestShot callback may run on another thread, so the listener is always called on
        // the UI thread.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshotSuccess(bitmap);
            }
        });
    }

    /**
     * The overlay is shown only when there is a bitmap and setClear is true; otherwise it is
     * hidden, but the last bitmap stays set on the image view.
     */
    public void setShot(Bitmap bitmap, boolean setClear) {
        if (bitmap == null || !setClear) {
            shotView.setVisibility(GONE);
        } else {
            shotView.setImageBitmap(bitmap);
            shotView.setVisibility(VISIBLE);
        }
    }

    /**
     * The same own versus remote split as mediateVideo. The manager releases only in RTC mode 1,
     * but the container is emptied in every mode.
     */
    public void releaseVideo(int uid) {
        if (uid == PersonManager.getInstance().getUserId()) {
            if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.TENCENT) {
                CommonRtcManager.getInstance().leaveRoom();
            }
        } else {
            if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.TENCENT) {
                CommonRtcManager.getInstance().setVolume(uid);
            }
        }
        videoContainer.removeAllViews();
    }

    /**
     * Only the own uid turns local video on; calls with any other uid do nothing.
     */
    public void setLocalVideoEnabled(int uid) {
        if (uid == PersonManager.getInstance().getUserId()) {
            CommonRtcManager.getInstance().muteLocalVideo(false);
        }
    }

    /**
     * True shows the bad-network reminder and false hides it.
     */
    public void setBadNetwork(boolean status) {
        if (status) {
            badNetworkRemind.show();
        } else {
            badNetworkRemind.hide();
        }
    }

    public void reset() {
    }
}
