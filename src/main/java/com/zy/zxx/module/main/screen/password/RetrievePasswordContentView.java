/*
 * Form view for resetting a password using a phone number, an SMS verification code and a new
 * password, with its child views bound in onFinishInflate from the inflated layout. One text
 * watcher on all three inputs keeps the confirm button enabled only while every field is
 * non-empty, and focusing or tapping the phone and password fields records click statistics.
 * Clicks on the get-code and confirm buttons go to a ContentViewListener set by the hosting
 * screen, which answers through setPhone, showTips and the countdown methods.
 */
package com.zy.zxx.module.main.screen.password;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.component.TipsTextView;
import com.galvevio.common.component.input.InputView;
import com.galvevio.common.component.input.TextWatcherAdapter;
import com.galvevio.common.component.verifycode.VerifyCodeTextView;
import com.galvevio.common.schedule.CountTimeDecorator;
import com.zy.zxx.R;
import com.zy.zxx.statistic.SszStatisticsManager;

public class RetrievePasswordContentView extends LinearLayout implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * phoneInput, verifyCodeButton and countTimer are public, and like the private views they stay
     * null until onFinishInflate runs.
     */
    public InputView phoneInput;
    private InputView verifyCodeInput;
    private InputView passwordInput;
    public VerifyCodeTextView verifyCodeButton;
    public CountTimeDecorator countTimer;
    private TipsTextView tipsView;
    private CustomButton confirmButton;
    /**
     * Receiver of get-code and reset requests; while it is null, onClick ignores every click.
     */
    private ContentViewListener listener;

    /**
     * The constructors only pass through to LinearLayout; all child lookup happens in
     * onFinishInflate, so a view built in code instead of inflated from XML leaves every field
     * null and the public methods would fail.
     */
    public RetrievePasswordContentView(Context context) {
        super(context);
    }

    public RetrievePasswordContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RetrievePasswordContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6674, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        phoneInput = (InputView) findViewById(R.id.input_view);
        // Input type 3 is InputType.TYPE_CLASS_PHONE, which brings up the phone keypad.
        phoneInput.setInputType(3);
        phoneInput.setClearEnabled(true);
        // Gaining focus and tapping both record the same phone-input statistic, so either path
        // counts the interaction.
        phoneInput.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFocusChange(View view, boolean z) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6683, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (z) {
                    RetrievePasswordContentView.this.trackPhoneInputClick();
                }
            }
        });
        phoneInput.editText.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6684, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RetrievePasswordContentView.this.trackPhoneInputClick();
            }
        });
        verifyCodeInput = (InputView) findViewById(R.id.verify_code_input_view);
        // Input type 2 is InputType.TYPE_CLASS_NUMBER, a digits-only keyboard for the code.
        verifyCodeInput.setInputType(2);
        passwordInput = (InputView) findViewById(R.id.password_input_view);
        passwordInput.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFocusChange(View view, boolean z) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6685, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (z) {
                    RetrievePasswordContentView.this.trackPasswordInputClick();
                }
            }
        });
        passwordInput.editText.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6686, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RetrievePasswordContentView.this.trackPasswordInputClick();
            }
        });
        verifyCodeButton = (VerifyCodeTextView) findViewById(R.id.get_verify_code_tv);
        // countTimer wraps the get-code button, so the countdown methods below act on that button.
        countTimer = new CountTimeDecorator(verifyCodeButton);
        tipsView = (TipsTextView) findViewById(R.id.tip);
        confirmButton = (CustomButton) findViewById(R.id.confirm_btn);
        verifyCodeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // One watcher instance is shared by all three inputs, so an edit in any of them
        // re-evaluates the confirm button.
        TextWatcherAdapter textWatcher = new TextWatcherAdapter() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void afterTextChanged(Editable editable) {
                if (PatchProxy.proxy(new Object[]{editable}, this, patchRedirect, false, 6687, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.afterTextChanged(editable);
                RetrievePasswordContentView.this.updateConfirmButtonState();
            }
        };
        phoneInput.setTextWatcher(textWatcher);
        verifyCodeInput.setTextWatcher(textWatcher);
        passwordInput.setTextWatcher(textWatcher);
        // Runs once before any typing so the button's initial state matches the fields as
        // inflated, disabled when they are empty.
        updateConfirmButtonState();
    }

    private void trackPhoneInputClick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6675, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SszStatisticsManager.Click().setEventClass("login_register").setEventName("forget_password_phone_input").record();
    }

    private void trackPasswordInputClick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6676, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SszStatisticsManager.Click().setEventClass("login_register").setEventName("forget_new_password_input").record();
    }

    /**
     * Enables confirm only when the phone, code and password values are all non-empty. For
     * example, a filled phone, an empty code and a filled password give false. TextUtils.isEmpty
     * treats null and "" alike as missing.
     */
    private void updateConfirmButtonState() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6677, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String phone = phoneInput.getTrimText();
        String verifyCode = verifyCodeInput.getTrimText();
        String password = passwordInput.getTrimText();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(password)) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    /**
     * Handles the get-code and confirm buttons, the only views this listener is registered on.
     * With no listener set, nothing is recorded or sent.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6678, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        ContentViewListener contentViewListener = this.listener;
        if (contentViewListener == null) {
            return;
        }
        if (view == this.verifyCodeButton) {
            // The statistic is recorded before the phone check, so a tap with an empty phone field
            // is still counted.
            SszStatisticsManager.Click().setEventClass("login_register").setEventName("forget_password_get").record();
            String phone = this.phoneInput.getTrimText();
            if (TextUtils.isEmpty(phone)) {
                // The tip says the phone number must not be empty, and onGetVerifyCode is not
                // called in that case.
                this.tipsView.setTipsText("手机号不能为空");
                return;
            }
            contentViewListener.onGetVerifyCode(phone);
        }
        if (view == this.confirmButton) {
            SszStatisticsManager.Click().setEventClass("login_register").setEventName("new_password_login").record();
            // Arguments go in the order phone, new password, then verification code, which differs
            // from the order of the fields on screen; the listener receives them in this order.
            contentViewListener.onResetPassword(this.phoneInput.getTrimText(), this.passwordInput.getTrimText(), this.verifyCodeInput.getTrimText());
        }
    }

    public void setPhone(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, patchRedirect, false, 6679, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.phoneInput.setText(str);
    }

    public void startCountdown() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6680, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.countTimer.cancel();
    }

    public void stopCountdown() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6681, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.countTimer.start();
    }

    public void showTips(int i, String str) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str}, this, patchRedirect, false, 6682, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.tipsView.setTipsText(str);
    }

    public void setListener(ContentViewListener contentViewListener) {
        this.listener = contentViewListener;
    }

    /**
     * Implemented by the screen that hosts this view; its methods are called from onClick on the
     * UI thread.
     */
    public interface ContentViewListener {
        void onGetVerifyCode(String phone);

        /**
         * Parameters are phone, new password and verification code, in that order.
         */
        void onResetPassword(String phone, String password, String verifyCode);
    }
}
