/*
 * Runs a web-view screen as a state: it turns lifecycle events and requests from the page's script
 * into numbered commands for the command receiver, and handles opening windows, logout, payment
 * results and answer-photo uploads. An upload begins when command 2509 or 2510 stores an
 * UploadAnswerPictureBean. An image path then arrives through onResult or command 2511, and
 * redoMode picks the path. The normal path compresses the image and records a provisional status
 * in PersonManager. It then uploads with progress callbacks and finally syncs the stored key to
 * the server in syncAnswerToServer. Every status change is pushed into the page by
 * sendUploadStatus, which reaches the web view through evaluateJs on the main looper, and only
 * while this state is current.
 */
package com.zy.zxx.module.main.state;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.annotations.SerializedName;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.oss.OSSManager;
import com.galvevio.common.rn.RNUtil;
import com.galvevio.common.web.WebService;
import com.galvevio.statistics.LogUtil;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.dialog.SingleContentTipDialog;
import com.zy.zxx.module.main.screen.rn.StateRN;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.GetUploadAnswerPictureResultBean;
import com.zy.zxx.service.net.bean.UploadAnswerStatus;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.BitmapUtil;
import com.zy.zxx.utils.ConfigUtil;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.TimeUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

//WebView
public class StateCommonWeb extends State {

    /**
     * Created on the first getInstance call. Commands 2512 and 2514 push
     * StateCommonWeb.getInstance() again, which is this same object, so fields such as webUrl and
     * uploadAnswerPicture are shared by every stacked web page.
     */
    private static State instance;

    /**
     * Set from key 28 in onResume and kept from the previous resume when that key is absent;
     * nothing else in this class reads it.
     */
    private String webUrl = "";
    /**
     * Cleared in doEnterState and overwritten with lastState on every onResume.
     */
    private State previousState;
    /**
     * Paper and question context from the page's latest 2509 or 2510 request, read when an image
     * path arrives. A second request before the first image returns replaces it, so the later ids
     * are the ones used.
     */
    private UploadAnswerPictureBean uploadAnswerPicture;
    /**
     * Chooses the upload path in onResult and command 2511: false runs uploadAnswerImage, true
     * runs uploadAnswerAndSync. Command 2507 sets it back to false.
     */
    private boolean redoMode = false;

    public static State getInstance() {
        if (null == instance) {
            instance = new StateCommonWeb();
        }

        return instance;
    }

    @Override
    public void doExitState(ICommandReceiver commandReceiver, StateManager stateManager, State lastState, IContainer argument, IContainer returnValue) {
        // Entering sends only 2101 with no payload; the URL and other arguments are read in
        // onResume instead.
        commandReceiver.receiveCommand(2101, null, null);
        this.previousState = null;
    }

    @Override
    public void doEnterState(ICommandReceiver commandReceiver, StateManager stateManager, State lastState, IContainer argument, IContainer returnValue) {
        // Sends 2100 and then 2102 with the same argument, and only 2102 gets returnValue.
        this.previousState = lastState;

        if (argument.containsKey(28)) {
            webUrl = (String) argument.get(28);
        }

        commandReceiver.receiveCommand(2100, argument, null);
        commandReceiver.receiveCommand(2102, argument, returnValue);
    }

    @Override
    public void doResumeState(ICommandReceiver commandReceiver, StateManager stateManager, State retractedState, IContainer argument, IContainer returnValue) {
        // Only a camera or photo-edit state coming back with a path under key 43 starts an upload;
        // any other returning state, or a missing path, is ignored.
        if (retractedState instanceof StateCamera
                || retractedState instanceof StatePhotoEdit) {
            if (null != argument && argument.containsKey(43)) {
                String imagePath = (String) argument.get(43);
                if (!redoMode) {
                    uploadAnswerImage(imagePath);
                } else {
                    uploadAnswerAndSync(imagePath);
                }
            }
        }
    }



    @Override
    public void doPauseState(ICommandReceiver commandReceiver, StateManager stateManager, State nextState, IContainer argument, IContainer returnValue) {
    }



