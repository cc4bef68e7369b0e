/*
 * Builds the live-room screen as stacked frame layers: a full-size video view, a PPT area, and a
 * right-hand column that holds camera, chat and a right area, plus title, share and chat-reminder
 * overlays. The constructor creates and adds every layer once. Each later size change posts
 * updateLayout, which fits a centred 16:9 box into the view. It splits that box into a
 * three-quarter-width PPT area and a one-quarter column, and publishes the box geometry to static
 * fields of PrerogativeHelper. The nested static views are error placeholders and a PPT overlay
 * host, built the same code-only way.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.ClazzPkScoreUpdateElem;
import com.zy.zxx.module.main.screen.liveroom.helper.PrerogativeHelper;
import com.zy.zxx.module.main.state.StateLivePlayback;

public class LiveAreaWidget extends FrameLayout {


    /**
     * Last width and height seen by onSizeChanged; both stay 0 until the first size arrives, and
     * updateLayout does nothing while either is 0.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    private RemindClick mListener;//点击事件监听

    //摄像头区域
    protected TXCloudVideoView mTXCloudVideoView; //视频区域

    protected ImageView ivScreenShotMark; //截屏标记


    //右侧区域
    public FrameLayout mRightArea; //右侧区域


    public LiveTitleView mLiveRoomTitleView; //直播标题视图


    //聊天区域
    protected FrameLayout mChatArea;                 //聊天区域
    public LiveRoomShareIdeaView mLiveRoomShareIdeaView; //分享视图


    //PPT区域
    protected FrameLayout mPPTArea; //PPT区域


    protected FrameLayout mCameraArea; //摄像头区域
    protected ClazzPkSuspensionView mPkSuspensionView; //小组PK浮动栏目
    public LiveRoomChatRemindView mLiveRoomChatRemind;//直播间聊天信息
    protected LiveRoomChatView mLiveRoomChatView;    //聊天视图 - 显示聊天内容

    //护眼模式
    protected FrameLayout mEyeProtectionModeView;


    /**
     * Builds all children at construction, so the public area fields are non-null as soon as the
     * widget exists, before it is measured.
     */
    public LiveAreaWidget(@NonNull Context context) {
        super(context);
        this.init();
    }


    public void setRemindClickListener(RemindClick listener) {
        this.mListener = listener;
    }

    /**
     * Creates each layer, then adds them in a fixed order; FrameLayout draws later children over
     * earlier ones. From bottom to top that is video, PPT, chat reminder, camera, chat, right
     * area, title and share view. Sizes here are placeholders until updateLayout replaces the
     * layout params of the PPT, camera, chat and right areas.
     */
    public void init() {
        Context context = getContext();

        mTXCloudVideoView = new TXCloudVideoView(context);
        FrameLayout.LayoutParams videoLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mTXCloudVideoView.setLayoutParams(videoLayout);


        mLiveRoomTitleView = new LiveTitleView(context);
        mLiveRoomTitleView.hide();

        mLiveRoomShareIdeaView = new LiveRoomShareIdeaView(context);
        FrameLayout.LayoutParams commonPopLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mLiveRoomShareIdeaView.setLayoutParams(commonPopLayout);

        // The reminder starts hidden; its button forwards to mListener, which is read at click
        // time, so a listener set after init still receives the tap.
        mLiveRoomChatRemind = new LiveRoomChatRemindView(getContext());
        mLiveRoomChatRemind.setVisibility(View.GONE);
        mLiveRoomChatRemind.btn_Iknow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onIKnow();
                }
            }
        });
        // These margins are relative to the whole view; updateLayout later adds the 16:9 box
        // offsets A and C to the same 20dp and 31dp values.
        FrameLayout.LayoutParams chatRemindParms = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        chatRemindParms.gravity = Gravity.TOP;
        chatRemindParms.leftMargin = ScreenUtil.dp2px(getContext(), 20f);
        chatRemindParms.topMargin = ScreenUtil.dp2px(getContext(), 31f);
        mLiveRoomChatRemind.setLayoutParams(chatRemindParms);

        mPPTArea = new FrameLayout(context);
        mCameraArea = new FrameLayout(context);
        mRightArea = new FrameLayout(context);
        mChatArea = new FrameLayout(context);

        // Inflated with a null parent, so the layout params in the XML root are not applied; the
        // explicit MATCH_PARENT params below supply them instead.
        mLiveRoomChatView = (LiveRoomChatView) LayoutInflater.from(context).inflate(R.layout.live_room_chat_view, null);
        mLiveRoomChatView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ));
        mChatArea.addView(mLiveRoomChatView);

        ivScreenShotMark = new ImageView(getContext());
        ivScreenShotMark.setImageResource(R.drawable.ic_take_screen_shot);
        ivScreenShotMark.setVisibility(View.GONE);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.bottomMargin = ScreenUtil.dp2px(getContext(), 102f);
        params.rightMargin = ScreenUtil.dp2px(getContext(), 14f);
        ivScreenShotMark.setLayoutParams(params);


        mEyeProtectionModeView = new FrameLayout(context);
        mEyeProtectionModeView.setLayoutParams(
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mEyeProtectionModeView.setBackground(getResources().getDrawable(R.color.live_eye_protection_mode_view_background));
        mEyeProtectionModeView.setVisibility(GONE);


        addView(mTXCloudVideoView);
        addView(mPPTArea);
        addView(mLiveRoomChatRemind);
        // In replay mode 2 the camera and chat areas are never attached, yet updateLayout still
        // assigns them layout params. showPkSuspensionView still adds into the detached chat area
        // in that mode.
        if(StateLivePlayback.replayMode != 2){
            addView(mCameraArea);
            addView(mChatArea);
        }

        addView(mRightArea);

        addView(mLiveRoomTitleView);
        addView(mLiveRoomShareIdeaView);
    }


    /**
     * Creates the PK bar lazily on the first call and reuses it afterwards. It is placed 44dp tall
     * and 54dp below the top of the chat area. The layout params are built on every call but only
     * used when the bar is first created. A null element leaves the bar showing whatever it last
     * rendered.
     */
    public void showPkSuspensionView(ClazzPkScoreUpdateElem clazzPkScoreUpdateElem) {

        FrameLayout.LayoutParams suspLayout = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, ScreenUtil.dp2px(getContext(), 44f));
        suspLayout.topMargin = ScreenUtil.dp2px(getContext(), 54f);
        if (mPkSuspensionView == null) {
            mPkSuspensionView = new ClazzPkSuspensionView(getContext());
            mChatArea.addView(mPkSuspensionView, suspLayout);
        }
        if (clazzPkScoreUpdateElem != null) {
            mPkSuspensionView.render(clazzPkScoreUpdateElem);
        }
    }

    /**
     * Expects a bar made by showPkSuspensionView, since it calls dismiss on the field directly.
     * Clearing the field means the next show builds and attaches a fresh bar.
     */
    public void dismissPkSuspensionView() {
        mPkSuspensionView.dismiss();
        mChatArea.removeView(mPkSuspensionView);
        mPkSuspensionView = null;
    }


    //这里是屏幕是 16:9的，需要算出在这个布局元素的高度中所占的比例
    protected void updateLayout() {
        if (mWidth == 0 || mHeight == 0) return;


        int A;
        int C;
        int D;

        int E;
        int F;

        int OneThirdovZero = 0;


        //全面屏适配
        if (((float) mWidth / (float) mHeight) > 16.0F / 9) {
            F = mHeight;
            E = (int) ((float) F * (16.0F / 9.0F));
            A = (int) ((float) (mWidth - E) / 2.0F);
            D = (int) ((float) E * 3.0F / 4.0F);
            OneThirdovZero = (int) ((float) F / 3.0F);
            C = 0;
        } else {
            // Otherwise the box takes the full width and is letterboxed vertically. Example: a
            // 1920x1200 view gives E=1920, F=1080, A=0, C=60, D=1440 and a third of 360.
            E = mWidth;
            F = (int) (E / (16.0F / 9.0F));
            A = 0;
            C = (int) ((float) (mHeight - F) / 2);
            D = (int) (E * 3 / 4.0F);
            OneThirdovZero = (int) (F / 3.0F);
        }



        // Publishes the geometry through static fields, so every holder of PrerogativeHelper sees
        // the last laid-out widget. boxLeft receives A, the horizontal offset. dismissDialogs then
        // runs on every relayout, after the new values are stored.
        PrerogativeHelper.boxLeft = A;
        PrerogativeHelper.boxTop = C;
        PrerogativeHelper.pptWidth = D;
        PrerogativeHelper.boxWidth = E;
        PrerogativeHelper.boxHeight = F;

        PrerogativeHelper.dismissDialogs();

        // The PPT area fills the left 3/4 of the box. In the 2400x1080 example it is 1440x1080 at
        // (240, 0).
        LayoutParams pptParams = new LayoutParams(D, F);
        pptParams.leftMargin = A;
        pptParams.topMargin = C;
        mPPTArea.setLayoutParams(pptParams);

        // Edits the existing params object in place rather than calling setLayoutParams, adding
        // the box offsets to the margins used in init.
        LayoutParams chatRemindParms = (LayoutParams) mLiveRoomChatRemind.getLayoutParams();
        chatRemindParms.gravity = Gravity.TOP;
        chatRemindParms.leftMargin = A+ScreenUtil.dp2px(getContext(), 20f);
        chatRemindParms.topMargin = C+ScreenUtil.dp2px(getContext(), 31f);

        // The remaining quarter column is split vertically. The camera takes the top third and the
        // chat takes the other two thirds just below it. In the 2400x1080 example the camera is
        // 480x360 at (1680, 0) and the chat is 480x720 at (1680, 360).
        LayoutParams cameraParams = new LayoutParams(E - D, OneThirdovZero);
        cameraParams.leftMargin = A + D;
        cameraParams.topMargin = C;
        mCameraArea.setLayoutParams(cameraParams);

        LayoutParams chatParams = new LayoutParams(E - D, F - OneThirdovZero);
        chatParams.leftMargin = A + D;
        chatParams.topMargin = C + OneThirdovZero;
        mChatArea.setLayoutParams(chatParams);

        // The right area covers the whole column, 480x1080 at (1680, 0) in the example. Because it
        // is added after the camera and chat, it is drawn over both.
        LayoutParams rightParams = new LayoutParams(E - D, F);
        rightParams.leftMargin = A + D;
        rightParams.topMargin = C;
        mRightArea.setLayoutParams(rightParams);
    }

    /**
     * Relayout runs only when the size actually changes, so repeated passes at the same size cost
     * nothing. The work is posted so the child params change after the current layout pass instead
     * of inside it. The stored size is read when the runnable runs, so several quick changes lay
     * out with the latest size.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (this.mWidth != w || this.mHeight != h) {
            this.mWidth = w;
            this.mHeight = h;
            post(new Runnable() {
                @Override
                public void run() {
                    updateLayout();
                }
            });
        }
    }

    /**
     * Placeholder for the camera slot: transparent while there is no error, and an opaque light
     * background with a centred 69x72dp teacher image while in error.
     */
    public static class CameraErrorView extends FrameLayout {
        private ImageView mImageView;
        private boolean mIsError = false;

        public CameraErrorView(@NonNull Context context) {
            super(context);
            initComponent();

        }

        public void initComponent() {
            mImageView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(ResourcesManager.getInstance().dpToPx(69f), ResourcesManager.getInstance().dpToPx(72f));
            params.gravity = Gravity.CENTER;
            mImageView.setLayoutParams(params);
            mImageView.setBackgroundDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_live_default_teacher));
            mImageView.setVisibility(GONE);
            this.setBackgroundColor(Color.TRANSPARENT);
            this.addView(mImageView);
        }


        /**
         * Only a real change of state touches the views; repeating the same value is ignored. The
         * view starts in the non-error state, so setShowError(false) on a fresh view does nothing.
         */
        public void setShowError(boolean isError) {
            if (mIsError != isError) {
                mIsError = isError;
                updateDisplay();
            }
        }

        private void updateDisplay() {
            if (mIsError) {
                mImageView.setVisibility(VISIBLE);
                this.setBackgroundColor(0xfffcfdff);
            } else {
                mImageView.setVisibility(GONE);
                this.setBackgroundColor(Color.TRANSPARENT);
            }
        }

    }


    /**
     * Placeholder for the PPT slot that shows a centred column of icon, message and a 110x32dp
     * refresh button while in error. A tap is forwarded to the ErrorViewListener, if one is set.
     */
    public static class PptErrorView extends FrameLayout implements SszViewContract {
        private LinearLayout mLayoutError;
        private ImageView mImageView;
        private TextView mTextView;
        private Button mCustomButton;
        private boolean mIsError = false;
        private ErrorViewListener mErrorViewListener;

        /**
         * Must run before initListener, which attaches the click handler to the button built here.
         * The constructor calls them in that order.
         */
        @Override
        public void initComponent() {
            Context context = getContext();
            mLayoutError = new LinearLayout(context);
            LayoutParams layoutErrorParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);

            layoutErrorParams.gravity = Gravity.CENTER;
            mLayoutError.setLayoutParams(layoutErrorParams);
            mLayoutError.setOrientation(LinearLayout.VERTICAL);
            mLayoutError.setGravity(Gravity.CENTER_HORIZONTAL);
            // The error column starts as GONE; only updateDisplay with the error flag set makes it
            // visible.
            mLayoutError.setVisibility(GONE);

            mImageView = new ImageView(context);
            LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            mImageView.setLayoutParams(imageViewParams);
            mImageView.setImageResource(R.mipmap.ic_live_radar);

            mTextView = new TextView(context);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            textViewParams.topMargin = ResourcesManager.getInstance().dpToPx(10f);
            textViewParams.bottomMargin = ResourcesManager.getInstance().dpToPx(35f);
            mTextView.setLayoutParams(textViewParams);
            // Text sizes are converted to pixels by ResourcesManager and set with COMPLEX_UNIT_PX,
            // so the platform does not scale them a second time.
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14f));
            mTextView.setTextColor(Color.parseColor("#333333"));
            mTextView.setText("直播间断开了，请耐心等待或者刷新试试");

            mCustomButton = new Button(context);
            mCustomButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            mCustomButton.setTextColor(Color.WHITE);
            mCustomButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14f));
            mCustomButton.setBackgroundResource(R.drawable.bg_common_solid_btn);
            mCustomButton.setPadding(0, 0, 0, 0);
            LayoutParams layoutButtonParams = new LayoutParams(ResourcesManager.getInstance().dpToPx(110f),
                    ResourcesManager.getInstance().dpToPx(32f));
            mCustomButton.setLayoutParams(layoutButtonParams);
            mCustomButton.setText("刷新直播间");

            mLayoutError.addView(mImageView);
            mLayoutError.addView(mTextView);
            mLayoutError.addView(mCustomButton);

            addView(mLayoutError);

        }

        @Override
        public void initTheme() {

        }

        @Override
        public void initLanguage() {

        }

        /**
         * The handler reads mErrorViewListener when clicked, so setListener may be called before
         * or after construction; with no listener a tap does nothing.
         */
        @Override
        public void initListener() {
            mCustomButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mErrorViewListener != null) {
                        mErrorViewListener.onRefreshButtonClick();
                    }
                }
            });
        }

        public PptErrorView(@NonNull Context context) {
            super(context);
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }


        /**
         * Same change-only rule as CameraErrorView: the view starts in the non-error state and
         * repeated values are ignored. Entering error swaps the transparent background for an
         * error image; leaving it restores transparency.
         */
        public void setShowError(boolean isError) {
            if (mIsError != isError) {
                mIsError = isError;
                updateDisplay();
            }
        }

        private void updateDisplay() {
            if (mIsError) {
                mLayoutError.setVisibility(VISIBLE);
                this.setBackgroundResource(R.mipmap.bg_live_error);
            } else {
                mLayoutError.setVisibility(GONE);
                this.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        public void setListener(ErrorViewListener listener) {
            this.mErrorViewListener = listener;
        }


        public interface ErrorViewListener {
            void onRefreshButtonClick();
        }


    }


    /**
     * Hosts the interactive panels laid over the PPT: single and multiple voting, filling,
     * counting and vote results. It also holds the course title and teacher text, a countdown
     * label, and containers for mic, share menu and error views. Panels start INVISIBLE rather
     * than GONE, so they still take part in layout while hidden.
     */
    public static class CommonPPTView extends FrameLayout {


        public LiveRoomVotingView mLiveRoomVotingView; //投票面板
        public LiveRoomFillingView mLiveRoomFillingView; //填空面板
        public LiveRoomVoteResultView mLiveRoomVoteResultView; //投票结果面板
        public LiveRoomMultiVotingView mLiveRoomMultiVotingView;//多选投票面板
        public LiveRoomMultiVoteResultView mLiveRoomMultiVoteResultView;//多选投票结果面板
        public LiveRoomCountingView mLiveRoomCountingView; //计时器面板
        public TextView mButtonCountDown;

        public LinearLayout mLayoutCourseDescribe;
        public TextView mTextViewCourseTitle;
        public TextView mTextViewCourseTeacher;
        public FrameLayout mMicViewLayout;
        public FrameLayout mShareIdeaMenuLayout;
        public FrameLayout mErrorViewLayout;

        public CommonPPTView(@NonNull Context context) {
            super(context);
            this.init();
        }

        private void init() {
            Context context = getContext();

            mMicViewLayout = new FrameLayout(context);
            FrameLayout.LayoutParams micParms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mMicViewLayout.setLayoutParams(micParms);

            mErrorViewLayout = new FrameLayout(context);
            FrameLayout.LayoutParams errorParms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mErrorViewLayout.setLayoutParams(errorParms);

            mShareIdeaMenuLayout = new FrameLayout(context);
            FrameLayout.LayoutParams shareParms = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mShareIdeaMenuLayout.setLayoutParams(shareParms);

            // One params object is shared by the voting and filling panels, so both sit full-width
            // at the bottom and editing it later changes both.
            FrameLayout.LayoutParams popParms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            popParms.gravity = Gravity.BOTTOM;

            mLiveRoomMultiVotingView = new LiveRoomMultiVotingView(context);
            mLiveRoomMultiVotingView.setVisibility(INVISIBLE);

            // Inflated with a null parent like the chat view; any panel without explicit params
            // here gets the FrameLayout defaults when added.
            mLiveRoomVotingView = (LiveRoomVotingView) LayoutInflater.from(context).inflate(R.layout.live_room_voting_view, null);
            mLiveRoomVotingView.setLayoutParams(popParms);
            mLiveRoomVotingView.setVisibility(INVISIBLE);

            mLiveRoomFillingView = (LiveRoomFillingView) LayoutInflater.from(context).inflate(R.layout.live_room_filling_view, null);
            mLiveRoomFillingView.setLayoutParams(popParms);
            mLiveRoomFillingView.setVisibility(INVISIBLE);

            mLiveRoomMultiVoteResultView = new LiveRoomMultiVoteResultView(context);
            mLiveRoomMultiVoteResultView.setVisibility(INVISIBLE);

            mLiveRoomCountingView = (LiveRoomCountingView) LayoutInflater.from(context).inflate(R.layout.live_room_counting_view, null);
            mLiveRoomCountingView.setVisibility(INVISIBLE);

            mLiveRoomVoteResultView = (LiveRoomVoteResultView) LayoutInflater.from(context).inflate(R.layout.live_room_vote_result_view, null);
            mLiveRoomVoteResultView.setVisibility(INVISIBLE);


            mLayoutCourseDescribe = new LinearLayout(context);
            mLayoutCourseDescribe.setGravity(Gravity.CENTER_HORIZONTAL);
            mLayoutCourseDescribe.setOrientation(LinearLayout.VERTICAL);
            LayoutParams layoutCourseDescribeParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            layoutCourseDescribeParams.gravity = Gravity.CENTER;
            mLayoutCourseDescribe.setLayoutParams(layoutCourseDescribeParams);

            mTextViewCourseTitle = new TextView(context);
            mTextViewCourseTitle.setTextColor(0xFF333333);
            mTextViewCourseTitle.setSingleLine();
            mTextViewCourseTitle.getPaint().setFakeBoldText(true);
            mTextViewCourseTitle.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            mTextViewCourseTitle.setLayoutParams(params9);
            mTextViewCourseTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(20f));

            mTextViewCourseTeacher = new TextView(context);
            mTextViewCourseTeacher.setTextColor(0xFF333333);
            mTextViewCourseTeacher.setSingleLine();
            mTextViewCourseTeacher.setEllipsize(TextUtils.TruncateAt.END);

            LinearLayout.LayoutParams params10 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            params10.topMargin = ScreenUtil.dp2px(context, 15f);
            mTextViewCourseTeacher.setLayoutParams(params10);
            mTextViewCourseTeacher.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14f));

            mLayoutCourseDescribe.addView(mTextViewCourseTitle);
            mLayoutCourseDescribe.addView(mTextViewCourseTeacher);

            // The countdown label is anchored bottom-centre 50dp above the edge with a clock icon
            // on its left, and stays GONE until shown elsewhere.
            mButtonCountDown = new TextView(context);
            mButtonCountDown.setBackgroundColor(getResources().getColor(R.color.transparent));
            mButtonCountDown.setTextColor(0xFF333333);
            mButtonCountDown.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(10f));
            FrameLayout.LayoutParams paramsButtonCountDown = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            paramsButtonCountDown.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            paramsButtonCountDown.bottomMargin = ResourcesManager.getInstance().dpToPx(50f);
            mButtonCountDown.setLayoutParams(paramsButtonCountDown);
            mButtonCountDown.setText("离上课还有");
            mButtonCountDown.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesManager.getInstance().getDrawable(R.mipmap.ic_clock), null, null, null);
            mButtonCountDown.setCompoundDrawablePadding(ResourcesManager.getInstance().dpToPx(7.5f));
            mButtonCountDown.setVisibility(GONE);


            // Add order sets drawing order: the countdown sits lowest, then the error, share and
            // mic containers, then the course text. The panels sit above those, with the vote
            // result panel on top.
            addView(mButtonCountDown);
            addView(mErrorViewLayout);
            addView(mShareIdeaMenuLayout);
            addView(mMicViewLayout);
            addView(mLayoutCourseDescribe);
            addView(mLiveRoomMultiVotingView);
            addView(mLiveRoomMultiVoteResultView);
            addView(mLiveRoomVotingView);
            addView(mLiveRoomFillingView);
            addView(mLiveRoomCountingView);
            addView(mLiveRoomVoteResultView);

        }


        /**
         * Raises the single voting, filling, counting and vote result panels above everything in
         * this view, in that order, so vote result ends topmost. The multi-vote panels are left
         * where they are.
         */
        public void bringCommonViewToFront() {
            mLiveRoomVotingView.bringToFront();
            mLiveRoomFillingView.bringToFront();
            mLiveRoomCountingView.bringToFront();
            mLiveRoomVoteResultView.bringToFront();
        }
    }

    public interface RemindClick {
        void onIKnow();

    }

}
