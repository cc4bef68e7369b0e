/*
 * Builds classroom statistics events and hands them to ZxxStatistics through one shared Event
 * holder. Each nested action class fills a bean, then passes it with a fixed action id and name to
 * the EventNetlog returned by ZxxStatisticsManager.EventNetlog(). The static helpers in
 * BaseNetlogAction stamp every bean with the create time, role 3 and the current user id, and add
 * the class plan id where one is given. Every method first asks PatchProxy.proxy; when that
 * reports isSupported, the proxied result replaces the method body.
 */
package com.zy.zxx.statistic;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.statistics.utils.TimeUtil;
import com.tencent.TIMManager;
import com.tencent.TIMNetworkStatus;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.rtc.CommonRtcManager;
import com.zy.zxx.module.smallclass.signal.SignalService;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.bean.EventEnterExitParam;
import com.zy.zxx.statistic.bean.EventEnterParam;
import com.zy.zxx.statistic.bean.EventForbiddenMsg;
import com.zy.zxx.statistic.bean.EventNetworkInfoParam;
import com.zy.zxx.statistic.bean.EventNoteShot;
import com.zy.zxx.utils.CPUUtil;
import com.zy.zxx.utils.MemoryUtil;

import java.util.ArrayList;
import java.util.List;

public class EventNetlog {
    /**
     * Robust redirect hook read by every PatchProxy.proxy call in this class; while it stays null,
     * the normal bodies below run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same Event instance is reused by every record call, so its action, name and value are
     * overwritten each time before it is passed on.
     */
    private com.galvevio.statistics.Event mEvent = new com.galvevio.statistics.Event();

    public BaseNetlogAction getBaseAction() {
        // Each getter builds a new action object on every call, so none of them keeps state
        // between calls.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10122, new Class[0], BaseNetlogAction.class);
        if (result.isSupported) {
            return (BaseNetlogAction) result.result;
        }
        return new BaseNetlogAction();
    }

