/*
 * Builds a live-room panel, entirely in code, for answering by microphone. It shows who is waiting
 * in the queue, the current speaker with a like control, and one action button whose label and
 * style follow the local user's state. The host pushes state in through setters and update methods
 * such as setIsMeOnMic, setIsBeQueuing, readToEndConnect, updateInfo and the queue updates, and
 * each setter re-styles the button through updateDisplay. User actions go back out in two ways:
 * coded messages to the IObserver, carrying the connect id in a Cargo, and calls on the Listener.
 * The constructor must run initComponent before initListener, because the listeners attach to
 * views that initComponent creates.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Dimension;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.mvvm.function.permission.PermissionManager;
import com.zy.zxx.R;
import com.zy.zxx.component.DebounceClickListener;
import com.zy.zxx.helper.BadgeImageSpan;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.screen.liveroom.helper.MicConnectHelper;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.Speaker;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.List;

public class MicView extends LinearLayout implements SszViewContract {
    /**
     * True while the local user holds the mic. In updateDisplay it takes priority over queuing,
     * and it disables the button unless readToEndConnect re-enables it.
     */
    private boolean mIsMeOnMic = false;
    /**
     * Set by readToEndConnect. While it is true, a button press ends the connection through the
     * Listener instead of being ignored or starting a new request.
     */
    private boolean mReadToEndConnect;
    /**
     * True after a request message has been sent and before it is cancelled. It is mirrored into
     * StateLiveRoom.backToScreen by setIsBeQueuing.
     */
    private boolean mIsBeQueuing = false;
    private boolean mIsContentShow = true;
    /**
     * In experience mode, likes use a different message code, and requesting the mic puts the
     * local user on the mic at once without sending anything to the observer.
     */
    private boolean mIsLiveExperienceMode;
    /**
     * Sent under key 104 with every observer message and statistics event, and used as the key for
     * MicConnectHelper records; the host must set it before any click.
     */
    private int mConnectId;
    /**
     * Speaker currently displayed. It is sent with like messages under key 105, and its id decides
     * whether the like state resets when updateInfo receives a new speaker.
     */
    private Speaker mSpeaker;
    private IObserver mObserver;
    /**
     * Compared as a string against each queued speaker's team id. With the default empty value no
     * team row is ever shown, because "" + id is never empty.
     */
    private String mTeamId = "";
    private ImageView mImageViewSwitch;
    /**
     * mLayoutQueue1 is the single row about a queued teammate, mLayoutQueue2 is the row with up to
     * three queue avatars and a total, and mLayoutQueue stacks the two.
     */
    private LinearLayout mLayoutQueue, mLayoutQueue1, mLayoutQueue2, mLayoutName, mLayoutLike, mLayoutTip;
    private RelativeLayout mLayoutContent;
    private RelativeLayout mLayoutSpeak;
    private SimpleDraweeView mQueueHeadPortrait;
    private SimpleDraweeView mHeadPortrait;
    private SimpleDraweeView mHeadPortrait1;
    private SimpleDraweeView mHeadPortrait2;
    private SimpleDraweeView mHeadPortrait3;
    private TextView mTextViewName;
    private TextView mTextViewQueue1;
    private TextView mTextViewQueue2;
    private TextView mTextViewTitle;
    private TextView mTextViewSub;
    private TextView mTextViewTeam;
    private TextView mTextViewLikeNum;
    private TextView mTextViewLikeNotification;
    private ImageView mIvMicPhoneView;
    private ImageView mImageViewLike;
    private MyCustomButton mCustomButton;
    /**
     * Created once on first use and reused, so removeCallbacks can cancel the hide that is still
     * pending from an earlier notification.
     */
    private Runnable mLikeNotificationAction;
    private Runnable mQueueHideAction;
    private Listener mListener;

    public MicView(Context context) {
        super(context);
        // Order matters: initComponent creates every view that initListener then attaches click
        // handlers to.
        initComponent();
        initTheme();
        initListener();
        initLanguage();
    }

    public void setConnectId(int connectId) {
        this.mConnectId = connectId;
    }

    public void setObserver(IObserver observer) {
        this.mObserver = observer;
    }

    public void setTeamId(String teamId) {
        this.mTeamId = teamId;
    }

    private void toggleContentView() {
        // The switch image flips between the two states; the new state also sets the switch's own
        // icon.
        setContentShow(!mIsContentShow);
    }

    public void setContentShow(boolean contentShow) {
        this.mIsContentShow = contentShow;
        updateContentShow();
    }

    /**
     * Hides both the content card and the queue rows together and leaves only the switch visible.
     * The switch icon shows which action the next tap will take.
     */
    private void updateContentShow() {
        if (mIsContentShow) {
            mImageViewSwitch.setBackgroundDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.panel_hide_btn));
            mLayoutContent.setVisibility(VISIBLE);
            mLayoutQueue.setVisibility(VISIBLE);
        } else {
            mImageViewSwitch.setBackgroundDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.panel_show_btn));
            mLayoutContent.setVisibility(GONE);
            mLayoutQueue.setVisibility(GONE);
        }
    }

    /**
     * Any exception here, including a null speaker or team, is printed and swallowed, so the panel
     * may keep partly updated text.
     */
    public void updateInfo(Speaker speaker) {
        try {
            // The reset runs before mSpeaker is replaced, because the check needs the old id.
            // Staying on the same speaker keeps a like that was already given.
            if (mSpeaker != null) {
                if (mSpeaker.getId() != speaker.getId()) {
                    resetSpeakerLikeState();
                }
            }
            mSpeaker = speaker;
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(speaker.getUsername());
            // Only a positive combo adds a badge. The name is followed by a space and an image
            // span, so the badge sits after the name on the same line.
            if (speaker.getCombo() > 0) {
                ssb.append(" ");
                // addPic takes height before width, so this badge is drawn 58 px wide and 44 px
                // tall, in raw pixels with no dp conversion.
                ssb.append(addPic(getContext(), getComboImageId(getContext(), speaker.getCombo()), 44, 58));
            }
            mTextViewName.setText(ssb);
            mHeadPortrait.setImageURI(speaker.getAvatar());
            mTextViewTeam.setText(String.format("[%s]", speaker.getTeam().getName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the mipmap by name at run time: combo 5 gives "ic_combo_5", and anything above 24,
     * such as 30, gives "ic_combo_n". getIdentifier returns 0 when no such resource exists.
     */
    private int getComboImageId(Context context, int combo) {
        return context.getResources().getIdentifier(combo <= 24 ? "ic_combo_" + combo : "ic_combo_n", "mipmap", context.getPackageName());
    }

    /**
     * Returns a one-character string whose single space is fully covered by the image span. That
     * is how a drawable is inserted into text; the bounds fix its drawn size.
     */
    private SpannableString addPic(Context context, int id, @Dimension int height, @Dimension int width) {
        SpannableString spannableString = new SpannableString(" ");
        Drawable drawable = context.getResources().getDrawable(id);
        drawable.setBounds(0, 0, width, height);
        ImageSpan span = new BadgeImageSpan(drawable);
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Clears the like state as well as hiding the speaker, so the next speaker shown starts
     * un-liked. INVISIBLE keeps the area's space in the card.
     */
    public void hideUser() {
        resetSpeakerLikeState();
        mLayoutSpeak.setVisibility(INVISIBLE);
    }

    private void resetSpeakerLikeState() {
        mImageViewLike.setImageResource(R.drawable.like);
        mImageViewLike.setSelected(false);
        mTextViewLikeNum.setText("");
    }

    public void showUser() {
        mLayoutSpeak.setVisibility(VISIBLE);
    }

    /**
     * The tip text and the microphone icon share the same left side of the card as the speaker
     * area, so callers toggle this opposite to showUser and hideUser.
     */
    public void hideTip() {
        mLayoutTip.setVisibility(GONE);
        mIvMicPhoneView.setVisibility(GONE);
    }

    public void showTip() {
        mLayoutTip.setVisibility(VISIBLE);
        mIvMicPhoneView.setVisibility(VISIBLE);
    }

    /**
     * Builds the tree: this vertical layout holds the queue rows, then the switch image, then a
     * rounded content card. The card is a RelativeLayout holding the mic icon, the tip, the
     * speaker area and the action button on the right.
     */
    public void initComponent() {
        Context context = getContext();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        mLayoutQueue = new LinearLayout(context);
        mLayoutQueue.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutQueueParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The negative bottom margin pulls the switch image up by 12 dp so it overlaps the bottom
        // of the queue rows.
        layoutQueueParams.bottomMargin = -ResourcesManager.getInstance().dpToPx(12);
        mLayoutQueue.setLayoutParams(layoutQueueParams);
        // The alpha byte of 0xffffff is zero, so this color is fully transparent.
        mLayoutQueue.setBackgroundColor(0xffffff);

        //队列1
        mLayoutQueue1 = new LinearLayout(context);
        mLayoutQueue1.setOrientation(LinearLayout.HORIZONTAL);
        mLayoutQueue1.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams layoutQueueParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutQueueParams2.leftMargin = ResourcesManager.getInstance().dpToPx(17);
        mLayoutQueue1.setBackgroundResource(R.drawable.connect_queue_head_portrait_bg);
        mLayoutQueue1.setLayoutParams(layoutQueueParams2);
        // Starts INVISIBLE so it reserves its height; updateTeamConnectQueue shows it, and a
        // 3-second timer hides it again.
        mLayoutQueue1.setVisibility(View.INVISIBLE);

        // These one set of params is shared by the queue avatar and the three avatars in the
        // second row, so changing it resizes all four.
        LayoutParams queueHeadPortraitLayoutParams = new LayoutParams(
                ResourcesManager.getInstance().dpToPx(20),
                ResourcesManager.getInstance().dpToPx(20));
        queueHeadPortraitLayoutParams.leftMargin = ResourcesManager.getInstance().dpToPx(2);
        queueHeadPortraitLayoutParams.topMargin = ResourcesManager.getInstance().dpToPx(2);
        queueHeadPortraitLayoutParams.bottomMargin = ResourcesManager.getInstance().dpToPx(2);
        queueHeadPortraitLayoutParams.rightMargin = ResourcesManager.getInstance().dpToPx(1);

        mQueueHeadPortrait = new SimpleDraweeView(context);
        mQueueHeadPortrait.setLayoutParams(queueHeadPortraitLayoutParams);
        mQueueHeadPortrait.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(getContext()));

        mTextViewQueue1 = new TextView(context);
        LayoutParams textViewQueue1Params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewQueue1Params.leftMargin = ResourcesManager.getInstance().dpToPx(5);
        textViewQueue1Params.rightMargin = ResourcesManager.getInstance().dpToPx(8);
        mTextViewQueue1.setLayoutParams(textViewQueue1Params);
        mTextViewQueue1.setTextColor(0xFFFFFFFF);
        mTextViewQueue1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(12));

        mLayoutQueue1.addView(mQueueHeadPortrait);
        mLayoutQueue1.addView(mTextViewQueue1);

        //队列2
        mLayoutQueue2 = new LinearLayout(context);
        mLayoutQueue2.setOrientation(LinearLayout.HORIZONTAL);
        mLayoutQueue2.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams layoutQueueParams3 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutQueueParams3.topMargin = ResourcesManager.getInstance().dpToPx(14);
        layoutQueueParams3.leftMargin = ResourcesManager.getInstance().dpToPx(17);
        mLayoutQueue2.setLayoutParams(layoutQueueParams3);
        mLayoutQueue2.setBackgroundResource(R.drawable.connect_queue_head_portrait_bg);
        // Starts GONE and takes no space until updateAllConnectQueue has at least one speaker.
        mLayoutQueue2.setVisibility(GONE);

        mHeadPortrait1 = new SimpleDraweeView(context);
        mHeadPortrait1.setLayoutParams(queueHeadPortraitLayoutParams);
        mHeadPortrait1.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(getContext()));

        mHeadPortrait2 = new SimpleDraweeView(context);
        mHeadPortrait2.setLayoutParams(queueHeadPortraitLayoutParams);
        mHeadPortrait2.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(getContext()));

        mHeadPortrait3 = new SimpleDraweeView(context);
        mHeadPortrait3.setLayoutParams(queueHeadPortraitLayoutParams);
        mHeadPortrait3.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(getContext()));

        mTextViewQueue2 = new TextView(context);
        // Reuses the first row's text params, so both rows keep the same 5 dp left and 8 dp right
        // text margins.
        mTextViewQueue2.setLayoutParams(textViewQueue1Params);
        mTextViewQueue2.setTextColor(0xFFFFFFFF);
        mTextViewQueue2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(12));

        mLayoutQueue2.addView(mHeadPortrait1);
        mLayoutQueue2.addView(mHeadPortrait2);
        mLayoutQueue2.addView(mHeadPortrait3);
        mLayoutQueue2.addView(mTextViewQueue2);

        mLayoutQueue.addView(mLayoutQueue1);
        mLayoutQueue.addView(mLayoutQueue2);

        mImageViewSwitch = new ImageView(context);

        LayoutParams layoutSwitchParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The one-pixel negative margin lets the switch image touch the card with no visible seam.
        layoutSwitchParams.bottomMargin = -1;
        mImageViewSwitch.setLayoutParams(layoutSwitchParams);

        mLayoutContent = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutContentParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(52));
        int margin = ResourcesManager.getInstance().dpToPx(10);
        layoutContentParam.leftMargin = margin;
        layoutContentParam.rightMargin = margin;
        layoutContentParam.bottomMargin = margin;
        layoutContentParam.topMargin = ResourcesManager.getInstance().dpToPx(5);

        mLayoutContent.setLayoutParams(layoutContentParam);
        mLayoutContent.setGravity(Gravity.CENTER_VERTICAL);
        mLayoutContent.setPadding(ResourcesManager.getInstance().dpToPx(25), 0, ResourcesManager.getInstance().dpToPx(25), 0);
        mLayoutContent.setBackgroundResource(R.drawable.bg_live_common_dialog);

        // 麦圈
        mIvMicPhoneView = new ImageView(context);
        RelativeLayout.LayoutParams ivMicPhoneParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ivMicPhoneParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mIvMicPhoneView.setLayoutParams(ivMicPhoneParams);
        mIvMicPhoneView.setImageResource(R.mipmap.ic_microphone);
        // The id lets the tip layout be placed RIGHT_OF this icon inside the RelativeLayout.
        mIvMicPhoneView.setId(R.id.iv_mic_phone);

        mLayoutTip = new LinearLayout(context);
        mLayoutTip.setOrientation(VERTICAL);
        mLayoutTip.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams layoutTipParams = new RelativeLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(190), LayoutParams.MATCH_PARENT);
        layoutTipParams.leftMargin = ResourcesManager.getInstance().dpToPx(10);
        // Sits right of the mic icon. The speaker area below fills the whole card, so the tip and
        // the speaker area overlap, and only one of the two should be visible at a time.
        layoutTipParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_mic_phone);
        mLayoutTip.setLayoutParams(layoutTipParams);

        mTextViewTitle = new TextView(context);
        LayoutParams textViewTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTextViewTitle.setLayoutParams(textViewTitleParams);
        mTextViewTitle.setText("老师发起抢答");
        mTextViewTitle.setTextColor(0xFFFFFFFF);
        mTextViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16));

        mTextViewSub = new TextView(context);
        LayoutParams textViewSubParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTextViewSub.setLayoutParams(textViewSubParams);
        mTextViewSub.setText("积极发言，成为小麦霸。");
        mTextViewSub.setTextColor(0xFFFFFFFF);
        mTextViewSub.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(13));

        mLayoutSpeak = new RelativeLayout(context);
        mLayoutSpeak.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams layoutSpeakParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mLayoutSpeak.setLayoutParams(layoutSpeakParams);

        mHeadPortrait = new SimpleDraweeView(context);
        RelativeLayout.LayoutParams headPortraitParams = new RelativeLayout.LayoutParams(
                ResourcesManager.getInstance().dpToPx(36),
                ResourcesManager.getInstance().dpToPx(36));
        headPortraitParams.rightMargin = ResourcesManager.getInstance().dpToPx(10);
        headPortraitParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mHeadPortrait.setLayoutParams(headPortraitParams);
        mHeadPortrait.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(getContext()));
        // The id lets the name column be placed RIGHT_OF the avatar.
        mHeadPortrait.setId(R.id.iv_mic_avatar);

        mLayoutName = new LinearLayout(context);
        mLayoutName.setOrientation(VERTICAL);
        mLayoutName.setGravity(Gravity.CENTER_VERTICAL);
        RelativeLayout.LayoutParams layoutNameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutNameParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_mic_avatar);
        mLayoutName.setLayoutParams(layoutNameParams);

        mTextViewName = new TextView(context);
        LayoutParams textViewNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewNameParams.bottomMargin = ResourcesManager.getInstance().dpToPx(5);
        mTextViewName.setLayoutParams(textViewNameParams);
        mTextViewName.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16));
        mTextViewName.setTextColor(0xFFFFFFFF);
        mTextViewName.setText("同学");

        mTextViewTeam = new TextView(context);
        LayoutParams textViewTeamParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTextViewTeam.setLayoutParams(textViewTeamParams);
        mTextViewTeam.setText("示例网校");
        mTextViewTeam.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14));
        mTextViewTeam.setTextColor(0xFFFFFFFF);

        mLayoutLike = new LinearLayout(context);
        RelativeLayout.LayoutParams layoutLikeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The like control is centered in the whole speaker area, not placed after the name, so a
        // very long name can run under it.
        layoutLikeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayoutLike.setLayoutParams(layoutLikeParams);
        mLayoutLike.setOrientation(HORIZONTAL);
        mLayoutLike.setGravity(Gravity.CENTER_VERTICAL);
        // The notification bubble anchors RIGHT_OF this id.
        mLayoutLike.setId(R.id.ll_mic_like);

        mImageViewLike = new ImageView(context);
        LayoutParams layoutImageLikeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mImageViewLike.setLayoutParams(layoutImageLikeParams);
        mImageViewLike.setImageResource(R.drawable.like);

        mTextViewLikeNum = new TextView(context);
        LayoutParams textViewLikeNumParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewLikeNumParams.leftMargin = ResourcesManager.getInstance().dpToPx(7);
        mTextViewLikeNum.setGravity(Gravity.CENTER_VERTICAL);
        mTextViewLikeNum.setLayoutParams(textViewLikeNumParams);
        mTextViewLikeNum.setTextColor(0xFFFFFFFF);
        mTextViewLikeNum.setText("");
        mTextViewLikeNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14));

        mLayoutLike.addView(mImageViewLike);
        mLayoutLike.addView(mTextViewLikeNum);

        mTextViewLikeNotification = new TextView(context);
        RelativeLayout.LayoutParams textViewLikeNotificationParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The negative top and left margins lift the bubble up and back over the like control, so
        // it reads as coming from the heart.
        textViewLikeNotificationParams.topMargin = -ResourcesManager.getInstance().dpToPx(10);
        textViewLikeNotificationParams.leftMargin = -ResourcesManager.getInstance().dpToPx(15);
        textViewLikeNotificationParams.addRule(RelativeLayout.RIGHT_OF, R.id.ll_mic_like);
        mTextViewLikeNotification.setLayoutParams(textViewLikeNotificationParams);
        mTextViewLikeNotification.setTextColor(0xFFFFFFFF);
        // Hidden until showLikeNotification; INVISIBLE keeps its layout space, so showing it does
        // not shift the other views.
        mTextViewLikeNotification.setVisibility(INVISIBLE);
        mTextViewLikeNotification.setBackgroundResource(R.drawable.like_notification_bg);
        int notificationPadding = ResourcesManager.getInstance().dpToPx(10);
        mTextViewLikeNotification.setPadding(notificationPadding, notificationPadding, notificationPadding, ResourcesManager.getInstance().dpToPx(15));
        mTextViewLikeNotification.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(10));

        mCustomButton = new MyCustomButton(context);
        RelativeLayout.LayoutParams customButtonParams = new RelativeLayout.LayoutParams(ResourcesManager.getInstance().dpToPx(96), ResourcesManager.getInstance().dpToPx(32));
        customButtonParams.leftMargin = ResourcesManager.getInstance().dpToPx(5);
        customButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        customButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mCustomButton.setStrokeWidth(ResourcesManager.getInstance().dpToPx(2));
        mCustomButton.setStrokeColor(Color.WHITE);
        mCustomButton.setRadius(23f);
        mCustomButton.setSolidColor(getResources().getColor(R.color.button_normal_solid_color_1));
        mCustomButton.setTextSize(14);
        mCustomButton.setLayoutParams(customButtonParams);
        // Disabled here, but updateDisplay below enables it again unless the user is already on
        // the mic.
        mCustomButton.setEnabled(false);

        mLayoutTip.addView(mTextViewTitle);
        mLayoutTip.addView(mTextViewSub);

        mLayoutName.addView(mTextViewName);
        mLayoutName.addView(mTextViewTeam);

        mLayoutSpeak.addView(mHeadPortrait);
        mLayoutSpeak.addView(mLayoutName);
        mLayoutSpeak.addView(mLayoutLike);
        mLayoutSpeak.addView(mTextViewLikeNotification);

        mLayoutContent.addView(mIvMicPhoneView);
        mLayoutContent.addView(mLayoutTip);
        mLayoutContent.addView(mLayoutSpeak);
        mLayoutContent.addView(mCustomButton);

        addView(mLayoutQueue);
        addView(mImageViewSwitch);
        addView(mLayoutContent);
        // The first call sets the button label and style from the default flags; in non-experience
        // mode this also records a connection end for the current connect id.
        updateDisplay();

        //默认打开
        setContentShow(true);
    }

    public void initListener() {
        mImageViewSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleContentView();
            }
        });

        // The debounce wrapper keeps rapid taps from sending several like messages.
        mLayoutLike.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                // Selected means likeConnectSuccess already ran for this speaker. A repeat tap
                // only shows a toast and sends nothing.
                if (mImageViewLike.isSelected()) {
                    Toast.makeText(getContext(), "已比心，情意真", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The like message carries the connect id under 104 and the current speaker under
                // 105. The code is 1612 normally and 4001 in experience mode.
                Cargo c = Cargo.create();
                c.put(104, mConnectId);
                c.put(105, mSpeaker);
                int requestType = 1612;
                if (mIsLiveExperienceMode) {
                    requestType = 4001;
                }
                mObserver.handleMessage(requestType, c, null);
                // The cargo is cleared once handleMessage returns.
                c.clear();
            }
        });

        mCustomButton.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                // Recording audio permission is requested on every press. All mic logic runs only
                // in onGranted; a denial leaves the state unchanged.
                PermissionManager.requestPermissions(getContext(), new PermissionManager.OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        SszStatisticsManager.Event()
                                .build(new Builder<EventObject.live.mic.mic_permission_granted>() {
                                    @Override
                                    public EventObject.live.mic.mic_permission_granted build(EventObject.live.mic.mic_permission_granted dataObject) {
                                        dataObject.clazz_plan_id = StateLiveRoom.clazzPlanId;
                                        dataObject.id = String.valueOf(mConnectId);
                                        return dataObject;
                                    }
                                }).record();

                        // While on the mic, presses do nothing until readToEndConnect allows
                        // ending the connection.
                        if (mIsMeOnMic && !mReadToEndConnect) {
                            return;
                        }
                        // A second press while queued cancels: message 1603 is sent with the
                        // connect id, and queuing is cleared, which also re-styles the button.
                        if (mIsBeQueuing) {
                            Cargo c = Cargo.create();
                            c.put(104, mConnectId);
                            mObserver.handleMessage(1603, c, null);
                            c.clear();
                            setIsBeQueuing(false);
                            SszStatisticsManager.Click()
                                    .setEventClass("liveroom")
                                    .setEventName("mic_cancel")
                                    .put("clazz_plan_id", StateLiveRoom.clazzPlanId)
                                    .put("id", mConnectId)
                                    .record();

                        } else {
                            // This branch is reached from the mic state only after
                            // readToEndConnect. The Listener does the ending; this class changes
                            // no flags itself.
                            if (mReadToEndConnect) {
                                if (mListener != null) {
                                    mListener.clickEndConnect();
                                }
                            } else {
                                if (mListener != null) {
                                    // The Listener is told about every new request, in both normal
                                    // and experience mode, before the mode-specific handling
                                    // below.
                                    mListener.clickRequestConnect();
                                }
                                // Experience mode puts the local user on the mic at once, using
                                // their own profile and a fixed combo of 4 so a badge shows. No
                                // observer message is sent.
                                if (mIsLiveExperienceMode) {
                                    setIsMeOnMic(true);
                                    showUser();
                                    hideTip();

                                    Speaker speaker = new Speaker();
                                    String name = PersonManager.getInstance().getRealName();
                                    speaker.setUsername(name);
                                    speaker.setAvatar(PersonManager.getInstance().getAvatarUrl());
                                    Speaker.TeamBean teamBean = new Speaker.TeamBean();
                                    teamBean.setName(name + "的班级");
                                    speaker.setTeam(teamBean);
                                    speaker.setCombo(4);
                                    // mSpeaker is assigned before updateInfo, so updateInfo
                                    // compares the speaker with itself, the ids match, and the
                                    // like state is not reset.
                                    mSpeaker = speaker;
                                    updateInfo(speaker);

                                    // Hides the like control, because the user is shown as the
                                    // speaker, and hides the tip views again in case showTip ran.
                                    mLayoutLike.setVisibility(View.GONE);
                                    mLayoutTip.setVisibility(View.GONE);
                                    mIvMicPhoneView.setVisibility(View.GONE);
                                } else {
                                    // Normal mode sends message 1602 with the connect id and
                                    // switches to the queued state. The button then offers
                                    // cancelling until the host reports the outcome.
                                    Cargo c = Cargo.create();
                                    c.put(104, mConnectId);
                                    mObserver.handleMessage(1602, c, null);
                                    c.clear();
                                    setIsBeQueuing(true);
                                    SszStatisticsManager.Click()
                                            .setEventClass("liveroom")
                                            .setEventName("mic_request")
                                            .put("clazz_plan_id", StateLiveRoom.clazzPlanId)
                                            .put("id", mConnectId)
                                            .record();
                                }

                            }
                        }
                    }

                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onAlwaysDenied() {

                    }
                }, new PermissionManager.Model("mic", "连麦", "无法申请连麦"), Manifest.permission.RECORD_AUDIO);
            }
        });

    }

    /**
     * Read by the click handlers and by updateDisplay. Set it before the first press, and call a
     * state setter afterwards if the label should change at once.
     */
    public void setLiveExperienceMode(boolean liveExperienceMode) {
        mIsLiveExperienceMode = liveExperienceMode;
    }

    public void setIsMeOnMic(boolean isMeOnMic) {
        // Re-styles the button. With true, this also records a connection start through
        // MicConnectHelper.
        this.mIsMeOnMic = isMeOnMic;
        if (!isMeOnMic) {
            mReadToEndConnect = false;
        }
        updateDisplay();
    }

    public void setIsBeQueuing(boolean isInQueue) {
        this.mIsBeQueuing = isInQueue;
        // Writes the flag into StateLiveRoom as well, so other code reading backToScreen sees
        // whether this user is still queued.
        StateLiveRoom.backToScreen = isInQueue;
        updateDisplay();
    }

    /**
     * Picks one of three looks in priority order: on the mic, then queued, then idle. The button
     * is enabled first, and only the on-the-mic branch disables it again. mReadToEndConnect is not
     * consulted, so any call here replaces the look that readToEndConnect set.
     */
    private void updateDisplay() {
        //显示按钮
        mCustomButton.setEnabled(true);
        if (mIsMeOnMic) {
            // This runs on every refresh while on the mic, including refreshes caused by
            // setIsBeQueuing, so the helper may receive repeated start records for one connection.
            MicConnectHelper.recordMicConnectStart(String.valueOf(mConnectId));

            mCustomButton.setText("抢答中…");
            mCustomButton.setDisableTextColor(Color.WHITE);
            mCustomButton.setSolidColor(Color.TRANSPARENT);
            mCustomButton.setDisableColor(Color.TRANSPARENT);
            mCustomButton.setStrokeDisableColor(Color.WHITE);
            mCustomButton.setStrokeWidth(ResourcesManager.getInstance().dpToPx(2));
            mCustomButton.setEnabled(false);
        } else if (mIsBeQueuing) {
            mCustomButton.setText("取消抢答");
            mCustomButton.setSolidColor(Color.TRANSPARENT);
            mCustomButton.setStrokeColor(Color.WHITE);
            mCustomButton.setStrokeWidth(ResourcesManager.getInstance().dpToPx(2));
            mCustomButton.setTextColor(Color.WHITE);
        } else {
            if (mIsLiveExperienceMode) {
                mCustomButton.setText("申请抢答");
            } else {
                mCustomButton.setText("抢答");
                // An idle refresh outside experience mode records a connection end for the current
                // id; experience mode never records start-to-end pairs this way.
                MicConnectHelper.recordMicConnectEnd(String.valueOf(mConnectId));
            }
            mCustomButton.setSolidColor(getResources().getColor(R.color.button_normal_solid_color_1));
            mCustomButton.setStrokeWidth(ResourcesManager.getInstance().dpToPx(2));
            mCustomButton.setStrokeColor(Color.WHITE);
            mCustomButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * Re-enables the button while the user is on the mic and turns it into an end control. With
     * the flag set, the click passes the on-mic guard and reaches clickEndConnect, unless the user
     * is also still queued.
     */
    public void readToEndConnect() {
        mReadToEndConnect = true;
        mCustomButton.setEnabled(true);
        mCustomButton.setText("结束抢答");
        mCustomButton.setSolidColor(getResources().getColor(R.color.button_normal_solid_color_1));
        mCustomButton.setStrokeColor(Color.TRANSPARENT);
        mCustomButton.setTextColor(Color.WHITE);
    }

    /**
     * The liked icon and the selected state stop further likes until resetSpeakerLikeState. A
     * count of 0 or less leaves the shown number as it is.
     */
    public void likeConnectSuccess(int like_num) {
        mImageViewLike.setImageResource(R.drawable.liked);
        mImageViewLike.setSelected(true);
        if (like_num > 0) {
            updateLikeNum(like_num);
        }
    }

    /**
     * The shown count only goes up: with "5" shown, 3 is ignored and 8 replaces it. An empty label
     * takes any value, which also covers the first count after a reset.
     */
    public void updateLikeNum(int like_num) {
        String likeNum = mTextViewLikeNum.getText().toString();
        if (!likeNum.isEmpty()) {
            if (Integer.parseInt(likeNum) < like_num) {
                mTextViewLikeNum.setText(String.valueOf(like_num));
            }
        } else {
            mTextViewLikeNum.setText(String.valueOf(like_num));
        }
    }

    public void showLikeNotification(String name) {
        if (mLikeNotificationAction == null) {
            mLikeNotificationAction = new Runnable() {
                @Override
                public void run() {
                    mTextViewLikeNotification.setVisibility(INVISIBLE);
                }
            };
        }
        // Cancelling the pending hide makes each call restart the 3-second window. A call at 0 s
        // and another at 2 s hide the bubble at 5 s, showing the newer name.
        mTextViewLikeNotification.removeCallbacks(mLikeNotificationAction);
        mTextViewLikeNotification.setText(String.format("%s给你比了个心", name));
        mTextViewLikeNotification.setVisibility(VISIBLE);
        mTextViewLikeNotification.postDelayed(mLikeNotificationAction, 3000);
    }

    /**
     * getHandler() is null while the view is detached. The resulting exception is printed, and the
     * avatar, text and timer are then skipped.
     */
    public void updateTeamQueueInternal(String avatarUrl, String name) {
        try {
            if (mQueueHideAction == null) {
                mQueueHideAction = new Runnable() {
                    @Override
                    public void run() {
                        mLayoutQueue1.setVisibility(View.INVISIBLE);
                    }
                };
            }
            // Cancels the pending hide of this row before posting a new one, so an earlier
            // entry's timer cannot hide the row before the new 3 seconds end.
            mLayoutQueue1.getHandler().removeCallbacks(mQueueHideAction);
            mQueueHeadPortrait.setImageURI(avatarUrl);
            mTextViewQueue1.setText(String.format("我们班%s要麦了", name));
            mLayoutQueue1.getHandler().postDelayed(mQueueHideAction, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans from the end of the list backwards, skipping the local user, and shows the first
     * speaker from the user's own team. With teams [7, 3, self] and mTeamId "7", index 2 is
     * skipped, index 1 does not match, and index 0 is shown. If nothing matches, the row is
     * hidden.
     */
    public void updateTeamConnectQueue(List<Speaker> speakers) {
        if (speakers == null || speakers.size() < 1) {
            mLayoutQueue1.setVisibility(View.INVISIBLE);
            return;
        }
        for (int i = speakers.size() - 1; i >= 0; i--) {
            Speaker speaker = speakers.get(i);
            if (speaker.getId() == PersonManager.getInstance().getUserId()) {
                continue;
            }
            // Team ids are compared as text, so mTeamId must hold the same decimal form that "" +
            // id produces.
            if (mTeamId.equals("" + speaker.getTeam().getId())) {
                mLayoutQueue1.setVisibility(VISIBLE);
                updateTeamQueueInternal(speaker.getAvatar(),speaker.getUsername());
                return;
            }
        }
        mLayoutQueue1.setVisibility(View.INVISIBLE);
    }

    /**
     * Handles one newly queued speaker. The local user and speakers without a team are ignored,
     * and unlike the list version, a non-matching speaker leaves the row in whatever state it had.
     */
    public void updateTeamConnectQueue(Speaker speaker) {
        if (speaker == null) {
            return;
        }
        try {
            if (speaker.getId() == PersonManager.getInstance().getUserId() || speaker.getTeam() == null) {
                return;
            }
            if (mTeamId.equals("" + speaker.getTeam().getId())) {
                mLayoutQueue1.setVisibility(VISIBLE);
                updateTeamQueueInternal(speaker.getAvatar(), speaker.getUsername());
            }
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }

    public void updateConnectQueue(List<Speaker> speakers, int backendTotal) {
        // Shows the larger of the list size and the server total: 2 listed with a total of 5 shows
        // 5, and 6 listed with a total of 5 shows 6.
        updateAllConnectQueue(speakers, (speakers.size() > backendTotal ? speakers.size() : backendTotal));
    }

    @Override
    public void initTheme() {

    }

    @Override
    public void initLanguage() {

    }

    /**
     * Updates the teammate row from the single speaker, then the avatar row. The total is passed
     * through as given, without the max used by the two-argument overload.
     */
    public void updateConnectQueue(Speaker speaker,List<Speaker> speakers, int backendTotal) {
        updateTeamConnectQueue(speaker);
        updateAllConnectQueue(speakers, backendTotal);
    }

    /**
     * An empty or null list hides the whole row. Otherwise all three avatars are hidden first, so
     * a shorter list never leaves a stale face from an earlier, longer one.
     */
    private void updateAllConnectQueue(List<Speaker> speakers, int backendTotal) {
        if (speakers == null || speakers.size() < 1) {
            mLayoutQueue2.setVisibility(View.GONE);
            return;
        }
        mHeadPortrait1.setVisibility(GONE);
        mHeadPortrait2.setVisibility(GONE);
        mHeadPortrait3.setVisibility(GONE);
        mLayoutQueue2.setVisibility(VISIBLE);
        for (int i = 0; i < speakers.size(); i++) {
            Speaker speaker = speakers.get(i);
            if (i == 0) {
                mHeadPortrait1.setVisibility(VISIBLE);
                mHeadPortrait1.setImageURI(speaker.getAvatar());
            }
            if (i == 1) {
                mHeadPortrait2.setVisibility(VISIBLE);
                mHeadPortrait2.setImageURI(speaker.getAvatar());

            }
            if (i == 2) {
                mHeadPortrait3.setVisibility(VISIBLE);
                mHeadPortrait3.setImageURI(speaker.getAvatar());
            }
            // The check comes after the three slots, so the loop stops at index 3. Only the first
            // three speakers get avatars, and the count text covers the rest.
            if (i > 2) {
                break;
            }
        }

        // The count shown is only the total supplied, so it can differ from the number of avatars.
        mTextViewQueue2.setText(backendTotal + "人已要麦");

    }

    public Listener getListener() {
        return mListener;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Callbacks for the action button. clickRequestConnect runs on every new request, and
     * clickEndConnect runs only after readToEndConnect; both run after the mic permission is
     * granted.
     */
    public interface Listener {
        void clickRequestConnect();

        void clickEndConnect();

    }

    /**
     * After this, button presses still send observer messages and change the flags, but no
     * Listener callbacks are made.
     */
    public void cleanListener() {
        mListener = null;
    }
}
