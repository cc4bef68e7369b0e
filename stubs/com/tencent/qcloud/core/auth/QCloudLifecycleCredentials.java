/* Stand-in for Tencent Cloud core (qcloud, not served by any registry); see com.tencent.cos.xml.transfer.TransferManager. */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    /** Whether the credentials hold at this time (seconds). */
    boolean isValid(long nowSeconds);
}
