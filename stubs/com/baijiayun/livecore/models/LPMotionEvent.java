/*
 * Stand-in for the vendor engine's writing-board pen event (com.baijiayun.livecore, not served):
 * the pen packet, in board and in page coordinates.
 */
package com.baijiayun.livecore.models;

public class LPMotionEvent {
    public XYDataPacket xyDataPacket;

    public static class XYDataPacket {
        public float x;
        public float y;
        public float tx;
        public float ty;
        public int pressure;
    }
}
