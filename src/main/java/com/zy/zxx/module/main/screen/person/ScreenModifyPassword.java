/*
 * Shows a password change page driven by commands from the observer. The -5 command supplies the
 * phone number, which is stored raw for requests and shown masked. The 2300 command shows a
 * message in a top toast and calls startCountdown, and 2301 calls stopCountdown. The inner
 * ContentView holds the phone, verification code and password fields, and one shared text watcher
 * keeps the confirm button enabled only while the phone, code and password are all non-empty. Send
 * code posts message 2900 with the phone under key 1; confirm posts 2901 with the phone, code and
 * password under keys 1, 3 and 2. createBodyView must run before any command, because it creates
 * both contentView and the toast.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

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
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.component.input.IInput;
import com.galvevio.common.component.input.LeftImageInputView;
import com.galvevio.common.component.input.TextWatcherAdapter;
import com.galvevio.common.schedule.CountTimeDecorator;
import com.galvevio.common.schedule.ICountTime;
import com.zy.zxx.R;
import com.zy.zxx.module.main.controller.MainToastFactory;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;

public class ScreenModifyPassword extends Screen {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A single toast is reused for every message. It is created by onDisconnected from
     * createBodyView, so showToast needs the body view to exist first.
     */
    private Toast toast;
    private ContentView contentView;
    private ActionScan scan;

    public ScreenModifyPassword(Context context, IObserver observer) {
        super(context, observer);

        scan = SszStatisticsManager.Scan()
                .setEventClass("personal_center")
                .setEventName("personal_modify_password_duration")
                .setPageEventName("personal_modify_password_income");
    }

    @Override
    public boolean receiveCommand(int containerId, IContainer containerA, IContainer containerB) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(containerId), containerA, containerB}, this, changeQuickRedirect, false, 6839, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            boolean isHandled = false;
            switch (containerId) {
                // 2300 carries its message text under key 8.
                case 2300:
                    String msg = (String) containerA.get(8);
                    showToast(msg);
                    contentView.startCountdown();
                    isHandled = true;
                    break;
                case 2301:
                    contentView.stopCountdown();
                    isHandled = true;
                    break;
                // Stores the phone that the send-code and confirm requests use.
                case -5:
                    // key 1 carries the phone number
                    String phone = (String) containerA.get(1);
                    contentView.setPhone(phone);
                    isHandled = true;
                    break;
            }
            return isHandled;
        }
    }

    @Override
    public MainActionBar createMainActionBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6840, new Class[0], MainActionBar.class);
        if (result.isSupported) {
            return (MainActionBar) result.result;
        } else {
            MainActionBar mainActionBar = new MainActionBar(getContext(), this);
            mainActionBar.setTitle("修改密码");
            return mainActionBar;
        }
    }

    @Override
    public ViewGroup createBodyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6841, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        } else {
            contentView = new ContentView(getContext());

            // Sets up the toast right after the body view, so both exist before any command can
            // reach showToast or contentView.
            onDisconnected();
            return contentView;
        }
    }

    private void onDisconnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses the application context so the toast holds no reference to this screen's context;
        // it starts with empty text, which showToast replaces.
        toast = Toast.makeText(getContext().getApplicationContext(), "", Toast.LENGTH_LONG);
        int offsetY = ScreenUtil.dp2px(getContext(), 50.0F);
        // Pins the toast to the top center, pushed down by the pixel value ScreenUtil.dp2px
        // computes from 50 dp.
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, offsetY);
    }

    private void showToast(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 6843, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reusing one toast replaces the text on screen instead of queueing a second toast.
        toast.setText(msg);
        toast.show();
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public void onActivate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6844, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivate();
        // Paired with scan.onScanStop in onDeactivate, so each visible period is timed once.
        scan.onScanStart();
    }

    @Override
    public void onDeactivate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6845, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDeactivate();
        scan.onScanStop();
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    class ContentView extends FrameLayout implements SszResetContract, SszViewContract {
        public static ChangeQuickRedirect changeQuickRedirect;
        private LeftImageInputView phoneInput;
        private IInput verifyCodeInput;
        private IInput passwordInput;
        private CustomButton sendCodeButton;
        private CustomButton confirmButton;

        /**
         * Raw, unmasked phone number used by the requests. It starts as "", which keeps send-code
         * and confirm blocked until -5 supplies a number.
         */
        private String phone = "";

        private ICountTime countTimer;

        public ContentView(Context context) {
            super(context);

            initView();
            initExtra();
            initListeners();
            initData();
        }

        public void initView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6846, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.screen_modify_password, null);

            phoneInput = (LeftImageInputView) view.findViewById(R.id.phone_input_view);
            // The phone field is display-only: it cannot be edited or cleared, and it only ever
            // shows the masked copy set by setPhone.
            phoneInput.editText.setEnabled(false);
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneInput.setClearEnabled(false);

            verifyCodeInput = (IInput) view.findViewById(R.id.verify_code_input_view);
            verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            passwordInput = (IInput) view.findViewById(R.id.password_input_view);
            // Combining the text class with the password variation hides the typed characters.
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            sendCodeButton = (CustomButton) view.findViewById(R.id.verify_code_btn);

            // The cast requires the send-code button to implement ICountTime; otherwise it throws
            // ClassCastException while the view is being built.
            countTimer = new CountTimeDecorator((ICountTime) sendCodeButton);

            confirmButton = (CustomButton) view.findViewById(R.id.confirm_button);

            addView(view);

            // Runs once here so the confirm button starts disabled, because phone is still empty
            // and the watchers fire only on later edits.
            updateConfirmState();

        }

        public void initExtra() {

        }

        @Override
        public void initListeners() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6847, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // One watcher instance is shared by all three inputs, since any change needs the same
            // recheck of all fields.
            TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void afterTextChanged(Editable s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6854, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.afterTextChanged(s);
                    updateConfirmState();
                }
            };

            phoneInput.setTextWatcher(textWatcher);
            verifyCodeInput.setTextWatcher(textWatcher);
            passwordInput.setTextWatcher(textWatcher);

            sendCodeButton.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6855, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onSendCode();

                }
            });

            confirmButton.setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6856, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    onConfirm();
                }
            });
        }

        @Override
        public void initData() {

        }

        public void setPhone(String phone) {
            if (PatchProxy.proxy(new Object[]{phone}, this, changeQuickRedirect, false, 6848, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            // The raw number is stored before masking, because requests send this field and the
            // display gets only the masked copy.
            this.phone = phone;

            // mask the middle digits of the phone number
            StringBuilder sb = new StringBuilder();
            // Keeps the first three characters and everything from index 7 onward. For example,
            // "12345678901" becomes "123****8901". A number shorter than 7 characters makes
            // substring throw.
            sb.append(phone.substring(0, 3)).append("****").append(phone.substring(7, phone.length()));
            this.phoneInput.setText(sb.toString());

        }

        public void updateConfirmState() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6849, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Checks the stored raw phone rather than the masked text in phoneInput, plus the
            // trimmed code and password; a password of only spaces therefore keeps confirm
            // disabled.
            String verifyCode = verifyCodeInput.getTrimText();
            String password = passwordInput.getTrimText();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(password)) {
                confirmButton.setEnabled(false);
            } else {
                confirmButton.setEnabled(true);
            }
        }

        public void onSendCode() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6850, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Only checks that a phone was supplied by -5; the toast says the phone number cannot
            // be empty.
            if (TextUtils.isEmpty(phone)) {
                MainToastFactory.getInstance().getToast().setText("手机号不能为空");
                MainToastFactory.getInstance().getToast().show();
                return;
            }

            Cargo headCargo = Cargo.create();
            headCargo.put(1, phone);
            observer.handleMessage(2900, headCargo, null);
            // The cargo is cleared once handleMessage returns, so the observer must read key 1
            // during that call.
            headCargo.clear();

        }

        private void startCountdown() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6851, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            countTimer.cancel();
        }

        private void stopCountdown() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6852, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            countTimer.start();
        }

        /**
         * Does no validation itself; updateConfirmState's enabled flag is what keeps empty fields
         * from being sent.
         */
        public void onConfirm() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6853, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            String verifyCode = verifyCodeInput.getTrimText();
            String password = passwordInput.getTrimText();

            // Key 1 holds the phone, as in onSendCode; the code goes under key 3 and the password
            // under key 2, and all are cleared after the observer returns.
            Cargo headCargo = Cargo.create();
            headCargo.put(1, phone);
            headCargo.put(3, verifyCode);
            headCargo.put(2, password);
            observer.handleMessage(2901, headCargo, null);
            headCargo.clear();
        }
    }

}
