/*
 * Holds the launch configuration response, whose data carries a birthday_animation entry, and
 * decides whether that animation still has to play. needShowed combines the server flag with a
 * per-key record in user preferences, and show() writes that record. Callers therefore check
 * needShowed first and call show() once the animation has been displayed, after which needShowed
 * gives false for the same key.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.service.storage.StorageService;

public class LaunchConfig extends ResultBean{
    /**
     * Robust hot-patch hook. Because it is static, Gson's default exclusion of static fields keeps
     * it out of the JSON.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

        private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data{
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("birthday_animation")
        private Animation animation;

        public Animation getAnimation() {
            return animation;
        }

        public void setAnimation(Animation animation) {
            this.animation = animation;
        }
    }

    public class Animation{
        public static ChangeQuickRedirect changeQuickRedirect;

        private int show;
        private String key;

        public int getShow() {
            return show;
        }

        public void setShow(int show) {
            this.show = show;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        /**
         * Only the exact value 1 counts, so show values of 0, 2 or -1 all give false.
         */
        public boolean isShow(){
            return show == 1;
        }

        /**
         * Example: show=1 with a key not yet stored gives true; once show() has stored that key,
         * it gives false. If a patch is loaded, the proxy result replaces this logic.
         */
        public boolean needShowed(){
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9730, new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return isShow()&&!StorageService.getInstance().getUserPreferences().isShowed(key);
        }

        public void show(){
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9731, new Class[0], void.class).isSupported) {
                return;
            }
            StorageService.getInstance().getUserPreferences().setShowed(key);
        }
    }
}
