/*
 * Stand-in for the Agora RTC SDK's GL render view (see io.agora.rtc.IRtcEngineEventHandler). There
 * is no GL renderer here, so IsSupported answers false and callers take the SurfaceView path.
 */
package io.agora.rtc.video;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ViEAndroidGLES20 extends GLSurfaceView implements GLSurfaceView.Renderer {

    public ViEAndroidGLES20(Context context) {
        super(context);
    }

    public static boolean IsSupported(Context context) {
        return false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }
}
