/*
 * Holds one ambient light reading, which starts at zero.
 */
package com.jalnono.zxybbaselib.usb.dto;

public class XYEnvPacket {
    public  int envValue = 0; // 环境光强
}
