/*
 * Stand-in for the Aliyun player SDK (com.aliyun.player), which no registry serves.
 */
package com.aliyun.player.nativeclass;

public class PlayerConfig {
    public boolean mEnableSEI;
}