    @Override
    public boolean handleCommand(ICommandReceiver commandReceiver, StateManager stateManager, int commandId, IContainer argument, IContainer returnValue) {
        // Starts as true; cases that let a command through set it to false so the base State
        // handler also sees it. Cases 2518 and 2519 act and still pass the command on.
        boolean handled = true;

        switch (commandId) {
            case 0: {
                // Only a file that exists is forwarded, as a file Uri under key 42 with command
                // 2104. The cargo is cleared right after the send, as it is everywhere in this
                // class.
                File targetFile = (File) argument.get(5);

                if (targetFile != null && targetFile.exists()) {
                    Cargo cargo = Cargo.create();
                    cargo.put(42, Uri.fromFile(targetFile));
                    receiver.receiveCommand(2104, cargo, null);
                    cargo.clear();
                }
            }
            break;
            case 2500:
                // The receiver gets the first chance to consume the back request through 2103;
                // exit asks 2103 again before it leaves the state.
                if (!commandReceiver.receiveCommand(2103, null, null)) {
                    exit();
                }
                break;
            case 2501:
                sendCommand(2107, null, null);
                break;
            case 2502:
                break;
            case 2504: {
                String body = (String) argument.get(102);
                if (!TextUtils.isEmpty(body)) {
                    String paperId = "";
                    boolean isRedo = false;
                    try {
                        JSONObject jsonObject = new JSONObject(body);

                        // optString and optBoolean give "" and false for missing fields, and a
                        // parse failure keeps the same defaults, so the page still gets the status
                        // for an empty paper id.
                        paperId = jsonObject.optString("paper_id");
                        isRedo = jsonObject.optBoolean("is_redo");
                    } catch (JSONException e) {
                        ExceptionUtil.report(e);
                    }

                    sendUploadStatus(paperId, isRedo);
                }
            }
            break;
            case 2505: {
                String body = (String) argument.get(102);
                if (!TextUtils.isEmpty(body)) {
                    String paperId = "";
                    String questionId = "";
                    boolean isRedo = false;
                    try {
                        JSONObject jsonObject = new JSONObject(body);
                        // getString and getBoolean throw on a missing field; the catch keeps the
                        // defaults, and those still reach cancelUpload and removeAnswerStatus.
                        paperId = jsonObject.getString("paper_id");
                        questionId = jsonObject.getString("question_id");
                        isRedo = jsonObject.getBoolean("is_redo");
                    } catch (JSONException e) {
                        ExceptionUtil.report(e);
                    }

                    // Cancels by question id, the same key uploadAnswerImage passes to
                    // uploadFileToOss.
                    OSSManager.getInstance().cancelUpload(questionId);

                    PersonManager.getInstance().removeAnswerStatus(paperId, questionId, isRedo);
                }
            }
            break;
            case 2507:
                redoMode = false;
                break;
            case 2509:
                // The camera opens only when the body parsed into a bean; its image comes back
                // through onResult.
                uploadAnswerPicture = UploadAnswerPictureBean.fromJson((String) argument.get(102));
                if (uploadAnswerPicture != null) {
                    stateManager.switchTo(StateCamera.getInstance(), argument, returnValue);
                }

                break;
            case 2510:
                // Parses the same context but gives the request to the receiver as 2108 instead of
                // opening the camera.
                uploadAnswerPicture = UploadAnswerPictureBean.fromJson((String) argument.get(102));
                if (uploadAnswerPicture != null) {
                    commandReceiver.receiveCommand(2108, argument, returnValue);
                }
                break;
            case 2512:
                try {
                    String body = (String) argument.get(102);
                    if (!TextUtils.isEmpty(body)) {
                        JsOpenWindowBean openWindowBean = CustomGson.getInstance().fromJson(body, JsOpenWindowBean.class);
                        // A "web" type pushes another web page (the same singleton) with
                        // params.url under key 28; any other type sends the raw body under key 4
                        // with command 24. A missing params object throws inside the try and is
                        // handled by the catch.
                        if ("web".equals(openWindowBean.getType())) {
                            Cargo cargo = Cargo.create();
                            cargo.put(28, openWindowBean.getParams().getUrl());
                            stateManager.switchTo(StateCommonWeb.getInstance(), cargo, null);
                            cargo.clear();
                        } else {
                            Cargo cargo = Cargo.create();
                            cargo.put(4, body);
                            receiver.receiveCommand(24, cargo, null);
                            cargo.clear();
                        }
                    }
                } catch (Exception e) {
                    ExceptionUtil.report(e);
                }
                break;
            case 2513:
                // Forwards the raw body with command 24 without checking its type, unlike 2512.
                String body = (String) argument.get(102);
                if (!TextUtils.isEmpty(body)) {
                    Cargo cargo = Cargo.create();
                    cargo.put(4, body);
                    receiver.receiveCommand(24, cargo, null);
                    cargo.clear();
                }
                break;
            case 2511: {
                // The path comes under key 9 here, not 43 as in onResult, but redoMode chooses the
                // path the same way.
                String imagePath = (String) argument.get(9);
                if (!redoMode) {
                    uploadAnswerImage(imagePath);
                } else {
                    uploadAnswerAndSync(imagePath);
                }
            }
            break;
            case 2514: {
                String result = (String) argument.get(102);

                // Logout goes to the receiver first with the original argument. The page's
                // user_did_logout callback then runs, but only if the page defines it as a
                // function.
                receiver.receiveCommand(35, argument, null);
                Cargo cargo = Cargo.create();
                cargo.put(142, "javascript:if (ssz.user_did_logout && ssz.user_did_logout instanceof Function) {ssz.user_did_logout();}");
                commandReceiver.receiveCommand(2109, cargo, null);
                cargo.clear();

                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only an explicit need_pop_login of true clears the cookies and pushes
                        // the student login page, with key 106 set to false. A missing or false
                        // flag leaves the page as it is.
                        if (jsonObject.has("need_pop_login") && jsonObject.getBoolean("need_pop_login")) {
                            Cargo cargo1 = Cargo.create();
                            cargo1.put(28, ConstDef.LOGIN_WEB.studentLoginUrl);
                            cargo1.put(106, false);
                            WebService.getInstance().clearCookies();
                            stateManager.switchTo(StateCommonWeb.getInstance(), cargo1, null);
                            cargo1.clear();
                        }
                    } catch (JSONException e) {
                        ExceptionUtil.report(e);
                    }
                }
            }
            break;
            case 2515:
                sendCommand(2110, argument, null);
                break;
            case 2516:
                sendCommand(2114, argument, null);
                break;
            case 2518:
                // Forwards the reload command and still returns unhandled, so the base handler
                // processes it too.
                commandReceiver.receiveCommand(2102, argument, returnValue);
                handled = false;
                break;
            case 2519:
                sendCommand("登录失败，请重试");
                handled = false;
                break;
            case 2517:
                try {
                    String result = (String) argument.get(102);
                    WritableMap data = Arguments.createMap();
                    // Wraps the result JSON as {"data": result}; for example {"a":1} becomes
                    // {"data":{"a":1}}. It is sent as a Bundle under key 23, with the component
                    // name under key 25, to a new StateRN. A parse failure marks the command
                    // unhandled.
                    data.putMap("data", RNUtil.jsonToWritableMap(new JSONObject(result)));
                    Cargo cargo = Cargo.create();
                    cargo.put(23, Arguments.toBundle(data));
                    cargo.put(25, "LiveChooseChild");
                    ((StateManager) manager).switchTo(StateRN.newInstance(), cargo, returnValue, true);
                    cargo.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    handled = false;
                }

