/*
 * Uploads files to Tencent COS with short-lived tokens fetched from the business backend.
 * requestCosToken fetches a token for a room; uploadScreenshot takes such a token, uploads the
 * image under a random key, then registers a note for it with the secondary backend;
 * uploadFileWithToken fetches the token itself, uploads under a caller-chosen prefix and returns
 * only a rewritten URL. Both upload paths first call initTransferManager, which rebuilds the
 * shared TransferManager from the given token, so each upload runs on its own token's credentials.
 * Callers learn of results and failures only through the listener interfaces.
 */
package com.zy.zxx.service.cos;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.UiThreadUtil;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.screen.liveroom.helper.LiveCommonHelper;
import com.zy.zxx.module.smallclass.bean.CosTokenBean;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBean;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBeanPram;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.utils.UUIDUtils;

import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CosServerHelper {

    /**
     * Lazily created by getInstance; being synchronized, concurrent first calls still produce a
     * single instance.
     */
    private static CosServerHelper instance;

    /**
     * Set only by initTransferManager and replaced on every call, so both upload methods call it
     * before touching this field.
     */
    private TransferManager transferManager;
    public static synchronized CosServerHelper getInstance()
    {
        if(instance == null)
        {
            instance = new CosServerHelper();
        }
        return instance;
    }

    /**
     * Passes forceRefresh true, so CosServiceFactory drops any cached service for bean's region
     * and builds a new one whose credentials come from this token; the manager uses a default
     * TransferConfig.
     */
    public void initTransferManager(CosTokenBean bean)
    {
        CosXmlService cosXmlService = CosServiceFactory.getService(
                LiveCommonHelper.getAppContext().getApplicationContext(), bean.getRegion(), bean, true);
        TransferConfig transferConfig =
                new TransferConfig.Builder().build();

        transferManager = new TransferManager(cosXmlService, transferConfig);
    }

    /**
     * onTokenReady receives only a non-null token; onTokenError receives the message given to
     * onFail.
     */
    public interface CosTokenListener
    {
        void onTokenReady(CosTokenBean tokenBean);
        void onTokenError(String message);
    }

    /**
     * Uses the stored login token; forceRefresh is sent unchanged to getCOSToken.
     */
    public void requestCosToken(long liveRoomId, boolean forceRefresh, CosTokenListener listener)
    {
        NetService.getInstance().getBusinessService()
                .getCOSToken(liveRoomId, PersonManager.getInstance().getStoredToken(),forceRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber()
                {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean)
                    {
                        // If the response carries no data, onTokenError is called with an empty
                        // message.
                        handleTokenBody((ResponseBody) resultBean);
                    }

                    public void handleTokenBody(@NonNull ResponseBody<CosTokenBean> body)
                    {
                        CosTokenBean bean =  body.data;
                        if(bean != null && listener != null)
                        {
                            listener.onTokenReady(bean);
                        }
                        else if(listener != null)
                        {
                            listener.onTokenError("");
                        }
                    }

                    @Override
                    public void onFail(int error_code, String msg)
                    {
                        if(listener != null)
                        {
                            listener.onTokenError(msg);
                        }
                    }
                });
    }


    public interface UploadListener
    {
        void onUploaded(ScNoteBean noteBean);
        void onUploadError(String message);
    }

    /**
     * The caller must supply a token, typically from requestCosToken; success needs two steps, the
     * COS upload and then createNote, and a failure in either goes to onUploadError.
     */
    public void uploadScreenshot(String filePath, long roomId,long screenTs, CosTokenBean bean, final UploadListener listener)
    {
        initTransferManager(bean);

        // The same uuid is the object key suffix and is also sent in the note, tying the stored
        // file to its note record.
        String uuid = UUIDUtils.generateUuid();
        COSXMLUploadTask uploadTask =
                transferManager.upload(bean.getBucketName(),
                        "screenshot/student_screenshot/"+uuid, filePath, null);

        uploadTask.setTransferStateListener(new TransferStateListener() {
            @Override
            public void onStateChanged(TransferState state) {
                TransferState pausedState = TransferState.PAUSED;
            }
        });

        uploadTask.setCosXmlProgressListener(new CosXmlProgressListener() {
            @Override
            public void onProgress(long complete, long target)
            {

            }
        });

        uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

                // The cast assumes a result from a COSXMLUploadTask; its accessUrl becomes the
                // note's oss_url.
                final COSXMLUploadTask.COSXMLUploadTaskResult uploadResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;

                ScNoteBeanPram scNoteBeanPram = new ScNoteBeanPram();
                scNoteBeanPram.setClazz_plan_id(roomId);
                // Long.parseLong throws NumberFormatException if the stored user id is not a plain
                // decimal number, and the note is then never created.
                scNoteBeanPram.setCreate_user(Long.parseLong(PersonManager.getInstance().getUserIdString()));
                scNoteBeanPram.setOss_url(uploadResult.accessUrl);
                scNoteBeanPram.setType(2);
                scNoteBeanPram.setScreenshot_time(screenTs);
                scNoteBeanPram.setUuid(uuid);

                NetService.getInstance().getSecondaryBusinessService()
                        .createNote(scNoteBeanPram)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new NetworkSubscriber()
                        {
                            @Override
                            public void onSuccess(@NonNull ResultBean resultBean)
                            {
                                // The raw ResultBean is cast to ResponseBody so its typed data
                                // field can be read.
                                handleNoteBody((ResponseBody) resultBean);
                            }

                            public void handleNoteBody(@NonNull ResponseBody<ScNoteBean> body)
                            {
                                ScNoteBean noteBean = body.data;

                                if(listener != null)
                                {
                                    // noteBean is passed on without a null check, so onUploaded
                                    // can receive null when the response has no data.
                                    listener.onUploaded(noteBean);
                                }
                            }

                            @Override
                            public void onFail(int error_code, String msg)
                            {
                                if(listener != null)
                                {
                                    listener.onUploadError(msg);
                                }
                            }
                        });
            }

            @Override
            public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                // only one of the two exceptions is set
                if(clientException != null)
                {
                    clientException.printStackTrace();
                }
                if(serviceException != null)
                {
                    serviceException.printStackTrace();
                }

                // The listener gets an empty message here; exception details go only to the
                // stack-trace output above.
                if(listener != null)
                {
                    listener.onUploadError("");
                }
            }
        });
    }

    /**
     * Unlike uploadScreenshot, this path fetches the token itself (forceRefresh false) and creates
     * no note; the caller gets an ScNoteBean with only oss_url set.
     */
    public void uploadFileWithToken(long roomId, String filePath, final String prefix, final UploadListener listener)
    {
        NetService.getInstance().getBusinessService()
                .getCOSToken(roomId, PersonManager.getInstance().getStoredToken(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Response<ResponseBody<CosTokenBean>>, CosTokenBean>(){
                    @Override
                    public CosTokenBean call(Response<ResponseBody<CosTokenBean>> responseBodyResponse)
                    {
                        // Maps the HTTP response to its token, or to null when the response, its
                        // body or its data is missing; a null token then reaches onNext and
                        // uploadWithBean reports an error.
                        return toCosToken(responseBodyResponse);
                    }

                    public CosTokenBean toCosToken(Response<ResponseBody<CosTokenBean>> responseBodyResponse)
                    {
                        if(responseBodyResponse != null
                                && responseBodyResponse.body() != null
                                && responseBodyResponse.body().data != null)
                        {
                            return responseBodyResponse.body().data;
                        }
                        return null;
                    }
                })
                .subscribe(new BaseSubscriber()
                {
                    @Override
                    public void onNext(Object bean)
                    {
                        uploadWithBean((CosTokenBean)bean);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        // The listener is notified after the base handling, with the throwable's
                        // message, which may be null.
                        super.onError(e);

                        if(listener != null)
                        {
                            listener.onUploadError(e.getMessage());
                        }
                    }

                    // A non-null token rebuilds the transfer manager and starts an upload to the
                    // key prefix+uuid; a null token skips the upload and reports the failure at
                    // once.
                    public void uploadWithBean(CosTokenBean bean)
                    {
                        if(bean != null){
                            initTransferManager(bean);

                            String uuid = UUIDUtils.generateUuid();
                            COSXMLUploadTask uploadTask =
                                    transferManager.upload(bean.getBucketName(),
                                            prefix+uuid, filePath, null);

                            uploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                                @Override
                                public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
                                    if(listener != null)
                                    {
                                        String url = cosXmlResult.accessUrl;
                                        String[] parts = url.split("/");
                                        // The length check keeps parts.length-2 in range; a URL
                                        // without "/" is passed on unchanged.
                                        if(parts.length > 1)
                                        {
                                            url = ConstDef.fileUrl + "/"+parts[parts.length-2] +"/" + parts[parts.length-1];
                                        }

                                        ScNoteBean noteBean = new ScNoteBean();
                                        noteBean.setOss_url(url);
                                        listener.onUploaded(noteBean);
                                    }
                                }

                                @Override
                                public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException e, CosXmlServiceException e1) {
                                    // only one of the two exceptions is set
                                    if(listener != null)
                                    {
                                        // The client exception's message is preferred, then the
                                        // service exception's, otherwise null.
                                        listener.onUploadError(e != null ? e.getMessage() : (e1 != null ? e1.getMessage() : null));
                                    }
                                }
                            });
                        }
                        else{
                            if(listener != null)
                            {
                                listener.onUploadError("");
                            }
                        }
                    }
                });
    }
}
