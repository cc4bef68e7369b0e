/*
 * Form view that collects a phone number and a verification code and hands them to a
 * ContentViewListener. After inflation it looks up its children, wraps the send-code button in a
 * CountTimeDecorator for countdowns, and routes clicks on both buttons through onClick. A single
 * text watcher on both inputs re-runs updateConfirmEnabled, so confirm is enabled only while both
 * fields are non-empty. The owner sends feedback back into the view through showTip,
 * startCountdown and stopCountdown.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.component.input.IInput;
import com.galvevio.common.component.input.TextWatcherAdapter;
import com.galvevio.common.schedule.CountTimeDecorator;
import com.galvevio.common.schedule.ICountTime;
import com.zy.zxx.R;

/**
 * 提交验证码内容视图
 */

public class ModifyPhoneContentView extends LinearLayout implements View.OnClickListener{

	public static ChangeQuickRedirect changeRedirect;

	private IInput phoneInput;
	private IInput codeInput;
	private CustomButton sendCodeButton;
	private TextView tipView;
	private CustomButton confirmButton;

	/**
	 * Created in onFinishInflate, so startCountdown and stopCountdown must only be called after
	 * inflation.
	 */
	private ICountTime countTimer;
	/**
	 * May stay null; the submit methods then skip the callback without error.
	 */
	private ContentViewListener listener;

	public ModifyPhoneContentView(Context context) {
		super(context);
	}

	public ModifyPhoneContentView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public ModifyPhoneContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onFinishInflate() {
		if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6722, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		super.onFinishInflate();
		// Children exist only once inflation finishes, so the lookups happen here and not in the
		// constructors. The layout views must implement IInput for these casts.
		phoneInput = (IInput) findViewById(R.id.phone_input_view);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

		codeInput = (IInput) findViewById(R.id.verify_code_input_view);
		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		sendCodeButton = (CustomButton) findViewById(R.id.verify_code_btn);

		// The cast requires the send-code button to implement ICountTime; the decorator drives the
		// countdown on that button.
		countTimer = new CountTimeDecorator((ICountTime) sendCodeButton);

		tipView = (TextView) findViewById(R.id.tip);

		confirmButton = (CustomButton) findViewById(R.id.confirm_btn);

		sendCodeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		// One watcher instance serves both inputs, so any edit in either field re-checks both.
		TextWatcherAdapter watcher = new TextWatcherAdapter() {
			public static ChangeQuickRedirect changeRedirect;

			@Override
			public void afterTextChanged(Editable s) {
				if (PatchProxy.proxy(new Object[]{s}, this, changeRedirect, false, 6730, new Class[]{Editable.class}, Void.TYPE).isSupported) {
					return;
				}
				super.afterTextChanged(s);

				updateConfirmEnabled();
			}
		};
		phoneInput.setTextWatcher(watcher);
		codeInput.setTextWatcher(watcher);

		// 初始化确认按钮状态
		updateConfirmEnabled();
	}

	@Override
	public void onClick(View view) {
		if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 6723, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		if (view == confirmButton) {
			submitPhoneAndCode();
		} else if (view == sendCodeButton) {
			submitPhone();
		}
	}

	public void showTip(String msg) {
		if (PatchProxy.proxy(new Object[]{msg}, this, changeRedirect, false, 6724, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		if (TextUtils.isEmpty(msg)) {
			tipView.setText("");
		} else {
			// A non-empty message gets a leading asterisk, for example "abc" becomes "*abc". Null
			// or empty clears the tip.
			tipView.setText(String.format("*%s", msg));
		}
	}

	public void startCountdown() {
		if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6725, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		countTimer.start();
	}

	public void stopCountdown() {
		if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6726, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		countTimer.cancel();
	}

	private void submitPhone() {
		if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6727, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String phone = phoneInput.getTrimText();

		// An empty phone shows a tip and skips the listener; there is no check beyond emptiness.
		if (TextUtils.isEmpty(phone)) {
			showTip("手机号不能为空");
			return;
		}

		// 发送获取验证码请求
		if (listener != null) {
			listener.onCodeRequested(phone);
		}
	}

	private void submitPhoneAndCode() {
		if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6728, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Clears any old tip first. The fields are not re-checked here, because the button is
		// enabled only while both are filled.
		showTip("");

		// 提交验证码
		if (listener != null) {
			listener.onConfirm(phoneInput.getTrimText(), codeInput.getTrimText());
		}
	}

	private void updateConfirmEnabled() {
		if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6729, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		String phone = phoneInput.getTrimText();
		String code = codeInput.getTrimText();

		// For example, a filled phone with an empty code gives false and keeps confirm disabled.
		boolean validateOK = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code);
		confirmButton.setEnabled(validateOK);
	}

	public void setContentViewListener(ContentViewListener listener) {
		this.listener = listener;
	}

	/**
	 * Callbacks through which the owner receives the code request and the confirmed phone and
	 * code.
	 */
	public interface ContentViewListener {
		// 手机号不为空，发送获取验证码请求
		void onCodeRequested(String phone);

		// 该页面被确认
		void onConfirm(String phone, String code);
	}
}
