/*
 * Shared base for player adapters: keeps the owning view, a worker thread with its handler and a
 * main-thread handler, and listens for the texture surface.
 */
package com.alvivel.android.asc.player;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;

public abstract class PlayerBase implements TextureView.SurfaceTextureListener {

  public ASCLiveMediaPlayer owner;

  public abstract void release();

  public abstract void start();

  public HandlerThread thread;
  public Handler handler;
  public Handler mainHandler;

  /**
   * Static, so it is shared by every adapter instance.
   */
  public static SurfaceTexture surfaceTexture;

  public PlayerBase(ASCLiveMediaPlayer owner) {
    this.owner = owner;
  }

}
