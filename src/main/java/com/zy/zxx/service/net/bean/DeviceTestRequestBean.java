/*
 * Collects a one-shot snapshot of device facts, resource usage and runtime permission grants into
 * a flat object whose Gson-annotated fields give the snake_case keys of a device test report. The
 * two public factories differ only in the check type they pass to obtain. obtain builds a fresh
 * instance, reads each value from the device, memory, CPU and permission helpers in turn, and
 * returns it. Nothing is cached, so every call reads the device again. Each static method first
 * offers its call to the Robust patch hook and returns the patched result when one is installed.
 */
package com.zy.zxx.service.net.bean;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.download.util.SDCardUtil;
import com.galvevio.statistics.DeviceInfo;
import com.zy.zxx.utils.AppUtil;
import com.zy.zxx.utils.CPUUtil;
import com.zy.zxx.utils.DeviceUtils;
import com.zy.zxx.utils.MemoryUtil;

/**
 * 设备状态测试结果请求数据
 */

public class DeviceTestRequestBean {
    /**
     * Robust patch hook shared by every static method here; while no patch is installed,
     * PatchProxy.isSupport returns false and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * udid : string
     * model : string
     * brand : string
     * cpu : string
     * disk_size : 0
     * memory_size : 0
     * platform : 1
     * disk_usage : 0
     * cpu_usage : 0
     * app_memory_usage : 0
     * memory_usage : 0
     * operate_system : string
     * operate_system_version : string
     * user_agent : string
     * version : string
     * server_ip : string
     * net_speed : 0
     * network : 1
     * net_operator : 1
     * net_status : 1
     * pic_status : 1
     * cam_status : 1
     * disk_status : 1
     * mic_status : 1
     * dns_live_status : 1
     * location_status : 1
     * check_type : 1  检测类型	int
     */

    @SerializedName("udid")
    private String udid;
    @SerializedName("model")
    private String model;
    @SerializedName("brand")
    private String brand;
    @SerializedName("cpu")
    private String cpu;
    /**
     * Filled by obtain in whole megabytes: the storage total is integer-divided by 1024 twice,
     * then cast to int, so any fraction is dropped.
     */
    @SerializedName("disk_size")
    private int diskSize;
    /**
     * Same megabyte truncation as diskSize, applied to the total reported by MemoryUtil.
     */
    @SerializedName("memory_size")
    private int memorySize;
    /**
     * obtain always writes the constant 2 here, whatever the device.
     */
    @SerializedName("platform")
    private int platform;
    /**
     * Used storage after the same double division by 1024; e.g. a reading of 3,221,225,472 gives
     * 3,221,225,472 / 1024 = 3,145,728, then / 1024 = 3072.
     */
    @SerializedName("disk_usage")
    private int diskUsage;
    /**
     * The only non-integer metric: the value from CPUUtil's singleton is stored without rounding
     * or scaling.
     */
    @SerializedName("cpu_usage")
    private double cpuUsage;
    /**
     * Taken from MemoryUtil.getAppPss, so it measures this app's own footprint rather than the
     * device's, truncated to megabytes like the others.
     */
    @SerializedName("app_memory_usage")
    private int appMemoryUsage;
    /**
     * Device-wide used memory in truncated megabytes, the counterpart of memorySize.
     */
    @SerializedName("memory_usage")
    private int memoryUsage;
    @SerializedName("operate_system")
    private String operateSystem;
    @SerializedName("operate_system_version")
    private String operateSystemVersion;
    @SerializedName("user_agent")
    private String userAgent;
    /**
     * App version name from AppUtil, not the OS version, which goes in operateSystemVersion.
     */
    @SerializedName("version")
    private String version;
    /**
     * obtain does not fill serverIp, netSpeed or dnsLiveStatus, so they stay null or 0 unless
     * their setters are called on the returned bean.
     */
    @SerializedName("server_ip")
    private String serverIp;
    @SerializedName("net_speed")
    private int netSpeed;
    /**
     * Holds the int from DeviceInfo.getNetworkType unchanged; its range is whatever that method
     * returns.
     */
    @SerializedName("network")
    private int network;
    @SerializedName("net_operator")
    private int netOperator;
    /**
     * Each *_status field holds 1 when the matching permission is granted at the moment obtain
     * runs, and 0 otherwise; see checkPermission.
     */
    @SerializedName("net_status")
    private int netStatus;
    /**
     * Checked against WRITE_EXTERNAL_STORAGE, the same permission as diskStatus, so a bean from
     * obtain always carries equal values in the two fields.
     */
    @SerializedName("pic_status")
    private int picStatus;
    @SerializedName("cam_status")
    private int camStatus;
    @SerializedName("disk_status")
    private int diskStatus;
    @SerializedName("mic_status")
    private int micStatus;
    @SerializedName("dns_live_status")
    private int dnsLiveStatus;
    @SerializedName("location_status")
    private int locationStatus;
    /**
     * Set by the factories to 1 through getAutoTestBean and to 2 through getUserClickTestBean.
     */
    @SerializedName("check_type")
    private int checkType;


