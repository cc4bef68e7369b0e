/*
 * Maps a fetched ConfigBean to a ValidConfigBean with one URL per role, acting as an Rx Func1.
 * Each URL is the first entry of its list with one trailing slash removed. The type and manager
 * fields must be assigned before call runs.
 */
package com.galvevio.common.config;

import rx.functions.Func1;

public class ValidConfigMapper implements Func1<ConfigManager.ConfigBean, ValidConfigBean> {
    int type;
    ConfigManager manager;

    /**
     * A null bean gives a null result. primaryUrl is set from the website list only when type is
     * 1, 2 or 3, and any other type leaves it null. A null or empty list gives a null URL for its
     * role.
     */
    public ValidConfigBean toValidConfig(ConfigManager.ConfigBean configBean) {
        ValidConfigBean config = null;
        if (configBean != null) {
            config = new ValidConfigBean();
            if (type == 1) {
                config.setPrimaryUrl(manager.trimTrailingSlash(manager.firstItem(configBean.getWebsiteUrls())));
            } else if (type == 3) {
                config.setPrimaryUrl(manager.trimTrailingSlash(manager.firstItem(configBean.getWebsiteUrls())));
            } else if (type == 2) {
                config.setPrimaryUrl(manager.trimTrailingSlash(manager.firstItem(configBean.getWebsiteUrls())));
            }
            config.setApiUrl(manager.trimTrailingSlash(manager.firstItem(configBean.getApiUrls())));
            config.setPayUrl(manager.trimTrailingSlash(manager.firstItem(configBean.getPayWebUrls())));
            config.setHomeUrl(manager.trimTrailingSlash(manager.firstItem(configBean.getHomeUrls())));
            //重复了
            config.setWebsiteUrl(manager.trimTrailingSlash(manager.firstItem(configBean.getWebsiteUrls())));
        }

        return config;
    }

    @Override
    public ValidConfigBean call(ConfigManager.ConfigBean configBean) {
        return toValidConfig(configBean);
    }
}
