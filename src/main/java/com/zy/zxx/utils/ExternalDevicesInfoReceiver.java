/*
 * Listens for broadcasts that ask for a snapshot of camera, earphone and microphone state. It
 * fills one long-lived DeviceInfo with permissions, volumes and in-use flags, then uploads it as a
 * statistics event on a shared executor. Each broadcast starts from a fresh DeviceInfo, so a
 * queued upload keeps its own snapshot. The owner registers it with createIntentFilter. Explicit
 * and timer requests carry a class plan id in the CLASS_PLAN_ID extra, while headset plug events
 * reuse the id kept from the last accepted request. Every report runs the three update methods in
 * order, each writing to a fixed slot of the state list, and then queues the upload.
 */
package com.zy.zxx.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.galvevio.statistics.ExecutorUtil;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.DeviceInfo;
import com.zy.zxx.statistic.DevicesStateBean;
import com.zy.zxx.statistic.ZxxStatisticsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class ExternalDevicesInfoReceiver extends BroadcastReceiver {

    private Context context;

    /**
     * Rebuilt by initDeviceInfo for each broadcast and filled in place for that report; the upload
     * keeps a reference to the object it was queued with.
     */
    public DeviceInfo deviceInfo;

    private ThreadPoolExecutor executor;

    public static class CameraProvider {
    }

    /**
     * Last accepted class plan id. It stays null until a request with a non-null id arrives, so
     * headset events before that are dropped.
     */
    private String classPlanId;

    private long startTime;

    public ExternalDevicesInfoReceiver(Context context) {
        this.context = context;
        executor = ExecutorUtil.getExecutor();
        initDeviceInfo();
    }

    /**
     * The list order is a contract: the update methods read camera at index 0, earphone at 1 and
     * mic at 2, so any beans added or reordered here must be matched there.
     */
    private void initDeviceInfo(){
        deviceInfo = new DeviceInfo();
        List<DevicesStateBean> stateBeans = new ArrayList<>();
        stateBeans.add(new DevicesStateBean("camera"));
        stateBeans.add(new DevicesStateBean("earPhone"));
        stateBeans.add(new DevicesStateBean("mic"));
        deviceInfo.setDevicesState(stateBeans);
    }

    public IntentFilter createIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GET_EXTERNAL_DEVICE_INFO");
        intentFilter.addAction("GET_EXTERNAL_DEVICE_INFO_TIMER");
        intentFilter.addAction("GET_EXTERNAL_DEVICE_INFO_TIMER");
        intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        initDeviceInfo();
        // Action type records the trigger: 1 for the explicit request, 0 for the timer, 2 for a
        // headset plug change.
        switch (action) {
            case "GET_EXTERNAL_DEVICE_INFO":
                deviceInfo.setActionType(1);
                reportExternalDevices(intent.getStringExtra("CLASS_PLAN_ID"));
                break;
            case "GET_EXTERNAL_DEVICE_INFO_TIMER":
                deviceInfo.setActionType(0);
                reportExternalDevices(intent.getStringExtra("CLASS_PLAN_ID"));
                break;
            case AudioManager.ACTION_HEADSET_PLUG:
                deviceInfo.setActionType(2);
                reportExternalDevices(classPlanId);
                break;
        }
    }

    public void reportExternalDevices(String classPlanId ) {
        // A null id stops the report before any field is touched, which also keeps classPlanId
        // from being overwritten with null.
        if (classPlanId == null){
            return;
        }
        startTime = StorageService.getInstance().getUserPreferences().getStartTime();
        this.classPlanId = classPlanId;
        deviceInfo.setRole(3);
        deviceInfo.setUserId(PersonManager.getInstance().getUserIdString());
        deviceInfo.setClazzPlanId(classPlanId);
        // The start time is re-read from preferences on every report and formatted into the local
        // create time field.
        deviceInfo.setLocalCreateTime(com.galvevio.statistics.utils.TimeUtil.formatElapsedTime(startTime));
        updateCameraState();
        updateEarPhoneState();
        updateMicState();
        // Fields are filled on the broadcast thread; only the upload itself runs on the executor.
        DeviceInfo report = deviceInfo;
        executor.execute(() -> uploadDeviceInfo(report));
    }

    private void uploadDeviceInfo(DeviceInfo report){
        ZxxStatisticsManager.EventNetlog().record("DeviceInfo", "外设信息上报", report);
    }

    /**
     * 更新摄像头信息
     */
    private void updateCameraState() {
        PackageManager pkgManager = context.getPackageManager();
        boolean hasCameraPermissions = pkgManager.checkPermission(Manifest.permission.CAMERA,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // With permission granted, state is 0 and the in-use flag comes from preferences. Without
        // it, state is 1 and in-use is forced to 0.
        DevicesStateBean stateBean = deviceInfo.getDevicesState().get(0);
        if (hasCameraPermissions) {
            boolean isInUse = StorageService.getInstance().getUserPreferences().isCameraInUse();
            stateBean.setDescription("有相机权限");
            stateBean.setState(0);
            stateBean.setInUse(isInUse ? 1 : 0);
        } else {
            stateBean.setDescription("未开启相机权限");
            stateBean.setState(1);
            stateBean.setInUse(0);
        }
    }

    /**
     * 更新耳机状态，音量；
     */
    private void updateEarPhoneState() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        DevicesStateBean stateBean = deviceInfo.getDevicesState().get(1);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Integer percentage of the music stream's maximum, rounded down, e.g. volume 7 of 15
        // gives 700 / 15 = 46.
        int percent = currVolume * 100 / maxVolume;
        stateBean.setVolume(percent);
        boolean isInUse = StorageService.getInstance().getUserPreferences().isEarPhoneInUse();
        stateBean.setState(0);
        stateBean.setInUse(isInUse ? 1 : 0);
        // Either a wired headset or Bluetooth A2DP output counts as connected; the earphone state
        // stays 0 in both cases.
        if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn()) {
            //耳机已连接
            stateBean.setDescription("耳机已连接，从耳机输出");
        } else {
            //耳机未连接，声音外放
            stateBean.setDescription("耳机未连接，声音外放");
        }
    }

    /**
     * 更新麦克风信息
     */
    private void updateMicState() {
        PackageManager pkgManager = context.getPackageManager();
        boolean hasAudioPermissions = pkgManager.checkPermission(Manifest.permission.RECORD_AUDIO,
                context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        DevicesStateBean stateBean = deviceInfo.getDevicesState().get(2);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Microphone volume comes from the voice call stream and is computed the same way as the
        // earphone percentage. It is recorded even when the record permission is missing.
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
        int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
        int percent = currVolume * 100 / maxVolume;
        stateBean.setVolume(percent);
        if (hasAudioPermissions) {
            boolean isInUse = StorageService.getInstance().getUserPreferences().isMicInUse();
            stateBean.setDescription("有麦克风权限");
            stateBean.setState(0);
            stateBean.setInUse(isInUse ? 1 : 0);
        } else {
            stateBean.setDescription("未开启麦克风权限");
            stateBean.setState(1);
            stateBean.setInUse(0);
        }
    }
}
