/*
 * Source-setting hook that AudioService applies between the player reset and prepareAsync.
 */
package com.galvevio.common.service.media;

import android.media.MediaPlayer;

public abstract class MediePlayerDataSourceStrategy {
    abstract void applyDataSource(MediaPlayer mp);
}
