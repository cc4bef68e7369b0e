/*
 * Builds a login screen for phone number plus SMS code, turns user actions into numbered messages
 * to the observer, and updates the same views from numbered commands that come back through
 * receiveCommand. ContentView inflates the layout, adds the WeChat and register buttons in code,
 * and wires every click. Several of its widgets are stored in fields of the enclosing screen so
 * that receiveCommand can reach them. A single CountTimeDecorator, built in onDisconnected around
 * the get-code button, drives the resend countdown, and its tick and finish callbacks rewrite the
 * voice-code prompt. The codeSent flag decides whether that prompt offers a voice code once the
 * countdown ends.
 */
package com.zy.zxx.module.main.screen.login;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.galvevio.common.component.verifycode.VerifyCodeTextView;
import com.galvevio.common.schedule.CountTimeDecorator;
import com.zy.zxx.R;
import com.zy.zxx.module.main.dialog.ContentWithTitleConfirmDialog;
import com.zy.zxx.module.main.screen.liveroom.component.MyCustomCutOutButton;
import com.zy.zxx.service.net.bean.LastVerifyRequestBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;

/**
 * The body and action bar come from the factory methods below, and no bottom bar is supplied.
 */
public class ScreenLogin extends Screen{

    /**
     * Set in createBodyView; receiveCommand and onDisconnected dereference it, so they expect that
     * call to have run first.
     */
    private ContentView contentView;

    /**
     * Assigned inside ContentView.initView, not here; it shows error text, and an empty string
     * clears it.
     */
    private TipsTextView tipsView;

    /**
     * Also assigned in initView; its click sends message 1005 with the current phone text.
     */
    private CustomButton passwordLoginButton;

    /**
     * Voice-code prompt; commands 3600 and 12 make it visible, and countdown ticks and finish
     * rewrite its text and enabled state.
     */
    private TextView voiceCodeText;

    /**
     * Wraps the get-code button and stays null until onDisconnected runs; the click handlers call
     * cancel, setMillisInFuture and start on it without a null check.
     */
    private CountTimeDecorator countTimer;

    /**
     * Built on the first tap of the voice-code prompt and reused after that.
     */
    private ContentWithTitleConfirmDialog voiceCodeDialog;

    /**
     * Set by command 3601 or by a stored verify request; nothing here sets it back to false.
     */
    private boolean codeSent;

    public ScreenLogin(Context context, IObserver observer){
        super(context,observer);
        // Swipe-back is turned off for this screen.
        setSwipeBackEnable(false);
    }

