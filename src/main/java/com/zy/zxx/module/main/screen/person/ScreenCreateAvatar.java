/*
 * Runs the "创建头像" step, where the user adds a circular avatar or skips the step. The screen starts
 * with back navigation off; command -5 can turn both the back button and swipe-back on or off
 * together. Tapping the avatar, or the button while no avatar is shown, opens a lazily built
 * bottom popup whose choices send message 3401 or 3 to the observer. When command 2900 returns a
 * local image URL, the image is shown and the button switches to "完成". From then on the button
 * sends the same message 3400 that the skip text sends.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.component.popupwindow.BottomOperaSelectPopupWindow;
import com.zy.zxx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建头像
 */

public class ScreenCreateAvatar extends Screen {

    /**
     * Robust hook field passed to each PatchProxy.proxy call in this class; a supported patch
     * result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the body view and is also the anchor that showSelectPopup uses, so it must be set by
     * createBodyView before any popup is shown.
     */
    private ContentScreen contentScreen;

    public ScreenCreateAvatar(Context context, IObserver observer) {
        super(context, observer);
        // Swipe-back starts off, matching the hidden back button in createMainActionBar; command
        // -5 turns both back on.
        setSwipeBackEnable(false);
    }

    @Override
    public boolean receiveCommand(int cmd, IContainer input, IContainer output) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(cmd), input, output}, this, changeQuickRedirect, false, 6742, new Class[]{int.class, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (cmd) {
            // Key 52 holds the local image URL, and showing it moves the button into the state
            // where it finishes the step.
            case 2900: {
                String localUrl = (String) input.get(52);
                contentScreen.showAvatar(localUrl);
                break;
            }
            case -5: {

                // When key 71 is missing, back navigation is allowed; for example, a cargo without
                // key 71 turns swipe-back on and shows the back button.
                boolean canBack;
                if (input.containsKey(71)) {
                    canBack = (boolean) input.get(71);
                } else {
                    canBack = true;
                }
                setSwipeBackEnable(canBack);
                if (canBack) {
                    getMainActionBar().showBackButton();
                } else {
                    getMainActionBar().hideBackButton();
                }
                break;
            }
            default:
                return false;
        }
        return true;
    }

    @Override
    public MainActionBar createMainActionBar() {
        //开发者需要在这里创建actionBar
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6743, new Class[0], MainActionBar.class);
        if (result.isSupported) {
            return (MainActionBar) result.result;
        }
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);

        // Hidden from the start so that the screen opens with no way back until command -5 allows
        // it.
        mainActionBar.hideBackButton();
        return mainActionBar;
    }

    @Override
    public ViewGroup createBodyView() {
        //开发者需要在这里创建bodyView
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6744, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        contentScreen = new ContentScreen(getContext());

        return contentScreen;
    }


    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public BottomBar createBottomBar() {
        //开发者需要在这里创建bottomBar，如果不需要bottomBar，return null即可
        return null;
    }

    /**
     * Body view holding the avatar, the two-state button and the skip text; the state field
     * decides what the button does.
     */
    class ContentScreen extends FrameLayout implements SszResetContract, SszViewContract {

        public static ChangeQuickRedirect changeQuickRedirect;

        private SimpleDraweeView avatarView;
        private CustomButton confirmButton;
        private TextView jumpText;
        private BottomOperaSelectPopupWindow popupWindow;

        /**
         * 0 means no avatar is shown yet, and the button opens the picker; 1 means one was shown,
         * and the button ends the step.
         */
        private int state = 0;

        public ContentScreen(Context context) {
            super(context);
            initViews();
            initData();
            bindListeners();
            initOther();
        }

        @Override
        public void initData() {
            //开发者需要在这里构建数据  此方法非必须

        }

        @Override
        public void initViews() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6745, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            //以下两行为固定写法
            View view = LayoutInflater.from(getContext()).inflate(R.layout.screen_create_avatar, null);

            avatarView = (SimpleDraweeView) view.findViewById(R.id.avatar_sdv);
            avatarView.setVisibility(VISIBLE);
            // Round-as-circle rounding crops the avatar into a circle.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            // Placeholder and failure use the same image centered inside, so a failed load looks
            // like the empty state, while a loaded image is focus-cropped to fill the circle.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(R.mipmap.ic_create_avatar, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                    .setFailureImage(R.mipmap.ic_create_avatar, ScalingUtils.ScaleType.CENTER_INSIDE)
                    .setRoundingParams(roundingParams)
                    .build();
            avatarView.setHierarchy(hierarchy);
            confirmButton = (CustomButton) view.findViewById(R.id.confirm_btn);
            jumpText = (TextView) view.findViewById(R.id.jump_tv);

            addView(view);

            // setState has to run after confirmButton is looked up, because it sets that button's
            // text.
            setState(0);
        }

        public void bindListeners() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6746, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Tapping the avatar always opens the picker, even after an avatar is shown, so the
            // user can replace it.
            avatarView.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6754, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showSelectPopup();
                }
            });
            jumpText.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6755, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSkip();
                }
            });
            confirmButton.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6756, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The same button opens the picker in state 0 and sends the finish message in
                    // every other state.
                    if (state == 0) {
                        showSelectPopup();
                    } else {
                        onSkip();
                    }
                }
            });
        }

        public void initOther() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6747, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Builds "暂不上传，" followed by "跳过" colored with text_color_4; only the second part is
            // colored.
            SpannableStringBuilder builder = new SpannableStringBuilder("暂不上传，");
            SpannableString skip = new SpannableString("跳过");
            skip.setSpan(new ForegroundColorSpan(ResourcesManager.getInstance().getColor(R.color.text_color_4)), 0,
                         skip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(skip);
            jumpText.setText(builder);
        }


        private void setState(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 6749, new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            }
            this.state = state;
            // Any state other than 0 or 1 is stored but leaves the button text unchanged.
            switch (state) {
                case 0:
                    confirmButton.setText("添加头像");
                    break;
                case 1:
                    confirmButton.setText("完成");
                    break;
            }
        }


        public void onSkip() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6750, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Skipping and finishing both send 3400 with key 135 set to true; the cargo is cleared
            // once handleMessage returns, so the observer must read it during the call.
            Cargo viewDataCargo = Cargo.create();
            viewDataCargo.put(135, true);
            observer.handleMessage(3400, viewDataCargo, null);
            viewDataCargo.clear();
        }

        public void showAvatar(String url) {
            if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 6751, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // State is switched before the image request, so the button already finishes the step
            // while the image loads or if it fails.
            setState(1);
            avatarView.setImageURI(url);
        }


        private void showSelectPopup() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6752, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Shown at the bottom of the body view with no offset.
            getBottomOperaSelectPopupWindow().showAtLocation(contentScreen, Gravity.BOTTOM, 0, 0);
        }

        public BottomOperaSelectPopupWindow getBottomOperaSelectPopupWindow() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6753, new Class[0], BottomOperaSelectPopupWindow.class);
            if (result.isSupported) {
                return (BottomOperaSelectPopupWindow) result.result;
            }
            // The popup is built once and reused, so its items and listener are set only on the
            // first call.
            if (popupWindow == null) {
                popupWindow = new BottomOperaSelectPopupWindow(getContext());
                List<BottomOperaSelectPopupWindow.SelectItemBean> items = new ArrayList<>();
                items.add(new BottomOperaSelectPopupWindow.SelectItemBean(1, "拍照"));
                items.add(new BottomOperaSelectPopupWindow.SelectItemBean(2, "相册"));
                popupWindow.setItems(items);
                popupWindow.setOnOperaListener(new BottomOperaSelectPopupWindow.OnOperaListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSelect(BottomOperaSelectPopupWindow.SelectItemBean bean) {
                        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 6757, new Class[]{BottomOperaSelectPopupWindow.SelectItemBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Item 1 ("拍照") sends 3401 and item 2 ("相册") sends 3; any other id does
                        // nothing.
                        switch (bean.getItemId()) {
                            case 1:
                                observer.handleMessage(3401, null, null);
                                break;
                            case 2:
                                observer.handleMessage(3, null, null);
                                break;
                        }
                    }

                    // Cancelling the popup sends nothing and leaves the state as it was.
                    @Override
                    public void onCancel() {

                    }
                });
            }
            return popupWindow;
        }

    }

}
