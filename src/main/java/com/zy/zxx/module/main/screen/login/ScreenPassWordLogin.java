/*
 * Runs a password login screen with an account field and a password field, and keeps the login
 * button enabled only while both hold text. A tap runs the captcha before any credentials are
 * sent. The captcha is set up on each activation and destroyed when the screen is left. Its
 * listener moves to the UI thread and passes the validate token to the inner ContentView, which
 * packs account, password and token into a Cargo and posts message 1000 to the observer. The
 * observer drives the screen back through receiveCommand, which presets the account, picks
 * password or student_id mode, and sends failures to an inline tip or a register dialog.
 */
package com.zy.zxx.module.main.screen.login;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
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
import com.galvevio.common.component.input.LeftTextInputView;
import com.galvevio.common.component.input.LeftTextPasswordInputView;
import com.galvevio.common.component.input.TextWatcherAdapter;
import com.galvevio.statistics.LogUtil;
import com.zy.zxx.R;
import com.zy.zxx.exception.CommonException;
import com.zy.zxx.module.main.controller.MainToastFactory;
import com.zy.zxx.module.main.dialog.ContentWithTitleConfirmDialog;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.ExceptionUtil;

public class ScreenPassWordLogin extends Screen {
    /**
     * Initialised by onDisconnected on every activation and again after a failed validate call;
     * the login button calls validate on it.
     */
    private Captcha captcha;
    private ContentView contentView;
    /**
     * Written only by receiveCommand; "student_id" relabels the fields and changes the key the
     * password is sent under, and any other value keeps the phone/password layout.
     */
    private String loginMode = "password";

    public ScreenPassWordLogin(Context context, IObserver iObserver) {
        super(context, iObserver);
        // Swipe-back stays off until command -5 supplies its own setting.
        setSwipeBackEnable(false);
    }

