/*
 * Concrete BaseResponseBody whose data field is typed as RoomJoin.
 */
package com.zy.zxx.whiteboard.service.bean;

import com.zy.zxx.whiteboard.service.BaseResponseBody;
import com.zy.zxx.whiteboard.service.bean.response.RoomJoin;

public class ResponseBody extends BaseResponseBody<RoomJoin> {
}