    @Override
    public boolean receiveCommand(int commandFromScreen, IContainer cargo, IContainer response_cargo) {
        boolean handled = true;
        switch (commandFromScreen) {
            case 3600: {
                // handleError shows the not-registered dialog for code 1011 and the message text
                // otherwise; cancelling the countdown lets the user ask for a code again.
                contentView.handleError((int) cargo.get(70), (String) cargo.get(40));
                if (countTimer != null) {
                    countTimer.cancel();
                }
                SpannableString spannableString = new SpannableString("再试试语音验证码");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#446889"));
                // Span 3..8 colours the last five characters of the eight, 语音验证码, and leaves 再试试
                // in the default colour.
                spannableString.setSpan(colorSpan, 3, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                voiceCodeText.setVisibility(View.VISIBLE);
                voiceCodeText.setEnabled(true);
                voiceCodeText.setText(spannableString);
                break;
            }
            case 3601: {
                contentView.clearTip();
                // Marking codeSent lets the countdown's finish callback offer the voice code
                // later.
                codeSent = true;
                break;
            }
            case 3602: {
                contentView.clearTip();
                // Replaces the prompt with a plain sent notice that has no coloured span.
                voiceCodeText.setText("语音验证码已发送");
                break;
            }
            case -5:{
                // Fills the phone field and then rebuilds the countdown; the break sits after the
                // block's closing brace, so there is no fall-through into case 12.
                String phone = (String)cargo.get(1);
                contentView.setPhone(phone);
                onDisconnected();
            }
            break;
            case 12:{
                String msg = (String)cargo.get(40);
                // Records the failure reason to statistics before showing it, then shows the same
                // coloured prompt as 3600 but leaves the countdown running.
                SszStatisticsManager.Click().setEventClass("login_register")
                                            .setEventName("phone_login_fail")
                                            .setKey2("fail_reason",msg)
                                            .record();
                contentView.handleError((int)cargo.get(70),msg);

                SpannableString spannableString = new SpannableString("再试试语音验证码");
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#446889"));
                spannableString.setSpan(colorSpan, 3, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                voiceCodeText.setVisibility(View.VISIBLE);
                voiceCodeText.setText(spannableString);
            }
            break;
            default:
                handled = false;
        }
        return handled;
    }

    @Override
    public void onLeave(){
        super.onLeave();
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
    public void onActivate() {
        super.onActivate();
        // Every activation records a page event, not only the first one.
        SszStatisticsManager.Page().setEventClass("login_register")
                                    .setEventName("login_phone")
                                    .record();
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    /**
     * Rebuilds countTimer from the last stored verify request so a countdown carries on after the
     * screen is re-entered. Example: a request stored 25 s ago gives second = 60 - 25 = 35, a
     * 35000 ms timer that starts at once. One stored 90 s ago gives -30, which is clamped to 60,
     * and the timer is created but not started. A timestamp ahead of the clock gives more than 60
     * and is clamped to 60 as well.
     */
    public void onDisconnected(){
        //显示重试的倒计时
        LastVerifyRequestBean lastVerifyBean = StorageService.getInstance().getUserPreferences().getLastVerifyRequest();
        if(lastVerifyBean != null){
            // Integer division drops partial seconds, so 25999 ms elapsed counts as 25.
            long second =60- (System.currentTimeMillis() - lastVerifyBean.getTimestamp())/1000;
            if(second < 0 || second >60){
                second =60;
            }
            countTimer = new CountTimeDecorator(contentView.verifyCodeButton,second*1000,1000);
            // A full 60 means no countdown is still running, so the button stays clickable; the
            // click handlers set a 60000 ms length before every later start anyway.
            if (second < 60) {
                countTimer.start();
            }
            codeSent = true;
        }else {
            // With no stored request the timer is only created, not started, so the click handlers
            // have an object to cancel and restart; its length is replaced with 60000 ms before
            // every start.
            countTimer = new CountTimeDecorator(contentView.verifyCodeButton,60000000,1000);
        }
    }

    /**
     * Constructor order matters: bindListeners attaches to views that initView looks up or
     * creates, so running it first would dereference null fields.
     */
    class ContentView extends FrameLayout implements SszResetContract, SszViewContract {

        private InputView phoneInput;

        private InputView verifyCodeInput;

        private VerifyCodeTextView verifyCodeButton;

        private CustomButton loginButton;

        private LinearLayout bottomArea;

        private MyCustomCutOutButton wechatLoginButton;

        private MyCustomCutOutButton phoneRegisterButton;

        private CustomButton ossLoginButton;

        private ContentWithTitleConfirmDialog noRegisterDialog;

        public ContentView(Context context) {
            super(context);
            initView();
            initData();
            bindListeners();
            initEvents();
        }

        public void initView() {
            Context context = getContext();
            // Inflated with a null parent, so the XML root's layout_ attributes are dropped and
            // addView later gives it this FrameLayout's default params.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.screen_verification_code_login, null);


            phoneInput = (InputView) contentView.findViewById(R.id.input_view);
            phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
            phoneInput.setClearEnabled(true);

            loginButton = (CustomButton) contentView.findViewById(R.id.login_btn);

            // Writes the outer screen's tipsView rather than a ContentView field;
            // passwordLoginButton and voiceCodeText below are set the same way.
            tipsView = (TipsTextView) contentView.findViewById(R.id.tip);

            verifyCodeInput = (InputView) contentView.findViewById(R.id.verify_code_input_view);
            verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            verifyCodeButton = (VerifyCodeTextView) contentView.findViewById(R.id.get_verify_code_tv);

            bottomArea = (LinearLayout) contentView.findViewById(R.id.bottom_area);

            passwordLoginButton =(CustomButton)contentView.findViewById(R.id.btn_loginBy_password);

            ossLoginButton = (CustomButton)contentView.findViewById(R.id.btn_loginBy_oss);

            // A 其它方式登录 label and a row holding two buttons are built in code and appended to
            // bottomArea, label first.
            TextView tv_otherLogin = new TextView(context);
            tv_otherLogin.setGravity(Gravity.CENTER);
            tv_otherLogin.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_otherLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14));
            tv_otherLogin.setTextColor(0xFF979797);
            tv_otherLogin.setText("其它方式登录");
            FrameLayout buttonArea = new FrameLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ResourcesManager.getInstance().dpToPx(12.5f);
            layoutParams.bottomMargin = ResourcesManager.getInstance().dpToPx(22.5f);
            buttonArea.setLayoutParams(layoutParams);
            wechatLoginButton = new MyCustomCutOutButton(context);
            wechatLoginButton.setPadding(ResourcesManager.getInstance().dpToPx(20),0,ResourcesManager.getInstance().dpToPx(20),0);
            // Both buttons share one FrameLayout row: WeChat pinned left, register pinned right,
            // each 40dp tall.
            FrameLayout.LayoutParams buttonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResourcesManager.getInstance().dpToPx(40));
            buttonLayoutParams.gravity = Gravity.LEFT;
            wechatLoginButton.setLayoutParams(buttonLayoutParams);
            wechatLoginButton.setCompoundDrawablesWithIntrinsicBounds(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_wechat_login),null,null,null);
            wechatLoginButton.setCompoundDrawablePadding(ResourcesManager.getInstance().dpToPx(7.5f));
            wechatLoginButton.setText("微信登录");
            phoneRegisterButton = new MyCustomCutOutButton(context);
            phoneRegisterButton.setPadding(ResourcesManager.getInstance().dpToPx(20),0,ResourcesManager.getInstance().dpToPx(20),0);
            // A fresh params object is needed because setting the right gravity on the first one
            // would also move the WeChat button, which holds that same object.
            buttonLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ResourcesManager.getInstance().dpToPx(40));
            buttonLayoutParams.gravity = Gravity.RIGHT;
            phoneRegisterButton.setLayoutParams(buttonLayoutParams);
            phoneRegisterButton.setCompoundDrawablesWithIntrinsicBounds(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_phone_login),null,null,null);
            phoneRegisterButton.setCompoundDrawablePadding(ResourcesManager.getInstance().dpToPx(7.5f));
            phoneRegisterButton.setText("手机注册");
            buttonArea.addView(wechatLoginButton);
            buttonArea.addView(phoneRegisterButton);
            bottomArea.addView(tv_otherLogin);
            bottomArea.addView(buttonArea);


