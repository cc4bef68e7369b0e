/*
 * Shows a screen for entering a new robot name: a Lottie animation, a name field, a close icon and
 * a confirm button, with no action bar, bottom bar or statistic bean. The screen's visit is timed
 * by one ActionScan that command -5 starts and command -6 stops. ContentView builds and binds its
 * layout in its constructor. On confirm, it checks the trimmed name and sends it to the screen's
 * observer as command 27 in a Cargo. The close icon and taps on empty space hide the soft
 * keyboard.
 */
package com.zy.zxx.module.main.screen.main;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.RenderMode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.zy.zxx.R;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

public class ScreenRobotName extends Screen {
    public static ChangeQuickRedirect patchRedirect;
    private ContentView contentView;
    /**
     * One duration tracker for the whole screen, configured once with its event class and event
     * names; receiveCommand starts and stops it.
     */
    private ActionScan scanAction = SszStatisticsManager.Scan()
                .setEventClass("my_course")
                .setEventName("robot_rename_duration")
                .setPageEventName("robot_rename_income");

    public ScreenRobotName(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public boolean receiveCommand(int operation, IContainer param, IContainer extra) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(operation), param, extra}, this, patchRedirect, false, 6556,
                new Class[]{int.class, IContainer.class, IContainer.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only -5 reports the command as handled; -6 stops the timer but still returns false, like
        // every other operation.
        boolean handled = false;
        switch (operation) {
            case -6:
                scanAction.onScanStop();
                break;
            case -5:
                scanAction.onScanStart();
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * 创建需要显示的内容
     *
     * @return View
     */
    @Override
    public ViewGroup createBodyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6557, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // The body is kept in contentView as well as returned; a second call would replace the
        // stored reference with a new view.
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public Screen.ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public MainActionBar createMainActionBar() {
        return null;
    }

    /**
     * 创建 底部按钮栏
     *
     * @return BottomBar
     */
    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    /**
     * The four annotated fields are filled by the generated binder during ButterKnife.bind in
     * initView, so they are null before that call and any code reading them must run after it.
     */
    public class ContentView extends FrameLayout implements SszViewContract, ICommandReceiver {
        public static ChangeQuickRedirect patchRedirect;
        @BindView(R.id.btn)
        ImageView mBtn;
        @BindView(R.id.animation)
        LottieAnimationView mAnimation;
        @BindView(R.id.ivClose)
        ImageView mIvClose;
        @BindView(R.id.etName)
        EditText mEtName;

        public ContentView(@NonNull Context context) {
            super(context);
            // Order matters: initView inflates and binds first, because the click listener set
            // afterwards reaches mEtName through hideKeyboard.
            initView();
            initState();
            initExtra();
            setupHideKeyboardOnClick();
        }

        public void initState() {
        }

        public void initView() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6558, new Class[0], void.class).isSupported) {
                return;
            }
            // Inflated with no parent, so the layout root's own layout_ attributes are not
            // applied; addView then gives it this FrameLayout's default layout parameters.
            View root = LayoutInflater.from(getContext()).inflate(R.layout.screen_robot_name, null);
            addView(root);
            // Binding must come before initAnimation, which reads mAnimation.
            ButterKnife.bind(this, root);
            initAnimation();
        }


        private void initAnimation() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6559, new Class[0], void.class).isSupported) {
                return;
            }
            // Images the robot_name raw animation refers to are read from the robotname/ assets
            // folder, and rendering is set to hardware.
            mAnimation.setImageAssetsFolder("robotname/");
            mAnimation.setAnimation(R.raw.robot_name);
            mAnimation.setRenderMode(RenderMode.HARDWARE);
            mAnimation.enableMergePathsForKitKatAndAbove(true);
            mAnimation.playAnimation();
        }


        public void setupHideKeyboardOnClick() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6560, new Class[0], void.class).isSupported) {
                return;
            }
            // The listener fires for taps that land on this FrameLayout itself rather than on a
            // child that takes the click.
            setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6572, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    hideKeyboard();
                }
            });
        }


        private void hideKeyboard() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6561, new Class[0], void.class).isSupported) {
                return;
            }
            // Any exception from getting the service or hiding the keyboard is swallowed, so the
            // click or submit that called this still finishes.
            try {
                InputMethodManager imm = (InputMethodManager) mEtName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtName.getWindowToken(), 0);
            } catch (Exception e) {
            }
        }


        public void initExtra() {
        }

        @Override
        public boolean receiveCommand(int operation, IContainer param, IContainer extra) {
            return false;
        }

        @OnClick({R.id.ivClose, R.id.btn})
        public void onViewClicked(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6562, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // Both ivClose and btn clicks are routed here by the binder; the view id tells them
            // apart.
            switch (view.getId()) {
                case R.id.ivClose:
                    // Close first goes to the screen's action-button handler, then hides the
                    // keyboard.
                    ScreenRobotName.this.onActionButtonClick();
                    hideKeyboard();
                    break;
                case R.id.btn:
                    // The confirm click is recorded before the name is checked, so it is counted
                    // even when the name is empty.
                    SszStatisticsManager.Click()
                                .setEventClass("my_course")
                                .setEventName("robot_rename_sure")
                                .record();
                    submitName();
                    break;
                default:
                    break;
            }
        }

        @OnFocusChange(R.id.etName)
        void onFocusChanged(boolean isVisibility) {
            if (PatchProxy.proxy(new Object[]{new Byte(isVisibility ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6563,
                    new Class[]{boolean.class}, void.class).isSupported) {
                return;
            }
            // The flag is the focus state from the binder's focus listener; only gaining focus is
            // recorded, and losing focus does nothing.
            if (isVisibility) {
                SszStatisticsManager.Click()
                            .setEventClass("my_course")
                            .setEventName("robot_rename_input")
                            .record();
            }
        }


        private void submitName() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6564, new Class[0], void.class).isSupported) {
                return;
            }
            // Trimmed first, so "   " becomes empty and only shows the toast, while " ab " is sent
            // as "ab".
            String name = mEtName.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                Toast.makeText(getContext(), "名字不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            // The name goes under key 32 in a new Cargo for command 27; the cargo is cleared as
            // soon as handleCommand returns, so the observer must take what it needs during that
            // call.
            Cargo cargo = Cargo.create();
            cargo.put(32, name);
            ScreenRobotName.this.observer.handleMessage(27, cargo, null);
            cargo.clear();
            hideKeyboard();
        }
    }
}
