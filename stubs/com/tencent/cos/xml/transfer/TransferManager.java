/*
 * Stand-in for Tencent COS (cosxml, not served by any registry). The cloud store cannot be had
 * here: an upload PUTs the file to the app's server named by the setting "zxx.environment" (the
 * backend stand-in keeps it under /<bucket>/<key>), and that address is the access URL.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {

    private final CosXmlService service;

    public TransferManager(CosXmlService service, TransferConfig config) {
        this.service = service;
    }

    /** Starts the upload at once; its listeners hear of it on the main thread. */
    public COSXMLUploadTask upload(String bucket, String key, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(service, bucket, key, srcPath);
        task.start(System.getProperty("zxx.environment", ""));
        return task;
    }
}
