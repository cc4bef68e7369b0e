/*
 * Empty class with no fields or methods, so its instances carry no state.
 */
package com.zy.zxx.whiteboard.service.bean;

public class RoomParams {
}