            voiceCodeText = (TextView) contentView.findViewById(R.id.text_voice_code);
            voiceCodeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog and its listeners are built once; later taps only show it again.
                    if (voiceCodeDialog == null) {
                        voiceCodeDialog = new ContentWithTitleConfirmDialog(getContext());
                        voiceCodeDialog.setTitle("语音验证码");
                        voiceCodeDialog.setContent((CharSequence) "系统将通过电话语音告知验证码 请注意接听");
                        voiceCodeDialog.setCancelText("取消");
                        voiceCodeDialog.setConfirmText("确定");
                        voiceCodeDialog.setConfirmListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                voiceCodeDialog.dismiss();
                                // Only a non-empty trimmed phone restarts the 60 s countdown and
                                // sends 1006 with the phone under key 122; otherwise a toast is
                                // shown and nothing is sent.
                                if (!TextUtils.isEmpty(phoneInput.getTrimText())) {
                                    countTimer.cancel();
                                    countTimer.setMillisInFuture(60 * 1000);
                                    countTimer.start();
                                    Cargo cargo = Cargo.create();
                                    cargo.put(122, phoneInput.getTrimText());
                                    observer.handleMessage(1006, cargo, null);
                                    // The cargo is emptied once handleMessage returns.
                                    cargo.clear();
                                } else {
                                    Toast.makeText(getContext(), "号码不能为空", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                    voiceCodeDialog.show();
                }
            });

