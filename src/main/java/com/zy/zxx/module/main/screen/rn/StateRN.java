/*
 * Hosts a React Native screen as one state of the app's state machine. It routes commands from
 * that screen to payment, camera upload, download and navigation handlers, and reports download
 * progress back as RN events. Entering the state reads the module name and class plan id from the
 * entry container, shows ScreenRN and may start observing course downloads; quitting undoes these
 * in reverse. The paper id and question number are kept between a 1303 command and the camera
 * state's exit, which uploads a photo for them. Every method first asks the patch proxy, and skips
 * its own body when a patch handles the call.
 */
package com.zy.zxx.module.main.screen.rn;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.rn.RNUtil;
import com.galvevio.download.db.entity.TaskEntity;
import com.galvevio.download.main.listener.DownloadTaskListener;
import com.galvevio.download.main.tasks.BaseTask;
import com.galvevio.download.util.FileUtils;
import com.galvevio.pay.PayManager;
import com.galvevio.pay.WechatPayParameter;
import com.zy.zxx.download.CourseDownloader;
import com.zy.zxx.manage.UploadSolutionManager;
import com.zy.zxx.module.main.dialog.BigImgDialog;
import com.zy.zxx.module.main.state.StateCamera;
import com.zy.zxx.module.main.state.StateLivePlayback;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.rn.LiveRNManager;
import com.zy.zxx.service.net.bean.AliPaymentResultBean;
import com.zy.zxx.service.net.bean.WeChatPaymentResultBean;

import java.io.File;

public class StateRN extends State implements DownloadTaskListener {
	/**
	 * Patch hook read by every PatchProxy.proxy call; when the proxy result reports isSupported,
	 * that result replaces the method's own body.
	 */
	public static ChangeQuickRedirect patchRedirect;
	private static final String TAG = "StateRN";

	private String moduleName = "";//避免第一次比较崩溃

	/**
	 * Set by command 1303 from the RN parameters and cleared after a camera-exit upload;
	 * uploadSolution does nothing while this or questionNo is empty.
	 */
	private String paperId;
	private String questionNo;

	/**
	 * Filled from the bundle's "clazz_plan_id" key only when that key exists, so it keeps its last
	 * value otherwise; resetModule sets it back to empty.
	 */
	private String clazzPlanId = "";


