/*
 * Runs the phone registration screen. The outer Screen builds a ContentView body and reacts to
 * numbered commands from its observer. ContentView holds the inputs, the verify-code countdown and
 * the voice-code prompt, and it sends its own numbered messages back through
 * observer.handleMessage. countDownTimer exists only after command -5 has reached setVerifyInfo,
 * and later commands start or stop that timer. Every method first offers its call to
 * PatchProxy.proxy with its own id and returns the proxy's result when isSupported; otherwise it
 * runs the body shown. Both classes share the outer voiceCodeText and voiceCodeResendable.
 */
package com.zy.zxx.module.main.screen.register;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.android.walle.WalleChannelReader;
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
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.component.TipsTextView;
import com.galvevio.common.component.input.IInput;
import com.galvevio.common.component.input.TextWatcherAdapter;
import com.galvevio.common.component.verifycode.VerifyCodeTextView;
import com.galvevio.common.schedule.CountTimeDecorator;
import com.zy.zxx.R;
import com.zy.zxx.module.main.dialog.ContentWithTitleConfirmDialog;
import com.zy.zxx.service.net.bean.LastVerifyRequestBean;
import com.zy.zxx.service.storage.StorageService;

public class ScreenRegister extends Screen{

    /**
     * Redirect object handed to every PatchProxy.proxy call in this class; each nested and
     * anonymous class declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ContentView contentView;
    /**
     * Set to true by command 2801, or by command -5 when the stored last request had error code 0.
     * The countdown's onFinish shows the voice-code prompt only while this is true, and nothing
     * here ever sets it back to false.
     */
    private boolean voiceCodeResendable;
    /**
     * Assigned inside ContentView.initViews, so it stays null until createBodyView has run.
     * receiveCommand and the countdown callbacks both write to it.
     */
    private TextView voiceCodeText;
    public ScreenRegister(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public boolean receiveCommand(int commandType, IContainer container, IContainer out) {
        // Boxes the int argument for the proxy; a supported result is unboxed and returned as the
        // handled flag.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(commandType),container,out}, this, changeQuickRedirect, false, 7310,new Class[]{int.class,IContainer.class,IContainer.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return (Boolean) proxyResult.result;
        }else {
            // Stays true for every listed command; only an unrecognised command type falls to
            // default and reports false.
            boolean result = true;
            switch (commandType) {
                case 3602:
                    contentView.onDetach();
                    voiceCodeText.setText("语音验证码已发送");
                    break;
                case 2800:
                    // The Integer under key 70 and the String under key 40 go to showErrorTip. The
                    // int cast fails if key 70 is absent or holds another type.
                    int errorCode = (int) container.get(70);
                    String errorMsg = (String) container.get(40);
                    contentView.showErrorTip(errorCode, errorMsg);
                    // Unlike case 2802, this case also cancels the SMS countdown before offering
                    // the voice code.
                    contentView.stopCountDown();
                    // Indices 3 to 8 cover the last five characters, 语音验证码, of this
                    // eight-character text, so only those take the colour and 再试试 keeps the
                    // default.
                    Spannable WordtoSpan=new SpannableString("再试试语音验证码") ;
                    WordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#446889")),3,8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    voiceCodeText.setVisibility(View.VISIBLE);
                    voiceCodeText.setText(WordtoSpan);
                    break;
                case 2802:
                    int errorCode2 = (int) container.get(70);
                    String errorMsg2 = (String) container.get(40);
                    contentView.showErrorTip(errorCode2, errorMsg2);
                    Spannable WordtoSpanVoice=new SpannableString("再试试语音验证码") ;
                    WordtoSpanVoice.setSpan(new ForegroundColorSpan(Color.parseColor("#446889")),3,8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    voiceCodeText.setVisibility(View.VISIBLE);
                    voiceCodeText.setText(WordtoSpanVoice);
                    break;
                case 2801:
                    // Starts the timer that setVerifyInfo built, and arms the voice prompt for
                    // when that timer finishes.
                    contentView.startCountDown();
                    voiceCodeResendable = true;
                    break;
                case -5:
                    String phoneNumber = (String) container.get(1);
                    String verifyKey = (String) container.get(59);
                    // Key 51 is optional; when it is missing the screen opens in REGISTER_ACCOUNT
                    // mode.
                    boolean canReSend = false;
                    if(container.containsKey(51)) {
                        canReSend = (boolean) container.get(51);
                    }
                    // Must run before startCountDown below, because setVerifyInfo is what creates
                    // countDownTimer; without it the start would be skipped by the null check.
                    contentView.setVerifyInfo(phoneNumber, verifyKey, canReSend);
                    // This is the same stored bean setVerifyInfo just used to size the countdown.
                    // Error code 0 resumes the countdown. Any other code shows the stored error
                    // and the voice prompt instead.
                    LastVerifyRequestBean lastVerifyRequestBean = StorageService.getInstance().getUserPreferences().getLastVerifyRequest();
                    if(lastVerifyRequestBean != null) {
                        if(lastVerifyRequestBean.getErrorCode() == 0) {
                            voiceCodeResendable = true;
                            contentView.startCountDown();
                        }
                        else{
                            contentView.showErrorTip(lastVerifyRequestBean.getErrorCode(), lastVerifyRequestBean.getErrorMsg());
                            Spannable WordtoSpanFail=new SpannableString("再试试语音验证码") ;
                            WordtoSpanFail.setSpan(new ForegroundColorSpan(Color.parseColor("#446889")),3,8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            voiceCodeText.setVisibility(View.VISIBLE);
                            voiceCodeText.setText(WordtoSpanFail);
                        }
                    }
                    break;
                default:
                    result = false;
            }
            return result;
        }
    }

    @Override
    public Screen.ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public MainActionBar createMainActionBar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7311, new Class[]{}, MainActionBar.class);
        if (proxyResult.isSupported) {
            return (MainActionBar) proxyResult.result;

        } else {
            // The action bar receives this screen as its second argument.
            return new MainActionBar(getContext(),this);
        }
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public ViewGroup createBodyView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7312, new Class[]{}, ViewGroup.class);
        if (proxyResult.isSupported) {
            return (ViewGroup) proxyResult.result;
        } else {
            // receiveCommand relies on the body being kept in contentView; a command that arrives
            // before this runs would dereference a null field.
            contentView = new ContentView(getContext());
            return contentView;
        }
    }


    /**
     * Body of the screen, with two modes: VERIFY_CODE shows only the code input, and
     * REGISTER_ACCOUNT adds password and nickname inputs. Its methods are called by the outer
     * receiveCommand.
     */
    class ContentView extends FrameLayout implements SszResetContract, SszViewContract {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * viewState starts as UNDEFINED. In that state refreshSubmitButton, updateViewsByState,
         * sendVerifyCode and submitRegister all take neither branch.
         */
        static final int UNDEFINED = -1;
        static final int VERIFY_CODE = 1;
        static final int REGISTER_ACCOUNT = 2;

        private IInput codeInput;
        private IInput passwordInput;
        private IInput nameInput;
        private TextView titleText;
        private TextView phoneText;
        private TextView registerTipText;
        private VerifyCodeTextView verifyCodeView;
        /**
         * Created only by setVerifyInfo and replaced each time it runs; it drives the countdown
         * shown on verifyCodeView.
         */
        private CountTimeDecorator countDownTimer;
        private TipsTextView tipsView;
        private CustomButton submitButton;
        private String phoneNumber;
        private String verifyKey;
        private int viewState = UNDEFINED;
        /**
         * Built on the first tap of voiceCodeText and reused for later taps.
         */
        private ContentWithTitleConfirmDialog voiceConfirmDialog;

        public ContentView(Context context) {
            super(context);

            // Order matters: bindListeners attaches listeners to views that initViews looks up, so
            // swapping the two would dereference null fields.
            initViews();
            onPrepare();
            bindListeners();
            onAttach();
        }

        @Override
        public void initViews() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7313,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            } else {
                // Inflated without a parent; addView below then attaches it to this FrameLayout.
                View root = LayoutInflater.from(getContext()).inflate(R.layout.screen_register, null);

                codeInput = root.findViewById(R.id.verify_code_input_view);
                codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                passwordInput = root.findViewById(R.id.password_input_view);
                nameInput = root.findViewById(R.id.name_input_view);

                phoneText = root.findViewById(R.id.phone_tv);
                verifyCodeView = root.findViewById(R.id.get_verify_code_tv);
                tipsView = root.findViewById(R.id.tip);
                submitButton = root.findViewById(R.id.register_btn);
                titleText = root.findViewById(R.id.register_title);

                registerTipText = root.findViewById(R.id.register_tip);
                voiceCodeText = root.findViewById(R.id.text_voice_code);
                // Registers the listener on the outer field assigned just above.
                ScreenRegister.this.voiceCodeText.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,7325,new Class[]{View.class},Void.TYPE).isSupported){
                            return;
                        }else {
                            // The dialog and its confirm listener are set up once. Later taps only
                            // call show again.
                            if (voiceConfirmDialog == null) {
                                voiceConfirmDialog = new ContentWithTitleConfirmDialog(ContentView.this.getContext());
                                voiceConfirmDialog.setTitle("语音验证码");
                                voiceConfirmDialog.setContent("系统将通过电话语音告知验证码 请注意接听");
                                voiceConfirmDialog.setCancelText("取消");
                                voiceConfirmDialog.setConfirmText("确定");
                                voiceConfirmDialog.setConfirmListener(new OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(View v) {
                                        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,7326,new Class[]{View.class},Void.TYPE).isSupported){
                                            return;
                                        }else {
                                            voiceConfirmDialog.dismiss();
                                            // An empty or null phone number only shows a toast.
                                            // Otherwise the countdown restarts at a full 60 000
                                            // ms, and message 1006 goes out with the number under
                                            // key 122.
                                            if (!TextUtils.isEmpty(phoneNumber)) {
                                                // Assumes setVerifyInfo has already created
                                                // countDownTimer; this call has no null check.
                                                countDownTimer.cancel();
                                                countDownTimer.setMillisInFuture(60 * 1000);
                                                countDownTimer.start();
                                                Cargo cargo = Cargo.create();
                                                cargo.put(122, phoneNumber);
                                                observer.handleMessage(1006, cargo, null);
                                                // The cargo is cleared as soon as handleMessage
                                                // returns.
                                                cargo.clear();
                                            } else {
                                                Toast.makeText(ContentView.this.getContext(), "号码不能为空" , Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });
                            }
                            voiceConfirmDialog.show();
                        }
                    }
                });

                verifyCodeView.setOnTimeFinishListener(new VerifyCodeTextView.onTimeFinishListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onFinish() {
                            if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7327,new Class[0],Void.TYPE).isSupported){
                                return;
                            }else {
                                // With the flag unset, the text keeps what the last onTick wrote
                                // and stays disabled.
                                if(voiceCodeResendable) {
                                    Spannable WordtoSpan=new SpannableString("没收到短信？试试语音验证码") ;
                                    // In this thirteen-character text, indices 8 to 13 colour only
                                    // the final 语音验证码 and leave 没收到短信？试试 in the default colour.
                                    WordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#446889")),8,13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    voiceCodeText.setVisibility(View.VISIBLE);
                                    voiceCodeText.setEnabled(true);
                                    voiceCodeText.setText(WordtoSpan);
                                }
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            if(PatchProxy.proxy(new Object[]{new Long(millisUntilFinished)},this,changeQuickRedirect,false,7328,new Class[]{long.class},Void.TYPE).isSupported){
                                return;
                            }else {
                                // Integer division floors the remaining time: 35 400 ms shows 35,
                                // and the final 999 ms shows 0. The text stays disabled until
                                // onFinish enables it again.
                                voiceCodeText.setText(String.format("再试试语音验证码(%s)", millisUntilFinished / 1000));
                                voiceCodeText.setEnabled(false);
                            }
                        }
                    });

                addView(root);

                // viewState is still UNDEFINED here, so this call leaves the button's enabled
                // state untouched.
                refreshSubmitButton();
            }
        }

        private void setState(int state) {
            if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 7314,
                    new Class[]{int.class}, Void.TYPE).isSupported) {
                return;
            } else {
                // Views are updated at once to match the new state.
                this.viewState = state;

                updateViewsByState();
            }
        }

        private void updateViewsByState() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7315,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            } else {
                // VERIFY_CODE leaves titleText unchanged, and UNDEFINED changes nothing.
                if (viewState == REGISTER_ACCOUNT) {
                    passwordInput.setViewVisibility(View.VISIBLE);
                    nameInput.setViewVisibility(View.VISIBLE);
                    titleText.setText("欢迎注册");
                    registerTipText.setVisibility(View.GONE);
                } else if (viewState == VERIFY_CODE) {
                    passwordInput.setViewVisibility(View.GONE);
                    nameInput.setViewVisibility(View.GONE);
                    registerTipText.setVisibility(View.VISIBLE);
                }
            }
        }

        public void bindListeners() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7316,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            } else {
                submitButton.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,7329,new Class[]{View.class},Void.TYPE).isSupported){
                            return;
                        }else {
                            submitRegister();
                        }
                    }
                });

                verifyCodeView.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if(PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,7330,new Class[]{View.class},Void.TYPE).isSupported){
                            return;
                        }else {
                            sendVerifyCode();
                        }
                    }
                });

                // One watcher is shared by all three inputs, so an edit to any of them re-checks
                // the button.
                TextWatcherAdapter textWatcherAdapter = new TextWatcherAdapter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void afterTextChanged(Editable s) {
                        if(PatchProxy.proxy(new Object[]{s},this,changeQuickRedirect,false,7331,new Class[]{Editable.class},Void.TYPE).isSupported){
                            return;
                        }else {
                            super.afterTextChanged(s);

                            refreshSubmitButton();
                        }
                    }
                };

                codeInput.setTextWatcher(textWatcherAdapter);
                passwordInput.setTextWatcher(textWatcherAdapter);
                nameInput.setTextWatcher(textWatcherAdapter);
            }
        }

        /**
         * Stores the number and key that later sends reuse. canReSend true selects VERIFY_CODE and
         * false selects REGISTER_ACCOUNT. It then builds countDownTimer from the stored last
         * request.
         */
        public void setVerifyInfo(String phoneNumber, String verifyKey, boolean canReSend) {
            // The boolean travels to the proxy boxed as a Byte, 1 or 0.
            if (PatchProxy.proxy(new Object[]{phoneNumber, verifyKey, new Byte(canReSend ? (byte) 1 : (byte) 0)},
                    this, changeQuickRedirect, false, 7317, new Class[]{String.class, String.class,
                            boolean.class}, Void.TYPE).isSupported) {
                return;
            } else {
                this.phoneNumber = phoneNumber;
                this.verifyKey = verifyKey;

                if (canReSend) {
                    setState(VERIFY_CODE);
                } else {
                    setState(REGISTER_ACCOUNT);
                }

                LastVerifyRequestBean lastVerifyRequestBean = StorageService.getInstance().getUserPreferences().getLastVerifyRequest();
                if (lastVerifyRequestBean != null) {
                    // Seconds left of the 60-second wait since the last request
                    long elapsedSeconds = (System.currentTimeMillis() - lastVerifyRequestBean.getTimestamp()) / 1000;
                    long seconds = 60 - elapsedSeconds;
                    // A timestamp in the future gives more than 60, and one over a minute old
                    // gives less than zero; both fall back to 60. Example: a request 25 s ago
                    // leaves 35 s, so the timer runs 35 000 ms, while one 90 s ago gives -30,
                    // which becomes 60.
                    if (seconds < 0 || seconds > 60) {
                        seconds = 60;
                    }
                    countDownTimer = new CountTimeDecorator(verifyCodeView, seconds * 1000,
                            1000);
                    // A nonzero code puts the stored message in the tip. Zero shows the number the
                    // code was sent to.
                    if (lastVerifyRequestBean.getErrorCode() != 0) {
                        tipsView.setTipsText(lastVerifyRequestBean.getErrorMsg());
                    } else {
                        phoneText.setText(String.format("已发送至%s", ContentView.this.phoneNumber));
                    }
                } else {
                    countDownTimer = new CountTimeDecorator(verifyCodeView, 60 * 1000,
                            1000);
                }
            }
        }

        private void refreshSubmitButton() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7318,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            } else {
                // All three values are trimmed, so input made only of whitespace counts as empty.
                String verifyCode = codeInput.getTrimText();
                String password = passwordInput.getTrimText();
                String nickName = nameInput.getTrimText();

                // VERIFY_CODE needs only a code; REGISTER_ACCOUNT needs the code, password and
                // nickname together.
                if (viewState == VERIFY_CODE) {
                    if (!TextUtils.isEmpty(verifyCode)) {
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setEnabled(false);
                    }
                } else if (viewState == REGISTER_ACCOUNT) {
                    if (!TextUtils.isEmpty(verifyCode) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(nickName)) {
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setEnabled(false);
                    }
                }
            }
        }

        public void sendVerifyCode() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7319,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            } else {
                // Stops before any message is built when setVerifyInfo has not supplied a number
                // or supplied an empty one.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showTips("手机号不能为空");
                    return;
                }

                Cargo cargo = Cargo.create();
                cargo.put(1, this.phoneNumber);
                // The message id depends on the mode: 1102 for REGISTER_ACCOUNT and 1103 for
                // VERIFY_CODE. In UNDEFINED the cargo is built and cleared without being sent.
                if (viewState == REGISTER_ACCOUNT) {
                    observer.handleMessage(1102, cargo, null);
                } else if (viewState == VERIFY_CODE) {
                    observer.handleMessage(1103, cargo, null);
                }
                cargo.clear();
            }
        }

        private void stopCountDown() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7320,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            } else {
                // Both countdown helpers skip silently when setVerifyInfo has not yet created the
                // timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }

        private void startCountDown() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7321,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            } else {
                if (countDownTimer != null) {
                    countDownTimer.start();
                }
            }
        }

        private void submitRegister() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7322,
                    new Class[0], Void.TYPE).isSupported) {
                return;
            } else {
                String verifyCode = codeInput.getTrimText();
                String password = passwordInput.getTrimText();
                String nickName = nameInput.getTrimText();

                // VERIFY_CODE sends message 1104 with the phone under key 1, the code under 3 and
                // verifyKey under 59. REGISTER_ACCOUNT also adds the password under 2, the
                // nickname under 65 and a channel tag under 74, and sends 1101.
                if (viewState == VERIFY_CODE) {
                    Cargo cargo = Cargo.create();

                    cargo.put(1, phoneNumber);
                    cargo.put(3, verifyCode);
                    cargo.put(59, verifyKey);

                    observer.handleMessage(1104, cargo, null);
                    cargo.clear();
                } else if (viewState == REGISTER_ACCOUNT) {
                    Cargo cargo = Cargo.create();

                    cargo.put(1, phoneNumber);
                    cargo.put(3, verifyCode);
                    cargo.put(2, password);
                    cargo.put(65, nickName);
                    cargo.put(59, verifyKey);
                    // The channel is read from the installed package by Walle. An empty result
                    // gives the tag app, and a channel such as abc gives app_abc.
                    String channel = WalleChannelReader.getChannel(getContext());
                    cargo.put(74, TextUtils.isEmpty(channel)?"app":"app_"+channel);
                    observer.handleMessage(1101, cargo, null);
                    cargo.clear();
                }
            }
        }

        /**
         * Used by sendVerifyCode for the empty-number case, through the tips view's own
         * setTipsText.
         */
        public void showTips(String tips) {
            if (PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 7323,
                    new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            } else {
                tipsView.setTipsText(tips);
            }
        }

        /**
         * Writes errorMsg into tipsView with setText; errorCode only reaches the proxy.
         */
        public void showErrorTip(int errorCode, String errorMsg) {
            if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this,
                    changeQuickRedirect, false, 7324, new Class[]{int.class, String.class},
                    Void.TYPE).isSupported) {
                return;
            } else {
                tipsView.setText(errorMsg);
            }
        }

        /**
         * Empty lifecycle hooks. The constructor calls onPrepare and onAttach, and command 3602
         * calls onDetach.
         */
        public void onPrepare() {

        }

        public void onAttach() {

        }

        public void onDetach() {

        }
    }
}
