/*
 * Takes a ValidConfigBean from a subscription and, while ConfigUtil.enabled is false, saves its
 * API, primary, home, website and pay addresses into the user preferences, then has PersonManager
 * apply the stored config. personManager must be set before such a bean arrives. Errors go to the
 * base subscriber, and completion does nothing.
 */
package com.zy.zxx.manage;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.config.ValidConfigBean;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.utils.ConfigUtil;

public class OssConfigSubscriber extends  BaseSubscriber {
    public static ChangeQuickRedirect patchRedirect;
    PersonManager personManager;
    public void onNext(Object object){
        // The cast assumes every emitted item is a ValidConfigBean; any other type throws
        // ClassCastException here.
        saveOssConfig((ValidConfigBean) object);

    }
    @Override
    public void onError(Throwable throwable){
        if(PatchProxy.proxy(new Object[]{throwable},this,patchRedirect,false,3333,new Class[]{Throwable.class},Void.TYPE).isSupported){
            return;
        }
        super.onError(throwable);
    }
    public void onCompleted(){
    }

    public void saveOssConfig(ValidConfigBean validConfigBean){
        if(PatchProxy.proxy(new Object[]{validConfigBean},this,patchRedirect,false,3334,new Class[]{ValidConfigBean.class},Void.TYPE).isSupported){
            return;
        }
        // A null bean, or ConfigUtil.enabled set to true, leaves every stored address unchanged.
        if (null != validConfigBean && !ConfigUtil.enabled) {
            String api = validConfigBean.getApiUrl();
            Log.i("OssConfig", "oss api: " + api);
            StorageService.getInstance().getUserPreferences().setApiUrl(validConfigBean.getApiUrl());
            StorageService.getInstance().getUserPreferences().savePrimaryUrl(validConfigBean.getPrimaryUrl());
            StorageService.getInstance().getUserPreferences().setHomeUrl(validConfigBean.getHomeUrl());
            StorageService.getInstance().getUserPreferences().setWebsiteUrl(validConfigBean.getWebsiteUrl());
            StorageService.getInstance().getUserPreferences().setPayWebUrl(validConfigBean.getPayUrl());
            // This runs after all five saves, so the applied config reads the new values.
            personManager.applyStoredConfig();
        }
    }
}
