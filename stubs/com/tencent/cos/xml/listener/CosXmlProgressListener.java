/* Stand-in for Tencent COS (cosxml, not served by any registry); see TransferManager. */
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