            verifyCodeButton.setOnTimeFinishListener(new VerifyCodeTextView.onTimeFinishListener() {

                @Override
                public void onFinish() {
                    // The voice-code offer appears only after a code was sent. Span 8..13 colours
                    // 语音验证码, the last five of the thirteen characters.
                    if (codeSent) {
                        SpannableString spannableString = new SpannableString("没收到短信？试试语音验证码");
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#446889"));
                        spannableString.setSpan(colorSpan, 8, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        voiceCodeText.setEnabled(true);
                        voiceCodeText.setText(spannableString);
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, so 34999 ms shows 34; disabling the prompt while
                    // counting keeps the voice dialog from opening mid-countdown.
                    voiceCodeText.setText(String.format("再试试语音验证码(%s)", millisUntilFinished / 1000));
                    voiceCodeText.setEnabled(false);
                }

            });

            addView(contentView);

            // Both inputs are empty here, so the login button starts disabled.
            updateLoginButtonState();
        }

        public void initData() {

        }

        private void handleError(int code, String msg) {
            // 1011 is the one code that leads to the register offer; every other code only shows
            // its message.
            if (code == 1011) {
                showNoRegisterDialog();
            } else {
                showTips(msg);
            }
        }

        private void showTips(String msg) {
            tipsView.setTipsText(msg);
        }

        private void showNoRegisterDialog() {
            getNoRegisterDialog().show();
        }

        /**
         * Built once; its confirm button dismisses it and then goes to registration with the typed
         * phone.
         */
        private ContentWithTitleConfirmDialog getNoRegisterDialog() {
            if (noRegisterDialog == null) {
                noRegisterDialog = new ContentWithTitleConfirmDialog(getContext());
                noRegisterDialog.setTitle("手机号未注册");
                noRegisterDialog.setContent((CharSequence) "是否使用该手机号注册？");
                noRegisterDialog.setCancelText("取消");
                noRegisterDialog.setConfirmText("去注册");
                noRegisterDialog.setConfirmListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noRegisterDialog.dismiss();
                        gotoRegister();
                    }
                });
            }
            return noRegisterDialog;
        }

        /**
         * Reached from both the register button and the not-registered dialog; it clears any tip
         * and sends 1001 with the trimmed phone under key 1.
         */
        private void gotoRegister() {
            clearTip();
            String phone = phoneInput.getTrimText();
            Cargo cargo = Cargo.create();
            cargo.put(1, phone);
            observer.handleMessage(1001, cargo, null);
            cargo.clear();
        }

        public void clearTip() {
            // An empty string is how the tip area is cleared.
            showTips("");
        }

        public void setPhone(String phone) {
            phoneInput.setText(phone);
        }

        @Override
        public void onFinishInflate() {
            super.onFinishInflate();
        }


        public void bindListeners() {
            // One watcher serves both inputs because a change to either can flip the login
            // button's enabled state.
            TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    updateLoginButtonState();
                }
            };

            phoneInput.setTextWatcher(textWatcherAdapter);

            // Gaining focus and a click both record the same phone-input event.
            phoneInput.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        trackPhoneInputClick();
                    }
                }
            });

            phoneInput.editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackPhoneInputClick();
                }
            });

            verifyCodeInput.setTextWatcher(textWatcherAdapter);

            verifyCodeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The event is recorded even when the phone is empty and nothing is requested.
                    SszStatisticsManager.Click().setEventClass("login_register").setEventName("code_login_get").record();

                    if (!TextUtils.isEmpty(phoneInput.getTrimText())) {
                        // The timer is cancelled and set to 60000 ms before each start, so a
                        // second tap restarts the full minute.
                        countTimer.cancel();
                        countTimer.setMillisInFuture(60 * 1000);
                        countTimer.start();

                        String phone = phoneInput.getTrimText();
                        Cargo cargo = Cargo.create();
                        cargo.put(122, phone);
                        // The SMS request uses 1010 and the voice request 1006, both carrying the
                        // phone under key 122.
                        observer.handleMessage(1010, cargo, null);
                        cargo.clear();
                    } else {
                        showTips("手机号不能为空");
                    }
                }
            });


            loginButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Login needs both trimmed fields to be non-empty; it sends 1011 with the
                    // phone under key 1 and the code under key 123, and shows no tip otherwise.
                    if (!TextUtils.isEmpty(phoneInput.getTrimText()) && !TextUtils.isEmpty(verifyCodeInput.getTrimText())) {
                        String phone = phoneInput.getTrimText();
                        String code = verifyCodeInput.getTrimText();
                        Cargo cargo = Cargo.create();
                        cargo.put(1, phone);
                        cargo.put(123, code);
                        observer.handleMessage(1011, cargo, null);
                        cargo.clear();
                    }
                }
            });

            wechatLoginButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click().setEventClass("login_register")
                                                .setEventName("login_wechat")
                                                .record();
                    // WeChat login sends no cargo, as does the oss login below.
                    observer.handleMessage(1003,null,null);
                }
            });
            phoneRegisterButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click().setEventClass("login_register")
                                                .setEventName("phone_register")
                                                .record();
                    gotoRegister();
                }
            });

            passwordLoginButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Cargo cargo = Cargo.create();
                    // The phone is passed on even when empty, so the password screen can start
                    // with it filled in.
                    cargo.put(1,phoneInput.getTrimText());
                    observer.handleMessage(1005,cargo,null);
                    cargo.clear();
                }
            });
            ossLoginButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    observer.handleMessage(1007,null,null);
                }
            });
        }

        private void trackPhoneInputClick() {
            SszStatisticsManager.Click().setEventClass("login_register")
                                        .setEventName("code_login_phone_input")
                                        .record();
        }

        public void initEvents() {

        }

        /**
         * Uses untrimmed getText, so a field holding only spaces enables the button, while the
         * click handler, which trims, then sends nothing.
         */
        private void updateLoginButtonState() {
            String phone = phoneInput.getText();
            String code = verifyCodeInput.getText();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
                loginButton.setEnabled(false);
            } else {
                loginButton.setEnabled(true);
            }
        }
    }
}
