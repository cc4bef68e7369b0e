/*
 * Shows a live-room invitation to an in-class H5 game and, once the user joins, layers a full-size
 * web view running that game over the invitation. show() stores the game, the ids and the type,
 * and fills in the invitation images and text. A join click runs loadGame, which picks a loader by
 * type and waits for its onLoad. It then posts loadGameInternal, which adds the web view, builds
 * the game URL, reports CPU and memory use and calls Listener.onLoad. The page closes itself
 * through the "ssz" bridge, which calls Listener.hide, and hide() tears the web view down. show
 * must run before any join click, because mGame and type come from it.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.web.SszWebView;
import com.zy.zxx.R;
import com.zy.zxx.component.DebounceClickListener;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.custom.Game;
import com.zy.zxx.module.chat.message.custom.GameType;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.utils.CPUUtil;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.GameFruitsWarLoadUtil;
import com.zy.zxx.utils.GameFruitsWarUpdateUtil;
import com.zy.zxx.utils.GameRunLoadUtil;
import com.zy.zxx.utils.GameRunUpdateUtil;
import com.zy.zxx.utils.H5LoadUtil;
import com.zy.zxx.utils.MemoryUtil;

public class LiveRoomGameView extends FrameLayout {

    @BindView(R.id.gameIcon)
    ImageView gameIcon;
    @BindView(R.id.gameTip)
    ImageView gameTip;
    @BindView(R.id.gameIconSmall)
    SimpleDraweeView gameIconSmall;
    @BindView(R.id.btn_tips)
    ImageView mBtnSwitch;
    @BindView(R.id.gameAsk)
    RelativeLayout mGameAsk;
    @BindView(R.id.gameAsk2)
    RelativeLayout mGameAsk2;
    @BindView(R.id.layout)
    RelativeLayout mLayout;
    @BindView(R.id.view_divider_top)
    LinearLayout mViewDividerTop;
    @BindView(R.id.smailtips)
    TextView smailtips;
    private Game mGame;

    /**
     * Id of the game last loaded into a web view; it starts at 0, and a game whose id equals it is
     * not loaded again.
     */
    private int mId;//游戏id
    private int mLiveRoomId;//直播课id
    private int mClazzPlanId;
    private Context mContext;
    private SszWebView mWebView;

    /**
     * Becomes true when the first web view is added; nothing in this class sets it back to false.
     */
    private boolean isGaming;

    private Listener listener;
    /**
     * Raw game type copied from the Game in show(); it picks the loader, the URL source and the
     * invitation images.
     */
    private int type;

    public LiveRoomGameView(@NonNull Context context) {
        super(context);
        mContext = context;
        initComponent();
    }

    private void initComponent() {
        LayoutInflater.from(mContext).inflate(R.layout.live_room_game_view, this);
        ButterKnife.bind(this);

        this.gameIconSmall.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(getContext()));


        // Both join buttons share this one debounced listener. They also appear in @OnClick, but
        // onViewClicked ignores them in its default branch, so the game is loaded only from here.
        DebounceClickListener clickListener = new DebounceClickListener() {
            @Override
            public void onDebounceClick(View view) {
                loadGame();
                statisticJoinGame();
            }
        };
        findViewById(R.id.gameJoin).setOnClickListener(clickListener);
        findViewById(R.id.join).setOnClickListener(clickListener);
    }

    /**
     * "Join later" swaps the full invitation (mGameAsk) for the compact bar (mGameAsk2), and
     * btn_tips expands or collapses that bar.
     */
    @OnClick({R.id.gameJoinLater, R.id.btn_tips, R.id.gameJoin, R.id.join})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.gameJoinLater:
                mGameAsk.setVisibility(View.GONE);
                mGameAsk2.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_tips:
                toggleVisibile();
                break;
            default:
                break;
        }
    }

    /**
     * Records a game_join event using StateLiveRoom.clazzPlanId rather than mClazzPlanId. Any
     * exception, including one from a null mGame, is swallowed so that a statistics failure never
     * escapes the click handler.
     */
    private void statisticJoinGame() {
        try {
            SszStatisticsManager.Event().build(new Builder<EventObject.live.game.game_join>() {
                @Override
                public EventObject.live.game.game_join build(EventObject.live.game.game_join eventObject) {
                    eventObject.clazz_plan_id = StateLiveRoom.clazzPlanId;
                    eventObject.id = String.valueOf(mGame.getId());
                    return eventObject;
                }
            }).record();
        } catch (Exception e) {
        }
    }

    /**
     * The current state is read from mViewDividerTop: if it is visible the bar counts as expanded,
     * so this call collapses it. Collapsing hides every child of mGameAsk2 except the switch
     * button and shows panel_show_btn; expanding does the reverse.
     */
    private void toggleVisibile() {
        boolean shrink = mViewDividerTop.getVisibility() == VISIBLE;
        mBtnSwitch.setImageResource(shrink ? R.mipmap.panel_show_btn : R.mipmap.panel_hide_btn);

        int childCount = mGameAsk2.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mGameAsk2.getChildAt(i);
            if (view != null && view != mBtnSwitch) {
                view.setVisibility(shrink ? GONE : VISIBLE);
            }
        }
    }

    /**
     * Uses INVISIBLE, which keeps the layout space, unlike GONE in hide(), and leaves the web view
     * alive. If the compact bar was left collapsed it is expanded again, so the next show starts
     * expanded.
     */
    public void handleClose() {
        if (isShow()) {
            setVisibility(INVISIBLE);
            if (mGameAsk2.getVisibility() == VISIBLE && mViewDividerTop.getVisibility() != VISIBLE) {
                toggleVisibile();
            }
        }
    }

    public boolean isShow() {
        return getVisibility() == VISIBLE;
    }


    /**
     * Types other than FruitRun and FruitWar leave h5LoadUtil null, so the click does nothing.
     * onLoad is posted to this view, so loadGameInternal runs on the UI thread whichever thread
     * the loader calls back on.
     */
    private void loadGame() {
        H5LoadUtil h5LoadUtil = null;
        switch (GameType.fromInt(type)) {
            case FruitRun:
                h5LoadUtil = new GameRunLoadUtil();
                break;
            case FruitWar:
                h5LoadUtil = new GameFruitsWarLoadUtil();
                break;
        }

        if (h5LoadUtil != null) {
            h5LoadUtil.load(mContext, new H5LoadUtil.Listener() {
                @Override
                public void onLoad() {
                    LiveRoomGameView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            loadGameInternal();
                        }
                    });
                }
            });
        }
    }

    /**
     * Each call adds a new SszWebView over the invitation views and registers the JsObject bridge
     * as "ssz" before any page loads, so the page can reach it.
     */
    private void loadGameInternal() {
        mWebView = new SszWebView(mContext);
        LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(layoutParams);
        addView(mWebView);

        isGaming = true;

        mWebView.addJavascriptInterface(new JsObject(), "ssz");

        // Runs on a later UI-thread turn, after the web view has been added to this layout.
        LiveRoomGameView.this.post(new Runnable() {
            @Override
            public void run() {
                // A second join for the same game id skips loading the URL but still reports
                // performance and calls onLoad.
                if (mId != mGame.getId()) {
                    mId = mGame.getId();
                    mWebView.resumeTimers();

                    String url = "";
                    switch (GameType.fromInt(type)) {
                        case FruitRun:
                            url = GameRunUpdateUtil.showRedownloadDialog().getIndexUrl();
                            break;
                        case FruitWar:
                            url = GameFruitsWarUpdateUtil.showRedownloadDialog().getIndexUrl();
                            break;
                    }
                    // An empty URL returns before the performance report and before
                    // listener.onLoad.
                    if (TextUtils.isEmpty(url)) {
                        return;
                    }
                    // For example, url "u", game id 7, live room 3 and plan 9 give
                    // "u?access_token=<token>&game_id=7&liveroom_id=3&clazz_plan_id=9".
                    String uri = String.format("%s?access_token=%s&game_id=%s&liveroom_id=%s&clazz_plan_id=%s",
                            url, PersonManager.getInstance().getStoredToken(), mId, mLiveRoomId, mClazzPlanId);
                    mWebView.loadUrl(uri);
                }

                try {
                    String usage = "" + CPUUtil.getInstance().getUsage();
                    String availMemory = MemoryUtil.formatMb(MemoryUtil.getAvailMemory(mContext));
                    String usedMemory = MemoryUtil.formatMb(MemoryUtil.getUsedMemory(mContext));

                    // Performance is always reported through GameRunUpdateUtil, whatever the game
                    // type.
                    GameRunUpdateUtil.showRedownloadDialog().getStatistic().recordWebviewLoad(usage, availMemory, usedMemory);

                    // This sits inside the try, so an exception while gathering or reporting the
                    // metrics skips onLoad.
                    if (listener != null) {
                        listener.onLoad();
                    }

                } catch (Exception e) {
                    ExceptionUtil.report(e);
                }
            }
        });
    }

    public class JsObject {
        @JavascriptInterface
        public void close_web_window() {
            if (listener != null) {
                listener.hide();
            }
        }
    }


    public boolean isGaming() {
        return isGaming;
    }

    /**
     * An unsupported game only hides the panel (GONE) and leaves the previously stored game, ids
     * and type unchanged.
     */
    public void show(Game game, int liveRoomId, int clazzPlanId) {
        if (!game.isSupportGame()) {
            Log.i("LiveRoomGame", "不支持的类型 " + game.getType());
            setVisibility(GONE);
            return;
        }
        mGame = game;
        mLiveRoomId = liveRoomId;
        mClazzPlanId = clazzPlanId;
        this.type = game.getType();

        showJointips(game.getType());
        setVisibility(View.VISIBLE);
    }

    /**
     * Only types 1 and 2 set the icons and the tip text; any other value leaves the views as they
     * were.
     */
    private void showJointips(int gameType) {
        switch (gameType) {
            case 1:
                gameIcon.setImageDrawable(ResourcesManager.getInstance().getDrawable(R.drawable.game_icon_fruit_run));
                gameTip.setImageDrawable(ResourcesManager.getInstance().getDrawable(R.drawable.game_content_fruit_run));
                gameIconSmall.setImageDrawable(ResourcesManager.getInstance().getDrawable(R.drawable.game_icon_fruit_run));
                smailtips.setText("同学们都在宇宙大冒险里等你，快来吧！");
                break;
            case 2:
                gameIcon.setImageDrawable(ResourcesManager.getInstance().getDrawable(R.drawable.game_icon_fruit_war));
                gameTip.setImageDrawable(ResourcesManager.getInstance().getDrawable(R.drawable.game_content_fruit_war));
                gameIconSmall.setImageDrawable(ResourcesManager.getInstance().getDrawable(R.drawable.game_smail_icon_fruit_war));
                smailtips.setText("同学们都在星光学堂水果赛里等你，快来吧！");
                break;
        }
    }

    /**
     * hide() is called from the JavaScript bridge thread, and onLoad() is called on the UI thread
     * after the URL has been handled.
     */
    public interface Listener {
        void hide();

        void onLoad();
    }


    /**
     * Posted so that teardown happens on the UI thread even when it is triggered from the
     * JavaScript bridge.
     */
    public void hide() {
        this.post(new Runnable() {
            @Override
            public void run() {
                destroyWebView();
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * removeAllViews detaches every child, including the inflated invitation layout, not only the
     * web view. Loading about:blank stops page content before destroy. pauseTimers pauses the
     * timers of every WebView in the process. Clearing mWebView makes a repeated call skip the
     * teardown.
     */
    public void destroyWebView() {
        removeAllViews();
        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            mWebView.loadUrl("about:blank");
            mWebView.freeMemory();
            mWebView.pauseTimers();
            mWebView.destroy();

            mWebView = null;
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
