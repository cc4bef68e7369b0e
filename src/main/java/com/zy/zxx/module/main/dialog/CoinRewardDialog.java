/*
 * Shows a coin reward popup whose size, background, title style and texts depend on the reward
 * type in a CoinRewardElem. The constructor finds all views in initViews and positions the window.
 * Each container update carrying key 4 calls showReward. showReward restyles the layout with
 * applyType, fills the texts with bindTexts, passes 3000 ms to scheduleDismiss and repositions the
 * window. A container reset calls cancelDismiss. The same views are refilled on every update, so
 * the style methods and bindTexts set each property explicitly and nothing from an earlier reward
 * lingers. As in the other dialogs, each method returns early when PatchProxy reports a supported
 * patch.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.CoinRewardElem;

public class CoinRewardDialog extends BaseDialog {

    public static ChangeQuickRedirect patchRedirect;
    
    /**
     * findViewById assigns these views in initViews. Every other method assumes they are non-null,
     * so initViews must run first.
     */
    TextView titleView;
    TextView tipsView;
    TextView coinView;
    TextView coinNumView;
    RelativeLayout rewardLayout;
    LinearLayout coinLayout;
    TextView fastCoinView;
    TextView fastCoinNumView;
    LinearLayout fastCoinLayout;
    RelativeLayout contentView;

    public CoinRewardDialog(@NonNull Context context, @NonNull IObserver observer) {
        super(context, observer);
        initViews();
        setupWindow();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3889, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //设置透明背景
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置进入动画
        getWindow().setWindowAnimations(R.style.DialogAnim);
        // remove title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //点击非对话框部分可消失
        setCanceledOnTouchOutside(true);
        //设置contentView
        setContentView(R.layout.dialog_coin_reward_content_view);

        //初始化views
        titleView = findViewById(R.id.text_title);
        tipsView = findViewById(R.id.text_tips);
        coinView = findViewById(R.id.text_coin);
        coinNumView = findViewById(R.id.text_coin_num);
        rewardLayout = findViewById(R.id.layout_reward);
        coinLayout = findViewById(R.id.layout_coin);
        fastCoinView = findViewById(R.id.text_coin_fast);
        fastCoinNumView = findViewById(R.id.text_coin_fast_num);
        fastCoinLayout = findViewById(R.id.layout_coin_fast);
        // contentView is the view setRewardSize resizes and gives a background. rewardLayout is
        // the view setRewardMargin moves.
        contentView = findViewById(R.id.content_view);
    }

    private void setupWindow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3890, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This positions the window for the orientation in effect when the dialog is constructed.
        adjustWindowPosition();
    }

    /**
     * 设置窗口位置.
     * 竖屏: 上方居中
     * 横屏: 中央居中
     */
    private void adjustWindowPosition() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3891, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isPortrait = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // The top-aligned window is offset by 315/1334 of the screen height. Multiplying
            // before the integer division keeps precision: a 2000 px screen gives 630000 / 1334 =
            // 472 px.
            params.y = ScreenUtil.getScreenHeight(getContext()) * 315 / 1334;
            window.setAttributes(params);
        } else {
            Window window = getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // Resetting x and y clears any portrait offset left in the window attributes, so the
            // centered window is not shifted.
            params.y = 0;
            params.x = 0;
            window.setAttributes(params);
        }
    }

    @Override
    public void onContainersUpdated(IContainer current, IContainer previous) {
        if (PatchProxy.proxy(new Object[]{current, previous}, this, patchRedirect, false, 3892, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (current != null) {
            // Only key 4 is read. A null value for it is ignored, while a value of another type
            // would fail the cast.
            if (current.containsKey(4)) {
                CoinRewardElem rewardElem = (CoinRewardElem) current.get(4);
                if (rewardElem != null) {
                    showReward(rewardElem);
                }
            }
        }
    }

    @Override
    public void onContainersReset(IContainer current, IContainer previous) {
        if (PatchProxy.proxy(new Object[]{current, previous}, this, patchRedirect, false, 3893, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // cancelDismiss is the counterpart of the scheduleDismiss call in showReward.
        cancelDismiss();
    }

    /**
     * 显示对话框
     *
     * @param rewardElem 奖励数据
     */
    private void showReward(CoinRewardElem rewardElem) {
        if (PatchProxy.proxy(new Object[]{rewardElem}, this, patchRedirect, false, 3894, new Class[]{CoinRewardElem.class}, Void.TYPE).isSupported) {
            return;
        }
        // applyType and bindTexts touch different properties. applyType sets visibility, sizes,
        // colors and the coinView label; bindTexts sets the title, tips and amount texts.
        applyType(rewardElem);
        bindTexts(rewardElem);
        scheduleDismiss(3000L);
        // adjustWindowPosition runs again on every reward, so a rotation since construction is
        // picked up.
        adjustWindowPosition();
    }

    /**
     * 绑定数据到View
     *
     * @param rewardElem 奖励数据
     */
    private void bindTexts(CoinRewardElem rewardElem) {
        if (PatchProxy.proxy(new Object[]{rewardElem}, this, patchRedirect, false, 3895, new Class[]{CoinRewardElem.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or null title or tip is written as an empty string rather than skipped, so text
        // from the previous reward is cleared.
        if (!TextUtils.isEmpty(rewardElem.getTitle())) {
            titleView.setText(rewardElem.getTitle());
        } else {
            titleView.setText("");
        }

        if (!TextUtils.isEmpty(rewardElem.getTips())) {
            tipsView.setText(rewardElem.getTips());
        } else {
            tipsView.setText("");
        }

        // A positive amount gets a leading plus, so 20 becomes " + 20". Zero shows nothing.
        if (rewardElem.getCoins() > 0) {
            coinNumView.setText(" + " + rewardElem.getCoins());
        } else if (rewardElem.getCoins() < 0) {
            coinNumView.setText(" - " + (-rewardElem.getCoins()));
        } else {
            coinNumView.setText("");
        }

        // The fast amount follows the same rule. It is visible only when the homework style has
        // shown fastCoinLayout.
        if (rewardElem.getCoinsFast() > 0) {
            fastCoinNumView.setText(" + " + rewardElem.getCoinsFast());
        } else if (rewardElem.getCoinsFast() < 0) {
            fastCoinNumView.setText(" - " + (-rewardElem.getCoinsFast()));
        } else {
            fastCoinNumView.setText("");
        }

        if (!TextUtils.isEmpty(rewardElem.getTipsFast())) {
            fastCoinView.setText(rewardElem.getTipsFast());
        } else {
            fastCoinView.setText("");
        }
    }

    /**
     * 根据类型调整, 对话框大小, 尾部文本, 默认文本.
     *
     * @param rewardElem 奖励数据
     */
    private void applyType(CoinRewardElem rewardElem) {
        if (PatchProxy.proxy(new Object[]{rewardElem}, this, patchRedirect, false, 3896, new Class[]{CoinRewardElem.class}, Void.TYPE).isSupported) {
            return;
        }
        // hasTip matters only to the finish-test style. fastCoin is true when the fast amount is
        // above zero or the fast tips text is non-empty, so 0 fast coins with a tips text still
        // count.
        boolean hasTip = !TextUtils.isEmpty(rewardElem.getTips());
        boolean fastCoin = rewardElem.getCoinsFast() > 0 || !TextUtils.isEmpty(rewardElem.getTipsFast());

        // The fast coin row is hidden first, so every type except 2 (whose style may show it
        // again) ends with the row gone.
        fastCoinLayout.setVisibility(View.GONE);
        switch (rewardElem.getType()) {
            case 1: {
                applyFinishTestStyle(hasTip);
                break;
            }
            case 2: {
                applyHomeworkStyle(hasTip, fastCoin);
                break;
            }
            case 3: {
                applyCheckInStyle(hasTip);
                break;
            }
            case 4: {
                applyOnTimeStyle(hasTip);
                break;
            }
            case 5: {
                applyFullTimeStyle(hasTip);
                break;
            }
            case 6: {
                applyRightStyle(hasTip);
                break;
            }
            case 7: {
                applyWrongStyle(hasTip);
                break;
            }
            // Any type outside 1 to 7 falls through to the default style.
            default: {
                applyDefaultStyle(hasTip);
                break;
            }
        }

    }

    /**
     * 默认类型奖励样式
     *
     * @param hasTip 有小贴士
     */
    private void applyDefaultStyle(boolean hasTip) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasTip ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3897, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The default style has the tallest layout (436), the widest bottom margin (95) and a
        // larger 28 sp title in its own color. It shows the tips view regardless of hasTip.
        setRewardSize(509, 436, R.mipmap.bg_dialog_common);
        setRewardMargin(95);
        tipsView.setVisibility(View.VISIBLE);
        titleView.setTextColor(Color.parseColor("#FF634C"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        coinView.setText("奖励金币");
    }

    /**
     * 完成训练类型奖励样式
     *
     * @param hasTip 有小贴士
     */
    private void applyFinishTestStyle(boolean hasTip) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasTip ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3898, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // This is the only style that uses hasTip. With tips it picks the background with the tips
        // line and shows tipsView; otherwise it uses the plain background and hides the view. Both
        // keep the 509 x 382 size.
        if (hasTip) {
            tipsView.setVisibility(View.VISIBLE);
            setRewardSize(509, 382, R.mipmap.bg_dialog_finish_test_line);
        } else {
            tipsView.setVisibility(View.GONE);
            setRewardSize(509, 382, R.mipmap.bg_dialog_finish_test);
        }
        setRewardMargin(65);
        titleView.setTextColor(Color.parseColor("#444444"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        coinView.setText("奖励金币");
    }

    /**
     * 完成作业类型奖励样式
     *
     * @param hasTip   有小贴士
     * @param fastCoin 有快速金币奖励
     */
    private void applyHomeworkStyle(boolean hasTip, boolean fastCoin) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasTip ? (byte) 1 : (byte) 0), new Byte(fastCoin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3899, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With fast coins the layout grows from 382 to 432 and the fast coin row is shown. Tips
        // stay hidden whatever hasTip says.
        if (fastCoin) {
            setRewardSize(509, 432, R.mipmap.bg_dialog_finish_homework_big);
            fastCoinLayout.setVisibility(View.VISIBLE);
        } else {
            setRewardSize(509, 382, R.mipmap.bg_dialog_finish_homework);
            fastCoinLayout.setVisibility(View.GONE);
        }
        setRewardMargin(65);
        tipsView.setVisibility(View.GONE);
        titleView.setTextColor(Color.parseColor("#444444"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        coinView.setText("奖励金币");
    }

    /**
     * 签到类型奖励样式
     *
     * @param hasTip 有小贴士
     */
    private void applyCheckInStyle(boolean hasTip) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasTip ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3900, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The check-in, on-time, full-time, right and wrong styles differ only in size,
        // background, margin, title size and label. All of them hide the tips and ignore hasTip.
        setRewardSize(509, 354, R.mipmap.bg_dialog_check_in);
        setRewardMargin(54);
        tipsView.setVisibility(View.GONE);
        titleView.setTextColor(Color.parseColor("#444444"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        coinView.setText("奖励金币");
    }

    /**
     * 准时类型奖励样式
     *
     * @param hasTip 有小贴士
     */
    private void applyOnTimeStyle(boolean hasTip) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasTip ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3901, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setRewardSize(509, 396, R.mipmap.bg_dialog_on_time);
        setRewardMargin(54);
        tipsView.setVisibility(View.GONE);
        titleView.setTextColor(Color.parseColor("#444444"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        coinView.setText("奖励金币");
    }

    /**
     * 全勤类型奖励样式
     *
     * @param hasTip 有小贴士
     */
    private void applyFullTimeStyle(boolean hasTip) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasTip ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3902, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setRewardSize(509, 382, R.mipmap.bg_dialog_full_time);
        setRewardMargin(61);
        tipsView.setVisibility(View.GONE);
        titleView.setTextColor(Color.parseColor("#444444"));
        // Full-time is the only style with a 17 sp title.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        coinView.setText("奖励金币");
    }

    /**
     * 正确类型奖励样式
     *
     * @param hasTip 有小贴士
     */
    private void applyRightStyle(boolean hasTip) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasTip ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3903, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setRewardSize(509, 352, R.mipmap.bg_dialog_right);
        setRewardMargin(50);
        tipsView.setVisibility(View.GONE);
        titleView.setTextColor(Color.parseColor("#444444"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        coinView.setText("奖励金币");
    }

    /**
     * 错误类型奖励样式
     *
     * @param hasTip 有小贴士
     */
    private void applyWrongStyle(boolean hasTip) {
        if (PatchProxy.proxy(new Object[]{new Byte(hasTip ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 3904, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setRewardSize(509, 331, R.mipmap.bg_dialog_wrong);
        setRewardMargin(53);
        tipsView.setVisibility(View.GONE);
        titleView.setTextColor(Color.parseColor("#444444"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // The wrong style swaps the coin label for an encouragement text instead of 奖励金币.
        coinView.setText("下次再加油~");
    }


    /**
     * 设置内容窗口大小及背景
     *
     * @param width  宽度
     * @param height 高度
     * @param resId  背景图片
     */
    private void setRewardSize(int width, int height, @DrawableRes int resId) {
        if (PatchProxy.proxy(new Object[]{new Integer(width), new Integer(height), new Integer(resId)}, this, patchRedirect, false, 3905, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams contentLayout = contentView.getLayoutParams();
        // The arguments are halved before conversion to dp, and integer division drops the half.
        // Width 509 becomes 254 dp and height 331 becomes 165 dp.
        contentLayout.width = ResourcesManager.getInstance().dpToPx((float) (width / 2));
        contentLayout.height = ResourcesManager.getInstance().dpToPx((float) (height / 2));
        contentView.setBackgroundResource(resId);
    }

    /**
     * 设置尾部文本布局底距
     *
     * @param margin 底距
     */
    private void setRewardMargin(int margin) {
        if (PatchProxy.proxy(new Object[]{new Integer(margin)}, this, patchRedirect, false, 3906, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes rewardLayout sits in a RelativeLayout. The margin is halved the same
        // way, so 65 gives a 32 dp bottom margin and 95 gives 47 dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rewardLayout.getLayoutParams();
        params.setMargins(0, 0, 0, ResourcesManager.getInstance().dpToPx((float) (margin / 2)));
    }
}
