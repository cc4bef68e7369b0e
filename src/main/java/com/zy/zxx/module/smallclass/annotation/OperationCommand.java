/*
 * String names for live-classroom commands covering entering and leaving, speech and chat bans,
 * devices, table seats, provider switches, carousel, rest, recording and classroom elements. Every
 * value equals its constant's name, so the text can be compared or logged directly. Because
 * retention is SOURCE-only, these are plain compile-time constants.
 */
package com.zy.zxx.module.smallclass.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 操作命令
 */
@Retention(RetentionPolicy.SOURCE)
public @interface OperationCommand {

    //Enter LiveRoom
    String ENTER_LIVEROOM = "ENTER_LIVEROOM";

    /**
     * TEACHER_ and ALL_STUDENT_ variants pair up, each with a ban and an allow, for speech here
     * and for chat below.
     */
    String TEACHER_BAN_SPEAK = "TEACHER_BAN_SPEAK";
    String ALL_STUDENT_BAN_SPEAK = "ALL_STUDENT_BAN_SPEAK";

    String TEACHER_ALLOW_SPEAK = "TEACHER_ALLOW_SPEAK";
    String ALL_STUDENT_ALLOW_SPEAK = "ALL_STUDENT_ALLOW_SPEAK";

    //TEACHER_ BAN_IM
    String TEACHER_BAN_IM = "TEACHER_BAN_IM";
    String ALL_STUDENT_BAN_IM = "ALL_STUDENT_BAN_IM";

    String TEACHER_ALLOW_IM = "TEACHER_ALLOW_IM";
    String ALL_STUDENT_ALLOW_IM = "ALL_STUDENT_ALLOW_IM";

    //老师授权/取消老师授权
    String TEACHER_AUTHORIZE = "TEACHER_AUTHORIZE";
    String TEACHER_UNAUTHORIZE = "TEACHER_UNAUTHORIZE";


    //下课了
    String LEAVE_LIVEROOM = "LEAVE_LIVEROOM";
    //开始上课
    String START_LIVE = "START_LIVE";
    //停止上课
    String STOP_LIVE = "STOP_LIVE";

    /**
     * The OPEN_ and CLOSE_ mic and camera commands have STUDENT_ counterparts for the same
     * actions.
     */
    String OPEN_MIC = "OPEN_MIC";//允许发言
    String CLOSE_MIC = "CLOSE_MIC";
    String OPEN_CAMERA = "OPEN_CAMERA";//打开摄像头
    String CLOSE_CAMERA = "CLOSE_CAMERA";
    String STUDENT_OPEN_MIC = "STUDENT_OPEN_MIC";
    String STUDENT_OPEN_CAMERA = "STUDENT_OPEN_CAMERA";
    String STUDENT_CLOSE_MIC = "STUDENT_CLOSE_MIC";
    String STUDENT_CLOSE_CAMERA = "STUDENT_CLOSE_CAMERA";
    /**
     * Going up to the small table has two down commands, one for a single student and one for all
     * students.
     */
    String SMALL_TABLE_UP = "SMALL_TABLE_UP";
    String ALL_STUDENT_SMALL_TABLE_DOWN = "ALL_STUDENT_SMALL_TABLE_DOWN";
    String STUDENT_SMALL_TABLE_DOWN = "STUDENT_SMALL_TABLE_DOWN";
    /**
     * Whiteboard and audio/video providers are switched by separate commands.
     */
    String SWITCH_WHITEBOARD_PROVIDER = "SWITCH_WHITEBOARD_PROVIDER";
    String SWITCH_RTC_PROVIDER = "SWITCH_RTC_PROVIDER";
    String START_CAROUSEL = "START_CAROUSEL";
    String STOP_CAROUSEL = "STOP_CAROUSEL";
    String ALL_BIG_TABLE_DOWN = "ALL_BIG_TABLE_DOWN";
    String START_RECORD = "START_RECORD";
    String START_REST = "START_REST";
    String STOP_REST = "STOP_REST";
    String ELEMENT_OPEN = "ELEMENT_OPEN";
    String ELEMENT_CHANGE_STATUS = "ELEMENT_CHANGE_STATUS";
    String ELEMENT_CLOSE = "ELEMENT_CLOSE";
    String ELEMENT_MOUNT_WHITE_BOARD = "ELEMENT_MOUNT_WHITE_BOARD";
    String ELEMENT_MAX = "ELEMENT_MAX";
    String ELEMENT_MIN = "ELEMENT_MIN";
    String ELEMENT_MOVE = "ELEMENT_MOVE";
    String ELEMENT_RESIZE = "ELEMENT_RESIZE";
    String NOTIFY_SMALL_TABLE_UP = "NOTIFY_SMALL_TABLE_UP";


    //举手/放手
    String STUDENT_RAISE_HAND = "STUDENT_RAISE_HAND";
    String STUDENT_HAND_DOWN = "STUDENT_HAND_DOWN";

}
