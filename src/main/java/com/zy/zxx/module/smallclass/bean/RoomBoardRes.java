package com.zy.zxx.module.smallclass.bean;

/**
 * 白板进房信息
 *
 */
public class RoomBoardRes {
    /** 白板id */
    public String boardId;
    /** 白板token */
    public String boardToken;
}
