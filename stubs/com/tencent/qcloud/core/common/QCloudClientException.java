/* Stand-in for Tencent Cloud core (qcloud, not served by any registry); see com.tencent.cos.xml.transfer.TransferManager. */
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {
    public QCloudClientException(String message) {
        super(message);
    }
}
