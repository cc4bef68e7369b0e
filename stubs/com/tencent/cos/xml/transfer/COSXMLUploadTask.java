/* Stand-in for Tencent COS (cosxml, not served by any registry); see TransferManager. */
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class COSXMLUploadTask {

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private TransferStateListener stateListener;
    private CosXmlProgressListener progressListener;
    private CosXmlResultListener resultListener;

    COSXMLUploadTask(CosXmlService service, String bucket, String key, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, key);
        this.srcPath = srcPath;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.resultListener = listener;
    }

    void start(final String endpoint) {
        new Thread(() -> {
            try {
                if (endpoint.isEmpty()) {
                    throw new IllegalStateException("no storage address set (zxx.environment)");
                }
                // Credentials are fetched but not used to sign anything, unlike the SDK, which
                // signs each COS request with them.
                service.getCredentialProvider().getCredentials();
                byte[] bytes = Files.readAllBytes(new File(srcPath).toPath());
                String url = endpoint + "/" + request.bucket + "/" + request.key;
                // A plain unsigned HTTP PUT to the configured server stands in for the SDK's COS
                // upload.
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
                int code = connection.getResponseCode();
                connection.disconnect();
                if (code / 100 != 2) {
                    finish(null, null, new CosXmlServiceException("HTTP " + code, null), bytes.length);
                    return;
                }
                COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
                result.accessUrl = url;
                finish(result, null, null, bytes.length);
            } catch (Exception e) {
                finish(null, new CosXmlClientException(e.getMessage(), e), null, 0);
            }
        }, "cos-upload").start();
    }

    private void finish(final CosXmlResult result, final CosXmlClientException clientException,
                        final CosXmlServiceException serviceException, final long length) {
        // Progress comes once, as complete, and only on success, and the state goes straight to
        // COMPLETED or FAILED; the SDK reports progress during the transfer and passes through
        // IN_PROGRESS first.
        handler.post(() -> {
            if (result != null && progressListener != null) {
                progressListener.onProgress(length, length);
            }
            if (stateListener != null) {
                stateListener.onStateChanged(result != null ? TransferState.COMPLETED : TransferState.FAILED);
            }
            if (resultListener != null) {
                if (result != null) {
                    resultListener.onSuccess(request, result);
                } else {
                    resultListener.onFail(request, clientException, serviceException);
                }
            }
        });
    }
}
