/*
 * Builds the small-class toolbar from an inflated layout with setting, chat room, screenshot,
 * raise-hand and whiteboard-tool buttons, and reports their clicks and the raise-hand long press
 * to a single onToolClickListener. The show...State methods dim and disable every button except
 * one and give it an expanded look; restoreAllTools undoes this and puts back the current
 * whiteboard label. showCoinBonus flips the setting button into a coin, floats a "+n" label, and
 * posts a delayed runnable on the shared handler that restores the icon. The settingIcon tag marks
 * that coin window and is passed on to onSettingClick. Each method runs its own body only when
 * PatchProxy.proxy reports the call as not supported.
 */
package com.zy.zxx.module.smallclass.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;
import com.zy.zxx.module.smallclass.animation.CoinBonusAnimation;
import com.zy.zxx.module.smallclass.widget.raisehand.RaiseHandProgressView;
import com.zy.zxx.service.sound.SoundService;

public class ScToolView extends LinearLayout implements View.OnClickListener {

    /**
     * Passed to every PatchProxy.proxy call in this class. When the returned result has
     * isSupported true, the method skips its body; the int getters then return result.result
     * instead.
     */
    public static ChangeQuickRedirect
            changeQuickRedirect;

    public interface OnChildViewHideListener {
        void onHide();
    }

    /**
     * Receives every user action from this toolbar. All calls come from the UI thread through
     * click handlers and the RaiseHandProgressView callbacks set up in initViews.
     */
    public interface onToolClickListener {

        /**
         * Called both for a plain tap on the raise-hand button and when the hold completes. In
         * each case it gets the hand drawable id and a short hint text to show.
         */
        void onHandsUpTip(int iconId, String msg);


        void onChatroomClick();

        void onWhiteboardToolClick();

        /**
         * showBonus is true when the setting icon still carries the coin tag set during
         * showCoinBonus, which lasts until hideToolRunnable or this click clears it.
         */
        void onSettingClick(boolean showBonus);

        void onScreenshotClick();

        /**
         * 长按举手回调
         */
        void onRaiseHandStart();

        /**
         * 长按结束回调
         */
        void onRaiseHandStop();


        /**
         * Forwarded when the progress view reports its own onRaiseHandStart, meaning the hold has
         * begun but is not yet complete.
         */
        void onRaiseHandCancel();

    }

    private RelativeLayout settingLayout;
    private RelativeLayout chatroomLayout;
    private RelativeLayout screenshotLayout;
    private RelativeLayout handsUpLayout;
    private RelativeLayout whiteboardToolLayout;

    /**
     * Besides its image, the tag of this view acts as a flag: it holds the coin drawable id while
     * a coin bonus is showing and is null otherwise.
     */
    private ImageView settingIcon;
    private ImageView chatroomIcon;
    private ImageView whiteboardExpandIcon;

    private TextView whiteboardToolIcon;
    private TextView addCoinText;

    private String textLabel;
    private String selectLabel;
    private String pencilLabel;
    /**
     * Last whiteboard glyph chosen by setCurrentTool. It starts as pencilLabel and is empty for
     * the eraser; restoreAllTools writes it back to whiteboardToolIcon.
     */
    private String currentLabel;

    private View newMessageTip;

    private onToolClickListener toolClickListener;

    private RaiseHandProgressView raiseHandProgress;
    /**
     * Created lazily on the first showCoinBonus and reused after that, so its one listener is
     * attached only once.
     */
    private CoinBonusAnimation coinBonusAnimation;

    /**
     * Carries only hideToolRunnable, so removeCallbacks on it cancels a pending icon reset without
     * touching other posts.
     */
    private Handler handler = new Handler();

    public ScToolView(Context context) {
        this(context, null);
    }

    public ScToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. initViews needs the inflated children before any other method is
     * called, because every public method dereferences them.
     */
    public ScToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setOnToolClickListener(onToolClickListener listener) {
        toolClickListener = listener;
    }

    /**
     * Drops the listener; nothing in this class stores or calls an OnChildViewHideListener.
     */
    public void setOnChildViewHideListener(OnChildViewHideListener listener) {
    }

