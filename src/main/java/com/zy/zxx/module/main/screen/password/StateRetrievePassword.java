/*
 * Singleton state for the password-retrieval flow. Entering it attaches the command receiver and
 * shows ScreenRetrievePassword, and handleCommand maps numbered topics to a switch back to
 * StateMain, one of two SMS-code requests, or a password reset. Each request is subscribed on the
 * io scheduler and its callbacks run on the Android main thread. Those callbacks show and hide a
 * progress tip through commands 1700 and 1701, and report the outcome as further commands. Every
 * method first offers its call to PatchProxy; when the proxy result is supported, that result is
 * used and the body never runs.
 */
package com.zy.zxx.module.main.screen.password;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.module.main.state.StateMain;
import com.zy.zxx.module.smallclass.bean.PasswordParamBean;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.LastVerifyRequestBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.storage.StorageService;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *   检索密码状态
 */

public class StateRetrievePassword extends State {

	/**
	 * Redirect handed to PatchProxy.proxy by every method of this class; each anonymous subscriber
	 * below declares its own.
	 */
	public static ChangeQuickRedirect changeRedirect;

	/**
	 * Single shared instance, created lazily by getInstance and never reset, so every state change
	 * to this state reuses the same object.
	 */
	private static StateRetrievePassword instance;