    public ActionDeviceCheck getDeviceCheck() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10123, new Class[0], ActionDeviceCheck.class);
        if (result.isSupported) {
            return (ActionDeviceCheck) result.result;
        }
        return new ActionDeviceCheck();
    }

    public ActionNetwork getNetWork() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10124, new Class[0], ActionNetwork.class);
        if (result.isSupported) {
            return (ActionNetwork) result.result;
        }
        return new ActionNetwork();
    }

    public ActionEnterExit getEnterExitAction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10125, new Class[0], ActionEnterExit.class);
        if (result.isSupported) {
            return (ActionEnterExit) result.result;
        }
        return new ActionEnterExit();
    }

    public ActionNote getNoteAction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10126, new Class[0], ActionNote.class);
        if (result.isSupported) {
            return (ActionNote) result.result;
        }
        return new ActionNote();
    }

    public ActionForbiddenMsg getForbiddenMsgAction() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10127, new Class[0], ActionForbiddenMsg.class);
        if (result.isSupported) {
            return (ActionForbiddenMsg) result.result;
        }
        return new ActionForbiddenMsg();
    }

    public void record(String eventAction, String eventName, Object eventValue) {
        // All three arguments are copied onto the shared mEvent, and then it is recorded. A second
        // call overwrites the first call's values on that same object.
        if (PatchProxy.proxy(new Object[]{eventAction, eventName, eventValue}, this, changeQuickRedirect, false, 10128, new Class[]{String.class, String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        mEvent.setEventId(eventAction);
        mEvent.setEventName(eventName);
        mEvent.setParams(eventValue);
        ZxxStatistics.instance().recordEvent(mEvent);
    }

    public static class BaseNetlogAction {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 记录一个通用的埋点
         *
         * @param eventAction 事件的id
         * @param eventName   事件的名字
         */
        public void recordCommonEvent(String eventAction, String eventName) {
            // The create time is the current date-time string from TimeUtil, not a caller-supplied
            // elapsed time. The event value is a plain EventParam, with no extra fields.
            if (PatchProxy.proxy(new Object[]{eventAction, eventName}, this, changeQuickRedirect, false, 10140, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            EventParam param = new EventParam();
            initEventParam(param, TimeUtil.getCurrentDateTime());
            ZxxStatisticsManager.EventNetlog().record(eventAction, eventName, param);
        }

        /**
         * 记录一个带班主计划的通用的埋点
         *
         * @param eventAction 事件的id
         * @param eventName   事件的名字
         */
        public void recordCommonClazzPlanEvent(String eventAction, String eventName, String classPlanId, Long localCreateTime) {
            // localCreateTime is a boxed Long but is passed to the long parameter of
            // initClazzPlanEventParam, so a null value throws NullPointerException on unboxing.
            if (PatchProxy.proxy(new Object[]{eventAction, eventName, classPlanId, localCreateTime}, this, changeQuickRedirect, false, 10141, new Class[]{String.class, String.class, String.class, Long.class}, Void.TYPE).isSupported) {
                return;
            }
            EventParam param = new EventParam();
            initClazzPlanEventParam(param, classPlanId, localCreateTime);
            ZxxStatisticsManager.EventNetlog().record(eventAction, eventName, param);
        }

        /**
         * A null param is ignored. Otherwise, the time string is stored as given, the role is
         * always 3 and the user id comes from PersonManager.
         */
        public static void initEventParam(EventParam param, String localCreateTime) {
            if (PatchProxy.proxy(new Object[]{param, localCreateTime}, null, changeQuickRedirect, true, 10142, new Class[]{EventParam.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (param != null) {
                param.setLocalCreateTime(localCreateTime);
                param.setRole(3);
                param.setUserId(PersonManager.getInstance().getUserIdString());
            }
        }

        /**
         * Like initEventParam, but the long time goes through TimeUtil.formatElapsedTime before it
         * is stored, and the class plan id is also set. A null param leaves everything untouched.
         */
        public static void initClazzPlanEventParam(EventParam param, String classPlanId, long localCreateTime) {
            if (PatchProxy.proxy(new Object[]{param, classPlanId, new Long(localCreateTime)}, null, changeQuickRedirect, true, 10143, new Class[]{EventParam.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (param != null) {
                param.setLocalCreateTime(TimeUtil.formatElapsedTime(localCreateTime));
                param.setRole(3);
                param.setUserId(PersonManager.getInstance().getUserIdString());
                param.setClazzPlanId(classPlanId);
            }
        }
    }

    //设备自检数据
    public static class ActionDeviceCheck extends BaseNetlogAction {
        /**
         * Builds one DeviceInfo holding a camera, earphone and mic entry, fills each from
         * permissions, AudioManager and stored user preferences, and records it as
         * "UserDeviceCheck".
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 记录一个设备状态，本地时间， 无表明操作
         *
         * @param context 上下文
         */
        public void record(Context context, int actionType) {
            // Delegates with a create time of 0, which is then formatted by
            // TimeUtil.formatElapsedTime in the three-argument overload.
            if (PatchProxy.proxy(new Object[]{context, new Integer(actionType)}, this, changeQuickRedirect, false, 10129, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            record(context, actionType, 0);
        }


        /**
         * 记录一个设备状态，
         */
        public void record(Context context, int actionType, long localCreateTime) {
            // intDeviceState must run before the three setters, because they read entries 0, 1 and
            // 2 of the list it creates. Without it, get() would fail.
            if (PatchProxy.proxy(new Object[]{context, new Integer(actionType), new Long(localCreateTime)}, this, changeQuickRedirect, false, 10130, new Class[]{Context.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.setActionType(actionType);
            initEventParam(deviceInfo, TimeUtil.formatElapsedTime(localCreateTime));
            intDeviceState(deviceInfo);
            boolean camera = setCameraInfo(context, deviceInfo);
            setHeadphoneInfo(context, deviceInfo);
            boolean mic = setMicInfo(context, deviceInfo);
            // The overall detection is 2 only when both camera and mic permissions are granted,
            // and 3 otherwise. For example, camera granted but mic denied gives 3. The headphone
            // result never affects it.
            int state = 3;
            if (camera && mic) {
                state = 2;
            }
            deviceInfo.setDeviceDetection(state);
            ZxxStatisticsManager.EventNetlog().record("UserDeviceCheck", "用户设备检测", deviceInfo);
        }

        /**
         * 初始化设别状态类型
         */
        private void intDeviceState(DeviceInfo deviceInfo) {
            // The list order is fixed: index 0 is camera, 1 is earPhone and 2 is mic. The setters
            // below look entries up by these positions.
            if (PatchProxy.proxy(new Object[]{deviceInfo}, this, changeQuickRedirect, false, 10131, new Class[]{DeviceInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            List<DevicesStateBean> stateBeans = new ArrayList<>();
            stateBeans.add(new DevicesStateBean("camera"));
            stateBeans.add(new DevicesStateBean("earPhone"));
            stateBeans.add(new DevicesStateBean("mic"));
            deviceInfo.setDevicesState(stateBeans);
        }

        /**
         * 设置摄像头信息
         */
        private static boolean setCameraInfo(Context context, DeviceInfo deviceInfo) {
            // Permission is checked against this app's package name. Granted gives state 0 and
            // inUse taken from the saved camera preference; denied gives state 1 and inUse 0. The
            // granted flag is returned for the overall detection.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, deviceInfo}, null, changeQuickRedirect, true, 10132, new Class[]{Context.class, DeviceInfo.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            PackageManager pm = context.getPackageManager();
            int permission = pm.checkPermission(Manifest.permission.CAMERA, context.getPackageName());
            boolean isCameraOK = (permission == PackageManager.PERMISSION_GRANTED);
            DevicesStateBean cameraState = deviceInfo.getDevicesState().get(0);
            int inUse = 0;
            if (isCameraOK) {
                if (StorageService.getInstance().getUserPreferences().isCameraInUse()) {
                    inUse = 1;
                } else {
                    inUse = 0;
                }
                cameraState.setDescription("有相机权限");
                cameraState.setState(0);
                cameraState.setInUse(inUse);
            } else {
                inUse = 0;
                cameraState.setDescription("未开启相机权限");
                cameraState.setState(1);
                cameraState.setInUse(inUse);
            }
            return isCameraOK;
        }

        /**
         * 设置耳机信息
         */
        private static void setHeadphoneInfo(Context context, DeviceInfo deviceInfo) {
            // Volume is a whole-number percentage of the music stream: for example, volume 7 of
            // max 15 gives 700 / 15 = 46. State is always 0, and inUse mirrors the saved earphone
            // preference.
            if (PatchProxy.proxy(new Object[]{context, deviceInfo}, null, changeQuickRedirect, true, 10133, new Class[]{Context.class, DeviceInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            DevicesStateBean headPhoneState = deviceInfo.getDevicesState().get(1);
            int max_headPhone = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int vol_headPhone = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            headPhoneState.setVolume(vol_headPhone * 100 / max_headPhone);
            boolean m_use = StorageService.getInstance().getUserPreferences().isEarPhoneInUse();
            int inUse = 0;
            if (m_use) inUse = 1;
            headPhoneState.setState(0);
            headPhoneState.setInUse(inUse);


            // A wired headset or Bluetooth A2DP output both count as connected for the
            // description. Otherwise, the text reports loudspeaker output.
            if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn()) {
                headPhoneState.setDescription("耳机已连接，从耳机输出");
            } else {
                headPhoneState.setDescription("耳机未连接，声音外放");
            }
        }

        /**
         * 设置麦克风信息
         */
        private static boolean setMicInfo(Context context, DeviceInfo deviceInfo) {
            // The mic volume is taken from the voice-call stream, not the music stream, using the
            // same integer percentage as the headphone. Denied permission forces state 1 and inUse
            // 0, whatever the preference says.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, deviceInfo}, null, changeQuickRedirect, true, 10134, new Class[]{Context.class, DeviceInfo.class}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            PackageManager pm = context.getPackageManager();
            int permission = pm.checkPermission(Manifest.permission.RECORD_AUDIO, context.getPackageName());
            boolean isMicOk = permission == PackageManager.PERMISSION_GRANTED;
            DevicesStateBean micState = deviceInfo.getDevicesState().get(2);
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            int v_mic = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            int max_mic = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            micState.setVolume(v_mic * 100 / max_mic);
            if (!isMicOk) {
                micState.setDescription("未开启麦克风权限");
                micState.setState(1);
                micState.setInUse(0);
            } else {
                boolean m_use = StorageService.getInstance().getUserPreferences().isMicInUse();
                int inUse = 0;
                if (m_use) inUse = 1;
                micState.setDescription("有麦克风权限");
                micState.setState(0);
                micState.setInUse(inUse);
            }
            return isMicOk;
        }

    }

    //用户进出教室事件
    public static class ActionEnterExit extends BaseNetlogAction {
        /**
         * Records classroom enter/exit as "RoomEnterExit". Both methods attach the phone number
         * and class plan fields before sending.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 记录教室进出
         *
         * @param actionType  为 -1 时附带 reason
         * @param code        reason中的code
         * @param desc        reason中的description
         */
        public void record(String classPlanId, int actionType, int code, String desc, long localCreateTime) {
            if (PatchProxy.proxy(new Object[]{classPlanId, new Integer(actionType), new Integer(code), desc, new Long(localCreateTime)}, this, changeQuickRedirect, false, 10135, new Class[]{String.class, Integer.TYPE, Integer.TYPE, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            EventEnterExitParam param = new EventEnterExitParam();
            // Only actionType -1 carries a reason object. Other values send no reason, and code
            // and desc are then ignored.
            if (actionType == -1) {
                EventEnterExitParam.ReasonBean reasonBean = new EventEnterExitParam.ReasonBean();
                reasonBean.setCode(code);
                // A null desc leaves the reason's description unset, while the code is still
                // stored.
                if (desc != null) {
                    reasonBean.setDescription(desc);
                }
                param.setReason(reasonBean);
            }
            initClazzPlanEventParam(param, classPlanId, localCreateTime);
            param.setPhone(PersonManager.getInstance().getPhone());
            param.setActionType(actionType);
            ZxxStatisticsManager.EventNetlog().record("RoomEnterExit", "进出教室", param);
        }

        //进入教室埋点
        public void recordEnterAction(Context context, EventEnterParam enterParam, String classPlanId, long localCreateTime) {
            // The caller supplies and owns enterParam; it is filled in place, and actionType is
            // forced to 1, whatever it held before.
            if (PatchProxy.proxy(new Object[]{context, enterParam, classPlanId, new Long(localCreateTime)}, this, changeQuickRedirect, false, 10136, new Class[]{Context.class, EventEnterParam.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            initClazzPlanEventParam(enterParam, classPlanId, localCreateTime);
            enterParam.setPhone(PersonManager.getInstance().getPhone());
            enterParam.setActionType(1);
            enterParam.setResolution(com.galvevio.statistics.DeviceInfo.getResolution(context));
            // The memory figures are converted to float by formatting them as text and parsing
            // that text back.
            enterParam.setPhysicsMemory(Float.parseFloat(String.valueOf(MemoryUtil.getTotalMemoryMb(context))));
            enterParam.setFreeMemory(Float.parseFloat(String.valueOf(MemoryUtil.getAvailMemoryMb(context))));
            ZxxStatisticsManager.EventNetlog().record("RoomEnterExit", "进出教室", enterParam);
        }
    }

    //    网络采样	 网络跟踪
    public static class ActionNetwork extends BaseNetlogAction {
        /**
         * Samples CPU, memory and the three connection states into the caller's
         * EventNetworkInfoParam, then records it as "NetworkState".
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public void record(Context context, EventNetworkInfoParam networkInfoParam) {
            if (PatchProxy.proxy(new Object[]{context, networkInfoParam}, this, changeQuickRedirect, false, 10138, new Class[]{Context.class, EventNetworkInfoParam.class}, Void.TYPE).isSupported) {
                return;
            }
            // The usage is scaled by 100 and truncated: for example, 0.237 becomes 23.
            int cpuUsage = (int) (CPUUtil.getInstance().getUsage() * 100);
            networkInfoParam.setCpuUsage(cpuUsage);
            long usedMemory = MemoryUtil.getUsedMemory(context);
            // Dividing by 1024 twice turns the value into whole units of 1024×1024: for example,
            // 52428800 becomes 50, with any remainder dropped.
            networkInfoParam.setMemoryUsage((int) (usedMemory / 1024 / 1024));

            // 状态值：1 表示未连接，0 表示正常
            boolean isAvClosed = !CommonRtcManager.getInstance().isRunning();
            networkInfoParam.setAvStatus(isAvClosed ? 1 : 0);
            TIMNetworkStatus timNetworkStatus = TIMManager.getInstance().getNetworkStatus();
            boolean isImOpened = timNetworkStatus == TIMNetworkStatus.TIM_NETWORK_STATUS_CONNECTED;
            // For IM, only TIM_NETWORK_STATUS_CONNECTED maps to 0; every other TIM status maps to
            // 1, matching the AV and NATS encoding.
            networkInfoParam.setImStatus(isImOpened ? 0 : 1);

            boolean natsConnected = SignalService.getInstance().isNatsConnected();
            networkInfoParam.setNasStatus(natsConnected ? 0 : 1);

            ZxxStatisticsManager.EventNetlog().record("NetworkState", "网络状况采样", networkInfoParam);
        }
    }

    //禁言action
    public static class ActionForbiddenMsg extends BaseNetlogAction {
        /**
         * Records mute or unmute operations as "ForbiddenMsg", carrying the channel, status and
         * type strings unchanged.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * @param msgChannel 消息管道
         * @param status     操作禁言or解禁
         * @param type       操作所对应的禁言类型
         */
        public void record(String classPlanId, String msgChannel, String status, String type, long localCreateTime) {
            if (PatchProxy.proxy(new Object[]{classPlanId, msgChannel, status, type, new Long(localCreateTime)}, this, changeQuickRedirect, false, 10137, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            EventForbiddenMsg forbiddenMsg = new EventForbiddenMsg();
            initClazzPlanEventParam(forbiddenMsg, classPlanId, localCreateTime);
            forbiddenMsg.setMsgChannel(msgChannel);
            forbiddenMsg.setStatus(status);
            forbiddenMsg.setType(type);
            ZxxStatisticsManager.EventNetlog().record("ForbiddenMsg", "禁言消息", forbiddenMsg);
        }
    }


    //用户截图上报
    public static class ActionNote extends BaseNetlogAction {
        /**
         * Unlike the other actions, the caller chooses the event action and name; the type is
         * always 1 and the url is stored as the OSS url.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public void record(String eventAction, String eventName, String classPlanId, String url, long localCreateTime) {
            if (PatchProxy.proxy(new Object[]{eventAction, eventName, classPlanId, url, new Long(localCreateTime)}, this, changeQuickRedirect, false, 10139, new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            EventNoteShot noteShot = new EventNoteShot();
            initClazzPlanEventParam(noteShot, classPlanId, localCreateTime);
            noteShot.setType(1);
            noteShot.setOssUrl(url);
            ZxxStatisticsManager.EventNetlog().record(eventAction, eventName, noteShot);
        }
    }
}
