/*
 * Holds shared constants for statistics events: upload intervals, action codes, event ids paired
 * with display names, exit reason codes and interaction tags. Because these are interface fields,
 * they are implicitly public, static and final, and any code that implements or references the
 * interface reads them as compile-time constants.
 */
package com.zy.zxx.statistic.event;

public interface EventConstant {
    /**
     * 5 * 60 * 1000 gives 300000 ms, which is five minutes.
     */
    int EXTERNAL_EVENT_UPLOAD_INTERVAL = 5 * 60 * 1000;

    /**
     * 30 * 1000 gives 30000 ms, which is thirty seconds.
     */
    int NETWORK_EVENT_UPLOAD_INTERVAL = 30 * 1000;

    /**
     * Enter and exit use opposite signs, 1 and -1.
     */
    int ACTION_TYPE_ENTER = 1;
    int ACTION_TYPE_EXIT = -1;

    /**
     * The device-check code 1 has the same value as ACTION_TYPE_ENTER, so read each code only in
     * the context of its own event.
     */
    int ACTION_TYPE_DEVICE_CHECK_LOGIN = 0;
    int ACTION_TYPE_DEVICE_CHECK_MANUAL = 1;

    /**
     * Each EVENT_ID_ constant pairs with the EVENT_NAME_ constant that has the same suffix, which
     * holds its readable label.
     */
    String EVENT_ID_FORBIDDEN_MSG_ID = "ForbiddenMsg";

    String EVENT_ID_ENTER_EXIT = "RoomEnterExit";
    String EVENT_ID_RAISE_HAND = "StudentRaiseHand";
    String EVENT_ID_STUDENT_PRAISE = "StudentPraise";
    String EVENT_ID_STUDENT_UP = "StudentUp";
    String EVENT_ID_STUDENT_DISTRACTED = "StudentDistracted";

    String EVENT_ID_NETWORK_STATE = "NetworkState";
    String EVENT_ID_DEVICE_CHECK = "UserDeviceCheck";
    String EVENT_ID_EXTERNAL_DEVICE_STATE = "DeviceInfo"; //外设

    String EVENT_ID_CLASS_NOTE_UPLOAD = "ClazzNoteLog";
    String EVENT_ID_CLASS_NOTE_EXPORT = "ClazzNoteExportLog";
    String EVENT_ID_CLASS_NOTE_DELETE = "ClazzNoteDelLog";

    String EVENT_ID_INDEX_LANDING = "IndexLanding";
    String EVENT_ID_NOVICE_GUIDE = "NoviceGuide";

    String EVENT_NAME_FORBIDDEN_MSG = "禁言消息";

    String EVENT_NAME_ENTER_EXIT = "进出教室";
    String EVENT_NAME_RAISE_HAND = "举手记录";
    String EVENT_NAME_STUDENT_PRAISE = "学生表扬次数";
    String EVENT_NAME_STUDENT_UP = "学生上台次数";
    String EVENT_NAME_STUDENT_DISTRACTED = "学生分神次数";

    String EVENT_NAME_NETWORK_STATE = "网络状况采样";
    String EVENT_NAME_DEVICE_CHECK = "用户设备检测";
    String EVENT_NAME_EXTERNAL_DEVICE_STATE = "外设信息上报";

    String EVENT_NAME_CLASS_NOTE_UPLOAD = "课堂笔记截图";
    String EVENT_NAME_CLASS_NOTE_EXPORT = "课堂笔记pdf导出";
    String EVENT_NAME_CLASS_NOTE_DELETE = "课堂笔记删除";

    String EVENT_NAME_INDEX_LANDING = "首页着陆";
    String EVENT_NAME_NOVICE_GUIDE = "新手指引查看";


    /**
     * 退出原因
     */
    int REASON_OTHER = 0; //其他原因
    int REASON_INCOMING_PHONE_EXIT = 1; //来电
    int REASON_NETWORK_ERROR = 2; //网络错误
    int REASON_APP_BACKGROUND_EXIT = 3; //App 到后台
    int REASON_LOGOUT_EXIT = 4; //退出登录
    /**
     * The reason codes skip 5 and 7, so they do not form a contiguous range and cannot be used
     * directly as array indexes.
     */
    int REASON_CLAZZ_OVER_EXIT = 6; //下课
    int REASON_NORMAL_EXIT = 8; //正常退出

    /**
     * Unlike the int reason codes above, this reason is a text value.
     */
    String REASON_AUTO_EXIT = "到点下课自动退出";

    /**
     * These are lowercase string tags, and nothing in this interface links them to the event ids.
     */
    String KEYBOARD = "keyboard";
    String DIALOGUE = "dialogue";
    String CHOICE = "choice";
    String FILL = "fill";
    String SPEAK = "speak";
    String GAME_RUN = "game_run";
    String GAME_FRUIT_WAR = "game_fruit_war";
}