    @Override
    public MainActionBar createMainActionBar() {
        return new MainActionBar(getContext(), this);
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public ViewGroup createBodyView() {
        // Kept in a field because receiveCommand and the captcha listener both call into it, so
        // both rely on createBodyView having run first.
        this.contentView = new ContentView(getContext());
        return this.contentView;
    }

    @Override
    public void onActivate() {
        super.onActivate();
        SszStatisticsManager.Page().setEventClass("login_register").setEventName("login").record();
        // The captcha is initialised on every activation because onLeave destroys the shared
        // instance.
        onDisconnected();
    }

    @Override
    public void onLeave() {
        super.onLeave();
        // Pairs with the initialisation done in onActivate.
        Captcha.getInstance().destroy();
    }

    // Sets up the captcha; a successful validation triggers the login request.
    private void onDisconnected() {
        CaptchaListener listener = new CaptchaListener() {
            public void onReady() {
            }

            public void onValidate(String result, String validate, String message) {
                // An empty validate token sends nothing, so the user stays on the form.
                if (!TextUtils.isEmpty(validate)) {
                    ((Activity) ScreenPassWordLogin.this.getContext()).runOnUiThread(new Runnable() {
                        public void run() {
                            ScreenPassWordLogin.this.contentView.loginWithCaptcha(validate);
                        }
                    });
                }
            }

            public void onClose() {
            }

            public void onError(int errorCode, String errorMsg) {
                // Errors are only logged here; no toast or retry follows.
                LogUtil.error("Captcha", "验证出错，错误码:" + errorCode + " 错误信息:" + errorMsg, null);
            }

            public void onCancel() {
            }
        };
        this.captcha = Captcha.getInstance().init(new CaptchaConfiguration.Builder().captchaId("YOUR_CAPTCHA_ID").mode(CaptchaConfiguration.ModeType.MODE_INTELLIGENT_NO_SENSE).listener(listener).build(getContext()));
    }

    public boolean receiveCommand(int code, IContainer input, IContainer output) {
        switch (code) {
            case -5:
                String phone = (String) input.get(1);
                // Swipe-back defaults to enabled when key 71 is absent, and the back button is
                // shown or hidden to match the same flag.
                boolean swipeBackEnable = input.containsKey(71) ? ((Boolean) input.get(71)).booleanValue() : true;
                setSwipeBackEnable(swipeBackEnable);
                if (swipeBackEnable) {
                    getMainActionBar().showBackButton();
                } else {
                    getMainActionBar().hideBackButton();
                }
                // Mode falls back to "password" whenever key 55 is absent, so a previous
                // student_id command does not carry over into the request keys.
                if (input.containsKey(55)) {
                    this.loginMode = (String) input.get(55);
                } else {
                    this.loginMode = "password";
                }
                this.contentView.setPhone(phone);
                // Example: input {1: "abc", 55: "student_id"} first writes "abc" into the account
                // field, then setInputHints relabels the fields and replaces "abc" with the last
                // stored student name if one exists.
                if ("student_id".equals(this.loginMode)) {
                    this.contentView.setInputHints();
                }
                return true;
            case 12:
                // Key 70 must be present because the Integer is unboxed; the key 40 text is used
                // both as the statistic fail_reason and as the shown message.
                int reason = ((Integer) input.get(70)).intValue();
                String message = (String) input.get(40);
                SszStatisticsManager.Click().setEventClass("login_register").setEventName("password_login_fail").setKey2("fail_reason", message).record();
                this.contentView.showLoginError(reason, message);
                return true;
            case 3000:
                // Only refills the account field; mode, swipe-back and back button are left
                // unchanged.
                this.contentView.setPhone((String) input.get(1));
                return true;
            default:
                return false;
        }
    }

    /**
     * Login form body; it reaches the observer only through loginWithCaptcha, goToForgetPassword
     * and goToRegister, each of which sends the trimmed account text under key 1.
     */
    class ContentView extends FrameLayout implements SszResetContract, SszViewContract {
        private CustomButton loginButton;
        private TextView forgetPasswordView;
        private LeftTextInputView phoneInput;
        private LeftTextPasswordInputView passwordInput;
        private TipsTextView tipsView;
        private ContentWithTitleConfirmDialog registerDialog;

        public ContentView(Context context) {
            super(context);
            // initViews must run before bindListeners, which attaches listeners to the views that
            // initViews looks up.
            initViews();
            initRegisterHint();
            bindListeners();
            reset();
        }

        public void initViews() {
            getContext();
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.screen_login, null);
            this.phoneInput = (LeftTextInputView) rootView.findViewById(R.id.phone_input_view);
            // Input type 1 is InputType.TYPE_CLASS_TEXT, so names as well as phone numbers can be
            // typed, capped at 40 characters.
            this.phoneInput.setInputType(1);
            this.phoneInput.setClearEnabled(true);
            this.phoneInput.setMaxLength(40);
            this.passwordInput = (LeftTextPasswordInputView) rootView.findViewById(R.id.password_input_view);
            this.tipsView = (TipsTextView) rootView.findViewById(R.id.tip);
            this.forgetPasswordView = (TextView) rootView.findViewById(R.id.forget_password);
            this.loginButton = (CustomButton) rootView.findViewById(R.id.login_btn);
            addView(rootView);
            // Sets the initial state before any watcher exists, so the button starts disabled
            // while the fields are empty.
            updateLoginButtonState();
        }

        public void initRegisterHint() {
            SpannableStringBuilder builder = new SpannableStringBuilder("没有账号？去");
            SpannableString registerText = new SpannableString(ResourcesManager.getInstance().getString(R.string.register));
            registerText.setSpan(new ForegroundColorSpan(ResourcesManager.getInstance().getColor(R.color.text_color_4)), 0, registerText.length(), 33);
            builder.append(registerText);
        }

        public void bindListeners() {
            // One watcher is shared by both fields, so an edit in either re-evaluates the button.
            TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    ContentView.this.updateLoginButtonState();
                }
            };
            this.phoneInput.setTextWatcher(textWatcher);
            // Gaining focus and a click both record the same phone-input event.
            this.phoneInput.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        ContentView.this.trackPhoneInputClick();
                    }
                }
            });
            this.phoneInput.editText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ContentView.this.trackPhoneInputClick();
                }
            });
            this.passwordInput.setTextWatcher(textWatcher);
            // Same pairing for the password field, which records its own event name.
            this.passwordInput.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        ContentView.this.trackPasswordInputClick();
                    }
                }
            });
            this.passwordInput.editText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ContentView.this.trackPasswordInputClick();
                }
            });
            this.forgetPasswordView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SszStatisticsManager.Click().setEventClass("login_register").setEventName("forget_password").record();
                    ContentView.this.goToForgetPassword();
                }
            });
            this.loginButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    SszStatisticsManager.Click().setEventClass("login_register").setEventName("password_login").record();
                    try {
                        // Does not log in by itself: a successful check reaches loginWithCaptcha
                        // through the listener's onValidate.
                        ScreenPassWordLogin.this.captcha.validate();
                    } catch (Exception e) {
                        // On failure the user sees a toast (text under key -1, command -2), the
                        // captcha is set up again so the next tap can retry, and the exception is
                        // reported.
                        Cargo data = Cargo.create();
                        data.put(-1, "登录失败，请重试");
                        MainToastFactory.getInstance().getToast().receiveCommand(-2, data, null);
                        data.clear();
                        ScreenPassWordLogin.this.onDisconnected();
                        ExceptionUtil.report(new CommonException("易盾验证码报错", e.getMessage()));
                    }
                }
            });
        }

        public void clearTips() {
            this.tipsView.setTipsText("");
        }

        public void setInputHints() {
            this.phoneInput.setLeftText("姓名");
            this.phoneInput.setTextHint("请输入姓名");
            this.passwordInput.setLeftText("编号");
            this.passwordInput.setTextHint("请输入学员编号");
            // 8 is View.GONE, so the forgot-password link takes no space in student_id mode.
            this.forgetPasswordView.setVisibility(8);
            // The stored last student name overwrites whatever setPhone wrote, but only when it is
            // non-empty.
            String phone = StorageService.getInstance().getUserPreferences().getLastLoginFulltimeUserName();
            if (!TextUtils.isEmpty(phone)) {
                this.phoneInput.setText(phone);
            }
        }

        public void setPhone(String phone) {
            this.phoneInput.setText(phone);
        }

        private void updateLoginButtonState() {
            String phone = this.phoneInput.getText();
            String password = this.passwordInput.getText();
            // Checks the raw text, while loginWithCaptcha sends the trimmed text.
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
                this.loginButton.setEnabled(false);
            } else {
                this.loginButton.setEnabled(true);
            }
        }

        public void loginWithCaptcha(String captchaValidate) {
            clearTips();
            String phone = this.phoneInput.getTrimText();
            String password = this.passwordInput.getTrimText();
            Cargo data = Cargo.create();
            data.put(1, phone);
            // Example: in student_id mode, name "A" and number "007" go out as {1: "A", 151:
            // "007", 144: token}; in any other mode the password goes under key 2 instead.
            if ("student_id".equals(ScreenPassWordLogin.this.loginMode)) {
                data.put(151, password);
            } else {
                data.put(2, password);
            }
            data.put(144, captchaValidate);
            ScreenPassWordLogin.this.observer.handleMessage(1000, data, null);
            // Cleared right after handleMessage returns, so anything still holding data afterwards
            // finds it empty.
            data.clear();
        }

        private void goToForgetPassword() {
            clearTips();
            String phone = this.phoneInput.getTrimText();
            Cargo data = Cargo.create();
            data.put(1, phone);
            // Same payload as goToRegister, differing only in message code 1002.
            ScreenPassWordLogin.this.observer.handleMessage(1002, data, null);
            data.clear();
        }

        private void goToRegister() {
            clearTips();
            String phone = this.phoneInput.getTrimText();
            Cargo data = Cargo.create();
            data.put(1, phone);
            ScreenPassWordLogin.this.observer.handleMessage(1001, data, null);
            data.clear();
        }

        public void showLoginError(int originalCode, String errorMsg) {
            // 1011: the phone number is not registered yet, offer to register
            if (originalCode == 1011) {
                // Built once on the first 1011 error and reused for later ones.
                if (this.registerDialog == null) {
                    this.registerDialog = new ContentWithTitleConfirmDialog(getContext());
                    this.registerDialog.setTitle("手机号未注册");
                    this.registerDialog.setContent((CharSequence) "是否使用该手机号注册？");
                    this.registerDialog.setCancelText("取消");
                    this.registerDialog.setConfirmText("去注册");
                    this.registerDialog.setConfirmListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            ContentView.this.registerDialog.dismiss();
                            // Dismisses first, then sends message 1001 with the current trimmed
                            // account.
                            ContentView.this.goToRegister();
                        }
                    });
                }
                this.registerDialog.show();
                return;
            }
            // Any other code only shows the message inline; clearTips empties it on the next
            // login, register or forgot-password action.
            this.tipsView.setTipsText(errorMsg);
        }

        private void trackPhoneInputClick() {
            SszStatisticsManager.Click().setEventClass("login_register").setEventName("password_login_phone_input").record();
        }

        private void trackPasswordInputClick() {
            SszStatisticsManager.Click().setEventClass("login_register").setEventName("password_input").record();
        }

        public void reset() {
        }
    }

    public ScreenStatisticBean getScreenStatisticBean() {
        // No statistic bean is supplied; page and click events are recorded directly through
        // SszStatisticsManager instead.
        return null;
    }
}
