/*
 * Creates and caches one CosXmlService per region code, each built with an HTTPS, debug-logging
 * config and a credential provider holding the given token; forceRefresh replaces the cached
 * entry.
 */
package com.zy.zxx.service.cos;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.zy.zxx.module.smallclass.bean.CosTokenBean;

import java.util.HashMap;
import java.util.Map;

public class CosServiceFactory {
    /**
     * Static and shared by all callers, keyed by region code; an entry lives until a forced
     * refresh for that region replaces it.
     */
    private static Map<String, CosXmlService> services = new HashMap<>();

    public static CosXmlService getService(Context context, String regionCode,
                                           CosTokenBean tokenBean, boolean forceRefresh) {

        if (forceRefresh) {
            services.remove(regionCode);
        }
        // Without forceRefresh an existing service is returned as is and tokenBean is ignored, so
        // it keeps the credentials of the token it was built with.
        CosXmlService service = services.get(regionCode);
        if (service == null) {
            CosXmlServiceConfig configuration = buildConfig(regionCode);
            QCloudCredentialProvider provider = createCredentialProvider(tokenBean);
            service = new CosXmlService(context, configuration, provider);
            services.put(regionCode, service);
        }

        return service;
    }

    //构造cos cloud sdk所需的配置类
    private static CosXmlServiceConfig buildConfig(String regionCode) {
        return new CosXmlServiceConfig.Builder()
                .setRegion(regionCode)
                .setDebuggable(true) //是否打印调试log
                .isHttps(true).builder(); //使用HTTPS请求
    }

    //用令牌中的临时密钥创建凭证提供者
    private static QCloudCredentialProvider createCredentialProvider(CosTokenBean tokenBean) {
        return new MySessionCredentialProvider(tokenBean);
    }
}
