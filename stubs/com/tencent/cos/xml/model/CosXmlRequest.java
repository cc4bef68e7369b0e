/* Stand-in for Tencent COS (cosxml, not served by any registry); see TransferManager. */
package com.tencent.cos.xml.model;

/** The upload's target: bucket and object key. */
public class CosXmlRequest {
    public final String bucket;
    public final String key;

    public CosXmlRequest(String bucket, String key) {
        this.bucket = bucket;
        this.key = key;
    }
}
