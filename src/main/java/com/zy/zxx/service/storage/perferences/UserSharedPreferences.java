/*
 * Keeps account data and client-config values in one preference store named "user", read and
 * written through the inherited proxy helper; each getter returns a fixed default when its key is
 * absent. Every method first passes its arguments to the Robust PatchProxy along with the static
 * quickRedirect. When the returned result isSupported, the patch's result (or no action) replaces
 * the normal body. Objects such as the profile, the last verify request, the pay way and the
 * business module are stored as JSON text through CustomGson and parsed back on read. Many keys
 * end with getUserId(), which itself parses the stored profile, so saving or clearing the profile
 * changes which keys those methods read and write.
 */
package com.zy.zxx.service.storage.perferences;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.common.gson.CustomGson;
import com.zy.zxx.module.smallclass.bean.FullTimeStudentBusinessModule;
import com.zy.zxx.service.net.bean.ClientConfigResultBean;
import com.zy.zxx.service.net.bean.LastVerifyRequestBean;
import com.zy.zxx.service.net.bean.ProfileBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;

public class UserSharedPreferences extends BaseSharedPreferences {
    /**
     * Static hook that every method here hands to PatchProxy; the method's own body runs only when
     * the proxy result is not supported.
     */
    public static ChangeQuickRedirect quickRedirect;

    public UserSharedPreferences(Context context) {
        super(context);
    }

    @Override
    public String getPreferenceName() {
        // The base class asks for this name, so every key in this class shares the single "user"
        // namespace; a key written elsewhere under another name is not seen here.
        return "user";
    }

    public void saveLastVerifyRequest(LastVerifyRequestBean lastVerifyRequestBean) {
        // The whole bean is written as one JSON string under "last_verify_request", replacing any
        // earlier request; there is no guard on a null proxy here, unlike the URL setters further
        // down.
        if (PatchProxy.proxy(new Object[]{lastVerifyRequestBean}, this, quickRedirect, false, 9932, new Class[]{LastVerifyRequestBean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.proxy.put("last_verify_request", CustomGson.getInstance().toJson(lastVerifyRequestBean));
    }

    public void clearLastVerifyRequest() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After removal the getter below falls back to parsing "", so callers see whatever
        // CustomGson returns for empty input rather than a stale request.
        this.proxy.remove("last_verify_request");
    }

    public LastVerifyRequestBean getLastVerifyRequest() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9934, new Class[0], LastVerifyRequestBean.class);
        // Reads the JSON text saved by saveLastVerifyRequest and parses it back into a
        // LastVerifyRequestBean; a missing key passes "" to the parser.
        return proxy.isSupported ? (LastVerifyRequestBean) proxy.result : CustomGson.getInstance().fromJson(this.proxy.get("last_verify_request", ""), LastVerifyRequestBean.class);
    }