    /**
     * 展开设置状态
     * 禁用所有除设置按钮之外的所有工具
     */
    public void showSettingState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9273,
                new Class[0], void.class).isSupported) {

            // The setting button is left enabled and at full alpha, while the other five controls
            // go to 40% alpha and stop taking clicks.
            disableView(chatroomLayout);
            disableView(screenshotLayout);
            disableView(handsUpLayout);
            disableView(raiseHandProgress);
            disableView(whiteboardToolLayout);
            settingLayout.setEnabled(true);
            settingIcon.setImageResource(R.drawable.ic_tool_btn_expand);

        }
    }

    /**
     * 展开聊天室
     * 禁用所有除聊天工具之外的所有工具
     */
    public void showChatroomState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9274,
                new Class[0], void.class).isSupported) {

            disableView(settingLayout);
            disableView(screenshotLayout);
            disableView(handsUpLayout);
            disableView(raiseHandProgress);
            disableView(whiteboardToolLayout);
            chatroomLayout.setEnabled(true);
            chatroomIcon.setImageResource(R.drawable.ic_tool_btn_expand);

        }
    }

    /**
     * 展开白板工具
     * 禁用所有除白板工具之外的所有工具
     */
    public void showWhiteboardState() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9275,
                new Class[0], void.class).isSupported) {

            disableView(settingLayout);
            disableView(screenshotLayout);
            disableView(chatroomLayout);
            disableView(handsUpLayout);
            disableView(raiseHandProgress);
            whiteboardToolLayout.setEnabled(true);
            // Unlike the setting and chat states, the whiteboard button swaps views instead of an
            // image: the expand arrow is shown and the glyph label is hidden.
            whiteboardExpandIcon.setVisibility(VISIBLE);
            whiteboardToolIcon.setVisibility(GONE);

        }
    }

    /**
     * 禁用View
     *
     * @param view 禁用View
     */
    private void disableView(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9276,
                new Class[]{View.class}, void.class).isSupported) {

            // Disabling stops clicks, and the 0.4 alpha is the only visual cue. restoreAllTools
            // must reset both for each view disabled here.
            view.setEnabled(false);
            view.setAlpha(0.4f);

        }
    }

    /**
     * 展示所有工具
     */
    public void restoreAllTools() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9277,
                new Class[0], void.class).isSupported) {

            // Re-enables and sets full alpha on the same six controls the state methods dim, so it
            // can be called after any of them.
            settingLayout.setEnabled(true);
            chatroomLayout.setEnabled(true);
            handsUpLayout.setEnabled(true);
            screenshotLayout.setEnabled(true);
            raiseHandProgress.setEnabled(true);
            whiteboardToolLayout.setEnabled(true);
            settingLayout.setAlpha(1.0f);
            chatroomLayout.setAlpha(1.0f);
            screenshotLayout.setAlpha(1.0f);
            handsUpLayout.setAlpha(1.0f);
            raiseHandProgress.setAlpha(1.0f);
            whiteboardToolLayout.setAlpha(1.0f);
            // The setting icon goes back to its default image even if a coin bonus is still
            // showing. The coin tag is left as it is.
            settingIcon.setImageResource(R.drawable.ic_tool_btn_setting);
            chatroomIcon.setImageResource(R.drawable.ic_tool_btn_chatroom);
            whiteboardExpandIcon.setVisibility(GONE);
            whiteboardToolIcon.setVisibility(VISIBLE);
            // Needed because setCurrentTool may have changed currentLabel while the label view was
            // hidden by showWhiteboardState.
            whiteboardToolIcon.setText(currentLabel);
        }
    }

    /**
     * 设置当前白板工具
     *
     * @param id    工具id
     * @param color 工具颜色
     */
    public void setCurrentTool(String id, int color) {
        if (!PatchProxy.proxy(new Object[]{id, new Integer(color)}, this, changeQuickRedirect, false, 9278,
                new Class[]{String.class, int.class}, void.class).isSupported) {

        // Switching on a String throws NullPointerException when id is null, so callers must pass
        // a non-null id. An unknown id leaves currentLabel as it was and only rewrites the text
        // below.
        switch (id) {
            case "straight":
            case "pencil":
            case "ellipse":
            case "rectangle":
                // Clearing the background removes an eraser image left over from a previous eraser
                // selection, so the glyph text shows on its own.
                whiteboardToolIcon.setBackground(null);
                currentLabel = pencilLabel;
                whiteboardToolIcon.setTextColor(color);
                break;
            case "selector":
                whiteboardToolIcon.setBackground(null);
                currentLabel = selectLabel;
                // The selector ignores the color argument and always draws in white. The shape
                // tools and text use the given color.
                whiteboardToolIcon.setTextColor(ResourcesManager.getInstance().getColor(R.color.white));
                break;
            case "eraser":
                // The eraser shows a drawable instead of a glyph. Setting currentLabel to empty
                // also keeps restoreAllTools from writing a glyph back over it.
                whiteboardToolIcon.setText("");
                currentLabel = "";
                whiteboardToolIcon.setBackgroundResource(R.drawable.eraser);
                break;
            case "text":
                whiteboardToolIcon.setBackground(null);
                currentLabel = textLabel;
                whiteboardToolIcon.setTextColor(color);
                break;
            default:
                break;
        }
        whiteboardToolIcon.setText(currentLabel);

        }
    }

    public void setWhiteboardToolVisible(boolean visible) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array, while the Class
        // array still declares boolean.
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 9279, new Class[]{boolean.class}, void.class).isSupported) {

        whiteboardToolLayout.setVisibility(visible ? VISIBLE : GONE);

        }
    }

    public void setNewMessageVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, 9280, new Class[]{boolean.class}, void.class).isSupported) {

        newMessageTip.setVisibility(visible ? VISIBLE : GONE);

        }
    }

    /**
     * @return 举手按钮Y偏移量
     */
    public int getRaiseHandLayoutOffsetY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9281,
                new Class[0], int.class);
        if (!result.isSupported) {


            int[] loc = new int[2];
            // getLocationInWindow gives x in loc[0] and y in loc[1]. The value is only meaningful
            // after layout; before that the view has no position.
            handsUpLayout.getLocationInWindow(loc);
            return loc[1];

        }
        return (Integer) result.result;
    }
    /**
     * @return 设置按钮的Y偏移量
     */
    public int getSettingLayoutOffsetY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9282,
                new Class[0], int.class);
        if (!result.isSupported) {


            int[] loc = new int[2];
            settingLayout.getLocationInWindow(loc);
            return loc[1];

        }
        return (Integer) result.result;
    }
    /**
     * @return 白板按钮Y偏移量
     */
    public int getWhiteboardToolOffsetY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9283,
                new Class[0], int.class);
        if (!result.isSupported) {


            int[] loc = new int[2];
            whiteboardToolLayout.getLocationInWindow(loc);
            // Moves up by half the setting button's height. For example, a top at 500 px with a
            // setting height of 80 gives 500 - 40 = 460.
            return loc[1] - settingLayout.getHeight() / 2;

        }
        return (Integer) result.result;
    }

    @Override
    public void onClick(View v) {
        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9284,
                new Class[]{View.class}, void.class).isSupported) {

            switch (v.getId()) {
                case R.id.rl_tool_setting:
                    if (toolClickListener != null) {
                        // Tag not null means the coin bonus is still showing. The tag is cleared
                        // right after, so a second click within the same bonus reports false.
                        toolClickListener.onSettingClick(settingIcon.getTag() != null);
                        settingIcon.setTag(null);
                        settingLayout.setEnabled(true);
                    }
                    break;
                case R.id.rl_tool_chatroom:
                    if (toolClickListener != null) {
                        toolClickListener.onChatroomClick();
                    }
                    break;
                case R.id.rl_tool_white_board_tool:
                    // Button ids come from layout_sc_tool_view. Each case does nothing if no
                    // listener is set.
                    if (toolClickListener != null)
                        toolClickListener.onWhiteboardToolClick();
                    break;
                case R.id.rl_tool_screenshot:
                    if (toolClickListener != null) {
                        toolClickListener.onScreenshotClick();
                    }
                    break;
                case R.id.rl_tool_handsup_icon:
                    if (toolClickListener != null) {
                        // A short tap on the hand button only shows a hint; raising the hand needs
                        // the long press handled by raiseHandProgress.
                        toolClickListener.onHandsUpTip(R.drawable.ic_toast_hand, "举手要长按哦");
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 显示加金币动画
     *
     * @param addCoinCount 添加的金币数
     */
    public void showCoinBonus(int addCoinCount) {
        if (!PatchProxy.proxy(new Object[]{new Integer(addCoinCount)}, this, changeQuickRedirect, false, 9285,
                new Class[]{int.class}, void.class).isSupported) {

            // Cancels a pending icon reset from an earlier bonus, so the 7000 ms restore window
            // starts again from this call.
            handler.removeCallbacks(hideToolRunnable);
        addCoinText.setText(String.format("+%s", addCoinCount));

        if (coinBonusAnimation == null) {
            coinBonusAnimation = new CoinBonusAnimation();
            coinBonusAnimation.setDuration(1000);
            coinBonusAnimation.setRepeatCount(0);
            coinBonusAnimation.setOnRotateDegChangeListener(new CoinBonusAnimation.OnRotateDegChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRotateDegChange(float deg) {
                    if (!PatchProxy.proxy(new Object[]{new Float(deg)}, this, changeQuickRedirect, false, 9288,
                            new Class[]{float.class}, void.class).isSupported) {

                    // 翻转到一半时换成金币图标
                    if ((int) deg == 90) {
                        settingIcon.setImageResource(R.drawable.ic_sc_coin);
                        // This tag is what onClick and hideToolRunnable read to tell whether the
                        // coin is still showing.
                        settingIcon.setTag(R.drawable.ic_sc_coin);
                    }

                    }
                }
            });
        }

        // Offset that the "+n" label travels. For example, settingLayout y 200, addCoinText y 50
        // and settingIcon y 10 give 200 - 50 + 10 = 160 px downward.
        float translateY = (settingLayout.getY() - addCoinText.getY() + settingIcon.getY());
        TranslateAnimation UPDOWN = new TranslateAnimation(0.0f, 0.0f, 0.0f, translateY);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);

        // The true argument makes the linear interpolator shared by both children. Over 1000 ms
        // the label moves by translateY while fading from opaque to clear.
        final AnimationSet animationSet = new AnimationSet(true);
        animationSet.setInterpolator(new LinearInterpolator());
        animationSet.setDuration(1000);
        animationSet.addAnimation(UPDOWN);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9289,
                        new Class[]{Animation.class}, void.class).isSupported) {

                // The label is visible only while the animation runs and is hidden again in
                // onAnimationEnd, and the coin sound plays once per bonus.
                addCoinText.setVisibility(VISIBLE);
                SoundService.getInstance().play(R.raw.sound_coin_bonus);

                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (!PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 9290,
                        new Class[]{Animation.class}, void.class).isSupported) {

                addCoinText.setVisibility(GONE);

                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {


            }
        });
        // Uses the view's own postDelayed rather than the handler, so it is not cancelled by
        // removeCallbacks. The label starts moving 1000 ms in, right after the 1000 ms flip ends.
        postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9291,
                        new Class[0], void.class).isSupported) {

                addCoinText.startAnimation(animationSet);

                }
            }
        }, 1000);
        settingLayout.startAnimation(coinBonusAnimation);
        // Timeline for one bonus: the flip runs from 0 to 1000 ms, the label from 1000 to 2000 ms,
        // and at 7000 ms hideToolRunnable ends the coin window.
        handler.postDelayed(hideToolRunnable, 7000);

        }
    }

    /**
     * Always clears the coin tag, but puts back the gear image only when both setting and chat are
     * enabled. In those two expanded states the icon shows the expand arrow instead.
     */
    private Runnable hideToolRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9287,
                    new Class[0], void.class).isSupported) {

            settingIcon.setTag(null);
            if (settingLayout.isEnabled() && chatroomLayout.isEnabled()) {
                settingIcon.setImageResource(R.drawable.ic_tool_btn_setting);
            }

            }
        }
    };

    private void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9286,
                new Class[0], void.class).isSupported) {

        // Inflates with this view as root, so the ids below are found among this toolbar's own
        // children.
        inflate(getContext(), R.layout.layout_sc_tool_view, this);
        settingLayout = findViewById(R.id.rl_tool_setting);
        chatroomLayout = findViewById(R.id.rl_tool_chatroom);
        screenshotLayout = findViewById(R.id.rl_tool_screenshot);
        handsUpLayout = findViewById(R.id.rl_tool_handsup_icon);
        whiteboardToolLayout = findViewById(R.id.rl_tool_white_board_tool);
        settingIcon = findViewById(R.id.iv_tool_setting);
        chatroomIcon = findViewById(R.id.iv_tool_chatroom);
        newMessageTip = findViewById(R.id.sc_new_message_tip);
        whiteboardExpandIcon = findViewById(R.id.iv_white_board_tool_expand);
        whiteboardToolIcon = findViewById(R.id.tv_white_board_tool_icon);

        addCoinText = findViewById(R.id.tv_add_coin);


        // The whiteboard labels are glyphs in this icon font, so the three string resources only
        // look right once this typeface is set on whiteboardToolIcon.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/iconfont.ttf");

        pencilLabel = getResources().getString(R.string.white_board_tool_pencil);
        textLabel = getResources().getString(R.string.white_board_tool_text);
        selectLabel = getResources().getString(R.string.white_board_tool_select);
        currentLabel = pencilLabel;

        raiseHandProgress = findViewById(R.id.raise_hand_progress);
        // The progress view reports the raise-hand gesture in stages. The listener's raise-hand
        // start fires only when the progress fills, and the hand button background stays
        // highlighted until onRaiseHandCancel.
        raiseHandProgress.setOnRaiseHandListener(new RaiseHandProgressView.OnRaiseHandListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRaiseHandClick() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9292,
                        new Class[0], void.class).isSupported) {

                if (toolClickListener != null) {
                    toolClickListener.onHandsUpTip(R.drawable.ic_toast_hand, "举手要长按哦");
                }

                }
            }

            @Override
            public void onRaiseHandStart() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9293,
                        new Class[0], void.class).isSupported) {

                if (toolClickListener != null) {
                    // At the start of a hold, the listener's onRaiseHandCancel is called, not its
                    // onRaiseHandStart.
                    toolClickListener.onRaiseHandCancel();
                }

                }
            }

            @Override
            public void onProgressFull() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9294,
                        new Class[0], void.class).isSupported) {

                    if (toolClickListener != null) {
                        toolClickListener.onHandsUpTip(R.drawable.ic_toast_hand, "举手中");
                        toolClickListener.onRaiseHandStart();
                    }
                    // The highlighted background marks the hand as raised until the progress view
                    // reports onRaiseHandCancel.
                    handsUpLayout.setBackgroundResource(R.drawable.bg_tool_btn_raise_hand);

                }
            }

            @Override
            public void onRaiseHandCancel() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9295,
                        new Class[0], void.class).isSupported) {

                    if (toolClickListener != null) {
                        toolClickListener.onRaiseHandStop();
                    }
                    handsUpLayout.setBackgroundResource(R.drawable.bg_tool_btn);

                }
            }
        });
        // 进度圈比举手按钮大出半个进度条宽度
        handsUpLayout.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9296,
                        new Class[0], void.class).isSupported) {

                int dx = raiseHandProgress.getProgressWidth() / 2;
                // Adds half the ring's stroke to each side length. For example, a 100 x 100 button
                // with a 10 px stroke gives a 105 x 105 ring.
                int width = handsUpLayout.getWidth() + dx;
                int height = handsUpLayout.getHeight() + dx;
                ViewGroup.LayoutParams layoutParams = raiseHandProgress.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                raiseHandProgress.setLayoutParams(layoutParams);

                }
            }
        });
        whiteboardToolIcon.setTypeface(typeface);
        // Matches the initial currentLabel, so the first restoreAllTools before any setCurrentTool
        // shows the same pencil glyph.
        whiteboardToolIcon.setText(pencilLabel);
        whiteboardToolIcon.setTextColor(ResourcesManager.getInstance().getColor(R.color.white));


        // All five buttons share onClick, which dispatches on the view id. Clicks on a disabled
        // view do not reach it.
        settingLayout.setOnClickListener(this);
        chatroomLayout.setOnClickListener(this);
        screenshotLayout.setOnClickListener(this);
        handsUpLayout.setOnClickListener(this);
        whiteboardToolLayout.setOnClickListener(this);

        }
    }

}
