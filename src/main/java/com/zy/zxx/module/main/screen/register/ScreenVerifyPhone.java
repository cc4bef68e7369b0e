/*
 * A phone-number entry screen that serves both for registration and for verifying a phone during
 * login. The host drives it through receiveCommand: command -5 sets it up (prefilled number,
 * whether back navigation is allowed, and optional verification info that picks the mode), 2701
 * replaces the number, and 2700 reports an error. The inner ContentView holds the input, buttons
 * and protocol links, and its state field decides what the verify-code button sends: message 3300
 * when registering, or 3303 with the stored info. The login button and the "already registered"
 * dialog both send 3301. Every outgoing message carries the trimmed number under key 1, in a Cargo
 * that is cleared as soon as handleMessage returns.
 */
package com.zy.zxx.module.main.screen.register;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import com.galvevio.common.component.TipsTextView;
import com.galvevio.common.component.input.InputView;
import com.galvevio.common.component.input.TextWatcherAdapter;
import com.zy.mvvm.function.jump.JumpManager;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.module.main.dialog.ContentWithTitleConfirmDialog;
import com.zy.zxx.statistic.SszStatisticsManager;

public class ScreenVerifyPhone extends Screen {

    private ContentView contentView;

    public ScreenVerifyPhone(Context context, IObserver outerObserver) {
        super(context, outerObserver);
        // Swipe-back starts disabled here and is turned on again only by command -5, when key 71
        // is true or absent.
        setSwipeBackEnable(false);
    }

    @Override
    public boolean receiveCommand(int de, IContainer cargo, IContainer result) {
        // Returns true when the command code is handled, so the caller knows it was consumed;
        // unknown codes return false. contentView is created in createBodyView, so these branches
        // rely on the body view already existing.
        if (de == 2700) {
            // 70: error code, 40: error message
            int errorCode = (int) cargo.get(70);
            String message = (String) cargo.get(40);
            contentView.handleError(errorCode, message);
            return true;
        } else if (de == 2701) {
            String phoneNumber = (String) cargo.get(1);
            contentView.setPhone(phoneNumber);
            return true;
        } else if (de == -5) {
            // Key 1 is optional for -5; when it is missing the input is set to an empty string,
            // which replaces any number left from an earlier setup.
            String phoneNumber = "";
            if (cargo.containsKey(1)) {
                phoneNumber = (String) cargo.get(1);
            }

            // Back navigation defaults to allowed. When key 71 is false, both swipe-back and the
            // action bar back button are turned off, so this step cannot be left by going back.
            boolean enableBack = true;
            if (cargo.containsKey(71)) {
                enableBack = (boolean) cargo.get(71);
            }

            // Whether key 59 is present selects the mode: with info the view goes to
            // STATE_LOGIN_VERIFY_PHONE, without it to STATE_REGISTER. Passing null explicitly
            // resets info left by a previous -5.
            if (cargo.containsKey(59)) {
                String info = (String) cargo.get(59);
                contentView.setVerifyPhoneInfo(info);
            } else {
                contentView.setVerifyPhoneInfo(null);
            }

            setSwipeBackEnable(enableBack);
            if (enableBack) {
                getMainActionBar().showBackButton();
            } else {
                getMainActionBar().hideBackButton();
            }

            contentView.setPhone(phoneNumber);
            return true;
        }

        return false;
    }

    @Override
    public MainActionBar createMainActionBar() {
        return new MainActionBar(getContext(), this);
    }