    public String getLastTipFillSchoolInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9936, new Class[0], String.class);
        // The key string ends with a space, so anything that writes this value must use the
        // identical string including that space, or this getter keeps returning the default "".
        return proxy.isSupported ? (String) proxy.result : this.proxy.get("last_tip_fill_school_info ", "");
    }

    /**
     * Decides whether the fill-school-info tip may be shown again by comparing today with the
     * stored "yyyy-MM-dd" date, counted in whole days.
     */
    public boolean isFillSchoolInfoTipDue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9937, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            String lastTipFillSchoolInfo = getLastTipFillSchoolInfo();
            // No stored date means the tip was never recorded, so it is due at once.
            if (TextUtils.isEmpty(lastTipFillSchoolInfo)) {
                return true;
            }
            // Today is formatted to "yyyy-MM-dd" and parsed back, which drops the time of day, so
            // both values fall on midnight and their difference is a whole number of days.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // 86400000 ms is one day. A date stored 7 days ago gives 7 and 7 > 6, so true; one
            // stored 6 days ago gives 6, so false. The tip therefore recurs at most once a week.
            return (simpleDateFormat.parse(simpleDateFormat.format(new Date())).getTime() - simpleDateFormat.parse(lastTipFillSchoolInfo).getTime()) / 86400000 > 6;
        } catch (Exception unused) {
            // An unparsable stored value is treated like a missing one: the tip is shown instead
            // of the exception reaching the caller.
            return true;
        }
    }

    public void setAccessToken(String accessToken) {
        if (PatchProxy.proxy(new Object[]{accessToken}, this, quickRedirect, false, 9938, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as plain text; clearUserData removes it together with the profile.
        this.proxy.put("access_token", accessToken);
    }

    public String getAccessToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9939, new Class[0], String.class);
        // Returns "" when no token has been saved, so callers test for emptiness, not null.
        return proxy.isSupported ? (String) proxy.result : this.proxy.get("access_token", "");
    }

    public void setMd5Password(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9940, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored under "md5_password"; clearUserData does not remove it, so it outlives the token
        // and the profile.
        this.proxy.put("md5_password", str);
    }

    public String getMd5Password() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9941, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.proxy.get("md5_password", "");
    }

    public String getLastLoginUserPhone() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9942, new Class[0], String.class);
        // Also left in place by clearUserData, so it still holds the previous login's phone after
        // the user data is cleared.
        return proxy.isSupported ? (String) proxy.result : this.proxy.get("last_login_user_phone", "");
    }

    public void setLastLoginUserPhone(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9943, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.proxy.put("last_login_user_phone", str);
    }

    /**
     * The user id is not stored on its own; it is derived each time from the saved profile JSON,
     * so every call parses that JSON again.
     */
    public String getUserId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9944, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        ProfileBean profile = getProfile();
        // With no saved profile the id is "", so per-user keys below shrink to their bare prefix;
        // a profile whose user id is 42 yields "42".
        return profile != null ? String.valueOf(profile.getUser().getId()) : "";
    }

    public Observable<String> getUserIdObservable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9945, new Class[0], Observable.class);
        // The Observable reads the profile at subscription time, not when it is created, so each
        // subscriber sees the profile as it is when it subscribes.
        return proxy.isSupported ? (Observable) proxy.result : Observable.create(new Observable.OnSubscribe<String>() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, quickRedirect, false, 10031, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Emits a single onNext with the id taken from the current profile ("" when none is
                // saved), then onCompleted.
                subscriber.onNext(UserSharedPreferences.this.getUserId());
                subscriber.onCompleted();
            }
        });
    }

    public void saveProfile(ProfileBean profileBean) {
        if (PatchProxy.proxy(new Object[]{profileBean}, this, quickRedirect, false, 9946, new Class[]{ProfileBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The profile JSON is the source for getUserId and thus for every key built with a user-id
        // suffix; replacing it with a different user moves those keys to that user's values.
        this.proxy.put("key_profile", CustomGson.getInstance().toJson(profileBean));
    }

    public ProfileBean getProfile() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9947, new Class[0], ProfileBean.class);
        // Parses the JSON written by saveProfile; a missing key passes "" to CustomGson.
        return proxy.isSupported ? (ProfileBean) proxy.result : CustomGson.getInstance().fromJson(this.proxy.get("key_profile", ""), ProfileBean.class);
    }

    public void setSuper(boolean isSuper) {
        // The boolean is boxed as a Byte (1 or 0) for the proxy argument array, while the Class
        // array declares Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{new Byte(isSuper ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9948, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.proxy.put("is_super", isSuper);
    }

    public boolean isSuper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9949, new Class[0], Boolean.TYPE);
        // Defaults to false when the flag was never saved.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.proxy.get("is_super", false);
    }

    public void setServiceBundle(boolean serviceBundle) {
        if (PatchProxy.proxy(new Object[]{new Byte(serviceBundle ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9950, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.proxy.put("service_bundle", serviceBundle);
    }

    public boolean isServiceBundle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9951, new Class[0], Boolean.TYPE);
        // Defaults to false when the flag was never saved.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.proxy.get("service_bundle", false);
    }

    public void setApiUrl(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9952, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Writes without checking the proxy, unlike setWebsiteUrl and the setters after it.
        this.proxy.put("api_url", str);
    }

    public String getApiUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9953, new Class[0], String.class);
        // Returns "" when no API URL has been saved.
        return proxy.isSupported ? (String) proxy.result : this.proxy.get("api_url", "");
    }

    public void setWebsiteUrl(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9954, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // From here on most accessors copy the proxy into a local and check it for null; a setter
        // then skips the write silently and a getter returns its default.
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        fPHelperProxy.put("website_url", str);
    }

    public String getWebsiteUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9955, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // Gives "" both when the proxy is null and when no website URL was saved, so callers can't
        // tell the two apart.
        return fPHelperProxy == null ? "" : fPHelperProxy.get("website_url", "");
    }

    public void setHomeUrl(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9956, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // Stored under "home_url" with the same null-proxy guard as the other URL setters.
        fPHelperProxy.put("home_url", str);
    }

    public void setStatisticsUrl(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9958, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // Stored under "statistics_url"; getStatisticsUrl reads it back with "" as default.
        fPHelperProxy.put("statistics_url", str);
    }

    public String getStatisticsUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9959, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // Returns "" when the proxy is null or the key is missing.
        return fPHelperProxy == null ? "" : fPHelperProxy.get("statistics_url", "");
    }

    public void setPayWebUrl(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9960, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // Stored under "pay_web_url"; the null-proxy guard skips the write silently.
        fPHelperProxy.put("pay_web_url", str);
    }

    public String getPayWebUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9961, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // Returns "" when the proxy is null or the key is missing.
        return fPHelperProxy == null ? "" : fPHelperProxy.get("pay_web_url", "");
    }

    public void setOfficialWebsite(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9962, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // Stored under "official_website"; the null-proxy guard skips the write silently.
        fPHelperProxy.put("official_website", str);
    }

    public String getOfficialWebsite() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9963, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // Returns "" when the proxy is null or the key is missing.
        return fPHelperProxy == null ? "" : fPHelperProxy.get("official_website", "");
    }

    public void setCoinShopUrl(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9964, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // This key is written in CamelCase ("CoinShopUrl"), unlike the snake_case URL keys above;
        // the getter must use the same spelling.
        fPHelperProxy.put("CoinShopUrl", str);
    }

    public String getCoinShopUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9965, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // Returns "" when the proxy is null or the key is missing.
        return fPHelperProxy == null ? "" : fPHelperProxy.get("CoinShopUrl", "");
    }

    public void setHelperUrl(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9966, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // Stored under "helper_url"; the null-proxy guard skips the write silently.
        fPHelperProxy.put("helper_url", str);
    }

    public String getHelperUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9967, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // Returns "" when the proxy is null or the key is missing.
        return fPHelperProxy == null ? "" : fPHelperProxy.get("helper_url", "");
    }

    public void savePayWay(ClientConfigResultBean.DataBean.PayWayBean payWayBean) {
        if (PatchProxy.proxy(new Object[]{payWayBean}, this, quickRedirect, false, 9968, new Class[]{ClientConfigResultBean.DataBean.PayWayBean.class}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // The pay-way bean is kept as JSON text so that getPayWay can rebuild it from the string
        // store.
        fPHelperProxy.put("pay_way", CustomGson.getInstance().toJson(payWayBean));
    }

    public ClientConfigResultBean.DataBean.PayWayBean getPayWay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9969, new Class[0], ClientConfigResultBean.DataBean.PayWayBean.class);
        if (proxy.isSupported) {
            return (ClientConfigResultBean.DataBean.PayWayBean) proxy.result;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // Returns null when the proxy is null; otherwise the result comes from parsing the saved
        // JSON, or "" when nothing was saved.
        return fPHelperProxy == null ? null : CustomGson.getInstance().fromJson(this.proxy.get("pay_way", ""), ClientConfigResultBean.DataBean.PayWayBean.class);
    }

    public void setUserCenterBanner(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9970, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // Takes an already serialized String, not a bean, and stores it unchanged;
        // getUserCenterBanner parses it as BannerBean JSON, so the caller must pass JSON text of
        // that shape.
        fPHelperProxy.put("UserCenterBanner", str);
    }

    public ClientConfigResultBean.DataBean.BannerBean getUserCenterBanner() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9971, new Class[0], ClientConfigResultBean.DataBean.BannerBean.class);
        if (proxy.isSupported) {
            return (ClientConfigResultBean.DataBean.BannerBean) proxy.result;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // Returns null when the proxy is null; otherwise parses the stored text as a BannerBean,
        // passing "" when the key is absent.
        return fPHelperProxy == null ? null : CustomGson.getInstance().fromJson(this.proxy.get("UserCenterBanner", ""), ClientConfigResultBean.DataBean.BannerBean.class);
    }

    public void setFunctionSwitch(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9972, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // As with the banner, the caller passes JSON text, which getFunctionSwitch later parses
        // into a FunctionSwitch bean.
        fPHelperProxy.put("FunctionSwitch", str);
    }

    public ClientConfigResultBean.DataBean.FunctionSwitch getFunctionSwitch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9973, new Class[0], ClientConfigResultBean.DataBean.FunctionSwitch.class);
        if (proxy.isSupported) {
            return (ClientConfigResultBean.DataBean.FunctionSwitch) proxy.result;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // Returns null when the proxy is null; otherwise the parsed FunctionSwitch, with "" given
        // to the parser when nothing was stored.
        return fPHelperProxy == null ? null : CustomGson.getInstance().fromJson(this.proxy.get("FunctionSwitch", ""), ClientConfigResultBean.DataBean.FunctionSwitch.class);
    }

    public void setDeviceCheckNewTip(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9974, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        fPHelperProxy.put("DeviceCheckNewTip", str);
    }

    public String getDeviceCheckNewTip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9975, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // This getter returns null, not "", when the proxy is null, while a missing key gives "";
        // callers must handle both.
        if (fPHelperProxy == null) {
            return null;
        }
        return fPHelperProxy.get("DeviceCheckNewTip", "");
    }

    public void setBitrate(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9976, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // The bitrate is kept as a String, not a number; any parsing is left to the caller.
        fPHelperProxy.put("bitrate", str);
    }

    public String getBitrate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9977, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // Returns "" when the proxy is null or the key is missing.
        return fPHelperProxy == null ? "" : fPHelperProxy.get("bitrate", "");
    }

    public void setLiveUrl(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9978, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // Stored under "LiveUrl"; the null-proxy guard skips the write silently.
        fPHelperProxy.put("LiveUrl", str);
    }

    public String getLiveUrl() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9979, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // Returns "" when the proxy is null or the key is missing.
        return fPHelperProxy == null ? "" : fPHelperProxy.get("LiveUrl", "");
    }

    public void enableAutoCheckDeviceLog() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // Writes the fixed value 1, so the stored flag reads 1 once enabled and 0 by default.
        fPHelperProxy.put("AutoCheckDeviceLog", 1);
    }

    public int getAutoCheckDeviceLog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9981, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return 0;
        }
        // Returns 0 both when the proxy is null and when the flag was never enabled.
        return fPHelperProxy.get("AutoCheckDeviceLog", 0);
    }

    public void setLogFrequence(int logFrequence) {
        if (PatchProxy.proxy(new Object[]{new Integer(logFrequence)}, this, quickRedirect, false, 9982, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // Stored as an int; getLogFrequence falls back to 10 when it was never set.
        fPHelperProxy.put("LogFrequence", logFrequence);
    }

    public int getLogFrequence() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9983, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return 10;
        }
        // The default 10 applies both to a null proxy and to a missing key.
        return fPHelperProxy.get("LogFrequence", 10);
    }

    public void setLastRNError(long lastRNError) {
        if (PatchProxy.proxy(new Object[]{new Long(lastRNError)}, this, quickRedirect, false, 9984, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // Stored as a long under "KeyLastRNError"; the getter defaults to 0.
        fPHelperProxy.put("KeyLastRNError", lastRNError);
    }

    public long getLastRNError() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9985, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return 0L;
        }
        // 0 means nothing has been recorded, for a null proxy as well as a missing key.
        return fPHelperProxy.get("KeyLastRNError", 0L);
    }

    public void setClearErrorCardDescTiped(boolean tiped) {
        if (PatchProxy.proxy(new Object[]{new Byte(tiped ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9986, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Unlike the accessors above, this one and its getter use the proxy without a null check.
        this.proxy.put("KeyTipedClearErrorCardDesc", tiped);
    }

    public boolean isClearErrorCardDescTiped() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9987, new Class[0], Boolean.TYPE);
        // False until setClearErrorCardDescTiped(true) has been called.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : this.proxy.get("KeyTipedClearErrorCardDesc", false);
    }

    public void setMainAnimationShown(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9988, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores a caller-chosen marker string; isMainAnimationShown compares against exactly this
        // value.
        this.proxy.put("KeyShowedMainAnimation", str);
    }

    public boolean isMainAnimationShown(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9989, new Class[]{String.class}, Boolean.TYPE);
        // True only when the argument equals the stored marker, so saving marker "a" and then
        // asking about "b" gives false; the argument must be non-null because equals is called on
        // it.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : str.equals(this.proxy.get("KeyShowedMainAnimation", ""));
    }

    public void setRainAnimationShown(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9990, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores a caller-chosen marker string; isRainAnimationShown compares against exactly this
        // value.
        this.proxy.put("KeyShowedRainAnimation", str);
    }

    public boolean isRainAnimationShown(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 9991, new Class[]{String.class}, Boolean.TYPE);
        // Same equality test as isMainAnimationShown, on its own key; a null argument would throw
        // before the stored value is checked.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : str.equals(this.proxy.get("KeyShowedRainAnimation", ""));
    }

    public void clearUserData() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9992, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the token, the profile and the full-time business module are removed; the password
        // hash, last phone, URLs and per-user keys stay.
        this.proxy.remove("access_token");
        // Once the profile is gone, getUserId returns "", so later per-user reads and writes use
        // the bare-prefix keys instead of this user's keys.
        this.proxy.remove("key_profile");
        this.proxy.remove("key_fulltime_student_business_module");
    }

    public void setEyeProtectionMode(boolean eyeProtectionMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(eyeProtectionMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9993, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Writes through the base class's putValue instead of calling proxy.put directly, as do
        // the setters below that use putValue.
        putValue("key_eye_protection_mode", Boolean.valueOf(eyeProtectionMode));
    }

    public boolean isEyeProtectionMode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9994, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // False when the proxy is null or the mode was never set.
        return fPHelperProxy == null ? false : fPHelperProxy.get("key_eye_protection_mode", false);
    }

    public void setCameraEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9995, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The key is scoped to the current user: for id 42 it is "enable_camera_42"; with no
        // profile it is just "enable_camera_".
        putValue("enable_camera_" + getUserId(), Boolean.valueOf(enabled));
    }

    public boolean isCameraEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9996, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return false;
        }
        // A missing key means enabled (true), but a null proxy gives false, so the two fallbacks
        // differ.
        return fPHelperProxy.get("enable_camera_" + getUserId(), true);
    }

    public void setUseRearCamera(boolean useRearCamera) {
        if (PatchProxy.proxy(new Object[]{new Byte(useRearCamera ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9997, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The key is scoped per user like the camera flag, e.g. "use_rear_camera_42".
        putValue("use_rear_camera_" + getUserId(), Boolean.valueOf(useRearCamera));
    }

    public boolean isUseRearCamera() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 9998, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // False both when the proxy is null and when the user never chose the rear camera.
        return fPHelperProxy == null ? false : fPHelperProxy.get("use_rear_camera_" + getUserId(), false);
    }

    public void setMicEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 9999, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The key is scoped per user, e.g. "enable_mic_42" for id 42.
        putValue("enable_mic_" + getUserId(), Boolean.valueOf(enabled));
    }

    public boolean isMicEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10000, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return false;
        }
        // Enabled by default for a user with no saved choice; false only when the proxy is null.
        return fPHelperProxy.get("enable_mic_" + getUserId(), true);
    }

    public void setSpeakerEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10001, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The key is scoped per user, e.g. "enable_speaker_42" for id 42.
        putValue("enable_speaker_" + getUserId(), Boolean.valueOf(enabled));
    }

    public boolean isSpeakerEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10002, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return false;
        }
        // Enabled by default for a user with no saved choice; false only when the proxy is null.
        return fPHelperProxy.get("enable_speaker_" + getUserId(), true);
    }

    public void setLoginType(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 10003, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // One global value, not suffixed with the user id.
        putValue("login_type", str);
    }

    public String getLoginType() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10004, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // Returns "" when the proxy is null or no login type was saved.
        return fPHelperProxy == null ? "" : fPHelperProxy.get("login_type", "");
    }

    public void setAskQuestion(long askQuestion) {
        if (PatchProxy.proxy(new Object[]{new Long(askQuestion)}, this, quickRedirect, false, 10005, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The long is boxed for putValue; the getter reads it back with default 0.
        putValue("key_ask_question", Long.valueOf(askQuestion));
    }

    public long getAskQuestion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10006, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return 0L;
        }
        // Returns 0 when the proxy is null or nothing was saved.
        return fPHelperProxy.get("key_ask_question", 0L);
    }

    public void setWhiteBoardScale(float scale) {
        if (PatchProxy.proxy(new Object[]{new Float(scale)}, this, quickRedirect, false, 10007, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return;
        }
        // Written directly as a float under "key_white_board_scale".
        fPHelperProxy.put("key_white_board_scale", scale);
    }

    public float getWhiteBoardScale() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10008, new Class[0], Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return 1.0f;
        }
        // 1.0f is the default both for a null proxy and for a missing key.
        return fPHelperProxy.get("key_white_board_scale", 1.0f);
    }

    public void setCutNote(long cutNote) {
        if (PatchProxy.proxy(new Object[]{new Long(cutNote)}, this, quickRedirect, false, 10009, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The long is boxed for putValue; the getter reads it back with default 0.
        putValue("key_cut_note", Long.valueOf(cutNote));
    }

    public long getCutNote() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10010, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return 0L;
        }
        // Returns 0 when the proxy is null or nothing was saved.
        return fPHelperProxy.get("key_cut_note", 0L);
    }

    public boolean shouldShowHotkeyScreenshotTip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10011, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        // Shows the tip by default (true) until setShowHotkeyScreenshotTip(false) is stored; a
        // null proxy suppresses it.
        return fPHelperProxy == null ? false : fPHelperProxy.get("show_hotkey_screenshot_tip", true);
    }

    public void setShowHotkeyScreenshotTip(boolean show) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10012, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        putValue("show_hotkey_screenshot_tip", Boolean.valueOf(show));
    }

    public void setSmallClassServerTimeOffset(long offset) {
        if (PatchProxy.proxy(new Object[]{new Long(offset)}, this, quickRedirect, false, 10013, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // One global offset, not per user; the getter returns 0 until it is set.
        putValue("key_small_class_server_time_offset", Long.valueOf(offset));
    }

    public long getSmallClassServerTimeOffset() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10014, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return 0L;
        }
        // 0 means no offset, both for a null proxy and for a missing key.
        return fPHelperProxy.get("key_small_class_server_time_offset", 0L);
    }

    public void setOpenHomepageTime(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, quickRedirect, false, 10015, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The user id is appended with no separator, so id 42 gives "key_open_homepage_time42".
        putValue("key_open_homepage_time" + getUserId(), Long.valueOf(time));
    }

    public long getOpenHomepageTime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10016, new Class[0], Long.TYPE);
        if (proxy.isSupported) {
            return ((Long) proxy.result).longValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return 0L;
        }
        // Must build the same suffixed key as the setter; with no profile both use the bare
        // "key_open_homepage_time".
        return fPHelperProxy.get("key_open_homepage_time" + getUserId(), 0L);
    }

    public void setSignalNats(boolean signalNats) {
        if (PatchProxy.proxy(new Object[]{new Byte(signalNats ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10017, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Global flag, not per user; the getter defaults to true.
        putValue("key_signal_nats", Boolean.valueOf(signalNats));
    }

    public boolean isSignalNats() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10018, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return true;
        }
        // Unlike most boolean getters here, true is the fallback for a null proxy as well as for a
        // missing key.
        return fPHelperProxy.get("key_signal_nats", true);
    }

    public void setSignalIm(boolean signalIm) {
        if (PatchProxy.proxy(new Object[]{new Byte(signalIm ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10019, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Global flag, not per user; the getter defaults to true.
        putValue("key_signal_im", Boolean.valueOf(signalIm));
    }

    public boolean isSignalIm() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10020, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        FPHelperProxy fPHelperProxy = this.proxy;
        if (fPHelperProxy == null) {
            return true;
        }
        // True when the proxy is null or the flag was never saved.
        return fPHelperProxy.get("key_signal_im", true);
    }

    public void setShowOptimizationTip(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 10021, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Per-user key with no separator before the id, e.g. "key_show_optimization_tip42".
        putValue("key_show_optimization_tip" + getUserId(), str);
    }

    public String getShowOptimizationTip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10022, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Reads without a null check on the proxy; returns "" when this user has nothing stored.
        return this.proxy.get("key_show_optimization_tip" + getUserId(), "");
    }

    public void setLowMemoryTip(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 10023, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Per-user key with no separator before the id, e.g. "key_low_memory_tip42".
        putValue("key_low_memory_tip" + getUserId(), str);
    }

    public String getLowMemoryTip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10024, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Returns "" for a user with nothing stored; the proxy is used without a null check.
        return this.proxy.get("key_low_memory_tip" + getUserId(), "");
    }

    public void setExpandTestDetail(boolean expand) {
        if (PatchProxy.proxy(new Object[]{new Byte(expand ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 10025, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Per-user key with no separator, e.g. "key_expand_test_detail42".
        putValue("key_expand_test_detail" + getUserId(), Boolean.valueOf(expand));
    }

    public boolean isExpandTestDetail() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10026, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Expanded (true) by default until the user stores false.
        return this.proxy.get("key_expand_test_detail" + getUserId(), true);
    }

    public void setLastLoginFulltimeUserName(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, quickRedirect, false, 10027, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Global, not per user, so it survives the profile being cleared and also outlives
        // clearUserData.
        putValue("last_login_fulltime_user_name", str);
    }

    public String getLastLoginFulltimeUserName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10028, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return this.proxy.get("last_login_fulltime_user_name", "");
    }

    public void saveFullTimeStudentBusinessModule(FullTimeStudentBusinessModule fullTimeStudentBusinessModule) {
        if (PatchProxy.proxy(new Object[]{fullTimeStudentBusinessModule}, this, quickRedirect, false, 10029, new Class[]{FullTimeStudentBusinessModule.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored as JSON through putValue; clearUserData removes this key together with the token
        // and the profile.
        putValue("key_fulltime_student_business_module", CustomGson.getInstance().toJson(fullTimeStudentBusinessModule));
    }

    public FullTimeStudentBusinessModule getFullTimeStudentBusinessModule() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, quickRedirect, false, 10030, new Class[0], FullTimeStudentBusinessModule.class);
        // Parses the stored JSON back into the module; after clearUserData the key is gone and ""
        // is passed to CustomGson.
        return proxy.isSupported ? (FullTimeStudentBusinessModule) proxy.result : CustomGson.getInstance().fromJson(this.proxy.get("key_fulltime_student_business_module", ""), FullTimeStudentBusinessModule.class);
    }

    /** The API address chosen on the debug screen ("" for the default environment). */
    public String getNetEnvironment() {
        return proxy.get("net_environment", "");
    }

    public void saveNetEnvironment(String environment) {
        proxy.put("net_environment", environment);
    }

    /** The web pages' address chosen on the debug screen. */
    public String getZxxUrl() {
        return proxy.get("zxx_url", "");
    }

    public void saveZxxUrl(String url) {
        proxy.put("zxx_url", url);
    }

    public String getSellUrl() {
        return proxy.get("sell_url", "");
    }

    public boolean isHttpsEnabled() {
        return proxy.get("https_enabled", true);
    }

    public void saveHttpsEnabled(Boolean enabled) {
        proxy.put("https_enabled", enabled != null && enabled);
    }

    public String getPrimaryUrl() {
        return proxy.get("primary_url", "");
    }

    public void savePrimaryUrl(String url) {
        proxy.put("primary_url", url);
    }

    public String getBusinessUrl() {
        return proxy.get("business_url", "");
    }

    /** The stored client configuration (an environment for ConstDef), "" when none. */
    public String getClientConfig() {
        return proxy.get("client_config", "");
    }

    public String getChannelId() {
        return proxy.get("channel_id", "");
    }

    /** Samples kept per live statistics report. */
    public int getLiveStatCount() {
        return proxy.get("live_stat_count", 10);
    }

    public boolean isCameraInUse() {
        return proxy.get("camera_in_use", false);
    }

    public boolean isMicInUse() {
        return proxy.get("mic_in_use", false);
    }

    public boolean isEarPhoneInUse() {
        return proxy.get("ear_phone_in_use", false);
    }

    /** When the app was started (ms). */
    public long getStartTime() {
        return proxy.get("start_time", 0L);
    }

    public boolean isShowed(String key) {
        return proxy.get("showed_" + key, false);
    }

    public void setShowed(String key) {
        proxy.put("showed_" + key, true);
    }

    /** Whether IM is signed in, as IMController's login and logout record it. */
    public boolean isLoggedIn() {
        return proxy.get("im_logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        proxy.put("im_logged_in", loggedIn);
    }

    /** Whether the main screen checks that the profile is complete (on unless switched off). */
    public boolean isProfileCheckEnabled() {
        return proxy.get("profile_check_enabled", true);
    }

    /** When the low-device tip last showed (ms): the time the live room keeps as the low-memory tip. */
    public long getLastDeviceTipTime() {
        String tip = getLowMemoryTip();
        return TextUtils.isEmpty(tip) ? 0L : Long.parseLong(tip);
    }
}