	public static State newInstance() {
		// Unlike the other states reached from here through getInstance(), this always builds a
		// new StateRN unless a patch supplies one, so command 41 can stack another RN screen.
		PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 7415, new Class[0], State.class);
		return result.isSupported ? (State) result.result : (State) (new StateRN());
	}

	public StateRN() {
	}

	@Override
	public void doExitState(ICommandReceiver commander, StateManager controler, State preState, IContainer preContainer, IContainer holdContainer) {
		// unregisterDownloadListener runs before resetModule because it decides by moduleName;
		// clearing the name first would leave the observer registered.
		if (!PatchProxy.proxy(new Object[]{commander, controler, preState, preContainer, holdContainer}, this, patchRedirect, false, 7416, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
			this.unregisterDownloadListener();
			resetModule();
			sendResult(commander, null, null, true);
		}
	}

	@Override
	public void doPauseState(ICommandReceiver commander, StateManager controler, State enterState, IContainer holdContainer, IContainer enterPreContainer) {
	}

	@Override
	public void doEnterState(ICommandReceiver commander, StateManager controler, State preState, IContainer holdContainer, IContainer preContainer) {
		// readModuleInfo must come first because registerDownloadListener checks moduleName, which
		// it fills in from the container.
		if (!PatchProxy.proxy(new Object[]{commander, controler, preState, holdContainer, preContainer}, this, patchRedirect, false, 7417, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
			this.readModuleInfo(holdContainer);
			this.openScreen(ScreenRN.class, holdContainer, true);
			this.registerDownloadListener();
		}
	}

	//StateCamera的退出动作,比如把上传作业的处理放到这里
	@Override
	public void doResumeState(ICommandReceiver commander, StateManager controler, State quitState, IContainer enterPreContainer, IContainer quitHoldContainer) {
		if (!PatchProxy.proxy(new Object[]{commander, controler, quitState, enterPreContainer, quitHoldContainer}, this, patchRedirect, false, 7418, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
			// Runs only when the camera state quits and leaves a photo path under key 43. The
			// paper info is cleared after use, so a second photo needs a new 1303 command first.
			if (quitState instanceof StateCamera && enterPreContainer != null && enterPreContainer.containsKey(43)) {
				String path = (String) enterPreContainer.get(43);
				uploadSolution(path);
				clearPaperInfo();
			}
		}
	}

	@Override
	public boolean handleCommand(ICommandReceiver receiver, StateManager controler, int command, IContainer dataProvider, IContainer holdDataProvider) {
		// Each case that handles a command sets consumed; any unlisted command falls through to
		// the base State handler.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver, controler, new Integer(command), dataProvider, holdDataProvider}, this, patchRedirect, false, 7419, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
		boolean consumed = false;
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		switch (command) {
			case 0: {
				// Uploads the file under key 5 right away, with no need for a camera-state exit,
				// and leaves paperId and questionNo in place.
				File cameraFile = (File) dataProvider.get(5);
				if (null != cameraFile) {
					uploadSolution(cameraFile.getAbsolutePath());
				}
			}
			consumed = true;
			break;
			case 16:
				receiver.receiveCommand(15, dataProvider, holdDataProvider);
				consumed = true;
				break;
			case 17:
				receiver.receiveCommand(16, dataProvider, holdDataProvider);
				consumed = true;
				break;
			case 22:
				registerDownloadListener();
				consumed = true;
				break;
			case 26:
				sendCommand(21, (IContainer) null, (IContainer) null);
				consumed = true;
				break;
			case 34:
				if (!PayManager.getInstance().isWechatInstalled()) {
					sendCommand("请检查是否安装微信");
				}
				consumed = true;
				break;
			case 35:
				sendCommand(30, (IContainer) null, (IContainer) null);
				consumed = true;
				break;
			case 38:
				// Passes the incoming container along as-is; compare 26 and 35, which forward with
				// no data.
				sendCommand(33, dataProvider, null);
				consumed = true;
				break;
			case 39:
				controler.switchTo(StateLivePlayback.getInstance(), dataProvider, null);
				consumed = true;
				break;
			case 40:
				closeScreen(BigImgDialog.class, dataProvider);
				consumed = true;
				break;
			case 41:
				// Opens another RN state, whose module is read again from this container in its
				// doEnterState.
				controler.switchTo(newInstance(), dataProvider, null);
				consumed = true;
				break;
			case 42:
				controler.switchTo(StateLiveRoom.getInstance(), dataProvider, null);
				consumed = true;
				break;
			case 43:
				controler.switchTo(StateLivePlayback.getInstance(), dataProvider, null);
				consumed = true;
				break;
			case 1300:
				receiver.receiveCommand(2, null, null);
				consumed = true;
				break;
			case 1303:
				if (dataProvider != null) {
					// Keeps the paper and question from the RN parameters so the photo taken after
					// command 1202 can be uploaded when the camera state quits.
					ReadableMap rnParam = (ReadableMap) dataProvider.get(21);
					if (rnParam != null) {
						paperId = rnParam.getString("paper_id");
						questionNo = rnParam.getString("question_no");
						sendCommand(1202, (IContainer) null, (IContainer) null);
					}
				}
				consumed = true;
				break;
			// Claimed with no action so the base handler never sees these two commands.
			case 1703:
			case 1704:
				consumed = true;
				break;
			case 1705:
				// The target state id under key -11 must be an Integer; the container is passed on
				// only if it holds that key.
				if (dataProvider != null && dataProvider.containsKey(-11)) {
					controler.pop(((Integer) dataProvider.get(-11)).intValue(), null, null);
				}
				consumed = true;
				break;
			case 1706: {
				// Only page "pay_payment" is handled; any other page name does nothing but is
				// still reported as consumed.
				String pageName = (String) dataProvider.get(57);
				ReadableMap rnParam = (ReadableMap) dataProvider.get(21);
				if ("pay_payment".equals(pageName)) {
					if (null != rnParam) {
						String payType = rnParam.getString("pay_way");
						if ("alipay_app".equals(payType)) {
							String payDataStr = rnParam.getString("payment");
							// The "payment" string is JSON parsed into the Alipay bean; a null
							// result is shown as a failure to get the order parameters.
							AliPaymentResultBean.AliDataBean payData = CustomGson.getInstance()
									.fromJson(payDataStr, AliPaymentResultBean.AliDataBean.class);
							if (payData != null) {
								// Key 62 carries the third-party response and key 59 the payment
								// id as text, e.g. id 1024 becomes "1024".
								Cargo dataPayProvider = Cargo.create();
								dataPayProvider.put(62, payData.getThirdpartyResponse());
								dataPayProvider.put(59, "" + payData.getPaymentId());
								receiver.receiveCommand(10, dataPayProvider, null);
								// The cargo is emptied right after receiveCommand returns, so
								// command 10's receiver must take its values during that call.
								dataPayProvider.clear();
							} else {
								sendCommand("获取订单参数失败");
							}
						} else if ("wxpay_app".equals(payType)) {
							String payDataStr = rnParam.getString("payment");
							WeChatPaymentResultBean.WeChatDataBean payData = CustomGson.getInstance()
									.fromJson(payDataStr, WeChatPaymentResultBean.WeChatDataBean.class);
							if (payData != null && payData.getWechatPayParameter() != null) {
								WechatPayParameter wechatParam = payData.getWechatPayParameter();
								// The payment id becomes the WeChat order id as text, so the
								// result callbacks can tie back to this payment.
								wechatParam.setOrderId("" + payData.getPaymentId());
								// A false return is treated as WeChat being missing: the user is
								// told, and the RN side gets the failure event, because no WeChat
								// result callback will follow.
								boolean canSend = PayManager.getInstance().wechatPay(wechatParam);
								if (!canSend) {
									sendCommand("请检查是否安装微信");

									LiveRNManager.getsInstance().sendEventToRN("SSZPayFailNotification", null);
								}
							} else {
								sendCommand("获取订单参数失败");
							}
						} else {
							sendCommand("暂不支持这种支付方式");
						}
					} else {
						sendCommand("获取参数失败");
					}
				}
			}
			consumed = true;
			break;
			case 1707: {
				// The RN side hears the outcome first, then a toast is shown; 1708 and 1709 follow
				// the same steps with their own event names.
				LiveRNManager.getsInstance().sendEventToRN("SSZPaySucNotification", null);
				String callback = (String) dataProvider.get(58);
				String orderJson = (String) dataProvider.get(59);
				String payType = (String) dataProvider.get(60);
				String name = (String) dataProvider.get(61);
				sendCommand("支付成功");
			}
			consumed = true;
			break;
			case 1708: {
				LiveRNManager.getsInstance().sendEventToRN("SSZPayFailNotification", null);
				String callback = (String) dataProvider.get(58);
				String orderJson = (String) dataProvider.get(59);
				String payType = (String) dataProvider.get(60);
				String name = (String) dataProvider.get(61);
				sendCommand("支付失败");
			}
			consumed = true;
			break;
			case 1709: {
				LiveRNManager.getsInstance().sendEventToRN("SSZPayCancelNotification", null);
				String callback = (String) dataProvider.get(58);
				String orderJson = (String) dataProvider.get(59);
				String payType = (String) dataProvider.get(60);
				String name = (String) dataProvider.get(61);
				sendCommand("支付取消");
			}
			consumed = true;
			break;
			case 1710:
				// The camera state starts with no data; its photo path comes back through
				// doResumeState.
				controler.switchTo(StateCamera.getInstance(), null, null);
				consumed = true;
				break;
			case 1712:
				sendCommand(39, dataProvider, null);
				consumed = true;
				break;
		}

		// Returning true stops the base handler from acting on a command this state already
		// handled.
		return consumed ? true : super.handleCommand(receiver, controler, command, dataProvider, holdDataProvider);
	}


	private void unregisterDownloadListener() {
		if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7420, new Class[0], Void.TYPE).isSupported) {
			// Stops observing only for the "LiveMyCourseDetail" module; any other module name leaves
			// the observer as it is.
			if ("LiveMyCourseDetail".equals(this.moduleName)) {
				CourseDownloader.getInstance().removeTaskListener(this);
			}

		}
	}

	private void registerDownloadListener() {
		if (!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 7421, new Class[0], Void.TYPE).isSupported) {
			// Observes only for the "LiveMyCourseDetail" module; it is also called from command
			// 22, which re-registers under the same check.
			if ("LiveMyCourseDetail".equals(this.moduleName)) {
				CourseDownloader.getInstance().addTaskListener(this);
			}

		}
	}

	private void readModuleInfo(IContainer dataProvider) {
		if (!PatchProxy.proxy(new Object[]{dataProvider}, this, patchRedirect, false, 7422, new Class[]{IContainer.class}, Void.TYPE).isSupported) {
			// An explicit module under key 25 wins over the "module" entry of the RN bundle under
			// key 21.
			ReadableMap bundle = (ReadableMap) dataProvider.get(21);
			if (dataProvider.containsKey(25)) {
				moduleName = (String) dataProvider.get(25);
			} else {
				moduleName = RNUtil.getStringValue(bundle, "module");
			}
			if (null != bundle && bundle.hasKey("clazz_plan_id"))
				clazzPlanId = RNUtil.getStringValue(bundle, "clazz_plan_id");
		}
	}

	private void uploadSolution(String cameraFilePath) {
		if (!PatchProxy.proxy(new Object[]{cameraFilePath}, this, patchRedirect, false, 7423, new Class[]{String.class}, Void.TYPE).isSupported) {
			// Both parts must be non-empty; a null or empty value from 1303 quietly skips the
			// upload.
			if (!TextUtils.isEmpty(paperId) && !TextUtils.isEmpty(questionNo)) {
				UploadSolutionManager.getInstance().uploadSolution(paperId, questionNo, cameraFilePath);
			}
		}
	}

	private void clearPaperInfo() {
		// Cleared after each camera-exit upload so that a later camera return without a new 1303
		// sends nothing.
		paperId = null;
		questionNo = null;
	}

	private void resetModule() {
		// Reset to the empty string, not null, so the equals and module-name checks keep comparing
		// a non-null value.
		moduleName = "";
		clazzPlanId = "";
	}


	// <editor-fold desc="处理下载的回调">

	private void sendDownloadStatus(BaseTask baseTask) {
		// Builds one "download_status" event from the task entity and sends nothing when the task
		// has no entity. Progress is divided by 100, so a progress of 45 is sent as "0.45"; sizes
		// are sent as strings.
		if (!PatchProxy.proxy(new Object[]{baseTask}, this, patchRedirect, false, 7424, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
			TaskEntity taskEntity = baseTask.getTaskEntity();
			if (taskEntity != null) {
				WritableMap params = Arguments.createMap();
				int status = taskEntity.getTaskStatus();
				params.putString("clazz_plan_id", taskEntity.getTaskId());
				params.putString("url", taskEntity.getUrl());
				params.putString("progress", String.valueOf(Float.valueOf(FileUtils.getProgress(taskEntity) / 100.0F)));
				params.putString("totalSize", String.valueOf(taskEntity.getTotalSize()));
				params.putString("downloadSize", String.valueOf(taskEntity.getCompletedSize()));
				String msg = "";
				// Status codes are changed before sending: 0 becomes 1, 6 stays 6 with a
				// request-failed message, 7 also becomes 6 with an out-of-storage message, 8
				// becomes 7, and any other code passes unchanged with an empty message.
				if (status == 0) {
					status = 1;
				} else if (taskEntity.getTaskStatus() == 6) {
					status = 6;
					msg = "请求失败";
				} else if (taskEntity.getTaskStatus() == 7) {
					status = 6;
					msg = "存储不足";
				} else if (taskEntity.getTaskStatus() == 8) {
					status = 7;
				}
				params.putInt("status", status);
				params.putString("msg", msg);
				LiveRNManager.getsInstance().sendEventToRN("download_status", params);
			}
		}
	}

	@Override
	public void onProgress(BaseTask baseTask, int progress) {
		// Progress, completion and error all send the same event, and the RN side tells them apart
		// by status; retry, pause, start and cancel send nothing.
		if (!PatchProxy.proxy(new Object[]{baseTask}, this, patchRedirect, false, 7425, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
			this.sendDownloadStatus(baseTask);
		}
	}

	@Override
	public void onFinish(BaseTask baseTask) {
		if (!PatchProxy.proxy(new Object[]{baseTask}, this, patchRedirect, false, 7426, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
			this.sendDownloadStatus(baseTask);
		}
	}

	@Override
	public void onRetry(BaseTask baseTask) {
	}

	@Override
	public void onPause(BaseTask baseTask) {
	}

	@Override
	public void onError(BaseTask baseTask) {
		// The status sent is read from the task entity.
		if (!PatchProxy.proxy(new Object[]{baseTask}, this, patchRedirect, false, 7427, new Class[]{BaseTask.class}, Void.TYPE).isSupported) {
			this.sendDownloadStatus(baseTask);
		}
	}

	@Override
	public void onStart(BaseTask task) {
	}

	@Override
	public void onCancel(BaseTask baseTask) {
	}

	@Override
	public boolean equals(Object obj) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, patchRedirect, false, 7428, new Class[]{Object.class}, Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		// Two instances are equal exactly when their module names match, so they are told apart by
		// module, not by identity.
		return !(obj instanceof StateRN) ? false : ((StateRN) obj).moduleName.equals(this.moduleName);
	}

	// </editor-fold>
}