                break;
            case 1707:
                // The three payment outcomes each relay their own command (2111, 2112, 2113) and
                // then show a fixed success, failure or cancel message.
                sendCommand(2111, argument, null);

                sendCommand("支付成功");
                break;
            case 1708:
                sendCommand(2112, argument, null);

                sendCommand("支付失败");
                break;
            case 1709:
                sendCommand(2113, argument, null);

                sendCommand("支付取消");
                break;
            case 1712:
                // Relays 39 and then pops this state.
                sendCommand(39, argument, null);
                ((StateManager) manager).pop(null, null);
                break;
            // The start, resume and stop events (28, 8, 29) are logged and relayed as 22, 38 and
            // 23.
            case 28:
                LogUtil.info("dev", "On_Start");
                sendCommand(22, null, null);
                break;
            case 8:
                LogUtil.info("dev", "On_Resume");
                sendCommand(38, null, null);
                break;
            case 29:
                LogUtil.info("dev", "On_Stop");
                sendCommand(23, null, null);
                break;
            default:
                handled = false;
                break;
        }

        // The base handler is asked only when no case claimed the command.
        return handled || super.handleCommand(commandReceiver, stateManager, commandId, argument, returnValue);
    }

    @Override
    public void sendCommand(String msg) {
        Cargo cargo = Cargo.create();
        // Key -4 carries the text and key -5 the confirm button label for the single-content tip
        // dialog.
        cargo.put(-4, msg);
        cargo.put(-5, "确定");
        closeScreen(SingleContentTipDialog.class, cargo);
        cargo.clear();
    }

    private void showUploadingTip() {
        Cargo cargo = Cargo.create();
        cargo.put(26, "正在上传答案...");
        // Paired with hideUploadingTip (1701); uploadAnswerAndSync shows the tip and hides it on
        // completion or error.
        receiver.receiveCommand(1700, cargo, null);
        cargo.clear();
    }

    private void hideUploadingTip() {
        receiver.receiveCommand(1701, null, null);
    }

    /**
     * Normal upload in three stages: checks, then preparing the file and a provisional status,
     * then an asynchronous upload whose success leads to syncAnswerToServer. A storage or
     * null-path failure shows a message and files an error report; a missing context only shows a
     * message.
     */
    private void uploadAnswerImage(String imageUrl) {
        if (uploadAnswerPicture == null) {
            sendCommand("mUploadAnswerPictureBean 为 null！");
            return;
        }

        final String paperId = uploadAnswerPicture.getPaperId();
        final String questionId = uploadAnswerPicture.getQuestionId();
        // Redo only when the page sent exactly 1; 0 or any other value counts as a first answer.
        boolean isRedo = uploadAnswerPicture.getRedoAnswer() == 1;

        if (!FileUtil.isStorageAvailable()) {
            sendCommand("请检查是否授予该应用存储权限或SD卡是否可用！");
            SszStatisticsManager.ErrorReport().HomeWork().setEventName("error_upload_image")
                    .setId(paperId)
                    .setQuestionId(questionId)
                    .setErrorMessage("请检查是否授予该应用存储权限或SD卡是否可用！")
                    .setFailStep("存储权限或SD卡错误")
                    .record();
            return;
        }

        if (imageUrl == null) {
            sendCommand("imagePath 为 null！");
            SszStatisticsManager.ErrorReport().HomeWork().setEventName("error_upload_image")
                    .setId(paperId)
                    .setQuestionId(questionId)
                    .setErrorMessage("imagePath 为 null！")
                    .setFailStep("图片路径为空")
                    .record();
            return;
        }

        // A final copy that the anonymous callbacks below capture.
        final boolean redoFlag = isRedo;

        isAttached();

        Observable.just(imageUrl)
                .map(new Func1<String, OssFileBean>() {
                    @Override
                    public OssFileBean call(String filePath) {
                        // If compression into the temp path fails, the original file is uploaded
                        // instead. The key is "Android/answer/" + userId + "_" + millis; for
                        // example, user 42 at millis 1234 gives "Android/answer/42_1234".
                        String targetImagePath = FileUtil.getTempImagePath();
                        if (BitmapUtil.compressFile(filePath, targetImagePath, false)) {
                            filePath = targetImagePath;
                        }

                        String objectKey;
                        try {
                            objectKey = "Android/answer/" + PersonManager.getInstance().getUserId() + "_" + String.valueOf(System.currentTimeMillis());
                            return new OssFileBean(objectKey, filePath);
                        } catch (Exception e) {
                            throw Exceptions.propagate(e);
                        }
                    }

                })
                .map(new Func1<OssFileBean, OssFileBean>() {

                    @Override
                    public OssFileBean call(OssFileBean uploadFileBean) {
                        // Stores status 1 at progress 10 with the local path and pushes it to the
                        // page before any network call; a null bean records an empty path.
                        String filePath = uploadFileBean != null ? uploadFileBean.filePath : "";

                        saveUploadStatus(paperId, questionId, redoFlag, filePath);

                        sendUploadStatus(paperId, redoFlag);

                        return uploadFileBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<OssFileBean>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors before the upload starts are recorded as fail step 1, with the
                        // exception class name and text appended, and the page's status is then
                        // refreshed.
                        if (e != null && e.getClass() != null && e.getClass().getName() != null) {
                            reportUploadFailure(0, redoFlag, paperId, questionId, "上传图片到OSS失败 " + e.getClass().getName() + e.toString(), 1);
                        } else {
                            reportUploadFailure(0, redoFlag, paperId, questionId, "上传图片到OSS失败", 1);
                        }
                        SszStatisticsManager.ErrorReport().HomeWork().setEventName("error_upload_image").setId(paperId).setQuestionId(questionId).setErrorMessage(e != null ? e.getLocalizedMessage() : "上传图片到OSS失败").setFailStep("上传到OSS 1").record();
                        sendUploadStatus(paperId, redoFlag);
                    }

                    @Override
                    public void onNext(OssFileBean ossFileBean) {
                        if (ossFileBean != null) {
                            // Uploads under questionId, the id that command 2505 cancels; the
                            // listener's callbacks move the status on.
                            NetService.getInstance().uploadFileToOss(questionId, ossFileBean.objectKey, ossFileBean.filePath, new OSSManager.UploadListener() {
                                @Override
                                public void onSuccess(int code) {
                                    // Setting uploaded is what lets syncAnswerToServer send the
                                    // key; the callback's code is carried into every later status
                                    // update.
                                    ossFileBean.uploaded = true;
                                    syncAnswerToServer(code, paperId, questionId, redoFlag, ossFileBean);
                                }

                                @Override
                                public void onFailure(int code, String reason) {
                                    reportUploadFailure(code, redoFlag, paperId, questionId, reason, 2);
                                    SszStatisticsManager.ErrorReport().HomeWork().setEventName("error_upload_image").setId(paperId).setQuestionId(questionId).setErrorMessage(reason).setFailStep("上传到OSS 2").record();
                                    sendUploadStatus(paperId, redoFlag);
                                }

                                @Override
                                public void onProgress(float progress) {
                                    // Every progress event rewrites status 1 with the new value
                                    // and pushes the whole status JSON to the page again.
                                    PersonManager.getInstance().updateAnswerStatus(0, redoFlag, paperId, questionId, progress, 1, "", "", -1);
                                    sendUploadStatus(paperId, redoFlag);
                                }

                                @Override
                                public void onCancel(int code) {
                                    // A cancel is recorded as a step 2 failure and shown as a
                                    // message, but unlike onFailure it does not refresh the page's
                                    // status.
                                    reportUploadFailure(code, redoFlag, paperId, questionId, "已取消上传图片", 2);
                                    sendCommand("已取消上传图片");
                                    SszStatisticsManager.ErrorReport().HomeWork().setEventName("error_upload_image").setId(paperId).setQuestionId(questionId).setErrorMessage("已取消上传图片").setFailStep("上传到OSS 2").record();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Redo upload: it shows a blocking tip, uploads synchronously inside the chain and calls the
     * page's success function directly. Nothing is stored in PersonManager and syncAnswerToServer
     * is not used. A missing context or path returns without any message.
     */
    private void uploadAnswerAndSync(String imageUrl) {
        if (!FileUtil.isStorageAvailable()) {
            sendCommand("请检查是否授予该应用存储权限或SD卡是否可用！");
            return;
        }

        if (uploadAnswerPicture == null || imageUrl == null) {
            return;
        }

        final String paperId = uploadAnswerPicture.getPaperId();
        final String questionId = uploadAnswerPicture.getQuestionId();
        // Kept as the raw int and passed to the page unchanged, unlike the boolean used on the
        // normal path.
        final int redoAnswer = uploadAnswerPicture.getRedoAnswer();

        if (isAttached())
            showUploadingTip();

        Observable.just(imageUrl)
                .map(new Func1<String, AnswerOssFileBean>() {

                    @Override
                    public AnswerOssFileBean call(String filePath) {
                        String targetImagePath = FileUtil.getTempImagePath();
                        if (BitmapUtil.compressFile(filePath, targetImagePath, false)) {
                            filePath = targetImagePath;
                        }

                        // The key is "Android/answer/" + formatDate(millis) + "/" + userId + "/" +
                        // millis. If either call throws, nothing is appended and the bare prefix
                        // is used as the key.
                        String objectKey = "Android/answer/";
                        try {
                            String userId = PersonManager.getInstance().getUserIdString();
                            long currentTimeMillis = System.currentTimeMillis();
                            objectKey += TimeUtil.formatDate(currentTimeMillis) + "/" + userId + "/" + String.valueOf(currentTimeMillis);
                        } catch (Exception ignored) {
                        }

                        return new AnswerOssFileBean(objectKey, filePath);
                    }
                })
                .map(new Func1<AnswerOssFileBean, AnswerOssFileBean>() {

                    @Override
                    public AnswerOssFileBean call(AnswerOssFileBean uploadFileBean) {
                        if (uploadFileBean != null) {
                            // The synchronous result becomes the uploaded flag that
                            // handleUploadResult checks.
                            uploadFileBean.uploaded = NetService.getInstance().uploadFileSync(uploadFileBean.objectKey, uploadFileBean.filePath);
                        } else {
                            uploadFileBean.uploaded = false;
                        }

                        return uploadFileBean;
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AnswerOssFileBean>() {

                    @Override
                    public void onNext(AnswerOssFileBean answerOssFileBean) {
                        handleUploadResult(answerOssFileBean);
                    }

                    @Override
                    public void onCompleted() {
                        // Runs after onNext, so the tip stays up while the success call is made.
                        if (isAttached()) {
                            hideUploadingTip();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's onError runs first, then the exception handler
                        // when ConfigUtil.enabled, and the retry message appears only if this
                        // state is still current.
                        super.onError(e);

                        if (ConfigUtil.enabled && e != null) {
                            ExceptionUtil.report(e);
                        }

                        if (isAttached()) {
                            hideUploadingTip();
                            sendCommand("上传答案失败，请检查网络后重试！");
                        }
                    }

                    private void handleUploadResult(AnswerOssFileBean answerOssFileBean) {
                        // Results that arrive after this state stops being current are dropped
                        // silently; on success the storage key is passed to the page as the image
                        // URL, with answer id 1.
                        if (isAttached()) {
                            if (answerOssFileBean.uploaded) {
                                callUploadSuccessJs(questionId, answerOssFileBean.objectKey, 1, paperId, redoAnswer);
                            } else {
                                sendCommand("上传答案失败!");
                            }
                        }
                    }
                });
    }

    // 同步到线上服务器
    private void syncAnswerToServer(final int code, final String paperId, final String questionId, final boolean redoFlag, final OssFileBean uploadFileBean) {
        // The function returns the server request only for an uploaded bean with a non-empty key.
        // The subscriber records a network error as step 3 and a response that is not ok or has no
        // URL as step 4, and an ok response with a URL as success.
        Observable.just(uploadFileBean)
                .flatMap(new Func1<OssFileBean, Observable<GetUploadAnswerPictureResultBean>>() {

                    @Override
                    public Observable<GetUploadAnswerPictureResultBean> call(OssFileBean uploadFileBean) {
                        if (uploadFileBean != null) {
                            String objectKey = uploadFileBean.objectKey;

                            if (uploadFileBean.uploaded
                                    && !TextUtils.isEmpty(objectKey)) {
                                return NetService.getInstance().uploadAnswerPicture(objectKey, paperId, questionId, redoFlag);
                            }
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GetUploadAnswerPictureResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are recorded only while this state is current, so after leaving
                        // it the stored status keeps its last progress value.
                        if (isAttached()) {
                            if (e != null && e.getClass() != null && e.getClass().getName() != null) {
                                reportUploadFailure(code, redoFlag, paperId, questionId, "同步到星桥服务器失败" + e.getClass().getName() + e.toString(), 3);
                            } else {
                                reportUploadFailure(code, redoFlag, paperId, questionId, "同步到星桥服务器失败", 3);
                            }
                            SszStatisticsManager.ErrorReport().HomeWork().setEventName("error_upload_image").setId(paperId).setQuestionId(questionId).setErrorMessage(e != null ? e.getLocalizedMessage() : "同步到星桥服务器失败").setFailStep("同步到星桥服务器 3").record();
                            sendUploadStatus(paperId, redoFlag);
                        }
                    }

                    @Override
                    public void onNext(GetUploadAnswerPictureResultBean getUploadAnswerPictureResultBean) {
                        // A response that is not ok is recorded with the server message appended
                        // whether or not this state is current; an ok response is handled only
                        // while current.
                        if (getUploadAnswerPictureResultBean.isOk()) {
                            if (isAttached()) {
                                GetUploadAnswerPictureResultBean.DataBean data = getUploadAnswerPictureResultBean.getData();
                                if (data != null && data.getUrl() != null) {
                                    reportUploadSuccess(code, redoFlag, paperId, questionId, data.getUrl());
                                    // The redo flag goes back to the page as 1 or 0.
                                    callUploadSuccessJs(questionId, data.getUrl(), data.getStudentUploadAnswerId(), paperId, redoFlag ? 1 : 0);
                                } else {
                                    reportUploadFailure(code, redoFlag, paperId, questionId, "同步到星桥服务器失败", 4);
                                    SszStatisticsManager.ErrorReport().HomeWork().setEventName("error_upload_image").setId(paperId).setQuestionId(questionId).setErrorMessage("同步到星桥服务器失败").setFailStep("同步到星桥服务器 4").record();
                                }

                                sendUploadStatus(paperId, redoFlag);
                            }
                        } else {
                            reportUploadFailure(code, redoFlag, paperId, questionId, "同步到星桥服务器失败" + getUploadAnswerPictureResultBean.getMsg(), 4);
                            SszStatisticsManager.ErrorReport().HomeWork().setEventName("error_upload_image").setId(paperId).setQuestionId(questionId).setErrorMessage("同步到星桥服务器失败" + getUploadAnswerPictureResultBean.getMsg()).setFailStep("同步到星桥服务器 4").record();
                            sendUploadStatus(paperId, redoFlag);
                        }
                    }
                });
    }

    private void saveUploadStatus(String paperId, String questionId, boolean redoFlag, String imageFilePath) {
        // save provisional status: progress 10, status 1
        UploadAnswerStatus uploadAnswerStatus = new UploadAnswerStatus(questionId, 10.0f, 1, "", redoFlag, System.currentTimeMillis(), imageFilePath);

        // The same paper, question and redo flag are later used by updateAnswerStatus and read
        // back by getAnswerStatusJson.
        PersonManager.getInstance().putAnswerStatus(paperId, redoFlag, uploadAnswerStatus);
    }

    // 上传成功
    private void reportUploadSuccess(int code, boolean redoFlag, String paperId, String questionId, String imageUrl) {
        // In this class, status 1 means in progress, 2 failed and 3 succeeded. Success stores
        // progress 100 and the image URL, an empty failure message and -1 as the step.
        PersonManager.getInstance().updateAnswerStatus(code, redoFlag, paperId, questionId, 100.0f, 3, imageUrl, "", -1);
    }

    // 上传失败
    private void reportUploadFailure(int code, boolean redoFlag, String paperId, String questionId, String failMsg, int failStep) {
        // Progress -1 with status 2. The failStep comes from the caller: 1 before the upload, 2
        // for the upload itself, 3 for a sync network error, 4 for a bad sync response.
        PersonManager.getInstance().updateAnswerStatus(code, redoFlag, paperId, questionId, -1, 2, "", failMsg, failStep);
    }



    @Override
    public void exit() {
        // Leaves only while current and only if the receiver does not consume 2103.
        if (isAttached() && !receiver.receiveCommand(2103, null, null)) {
            super.exit();
        }
    }

    private void sendUploadStatus(String paperId, boolean isRedo) {
        // Sends the whole status JSON for this paper and redo flag as one quoted argument. For
        // example, {"a":"it's"} becomes setUploadStatusData('{"a":"it\'s"}').
        String statusJson = PersonManager.getInstance().getAnswerStatusJson(paperId, isRedo);
        String script = String.format("javascript:window.sszClient.setUploadStatusData('%s')", escapeJs(statusJson));
        evaluateJs(script);
    }

    private void callUploadSuccessJs(String questionId, String imageUrl, int studentUploadAnswerId, String paperId, int redo) {
        // The string arguments are escaped and quoted; studentUploadAnswerId and redo go in
        // through %d without quotes.
        String script = String.format("javascript:window.sszClient.uploadProcessSuccess('%s','%s',%d ,'%s', %d)", escapeJs(questionId), escapeJs(imageUrl), studentUploadAnswerId, escapeJs(paperId), redo);
        evaluateJs(script);
    }

    // 转义后可安全放入单引号包围的 JS 字符串
    private static String escapeJs(String value) {
        // Null is returned as is, and String.format then writes the text null inside the quotes.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example a'b\ becomes a\'b\\.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    private void evaluateJs(final String script) {
        // Posting to the main looper lets callers on any thread use this. The emptiness and
        // isCurrent checks run when the post executes, not when it is queued, so scripts are
        // dropped if the state is left in between. The script goes under key 52 with 2105.
        new Handler(Looper.getMainLooper())
                .post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(script)) {
                            if (isAttached()) {
                                Cargo cargo = Cargo.create();
                                cargo.put(52, script);
                                receiver.receiveCommand(2105, cargo, null);
                                cargo.clear();
                            }
                        }
                    }
                });
    }

    /**
     * Gson shape of an open-window request: {"type":..., "params":{"url":...}}; only the type
     * "web" uses params.
     */
    static class JsOpenWindowBean {
        @SerializedName("type")
        private String type;
        @SerializedName("params")
        private ParamsBean params;

        public String getType() {
            return type;
        }

        public ParamsBean getParams() {
            return params;
        }

        public static class ParamsBean {
            @SerializedName("url")
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    /**
     * Gson shape of an upload request: paper_id, question_id and the int is_redo_answer, where 1
     * marks a redo.
     */
    static class UploadAnswerPictureBean {
        @SerializedName("paper_id")
        private String paperId;
        @SerializedName("question_id")
        private String questionId;
        @SerializedName("is_redo_answer")
        private int redoAnswer;

        public String getPaperId() {
            return paperId;
        }

        public String getQuestionId() {
            return questionId;
        }

        public int getRedoAnswer() {
            return redoAnswer;
        }

        /**
         * Callers treat a null result as a request to ignore.
         */
        public static UploadAnswerPictureBean fromJson(String result) {
            return CustomGson.getInstance().fromJson(result, UploadAnswerPictureBean.class);
        }
    }

    /**
     * An inner class, so each instance refers to this state; uploaded stays false until the upload
     * listener's onSuccess sets it.
     */
    class OssFileBean {
        public boolean uploaded;
        public String objectKey;
        public String filePath;

        public OssFileBean(String objectKey, String filePath) {
            this.objectKey = objectKey;
            this.filePath = filePath;
        }
    }
}
