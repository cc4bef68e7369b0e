/*
 * Holds one event as a mutable bean whose fields are filled in by setters before use.
 * toQueryString serialises only appId, eventType, eventId, eventName and params into a query
 * string. equals and hashCode identify an event by a separate set of seven fields: pageName,
 * refPage, deviceId, sequence, priority, flag and tag. Many fields have setters but no getters or
 * other readers here.
 */
package com.galvevio.statistics;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.statistics.utils.StatisticsGson;

import java.net.URLEncoder;
import java.util.Map;

public class Event {
    public static ChangeQuickRedirect patchRedirect;
    private String appId;
    private String eventType;
    private String eventId;
    private String eventName;
    /**
     * An arbitrary object that StatisticsGson turns into JSON inside toQueryString; it plays no
     * part in equals or hashCode.
     */
    private Object params;
    private String eventTime;
    private String userId;
    private String sessionId;
    private String deviceId;
    private String channel;
    private String appVersion;
    private String osVersion;
    private String deviceModel;
    private String networkType;
    private String pageName;
    private String refPage;
    private String screenSize;
    private String ipAddress;
    private String carrier;
    private String language;
    private String timezone;
    private String latitude;
    private String longitude;
    private String extraOne;
    private String eventSource;
    private String eventLabel;
    private String eventValue;
    private String eventTag;
    private String sequence;
    private String priority;
    private String flag;
    private String tag;
    /**
     * Kept apart from params and never written by toQueryString.
     */
    private Map<String, String> properties;

    public Event() {
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Object getParams() {
        return this.params;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    public Map<String, String> getProperties() {
        return this.properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public String getEventTime() {
        return this.eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setRefPage(String refPage) {
        this.refPage = refPage;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setExtraOne(String extraOne) {
        this.extraOne = extraOne;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public String getSequence() {
        return this.sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setEventValue(String eventValue) {
        this.eventValue = eventValue;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Builds the aid, et, ei, en and ep pairs in a fixed order, joined by '&'; e.g. appId "A",
     * type "T", id "I", name "N" and params {"k":"v"} give
     * "aid=A&et=T&ei=I&en=N&ep=%7B%22k%22%3A%22v%22%7D".
     */
    String toQueryString() {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2372, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String jsonParams;
        StringBuilder builder = new StringBuilder();

        try {
            // Only params, as JSON, is always URL-encoded; appId, eventType and eventId are
            // appended raw, so any '&' or '=' in them would split or shift pairs.
            jsonParams =
                URLEncoder.encode(StatisticsGson.getInstance().toJson(this.params), "UTF-8");
            String encodedName = this.eventName;
            // eventName is URL-encoded on every API level; on newer levels a null name is
            // appended as stored.
            if (Build.VERSION.SDK_INT <= 23 || this.eventName != null) {
                encodedName = URLEncoder.encode(this.eventName, "UTF-8");
            }

            // Appending starts only after both encode steps succeed, so if either throws, the
            // catch leaves the builder empty and an empty string is returned, e.g. for a null
            // eventName on API 23 or lower.
            builder = builder.append("aid");
            builder = builder.append("=");
            builder = builder.append(this.appId);
            builder = builder.append("&");
            builder = builder.append("et");
            builder = builder.append("=");
            builder = builder.append(this.eventType);
            builder = builder.append("&");
            builder = builder.append("ei");
            builder = builder.append("=");
            builder = builder.append(this.eventId);
            builder = builder.append("&");
            builder = builder.append("en");
            builder = builder.append("=");
            builder = builder.append(encodedName);
            builder = builder.append("&");
            builder = builder.append("ep");
            builder = builder.append("=");
            builder = builder.append(jsonParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[] {o}, this, patchRedirect, false, 2374, new Class[] {Object.class},
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // instanceof already rejects null, so any null or non-Event argument is unequal.
        if (o != null && o instanceof Event) {
            Event event = (Event) o;
            // Compares pageName, refPage, deviceId, sequence, priority, flag and tag in turn, with
            // two nulls counting as equal; the first mismatch gives false, and id, name, type and
            // params are ignored.
            return (this.pageName == null ? event.pageName != null :
                !this.pageName.equals(event.pageName)) ? false : ((this.refPage == null ?
                event.refPage != null :
                !this.refPage.equals(event.refPage)) ? false : ((this.deviceId == null ?
                event.deviceId != null :
                !this.deviceId.equals(event.deviceId)) ? false : ((this.sequence == null ?
                event.sequence != null :
                !this.sequence.equals(event.sequence)) ? false : ((this.priority == null ?
                event.priority != null :
                !this.priority.equals(event.priority)) ? false : ((this.flag == null ?
                event.flag != null :
                !this.flag.equals(event.flag)) ? false :
                (this.tag == null ? event.tag == null : this.tag.equals(event.tag)))))));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult result =
            PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2375, new Class[0], int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // XORs the hashes of the same seven fields equals uses, with 1 for each null, so equal
        // events always hash alike; XOR ignores order, so swapping the pageName and refPage values
        // also leaves the hash unchanged.
        int result1 =
            (this.pageName != null ? this.pageName.hashCode() : 1) ^
                (this.refPage != null ? this.refPage.hashCode() : 1);
        result1 ^= this.deviceId != null ? this.deviceId.hashCode() : 1;
        result1 ^= this.sequence != null ? this.sequence.hashCode() : 1;
        result1 ^= this.priority != null ? this.priority.hashCode() : 1;
        result1 ^= this.flag != null ? this.flag.hashCode() : 1;
        result1 ^= this.tag != null ? this.tag.hashCode() : 1;
        return result1;
    }
}