    @Override
    public ViewGroup createBodyView() {
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public void onActivate() {
        super.onActivate();

        // The page view is recorded here by hand on every activation, since getScreenStatisticBean
        // supplies no bean.
        SszStatisticsManager.Page()
                .setEventClass("login_register")
                .setEventName("register")
                .record();
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    /**
     * Body of the screen. It owns the current mode, the verification info to forward, and the
     * lazily built dialog; all outgoing requests go through the enclosing screen's observer.
     */
    class ContentView extends FrameLayout implements SszResetContract, SszViewContract {
        private ContentWithTitleConfirmDialog registeredDialog;
        private TipsTextView tipsText;
        private InputView inputNumberET;
        private CustomButton verifyCodeButton;


        private TextView protocolText;
        private static final int STATE_REGISTER = 2;
        private static final int STATE_LOGIN_VERIFY_PHONE = 1;
        /**
         * -1 matches neither mode, so until setVerifyPhoneInfo runs, refreshStateView changes
         * nothing and the verify-code button does nothing when clicked.
         */
        private int state = -1;
        private String verifyPhoneInfo = null;
        private CustomButton loginButton;
        private TextView titleText;
        private TextView tipText;

        public ContentView(Context context) {
            super(context);

            // initView must run first, because bindListeners and initProtocolText dereference the
            // views it looks up.
            initView();
            initData();
            bindListeners();
            initProtocolText();
        }

        public void initView() {
            // The layout is inflated without a parent, so its root layout attributes are not
            // applied; addView below attaches it with FrameLayout's default params.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.screen_verify_phone, null);
            inputNumberET = (InputView) view.findViewById(R.id.input_view);
            inputNumberET.setInputType(InputType.TYPE_CLASS_PHONE);
            inputNumberET.setClearEnabled(true);

            tipsText = (TipsTextView) view.findViewById(R.id.tip);

            verifyCodeButton = (CustomButton) view.findViewById(R.id.get_verify_code_btn);
            loginButton = (CustomButton) view.findViewById(R.id.login_tv);

            protocolText = (TextView) view.findViewById(R.id.user_protocol);

            titleText = (TextView) view.findViewById(R.id.register_title);
            tipText = (TextView) view.findViewById(R.id.register_tip);
            titleText.setText("HAHA");
            addView(view);

            // Sets the verify button's enabled state from the current input before any text
            // watcher is attached.
            updateVerifyButton();
        }


        public void setVerifyPhoneInfo(String info) {
            // Stored for requestVerifyCodeWithInfo, which forwards it under key 59.
            this.verifyPhoneInfo = info;
            if (info == null) {
                setState(STATE_REGISTER);
            } else {
                setState(STATE_LOGIN_VERIFY_PHONE);
            }
        }

        private void setState(int state) {
            this.state = state;

            refreshStateView();
        }

        /**
         * Register mode shows the login button and hides the tip; verify mode does the opposite.
         * Any other state value leaves the views as they are.
         */
        private void refreshStateView() {
            if (state == STATE_REGISTER) {
                titleText.setText("欢迎注册");
                tipText.setVisibility(GONE);
                loginButton.setVisibility(VISIBLE);
            } else if (state == STATE_LOGIN_VERIFY_PHONE) {
                titleText.setText("Hi，亲爱的同学");
                tipText.setVisibility(VISIBLE);
                loginButton.setVisibility(GONE);
            }
        }

        @Override
        public void initData() {

        }

        public void bindListeners() {
            inputNumberET.setTextWatcher(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable editable) {
                    super.afterTextChanged(editable);
                    updateVerifyButton();
                }
            });
            // Gaining focus and clicking both record the same event, so one tap on an unfocused
            // field can record it twice.
            inputNumberET.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasSelect) {
                    if (hasSelect) {
                        trackInputClick();
                    }
                }
            });
            inputNumberET.editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackInputClick();
                }
            });

            verifyCodeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The mode picks the request: 3300 when registering, or 3303 with the stored
                    // info when verifying.
                    if (state == STATE_REGISTER) {
                        getVerifyCode();
                    } else if (state == STATE_LOGIN_VERIFY_PHONE) {
                        requestVerifyCodeWithInfo();
                    }
                }
            });

            loginButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginByPhone();
                }
            });

        }

        public void initProtocolText() {
            SpannableStringBuilder loginContent = new SpannableStringBuilder("");
            SpannableString text = new SpannableString(ResourcesManager.getInstance().getString(R.string.login));
            // The colour span covers the whole login string, from 0 to its length.
            text.setSpan(new ForegroundColorSpan(ResourcesManager.getInstance().getColor(R.color.text_color_4)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            loginContent.append(text);

            loginButton.setText(loginContent);

            SpannableStringBuilder tips = new SpannableStringBuilder();
            // The span offsets are character indices into this literal: 0 to 6 are the first seven
            // characters, 7 is a space, and 8 to 11 are the four-character agreement name, so [8,
            // 12) makes only that name clickable. Any edit to this text means recounting these
            // offsets.
            SpannableString tip1 = new SpannableString("注册代表您同意 用户协议 和 ");
            tip1.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color._979797));
                    ds.setUnderlineText(true);

                }

                @Override
                public void onClick(View widget) {
                    JumpManager.getInstance().openSystemWebPage(getContext(), ConstDef.WEB.policyUrl);
                }
            }, 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString tip2 = new SpannableString("隐私政策");
            // The privacy span covers the whole of tip2, so its range follows the string's length
            // automatically.
            tip2.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color._979797));
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                    JumpManager.getInstance().openSystemWebPage(getContext(), ConstDef.WEB.privacyUrl);
                }
            }, 0, tip2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tips.append(tip1);
            tips.append(tip2);
            protocolText.setText(tips);
            // The transparent highlight hides the pressed-link background. LinkMovementMethod is
            // required, or the ClickableSpans never receive taps.
            protocolText.setHighlightColor(Color.TRANSPARENT);
            protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        public void clearTipText() {
            tipsText.setText("");
        }

        /**
         * An empty input disables the button and also clears the error tip. Whitespace-only text
         * counts as non-empty here, yet the requests send the trimmed text, which would be empty.
         */
        private void updateVerifyButton() {
            if (!TextUtils.isEmpty(inputNumberET.getText())) {
                verifyCodeButton.setEnabled(true);
            } else {
                verifyCodeButton.setEnabled(false);
                clearTipText();
            }

        }

        private void getVerifyCode() {
            clearTipText();

            String phone = inputNumberET.getTrimText();

            // Key 1 carries the phone. The cargo is cleared right after handleMessage returns, so
            // the receiver must read it synchronously and not hold on to it.
            Cargo cargo = Cargo.create();
            cargo.put(1, phone);

            observer.handleMessage(3300, cargo, null);

            cargo.clear();
        }

        private void requestVerifyCodeWithInfo() {
            clearTipText();

            String phone = inputNumberET.getTrimText();

            Cargo cargo = Cargo.create();
            cargo.put(1, phone);
            // This is the info from the latest -5 command, possibly null if the mode was later
            // reset.
            cargo.put(59, verifyPhoneInfo);

            observer.handleMessage(3303, cargo, null);
            cargo.clear();
        }

        private void loginByPhone() {
            clearTipText();

            String phone = inputNumberET.getTrimText();

            Cargo cargo = Cargo.create();
            cargo.put(1, phone);

            observer.handleMessage(3301, cargo, null);

            cargo.clear();
        }


        private void trackInputClick() {
            SszStatisticsManager.Click()
                    .setEventClass("login_register")
                    .setEventName("login_phone_number_input")
                    .record();
        }

        public void setPhone(String phoneNumber) {
            // The number is written straight into the input, with no trimming or validation.
            inputNumberET.setText(phoneNumber);
        }

        /**
         * Error code 1002 opens the "already registered" dialog. Any other code shows the message
         * in tipsText, which stays until the next request or until the input is emptied.
         */
        public void handleError(int errorCode, String message) {
            // 1002: the phone number is already registered
            if (errorCode == 1002) {
                showRegisteredDialog();
            } else {
                tipsText.setTipsText(message);
            }
        }

        private ContentWithTitleConfirmDialog getRegisteredDialog() {
            // The dialog is built once on first use and reused afterwards; its listeners refer to
            // the field, which is already assigned by the time they can run.
            if (registeredDialog == null) {
                registeredDialog = new ContentWithTitleConfirmDialog(getContext());
                registeredDialog.setTitle("手机号已注册");
                registeredDialog.setContent("是否使用该手机号登录？");
                registeredDialog.setCancelText("取消");
                registeredDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SszStatisticsManager.Click()
                                .setEventClass("login_register")
                                .setEventName("login_phone_code_fail_cancel")
                                .record();

                        registeredDialog.dismiss();
                    }
                });
                registeredDialog.setConfirmText("去登录");
                registeredDialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SszStatisticsManager.Click()
                                .setEventClass("login_register")
                                .setEventName("login_phone_code_fail_sure")
                                .record();

                        // The dialog is dismissed first, then a 3301 login request is sent with
                        // whatever number is in the input at that moment.
                        registeredDialog.dismiss();

                        loginByPhone();
                    }
                });
            }
            return registeredDialog;
        }

        private void showRegisteredDialog() {
            getRegisteredDialog().show();
        }

    }

}
