package com.zy.zxx.module.smallclass.bean;

/**
 * 进房信息
 *
 */
public class RoomEntryRes {
    /** 房间id */
    public String roomId;
    /** 第三方用户标识 */
    public String userToken;
}
