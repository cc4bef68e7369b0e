/*
 * Empty type with no members, used as ResponseBody's payload type.
 */
package com.zy.zxx.whiteboard.service.bean.response;

public class RoomJoin {
}
