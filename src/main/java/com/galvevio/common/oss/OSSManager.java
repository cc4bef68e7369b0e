/*
 * Uploads local files and bitmaps to an Alibaba Cloud OSS bucket through a singleton. Each upload
 * is sent either as one put request or as a multipart upload split into 100 KB parts. The bucket
 * name and endpoint start as constructor arguments. They are overwritten from token data fetched
 * through NetManager, once in initBucketAndEndpoint and again whenever the credential provider
 * asks for a token. uploadAsync reports to an UploadListener and records each running upload by
 * task ID in uploadTasks or multipartResults; cancelUpload and getUploadStatus read these records
 * and removeRecords clears them. The synchronous methods rebuild the client before every upload,
 * report progress through a ProgressCallback, and, like nearly every method here, return the
 * PatchProxy result instead when PatchProxy reports isSupported.
 */
package com.galvevio.common.oss;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.AbortMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.InitiateMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PartETag;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.UploadPartRequest;
import com.alibaba.sdk.android.oss.model.UploadPartResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.orhanobut.logger.Logger;
import com.galvevio.base.util.NumberUtils;
import com.galvevio.common.net.NetManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OSSManager
{
    /**
     * Static redirect handed to every PatchProxy.proxy call of this class; each guard passes its
     * own numeric argument alongside it, and a supported result replaces the rest of that method.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by init on its first call and never reset, so getInstance returns null until init has
     * run.
     */
    private static OSSManager instance;
    /**
     * Read when clients and requests are built; it starts as the constructor value and is later
     * overwritten by initBucketAndEndpoint and by the credential provider, so later uploads may
     * use different values than the first one.
     */
    private String endpoint;
    private String bucketName;
    /**
     * Passed to every OSSClient created by initClient.
     */
    private Context context;
    /**
     * Null until initClient runs; uploadAsync does nothing while it is null, and the synchronous
     * uploads replace it on every call.
     */
    private OSSClient ossClient;
    /**
     * Running single put uploads from uploadAsync, keyed by task ID; an entry lets cancelTask
     * reach the request and makes getUploadStatus report 1. Reusing a task ID overwrites the
     * earlier entry.
     */
    private Map<String, OSSAsyncTask> uploadTasks;
    /**
     * Multipart initiation results keyed by task ID. An entry is added before the first part is
     * sent, so abortMultipart can find the upload ID while the part loop runs. An entry with no
     * uploadTasks entry makes getUploadStatus report 3.
     */
    private Map<String, InitiateMultipartUploadResult> multipartResults;

    /**
     * Only the first call creates the instance; later calls are ignored, even when they pass a
     * different endpoint or bucket.
     */
    public static void init(Context context, String endpoint, String bucket)
    {
        if(PatchProxy.proxy(new Object[]{context,endpoint,bucket}, null, patchRedirect, true, 1624,
                new Class[]{Context.class,String.class,String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (instance == null)
        {
            instance = new OSSManager(context, endpoint, bucket);
        }
    }

    public static OSSManager getInstance()
    {
        return instance;
    }

    /**
     * Starts initBucketAndEndpoint at once, so the endpoint and bucket given here hold only until
     * fetched values are stored. No client is created here, so uploadAsync needs a prior
     * initClient call.
     */
    public OSSManager(Context context, String endpoint, String bucket)
    {
        this.context = context;
        this.uploadTasks = Collections.synchronizedMap(new HashMap<String, OSSAsyncTask>());
        this.multipartResults = Collections.synchronizedMap(new HashMap<String, InitiateMultipartUploadResult>());
        this.endpoint = endpoint;
        this.bucketName = bucket;
        initBucketAndEndpoint();
    }

    /**
     * Replaces any existing client with one built from the given endpoint and provider, and
     * returns this so the call can be chained.
     */
    public OSSManager initClient(String endpoint, OSSCredentialProvider credentialProvider)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{endpoint,credentialProvider}, this, patchRedirect, false, 1627,
                new Class[]{String.class,OSSCredentialProvider.class}, OSSManager.class);
        if (proxyResult.isSupported) {
            return (OSSManager) proxyResult.result;
        }
        this.ossClient = new OSSClient(context, endpoint, credentialProvider);
        return this;
    }


    /**
     * Uploads the file at objectPath. Percentages go to listener.onProgress, then onSuccess,
     * onFailure or onCancel is called with the status from getUploadStatus. Unlike the synchronous
     * methods, it uses the bucketName argument instead of the field and never rebuilds the client.
     */
    public void uploadAsync(
            String taskID,
            String bucketName,
            String objectKey,
            String objectPath,
            UploadListener listener,
            ObjectMetadata metadata)
    {
        if(PatchProxy.proxy(new Object[]{taskID,bucketName,objectKey,objectPath,listener,metadata}, this, patchRedirect, false, 1625,
                new Class[]{String.class,String.class,String.class, String.class,
                        UploadListener.class,ObjectMetadata.class}, Void.TYPE).isSupported)
        {
            return;
        }
        // Returning here means the listener is never called, so a missing client or an empty task
        // ID produces no callback at all.
        if (ossClient == null || TextUtils.isEmpty(taskID))
        {
            return;
        }

        // The OnSubscribe does all the network work and emits Float percentages, which the
        // subscriber at the end passes to listener.onProgress.
        Observable.create(new Observable.OnSubscribe<Float>()
        {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void call(Subscriber<? super Float> subscriber) {
                upload(subscriber);
            }

            public void upload(final Subscriber<? super Float> subscriber)
            {
                if(PatchProxy.proxy(new Object[]{subscriber}, this, patchRedirect, false, 1647,
                        new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    return;
                }
                FileInputStream fileInputStream = null;
                try
                {
                    subscriber.onStart();

                    // Opening the stream fails at once for a missing file; that exception reaches
                    // the catch below and becomes a non-cancel UploadException.
                    File uploadFile = new File(objectPath);
                    fileInputStream = new FileInputStream(uploadFile);
                    long fileSize = uploadFile.length();

                    // The threshold is 102400 bytes: a file of exactly 102400 bytes takes the
                    // single put branch, and one of 102401 bytes becomes two parts of 102400 and 1
                    // bytes.
                    if (fileSize > 100 * 1024) // > 100K
                    {
                        InitiateMultipartUploadRequest multipartUploadRequest =
                                new InitiateMultipartUploadRequest(bucketName, objectKey);
                        multipartUploadRequest.setMetadata(metadata);
                        // 初始化MultipartUpload
                        InitiateMultipartUploadResult multipartUploadResult = ossClient.initMultipartUpload(multipartUploadRequest);
                        String uploadId = multipartUploadResult.getUploadId();
                        // Recorded before any part is sent, so cancelUpload can abort this upload
                        // by its upload ID while the loop below is still running.
                        OSSManager.this.multipartResults.put(taskID, multipartUploadResult);

                        List<PartETag> partETags = new ArrayList<>();
                        long partSize = 100 * 1024;
                        long uploadedSize = 0;
                        int partNumber = 1;
                        // Parts are sent one after another on this thread, each call blocking
                        // until the part is stored. For a 250000-byte file, parts 1 and 2 carry
                        // 102400 bytes and part 3 carries 45200, giving 40.96, 81.92 and 100
                        // before formatting.
                        while(uploadedSize < fileSize)
                        {
                            // The cast cannot overflow because the value never exceeds partSize.
                            int readBytes = (int) Math.min(partSize, (fileSize - uploadedSize));
                            // Reads the next readBytes bytes from the single stream opened above,
                            // so part numbers follow file order.
                            byte[] partData = IOUtils.readStreamAsBytesArray(fileInputStream, readBytes);
                            UploadPartRequest uploadPartRequest = new UploadPartRequest(bucketName, objectKey, uploadId, partNumber);
                            uploadPartRequest.setPartContent(partData);
                            UploadPartResult uploadPartResult = ossClient.uploadPart(uploadPartRequest);
                            // Each part number is kept with the ETag the service returned, because
                            // the completion request must list every part to assemble the object.
                            PartETag eTag = new PartETag(partNumber, uploadPartResult.getETag());
                            partETags.add(eTag);

                            uploadedSize += readBytes;
                            partNumber++;

                            // The cast applies to uploadedSize before the division, so the ratio
                            // is not truncated to zero by integer division.
                            float progress = ((float) uploadedSize / fileSize * 100.0F);
                            subscriber.onNext(NumberUtils.formatDecimal(progress, 2));
                        }

                        CompleteMultipartUploadRequest completeMultipartUploadRequest =
                                new CompleteMultipartUploadRequest(
                                        bucketName, objectKey, uploadId, partETags);
                        // A blocking call, so onCompleted is emitted only after assembly succeeds;
                        // an exception thrown here goes to the catch below instead.
                        ossClient.completeMultipartUpload(completeMultipartUploadRequest);

                        subscriber.onCompleted();
                    }
                    else
                    {
                        // 创建上传请求
                        PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName,
                                objectKey, objectPath);
                        // 设置META
                        putObjectRequest.setMetadata(metadata);

                        // 上传进度回调
                        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>()
                        {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void onProgress(PutObjectRequest putObjectRequest, long current, long total)
                            {
                                if(PatchProxy.proxy(new Object[]{putObjectRequest,new Long(current),new Long(total)}, this, patchRedirect, false, 1648,
                                        new Class[]{PutObjectRequest.class, long.class, long.class}, Void.TYPE).isSupported)
                                {
                                    return;
                                }
                                // Percentage of bytes sent, for example 30000 of 60000 gives 50.0.
                                float progress = NumberUtils.formatDecimal(current * 1.0F / (total * 1.0F) * 100.0F, 2);

                                subscriber.onNext(progress);
                            }
                        });

                        // 文件上传请求
                        OSSAsyncTask<PutObjectResult> task = ossClient.asyncPutObject(putObjectRequest,
                                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()
                                {
                                    public static ChangeQuickRedirect patchRedirect;

                                    @Override
                                    public void onSuccess(PutObjectRequest request, PutObjectResult result)
                                    {
                                        if(PatchProxy.proxy(new Object[]{request,result}, this, patchRedirect, false, 1649,
                                                new Class[]{PutObjectRequest.class,PutObjectResult.class}, Void.TYPE).isSupported)
                                        {
                                            return;
                                        }
                                        // For the single put, completion arrives on this callback
                                        // after upload has already returned.
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onFailure(PutObjectRequest request,
                                                  ClientException clientExcepion,
                                                  ServiceException serviceException)
                                    {
                                        if(PatchProxy.proxy(new Object[]{request,clientExcepion,serviceException}, this, patchRedirect, false, 1650,
                                                new Class[]{PutObjectRequest.class, ClientException.class, ServiceException.class}, Void.TYPE).isSupported)
                                        {
                                            return;
                                        }
                                        // A client-side cancellation is flagged so the subscriber
                                        // calls onCancel instead of onFailure; both exceptions are
                                        // kept for getDetails either way.
                                        UploadException ue = new UploadException();
                                        if (clientExcepion != null)
                                        {
                                            if (clientExcepion.isCanceledException())
                                            {
                                                ue.setCancel(true);
                                            }
                                        }
                                        ue.setClientException(clientExcepion);
                                        ue.setServiceException(serviceException);

                                        subscriber.onError(ue);
                                    }
                                });

                        // Recorded after asyncPutObject returns; this gives cancelTask a handle on
                        // the running request and makes getUploadStatus report 1.
                        OSSManager.this.uploadTasks.put(taskID, task);
                    }
                }
                catch (Throwable throwable)
                {
                    // Catches anything thrown synchronously in either branch, including a missing
                    // file and every multipart step.
                    UploadException ue = new UploadException();
                    if (throwable instanceof ServiceException)
                    {
                        ServiceException se = (ServiceException)throwable;
                        // Any 404 service response is reported to the listener through onCancel
                        // rather than onFailure.
                        if (se.getStatusCode() == 404)
                        {
                            ue.setCancel(true);
                        }
                    }

                    ue.setThrowable(throwable);
                    subscriber.onError(ue);
                }
                finally
                {
                    closeQuietly(fileInputStream);
                }
            }
        })
        .onBackpressureBuffer()
        .subscribeOn(Schedulers.io()) // 上传的线程池
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber()
        {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onNext(Object object) { handleProgress((Float) object); }

            @Override
            public void onStart()
            {
                if(PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1643,
                        new Class[]{}, Void.TYPE).isSupported)
                {
                    return;
                }
                // 清空上次的任务
                OSSManager.this.removeRecords(taskID);
            }

            @Override
            public void onCompleted()
            {
                if(PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1644,
                        new Class[]{}, Void.TYPE).isSupported)
                {
                    return;
                }
                // Read before the records are removed: a finished single put gives 1, a finished
                // multipart upload gives 3, and 0 means no record exists.
                int status = OSSManager.this.getUploadStatus(taskID);

                listener.onSuccess(status);
                // 回调后释放任务对象
                OSSManager.this.removeRecords(taskID);
            }

            @Override
            public void onError(Throwable e)
            {
                if(PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 1645,
                        new Class[]{Throwable.class}, Void.TYPE).isSupported)
                {
                    return;
                }
                int status = OSSManager.this.getUploadStatus(taskID);

                // A cancellation goes to onCancel. Any other UploadException passes its
                // concatenated details, any other Throwable passes its toString, and a null error
                // passes the literal text empty-exception.
                if (e instanceof UploadException)
                {
                    UploadException ue = (UploadException)e;
                    if (ue.isCancel())
                    {
                        listener.onCancel(status);
                    }
                    else
                    {
                        listener.onFailure(status, ue.getDetails());
                    }
                }
                else if (e != null)
                {
                    listener.onFailure(status, e.toString());
                }
                else
                {
                    listener.onFailure(status, "empty-exception");
                }

                // 回调后释放任务对象
                OSSManager.this.removeRecords(taskID);
            }

            public void handleProgress(Float object)
            {
                if(PatchProxy.proxy(new Object[]{object}, this, patchRedirect, false, 1646,
                        new Class[]{Float.class}, Void.TYPE).isSupported)
                {
                    return;
                }
                listener.onProgress(object);
            }
        });
    }

    /**
     * Removes both records for the task and ignores unknown IDs; uploadAsync calls it at the start
     * and after every terminal callback.
     */
    private void removeRecords(String taskId)
    {
        if(PatchProxy.proxy(new Object[]{taskId}, this, patchRedirect, false, 1626,
                new Class[]{String.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (this.uploadTasks.containsKey(taskId))
        {
            this.uploadTasks.remove(taskId);
        }

        if (this.multipartResults.containsKey(taskId))
        {
            this.multipartResults.remove(taskId);
        }
    }

    /**
     * Tries both kinds of cancellation for the ID, and each step does nothing when the ID is empty
     * or has no record. Records are not removed here; in uploadAsync they are dropped by its
     * terminal callbacks.
     */
    public void cancelUpload(String taskId)
    {
        if(PatchProxy.proxy(new Object[]{taskId}, this, patchRedirect, false, 1630,
                new Class[]{String.class}, Void.TYPE).isSupported)
        {
            return;
        }
        cancelTask(taskId);
        abortMultipart(taskId);
    }

    /**
     * Reaches only tasks recorded by the single put branch of uploadAsync; it calls a() on the
     * task unless d() returns true.
     */
    private void cancelTask(String taskId)
    {
        if(PatchProxy.proxy(new Object[]{taskId}, this, patchRedirect, false, 1631,
                new Class[]{String.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (!TextUtils.isEmpty(taskId))
        {
            OSSAsyncTask task = this.uploadTasks.get(taskId);
            if (task != null)
            {
                if (!task.isCompleted())
                {
                    task.cancel();
                }
            }
        }
    }

    /**
     * Builds the abort from the bucket, key and upload ID stored at initiation, so it targets the
     * upload that was started even if bucketName has changed since. Any exception is printed and
     * swallowed.
     */
    private void abortMultipart(String taskId)
    {
        if(PatchProxy.proxy(new Object[]{taskId}, this, patchRedirect, false, 1632,
                new Class[]{String.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (!TextUtils.isEmpty(taskId))
        {
            try
            {
                InitiateMultipartUploadResult result = this.multipartResults.get(taskId);
                if (result != null)
                {
                    AbortMultipartUploadRequest abortRequest = new AbortMultipartUploadRequest(
                            result.getBucketName(), result.getObjectKey(), result.getUploadId()
                    );
                    ossClient.abortMultipartUpload(abortRequest);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前的上传状态
     */
    private int getUploadStatus(String taskID)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{taskID}, this, patchRedirect, false, 1634,
                new Class[]{String.class}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // uploadTasks is checked first, so 1 wins over 3 when both maps hold the ID.
        if (this.uploadTasks.containsKey(taskID))
        {
            return 1;// 上传中
        }
        else if (this.multipartResults.containsKey(taskID))
        {
            return 3;// 分段上传
        }
        else
        {
            return 0; // 空闲状态
        }
    }

    /**
     * Carries a failed or cancelled uploadAsync outcome to the subscriber. It extends Throwable so
     * it can travel through onError, and as an inner class each instance keeps a reference to its
     * OSSManager.
     */
    public class UploadException extends Throwable
    {
        public static ChangeQuickRedirect patchRedirect;
        private ClientException mClientException;
        private ServiceException mServiceException;
        private Throwable mThrowable;

        /**
         * Public and false by default; it is set to true by the put callback for a client
         * cancellation and by the catch for a 404.
         */
        public boolean mIsCancel = false;

        public void setCancel(boolean isCancel) {
            this.mIsCancel = isCancel;
        }

        public boolean isCancel() {
            return this.mIsCancel;
        }

        public void setThrowable(Throwable t)
        {
            this.mThrowable = t;
        }

        public void setClientException(ClientException e) {
            this.mClientException = e;
        }

        public void setServiceException(ServiceException e)
        {
            this.mServiceException = e;
        }

        /**
         * Joins whichever causes are set, in the order throwable, client exception, service
         * exception, with no separator: Throwable:x directly followed by ClientException:y.
         * Returns an empty string when none is set.
         */
        public String getDetails()
        {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1659,
                    new Class[]{}, String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            StringBuilder builder = new StringBuilder();

            if (mThrowable != null)
            {
                builder.append("Throwable:" + mThrowable.toString());
            }
            if (mClientException != null)
            {
                builder.append("ClientException:" + mClientException.toString());
            }
            if (mServiceException != null)
            {
                builder.append("ServiceException:" + mServiceException.toString());
            }

            return builder.toString();
        }
    }

    /**
     * 上传回调
     */
    public interface UploadListener
    {
        /**
         * 返回上传进度
         */
        void onProgress(float progress);

        /**
         * 上传成功
         */
        void onSuccess(int status);

        /**
         * 上传失败
         */
        void onFailure(int status, String error);

        /**
         * 上传取消
         */
        void onCancel(int status);
    }

    /**
     * 上传方法
     */
    public boolean uploadFile(
            String taskID,
            String objectKey,
            String file,
            ProgressCallback callback
    ) throws ClientException, ServiceException, IOException
    {

        // Blocks the calling thread for the whole upload. It rebuilds the client with a fresh
        // credential provider, then sends files up to 102400 bytes as one put and larger ones as
        // 100 KB parts, reporting percentages when callback is non-null. Both branches return
        // true, and every failure surfaces as a thrown exception.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{taskID,objectKey,file,callback}, this, patchRedirect, false, 1635,
                new Class[]{String.class,String.class, String.class, ProgressCallback.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        //更新bucketName和endpoint
        Logger.d((Object) String.format("OSSManager:ENDPOINT:%s,BUCKETNAM:%s", endpoint, bucketName));
        // A new client per call picks up the endpoint most recently stored by
        // initBucketAndEndpoint or by the credential provider.
        OSSManager.this.initClient(endpoint, createCredentialProvider());

        //设置metadata
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentMD5(BinaryUtil.calculateBase64Md5(file));

        File uploadFile = new File(file);
        FileInputStream fin = new FileInputStream(uploadFile);
        try {
            long fileSize = uploadFile.length();
            if (fileSize > 100 * 1024) // > 100K
            {
                InitiateMultipartUploadRequest multipartUploadRequest =
                        new InitiateMultipartUploadRequest(bucketName, objectKey);
                multipartUploadRequest.setMetadata(metadata);
                // 初始化MultipartUpload
                InitiateMultipartUploadResult multipartUploadResult = ossClient.initMultipartUpload(multipartUploadRequest);
                String uploadId = multipartUploadResult.getUploadId();
                // The record lets cancelUpload abort this upload while the part loop runs.
                OSSManager.this.multipartResults.put(taskID, multipartUploadResult);

                List<PartETag> partETags = new ArrayList<>();
                long partSize = 100 * 1024;
                long uploadedSize = 0;
                int partNumber = 1;
                while(uploadedSize < fileSize)
                {
                    int readBytes = (int) Math.min(partSize, (fileSize - uploadedSize));
                    byte[] partData = IOUtils.readStreamAsBytesArray(fin, readBytes);
                    UploadPartRequest uploadPartRequest = new UploadPartRequest(bucketName, objectKey, uploadId, partNumber);
                    uploadPartRequest.setPartContent(partData);
                    UploadPartResult uploadPartResult = ossClient.uploadPart(uploadPartRequest);
                    PartETag eTag = new PartETag(partNumber, uploadPartResult.getETag());
                    partETags.add(eTag);

                    uploadedSize += readBytes;
                    partNumber++;

                    float progress = ((float) uploadedSize / fileSize * 100.0F);
                    progress = NumberUtils.formatDecimal(progress, 2);

                    // The callback is optional; when it is null, only the progress report is skipped.
                    if(null != callback) {
                        callback.onProgress(progress);
                    }

                }

                CompleteMultipartUploadRequest completeMultipartUploadRequest =
                        new CompleteMultipartUploadRequest(
                                bucketName, objectKey, uploadId, partETags);
                ossClient.completeMultipartUpload(completeMultipartUploadRequest);

                return true;
            }
            else {
                // 创建上传请求
                PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName,
                        objectKey, file);
                // 设置META
                putObjectRequest.setMetadata(metadata);

                // 上传进度回调
                putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onProgress(PutObjectRequest putObjectRequest, long current, long total){
                        if(PatchProxy.proxy(new Object[]{putObjectRequest,new Long(current),new Long(total)}, this, patchRedirect, false, 1651,
                                new Class[]{PutObjectRequest.class, long.class, long.class}, Void.TYPE).isSupported
                        ) {
                            return;
                        }

                        float progress = (current * 1.0F / (total * 1.0F) * 100.0F);
                        progress = NumberUtils.formatDecimal(progress, 2);

                        if(null != callback) {
                            callback.onProgress(progress);
                        }

                    }
                });

                ossClient.putObject(putObjectRequest);
                return true;
            }
        } finally {
            closeQuietly(fin);
        }
    }

    /**
     * Always uses multipart, even for small files. Returns the completion result's a() value with
     * !user_avatar_mid appended, or an empty string when the result is null or that value is
     * empty. A zero-byte file skips the part loop, so the completion request carries an empty part
     * list.
     */
    public String uploadAvatar(
            String taskID,
            String objectKey,
            String file,
            ProgressCallback callback
    ) throws ClientException, ServiceException, IOException
    {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{taskID,objectKey,file,callback}, this, patchRedirect, false, 1636,
                new Class[]{String.class,String.class, String.class, ProgressCallback.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        //更新bucketName和endpoint
        Logger.d((Object) String.format("OSSManager:ENDPOINT:%s,BUCKETNAM:%s", endpoint, bucketName));
        OSSManager.this.initClient(endpoint, createCredentialProvider());

        //设置metadata
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentMD5(BinaryUtil.calculateBase64Md5(file));

        File uploadFile = new File(file);
        FileInputStream fin = new FileInputStream(uploadFile);
        try {
            long fileSize = uploadFile.length();

            // 始终分段上传
            InitiateMultipartUploadRequest multipartUploadRequest =
                    new InitiateMultipartUploadRequest(bucketName, objectKey);
            multipartUploadRequest.setMetadata(metadata);
            // 初始化MultipartUpload
            InitiateMultipartUploadResult multipartUploadResult = ossClient.initMultipartUpload(multipartUploadRequest);
            String uploadId = multipartUploadResult.getUploadId();
            OSSManager.this.multipartResults.put(taskID, multipartUploadResult);


            List<PartETag> partETags = new ArrayList<>();

            long partSize =  100 * 1024;

            long uploadedSize = 0;
            int partNumber = 1;
            while(uploadedSize < fileSize) {
                int readBytes = (int) Math.min(partSize, (fileSize - uploadedSize));
                byte[] partData = IOUtils.readStreamAsBytesArray(fin, readBytes);
                UploadPartRequest uploadPartRequest = new UploadPartRequest(bucketName, objectKey, uploadId, partNumber);
                uploadPartRequest.setPartContent(partData);
                UploadPartResult uploadPartResult = ossClient.uploadPart(uploadPartRequest);
                PartETag eTag = new PartETag(partNumber, uploadPartResult.getETag());
                partETags.add(eTag);

                uploadedSize += readBytes;
                partNumber++;

                float progress = ((float) uploadedSize / fileSize * 100.0F);
                progress = NumberUtils.formatDecimal(progress, 2);

                if(null != callback) {
                    callback.onProgress(progress);
                }

            }

            CompleteMultipartUploadRequest completeMultipartUploadRequest =
                    new CompleteMultipartUploadRequest(
                            bucketName, objectKey, uploadId, partETags);
            CompleteMultipartUploadResult completeMultipartUploadResult = ossClient.completeMultipartUpload(completeMultipartUploadRequest);

            String serverUrl = "";
            if(null != completeMultipartUploadResult && !TextUtils.isEmpty(completeMultipartUploadResult.getLocation())) {
                serverUrl = completeMultipartUploadResult.getLocation() + "!user_avatar_mid";
            }

            return serverUrl;
        } finally {
            closeQuietly(fin);
        }
    }


    /**
     * 同步上传
     * @param taskID 任务ID
     * @param objectKey 服务器上存储的Key
     * @param file 文件路径
     * @param callback 进度回调
     */
    public OSSExceptionBean uploadFileSync(
            String taskID,
            String objectKey,
            String file,
            ProgressCallback callback
    )
    {

        // Runs the same flow as uploadFile but returns failures instead of throwing them. Null
        // means success. Otherwise it returns an OSSExceptionBean: type client for ClientException
        // or IOException (such as a missing file), or type server for ServiceException, which also
        // stores e.b() as the error code and e.c() as the request ID. Other runtime exceptions
        // still propagate.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{taskID,objectKey,file,callback}, this, patchRedirect, false, 1637,
                new Class[]{String.class,String.class, String.class, ProgressCallback.class}, OSSExceptionBean.class);
        if (proxyResult.isSupported) {
            return (OSSExceptionBean) proxyResult.result;
        }
        FileInputStream fin = null;
        try {
            //更新bucketName和endpoint
            Logger.d((Object) String.format("OSSManager:ENDPOINT:%s,BUCKETNAM:%s", endpoint, bucketName));
            OSSManager.this.initClient(endpoint, createCredentialProvider());

            //设置metadata
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(file));

            File uploadFile = new File(file);
            fin = new FileInputStream(uploadFile);
            long fileSize = uploadFile.length();
            if (fileSize > 100 * 1024) // > 100K
            {
                InitiateMultipartUploadRequest multipartUploadRequest =
                        new InitiateMultipartUploadRequest(bucketName, objectKey);
                multipartUploadRequest.setMetadata(metadata);
                // 初始化MultipartUpload
                InitiateMultipartUploadResult multipartUploadResult = ossClient.initMultipartUpload(multipartUploadRequest);
                String uploadId = multipartUploadResult.getUploadId();
                OSSManager.this.multipartResults.put(taskID, multipartUploadResult);

                List<PartETag> partETags = new ArrayList<>();
                long partSize = 100 * 1024;
                long uploadedSize = 0;
                int partNumber = 1;
                while(uploadedSize < fileSize)
                {
                    int readBytes = (int) Math.min(partSize, (fileSize - uploadedSize));
                    byte[] partData = IOUtils.readStreamAsBytesArray(fin, readBytes);
                    UploadPartRequest uploadPartRequest = new UploadPartRequest(bucketName, objectKey, uploadId, partNumber);
                    uploadPartRequest.setPartContent(partData);
                    UploadPartResult uploadPartResult = ossClient.uploadPart(uploadPartRequest);
                    PartETag eTag = new PartETag(partNumber, uploadPartResult.getETag());
                    partETags.add(eTag);

                    uploadedSize += readBytes;
                    partNumber++;

                    float progress = ((float) uploadedSize / fileSize * 100.0F);
                    progress = NumberUtils.formatDecimal(progress, 2);

                    if(null != callback) {
                        callback.onProgress(progress);
                    }

                }

                CompleteMultipartUploadRequest completeMultipartUploadRequest =
                        new CompleteMultipartUploadRequest(
                                bucketName, objectKey, uploadId, partETags);
                ossClient.completeMultipartUpload(completeMultipartUploadRequest);
            }
            else {
                // 创建上传请求
                PutObjectRequest putObjectRequest = new PutObjectRequest(bucketName,
                        objectKey, file);
                // 设置META
                putObjectRequest.setMetadata(metadata);

                // 上传进度回调
                putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onProgress(PutObjectRequest putObjectRequest, long current, long total){
                        if(PatchProxy.proxy(new Object[]{putObjectRequest,new Long(current),new Long(total)}, this, patchRedirect, false, 1652,
                                new Class[]{PutObjectRequest.class, long.class, long.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        float progress = (current * 1.0F / (total * 1.0F) * 100.0F);
                        progress = NumberUtils.formatDecimal(progress, 2);

                        if(null != callback) {
                            callback.onProgress(progress);
                        }

                    }
                });

                ossClient.putObject(putObjectRequest);
            }
        } catch(ClientException e)
        {
            OSSExceptionBean clientException = new OSSExceptionBean();
            clientException.setType("client");
            clientException.setErrorMessage(e.toString());
            return clientException;
        } catch (IOException e) {
            OSSExceptionBean ioException = new OSSExceptionBean();
            ioException.setType("client");
            ioException.setErrorMessage(e.toString());
            return ioException;
        }catch (ServiceException e) {
            OSSExceptionBean ossException = new OSSExceptionBean();
            ossException.setType("server");
            ossException.setErrorCode(e.getErrorCode());
            ossException.setErrorMessage(e.toString());
            ossException.setRequestId(e.getRequestId());
            return ossException;
        } finally {
            closeQuietly(fin);
        }
        // Reached only when nothing was caught, so null means the upload finished.
        return null;

    }


    /**
     * Encodes the bitmap in memory and always sends it as a single put without metadata. Like
     * uploadFileSync, it returns null on success and an OSSExceptionBean on a client or service
     * failure.
     */
    public OSSExceptionBean uploadBitmap(
            String objectKey,
            Bitmap bitmap,
            ProgressCallback callback)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{objectKey,bitmap,callback}, this, patchRedirect, false, 1638,
                new Class[]{String.class, Bitmap.class, ProgressCallback.class}, OSSExceptionBean.class);
        if (proxyResult.isSupported ) {
            return (OSSExceptionBean) proxyResult.result;
        }


        try{
            OSSManager.this.initClient(this.endpoint, createCredentialProvider());

            // Reads the bucketName field at this moment, after initClient has built the new
            // client.
            PutObjectRequest request = new PutObjectRequest(this.bucketName, objectKey, compressBitmap(bitmap));
            request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onProgress(PutObjectRequest putObjectRequest, long current, long total){
                    if(PatchProxy.proxy(new Object[]{putObjectRequest,new Long(current),new Long(total)}, this, patchRedirect, false, 1653,
                            new Class[]{PutObjectRequest.class, long.class, long.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    float progress = (current * 1.0F / (total * 1.0F) * 100.0F);
                    progress = NumberUtils.formatDecimal(progress, 2);

                    if(null != callback) {
                        callback.onProgress(progress);
                    }

                }
            });

            ossClient.putObject(request);
        } catch(ClientException e){
            OSSExceptionBean clientException = new OSSExceptionBean();
            clientException.setType("client");
            clientException.setErrorMessage(e.toString());
            return clientException;
        } catch (ServiceException e)
        {
            OSSExceptionBean ossException = new OSSExceptionBean();
            ossException.setType("server");
            ossException.setErrorCode(e.getErrorCode());
            ossException.setErrorMessage(e.toString());
            ossException.setRequestId(e.getRequestId());
            return ossException;
        }
        return null;
    }

    /**
     * Encodes as JPEG at quality 100, the top of the 0 to 100 range. Closing a
     * ByteArrayOutputStream leaves its buffer intact, so toByteArray still returns all the bytes
     * afterwards.
     */
    private byte[] compressBitmap(Bitmap bitmap)
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, patchRedirect, false, 1639,
                new Class[]{Bitmap.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        //压缩  参数：压缩格式、图片质量、输出流
        ByteArrayOutputStream baos= new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return baos.toByteArray();
    }

    private static void closeQuietly(FileInputStream stream)
    {
        if (stream != null)
        {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new provider on each call. Every getFederationToken call fetches token data
     * through NetManager on the calling thread and, as a side effect, copies the fetched bucket
     * name and endpoint into this manager.
     */
    private OSSCredentialProvider createCredentialProvider()
    {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1641,
                new Class[]{}, OSSCredentialProvider.class);
        if (proxyResult.isSupported) {
            return (OSSCredentialProvider) proxyResult.result;
        }

        OSSCredentialProvider credentialProvider = new OSSFederationCredentialProvider(){
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public OSSFederationToken getFederationToken() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1654,
                        new Class[]{}, OSSFederationToken.class);
                if (proxyResult.isSupported) {
                    return (OSSFederationToken) proxyResult.result;
                }
                OSSFederationToken token = null;
                try {
                    GetOssTokenResultBean result = NetManager.getInstance().fetchOssToken();
                    // The token stays null when the response, its data, its token or its
                    // credentials are missing; any exception is printed and also yields null.
                    if (result != null && result.getData() != null) {
                        GetOssTokenResultBean.DataBean bean = result.getData();
                        // Bucket and endpoint are replaced together or not at all, so they always
                        // stay a matching pair.
                        if (bean != null && bean.getBucket() != null && bean.getEndpoint() != null) {
                            OSSManager.this.bucketName = bean.getBucket();
                            OSSManager.this.endpoint = bean.getEndpoint();
                        }
                        if (bean != null && null != bean.getTokenInfo()) {
                            CredentialsBean credentialsBean = bean.getTokenInfo().getCredentials();
                            if (credentialsBean != null) {
                                token = new OSSFederationToken(credentialsBean.getAccessKeyId(), credentialsBean.getAccessKeySecret(),
                                        credentialsBean.getSecurityToken(), credentialsBean.getExpiration());
                            }
                        }
                    }
                    return token;
                }catch (Exception e){
                    e.printStackTrace();
                    return null;
                }
            }
        };
        return credentialProvider;
    }

    /**
     * Fetches token data and stores its bucket name and endpoint when both are present. Errors are
     * only logged, so the constructor values stay in place. Schedulers.io() is passed into the
     * chain.
     */
    private void initBucketAndEndpoint() {
        if(PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 1642,
                new Class[]{}, Void.TYPE).isSupported
        ) {
            return;
        }
        Observable.just((Object) null)
                .map(new Func1() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public Object call(Object s) { return fetchToken(s);
                    }

                    public GetOssTokenResultBean fetchToken(Object s){
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, patchRedirect, false, 1658,
                                new Class[]{Object.class}, GetOssTokenResultBean.class);
                        if (proxyResult.isSupported) {
                            return (GetOssTokenResultBean) proxyResult.result;
                        }
                        // A blocking network fetch; the null value that starts the chain is
                        // ignored.
                        return NetManager.getInstance().fetchOssToken();
                    }
                })
                .filter(new Func1() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public Object call(Object o) {
                        return isTokenValid((GetOssTokenResultBean) o);
                    }

                    public Boolean isTokenValid(GetOssTokenResultBean userInfo)
                    {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{userInfo}, this, patchRedirect, false, 1657,
                                new Class[]{GetOssTokenResultBean.class}, Boolean.class);
                        if (proxyResult.isSupported) {
                            return (Boolean) proxyResult.result;
                        }
                        // Returns false for a missing response, data, bucket name or endpoint; the
                        // credentials themselves are not checked here.
                        if(null == userInfo ||  null == userInfo.getData() || null == userInfo.getData().getBucket()|| null == userInfo.getData().getEndpoint()){
                            return false;
                        }

                        return true;
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onNext(Object o) {
                        this.applyToken((GetOssTokenResultBean) o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if(PatchProxy.proxy(new Object[]{e}, this, patchRedirect, false, 1655,
                                new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Failures are only logged, and the current bucket and endpoint are kept.
                        Logger.d((Object) String.format("OSSManager:onError:e:%s", e.getMessage()));
                    }

                    @Override
                    public void onCompleted() {

                    }

                    public void applyToken(GetOssTokenResultBean result){
                        if(PatchProxy.proxy(new Object[]{result}, this, patchRedirect, false, 1656,
                                new Class[]{GetOssTokenResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Calls getData() without a null check; non-null data is what isTokenValid
                        // requires.
                        OSSManager.this.bucketName = result.getData().getBucket();
                        OSSManager.this.endpoint = result.getData().getEndpoint();
                        Logger.d((Object) String.format("OSSManager:initBucketAndEndpoint:ENDPOINT:%s,BUCKETNAM:%s", endpoint, bucketName));
                    }
                });
    }

}