	public static StateRetrievePassword getInstance() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeRedirect, true, 6697, new Class[0], StateRetrievePassword.class);
		if (proxyResult.isSupported) {
			return (StateRetrievePassword) proxyResult.result;
		}
		// Created only on the first call that PatchProxy does not handle; later calls return this
		// same object.
		if (instance == null) {
			instance = new StateRetrievePassword();
		}
		return instance;
	}

	@Override
	public void doResumeState(ICommandReceiver receiver, StateManager t, State s, IContainer args, IContainer result) {
		if (PatchProxy.proxy(new Object[]{receiver, t, s, args, result}, this, changeRedirect, false, 6698, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
			return;
		}
	}

	@Override
	public void doEnterState(ICommandReceiver receiver, StateManager t, State s, IContainer args, IContainer result) {
		if (PatchProxy.proxy(new Object[]{receiver, t, s, args, result}, this, changeRedirect, false, 6699, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
			return;
		}
		// The args given to the state change are passed on unchanged to the screen.
		openScreen(ScreenRetrievePassword.class, args);
	}

	@Override
	public void doPauseState(ICommandReceiver receiver, StateManager t, State s, IContainer args, IContainer result) {
	}

	@Override
	public void doExitState(ICommandReceiver receiver, StateManager t, State s, IContainer args, IContainer result) {
		sendResult(receiver, false);
	}

	@Override
	public boolean handleCommand(ICommandReceiver receiver, StateManager t, int topic, IContainer meta, IContainer matter) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{receiver, t, new Integer(topic), meta, matter}, this, changeRedirect, false, 6700, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
		// Topics not listed below leave consume false, so the base State handler gets them at the
		// return.
		boolean consume = false;
		switch (topic) {
			case 11:
				// 切换到主状态
				t.switchTo(StateMain.getInstance(), null, null);
				consume = true;
				break;
			case 1006: {
				// The phone number is read from meta key 122 with no null check, so this topic
				// needs a non-null meta.
				requestVerifySms((String) meta.get(122));
				consume = true;
				break;
			}
			case 1200: {
				// Here the phone number is under key 1, and success moves on to the verify page
				// instead of storing the request.
				requestVerifySmsAndProceed((String) meta.get(1));
				consume = true;
				break;
			}
			case 1201:
				// Account, SMS code and new password sit under keys 1, 2 and 3; with a null meta
				// nothing is sent, but the topic still counts as consumed.
				if (meta != null) {
					resetPassword((String) meta.get(1),
							(String) meta.get(2),
							(String) meta.get(3));
				}

				consume = true;
				break;
		}
		// Super is consulted only for unconsumed topics; for example, topic 11 returns true
		// without reaching it.
		return consume || super.handleCommand(receiver, t, topic, meta, matter);
	}

	private void requestVerifySms(String phone) {
		if (PatchProxy.proxy(new Object[]{phone}, this, changeRedirect, false, 6701, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Asks for the SMS code with the literal type "3", the same value resetPassword puts into
		// PasswordParamBean.
		NetService.getInstance().getSecondaryBusinessService().resetPasswordSms(phone, "3")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new NetworkSubscriber<ResultBean>() {
					public static ChangeQuickRedirect changeRedirect;

					@Override
					public void onStart() {
						if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6710, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						super.onStart();

						// The tip is shown when the subscription starts, before the request emits
						// anything.
						StateRetrievePassword.this.showProgressTip("获取验证码...");
					}

					@Override
					public void onCompleted() {
						if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6711, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						super.onCompleted();
						StateRetrievePassword.this.hideProgress();
					}

					@Override
					public void onSuccess(@NonNull ResultBean resultBean) {
						if (PatchProxy.proxy(new Object[]{resultBean}, this, changeRedirect, false, 6712, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
							return;
						}
						// Stores the phone, the current time in milliseconds, the server code and
						// its message, with a fallback text supplied through
						// TextUtil.firstNonEmpty, as the last verify request, and then sends
						// command 3602.
						StorageService.getInstance().getUserPreferences().saveLastVerifyRequest(
								new LastVerifyRequestBean(phone, System.currentTimeMillis(), resultBean.getCode(),
										TextUtil.firstNonEmpty(resultBean.getMsg(), "服务连接异常")));

						StateRetrievePassword.this.sendCommand(3602, null, null);
					}

					@Override
					public void onFail(int errorCode, String errorDetail) {
						if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorDetail}, this, changeRedirect, false, 6713, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
							return;
						}
						// On failure the text goes through the same TextUtil.firstNonEmpty
						// fallback and is shown as a toast, not forwarded as a command.
						StateRetrievePassword.this.hideProgress();
						String finalErrorDetail = TextUtil.firstNonEmpty(errorDetail, "服务连接异常");

						showToastTip(finalErrorDetail);
					}
				});
	}

	private void requestVerifySmsAndProceed(String phone) {
		if (PatchProxy.proxy(new Object[]{phone}, this, changeRedirect, false, 6702, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Same request as requestVerifySms, but success only calls goToVerifyPage and stores
		// nothing. Failure is forwarded through sendErrorState.
		NetService.getInstance().getSecondaryBusinessService().resetPasswordSms(phone, "3")
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new NetworkSubscriber<ResultBean>() {
					public static ChangeQuickRedirect changeRedirect;

					@Override
					public void onStart() {
						if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6714, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						super.onStart();

						StateRetrievePassword.this.showProgressTip("获取验证码...");
					}

					@Override
					public void onCompleted() {
						if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6715, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						super.onCompleted();
						StateRetrievePassword.this.hideProgress();
					}

					@Override
					public void onSuccess(@NonNull ResultBean resultBean) {
						if (PatchProxy.proxy(new Object[]{resultBean}, this, changeRedirect, false, 6716, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
							return;
						}
						StateRetrievePassword.this.goToVerifyPage(phone);
					}

					@Override
					public void onFail(int errorCode, String errorDetail) {
						if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorDetail}, this, changeRedirect, false, 6717, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
							return;
						}
						StateRetrievePassword.this.hideProgress();
						String finalErrorDetail = TextUtil.firstNonEmpty(errorDetail, "服务连接异常");
						StateRetrievePassword.this.sendErrorState(errorCode, finalErrorDetail);
					}
				});
	}

	private void showProgressTip(String msg) {
		if (PatchProxy.proxy(new Object[]{msg}, this, changeRedirect, false, 6703, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The message goes under key -4 of a fresh Cargo. The cargo is cleared as soon as
		// sendCommand returns, so its contents are meant to be read during that call.
		Cargo progressMatter = Cargo.create();
		progressMatter.put(-4, msg);
		sendCommand(1700, progressMatter, null);
		progressMatter.clear();
	}

	private void hideProgress() {
		if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6704, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Sends command 1701 with no payload; every subscriber calls it from both onCompleted and
		// onFail.
		sendCommand(1701, null, null);
	}

	private void goToVerifyPage(String phone) {
		if (PatchProxy.proxy(new Object[]{phone}, this, changeRedirect, false, 6705, new Class[]{String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Sends command 3101 with no payload.
		sendCommand(3101, null, null);
	}

	private void sendErrorState(int errorCode, String errorDetail) {
		if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorDetail}, this, changeRedirect, false, 6706, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// The error code goes under key 70 and the text under key 40. sendResetFailure uses the
		// same keys with command 3102, so receivers tell SMS failures from reset failures by the
		// topic.
		Cargo errorMatter = Cargo.create();
		errorMatter.put(70, errorCode);
		errorMatter.put(40, errorDetail);
		sendCommand(3100, errorMatter, null);
		errorMatter.clear();
	}

	/**
	 * 重置密码
	 */
	private void resetPassword(String account, String smsCode, String pwd) {
		if (PatchProxy.proxy(new Object[]{account, smsCode, pwd}, this, changeRedirect, false, 6707, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Builds the request with the same type "3" used for the SMS-code request.
		PasswordParamBean bean = new PasswordParamBean(account, "3", smsCode, smsCode, pwd);
		NetService.getInstance().getSecondaryBusinessService().resetPassword(bean)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new NetworkSubscriber<ResultBean>() {
					public static ChangeQuickRedirect changeRedirect;

					@Override
					public void onStart() {
						if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6718, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						super.onStart();

						StateRetrievePassword.this.showProgressTip("设置新密码...");
					}

					@Override
					public void onCompleted() {
						if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6719, new Class[0], Void.TYPE).isSupported) {
							return;
						}
						super.onCompleted();
						StateRetrievePassword.this.hideProgress();
					}

					@Override
					public void onSuccess(@NonNull ResultBean resultBean) {
						if (PatchProxy.proxy(new Object[]{resultBean}, this, changeRedirect, false, 6720, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
							return;
						}
						// Success shows the message, hides the progress and sends command 3104
						// with no payload.
						StateRetrievePassword.this.sendCommand("修改密码成功，请使用新密码登录");
						StateRetrievePassword.this.hideProgress();
						StateRetrievePassword.this.sendCommand(3104, null, null);
					}

					@Override
					public void onFail(int errorCode, String errorDetail) {
						if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorDetail}, this, changeRedirect, false, 6721, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
							return;
						}
						StateRetrievePassword.this.hideProgress();
						// The fallback text here differs from the SMS handlers: it adds a request
						// to retry.
						String finalErrorDetail = TextUtil.firstNonEmpty(errorDetail, "服务连接异常，请重试");
						StateRetrievePassword.this.sendResetFailure(errorCode, finalErrorDetail);
					}
				});
	}

	private void sendResetFailure(int errorCode, String errorDetail) {
		if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorDetail}, this, changeRedirect, false, 6709, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
			return;
		}
		// Cleared after sendCommand, like the cargo in sendErrorState.
		Cargo errorMatter = Cargo.create();
		errorMatter.put(70, errorCode);
		errorMatter.put(40, errorDetail);
		sendCommand(3102, errorMatter, null);
		errorMatter.clear();
	}
}
