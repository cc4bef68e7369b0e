/* Stand-in for Tencent Cloud core (qcloud, not served by any registry); see com.tencent.cos.xml.transfer.TransferManager. */
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {
    QCloudLifecycleCredentials getCredentials() throws QCloudClientException;
}
