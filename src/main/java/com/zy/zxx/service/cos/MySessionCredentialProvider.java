/*
 * Supplies COS session credentials taken from a backend token: every fetch rebuilds them from the
 * same stored CosTokenBean, so new credentials need a new provider from CosServiceFactory.
 */
package com.zy.zxx.service.cos;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.zy.zxx.module.smallclass.bean.CosTokenBean;

/**
 * 自定义 SessionCredential provider
 */
public class MySessionCredentialProvider extends BasicLifecycleCredentialProvider {
    private CosTokenBean tokenBean;
    public MySessionCredentialProvider(CosTokenBean tokenBean)
    {
       this.tokenBean = tokenBean;
    }

    /**
     * 用令牌中的临时密钥、会话token及起止时间构造会话凭证
     */
    @Override
    public QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        // A token without credentials throws NullPointerException here.
        CosTokenBean.CredentialBean bean = tokenBean.getCredentials();
        String tmpSecretId = bean.getTmpSecretId();
        String tmpSecretKey = bean.getTmpSecretKey();
        String sessionToken = bean.getSessionToken();
        // Both times are parsed from strings; non-numeric text throws NumberFormatException, which
        // is not a QCloudClientException.
        long exprideTime = Long.parseLong(tokenBean.getExpiredTime());
        long startTime = Long.parseLong(tokenBean.getStartTime());

        return new SessionQCloudCredentials(tmpSecretId, tmpSecretKey, sessionToken, startTime, exprideTime);
    }
}