    public String getUdid() {
        return udid;
    }

    public void setUdid(String udid) {
        this.udid = udid;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public int getDiskSize() {
        return diskSize;
    }

    public void setDiskSize(int diskSize) {
        this.diskSize = diskSize;
    }

    public int getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(int memorySize) {
        this.memorySize = memorySize;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getDiskUsage() {
        return diskUsage;
    }

    public void setDiskUsage(int diskUsage) {
        this.diskUsage = diskUsage;
    }

    public double getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(double cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public int getAppMemoryUsage() {
        return appMemoryUsage;
    }

    public void setAppMemoryUsage(int appMemoryUsage) {
        this.appMemoryUsage = appMemoryUsage;
    }

    public int getMemoryUsage() {
        return memoryUsage;
    }

    public void setMemoryUsage(int memoryUsage) {
        this.memoryUsage = memoryUsage;
    }

    public String getOperateSystem() {
        return operateSystem;
    }

    public void setOperateSystem(String operateSystem) {
        this.operateSystem = operateSystem;
    }

    public String getOperateSystemVersion() {
        return operateSystemVersion;
    }

    public void setOperateSystemVersion(String operateSystemVersion) {
        this.operateSystemVersion = operateSystemVersion;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public int getNetSpeed() {
        return netSpeed;
    }

    public void setNetSpeed(int netSpeed) {
        this.netSpeed = netSpeed;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public int getNetOperator() {
        return netOperator;
    }

    public void setNetOperator(int netOperator) {
        this.netOperator = netOperator;
    }

    public int getNetStatus() {
        return netStatus;
    }

    public void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }

    public int getPicStatus() {
        return picStatus;
    }

    public void setPicStatus(int picStatus) {
        this.picStatus = picStatus;
    }

    public int getCamStatus() {
        return camStatus;
    }

    public void setCamStatus(int camStatus) {
        this.camStatus = camStatus;
    }

    public int getDiskStatus() {
        return diskStatus;
    }

    public void setDiskStatus(int diskStatus) {
        this.diskStatus = diskStatus;
    }

    public int getMicStatus() {
        return micStatus;
    }

    public void setMicStatus(int micStatus) {
        this.micStatus = micStatus;
    }

    public int getDnsLiveStatus() {
        return dnsLiveStatus;
    }

    public void setDnsLiveStatus(int dnsLiveStatus) {
        this.dnsLiveStatus = dnsLiveStatus;
    }

    public int getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(int locationStatus) {
        this.locationStatus = locationStatus;
    }

    public int getCheckType() {
        return checkType;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }

    /**
     * Builds a report tagged with check type 2; the patch check ahead of it lets an installed
     * Robust patch supply the bean instead.
     */
    public static DeviceTestRequestBean getUserClickTestBean(Context context) {
        // When a patch covers this method, its result is returned and obtain is never reached.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 9725, new Class[]{Context.class}, DeviceTestRequestBean.class)) {
            return (DeviceTestRequestBean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 9725, new Class[]{Context.class}, DeviceTestRequestBean.class);
        }
        return obtain(context, 2);
    }

    /**
     * Identical to getUserClickTestBean except that the check type is 1.
     */
    public static DeviceTestRequestBean getAutoTestBean(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 9726, new Class[]{Context.class}, DeviceTestRequestBean.class)) {
            return (DeviceTestRequestBean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 9726, new Class[]{Context.class}, DeviceTestRequestBean.class);
        }
        return obtain(context, 1);
    }

    /**
     * Creates a new bean and fills every field it can read locally. Each setter takes an
     * independent reading, so the order of steps carries no dependency. checkType is stored
     * without validation, so any int passed in reaches the request.
     */
    private static DeviceTestRequestBean obtain(Context context, int checkType) {
        // The int argument is boxed into the Object array because the patch dispatcher takes
        // arguments as objects; Integer.TYPE records that the real parameter is a primitive int.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(checkType)}, null, changeQuickRedirect, true, 9727, new Class[]{Context.class, Integer.TYPE}, DeviceTestRequestBean.class)) {
            return (DeviceTestRequestBean) PatchProxy.accessDispatch(new Object[]{context, new Integer(checkType)}, null, changeQuickRedirect, true, 9727, new Class[]{Context.class, Integer.TYPE}, DeviceTestRequestBean.class);
        }
        DeviceTestRequestBean bean = new DeviceTestRequestBean();
        bean.setCheckType(checkType);

        // The identifier from DeviceUtils is stored as is, including null, with no fallback value.
        bean.setUdid(DeviceUtils.getDeviceId(context));
        // 平台id	Integer	1 小组 2 即时问答"
        bean.setPlatform(2);
        // 操作系统	String	eg： “Android”、“iOS”、”Linux“、”Windows“、”macOS"
        bean.setOperateSystem(DeviceInfo.getOsName());
        // request header 的 User-Agent
        bean.setUserAgent(DeviceInfo.getUserAgent());
        // 操作系统版本	String	eg: "9"
        bean.setOperateSystemVersion(DeviceInfo.getSystemVersion());
        //string 设备型号
        bean.setModel(DeviceInfo.getDeviceModel());
        // Brand and CPU description are plain strings copied from static helpers without trimming
        // or checks.
        bean.setBrand(DeviceInfo.getDeviceBrand());
        bean.setCpu(CPUUtil.getCpuDescription());
        //磁盘总量	long	Byte
        bean.setDiskSize((int) (SDCardUtil.getTotalSize(context) / 1024 / 1024));
        //磁盘使用量	long	Byte
        bean.setDiskUsage((int) (SDCardUtil.getUsedSize(context) / 1024 / 1024));
        //内存总量	long	Byte
        bean.setMemorySize((int) (MemoryUtil.getTotalMemory(context) / 1024 / 1024));
        //内存使用量	long	Byte
        bean.setMemoryUsage((int) (MemoryUtil.getUsedMemory(context) / 1024 / 1024));
        //应用内存使用	long	Byte 应用使用的内存 【用于判断app是否存在内存泄漏】
        bean.setAppMemoryUsage((int) (MemoryUtil.getAppPss(context) / 1024 / 1024));
        //string CPU使用率
        bean.setCpuUsage(CPUUtil.getInstance().getUsage());
        //string App版本号 eg: “1.0.0”
        bean.setVersion(AppUtil.getVersionName(context));

        //网络类型	int	1 - wifi 2 - Http 3 - cdn
        bean.setNetwork(DeviceInfo.getNetworkType(context));

        //网络运营商	int	1 - 移动 2 - 联通 3 - 电信 4 - 虚拟商 5 - 其他
        bean.setNetOperator(DeviceInfo.getOperatorType(context));

        //是否拥有网络访问权限	int	0：未通过 1：已通过
        bean.setNetStatus(checkPermission(context, "android.permission.INTERNET"));
        //是否拥有图库访问权限	int	0：未通过 1：已通过
        bean.setPicStatus(checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE"));
        //是否拥有写磁盘权限	int	0：未通过 1：已通过
        bean.setDiskStatus(checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE"));
        //是否拥有摄像头访问权限	int	0：未通过 1：已通过
        bean.setCamStatus(checkPermission(context, "android.permission.CAMERA"));
        //是否拥有录音访问权限	int	0：未通过 1：已通过
        bean.setMicStatus(checkPermission(context, "android.permission.RECORD_AUDIO"));

        //是否拥有定位访问权限	int	0：未通过 1：已通过
        bean.setLocationStatus(checkPermission(context, "android.permission.ACCESS_FINE_LOCATION"));
        return bean;
    }

    /**
     * Reduces a permission check to the 1/0 encoding of the *_status fields: PERMISSION_GRANTED
     * maps to 1, and any other result, including denied, maps to 0.
     * ContextCompat.checkSelfPermission reports runtime grants on API 23 and later. Normal
     * permissions such as INTERNET are granted whenever the manifest declares them.
     */
    private static int checkPermission(Context context, String permission) {
        if (PatchProxy.isSupport(new Object[]{context, permission}, null, changeQuickRedirect, true, 9728, new Class[]{Context.class, String.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context, permission}, null, changeQuickRedirect, true, 9728, new Class[]{Context.class, String.class}, Integer.TYPE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }
}
