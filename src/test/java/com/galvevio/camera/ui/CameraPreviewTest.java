/*
 * Registers a back camera with ShadowCamera and builds a Preview on an ApplicationInterfaceImpl
 * that wraps an anonymous UIOperaListener. It resumes the preview, sets the flash, takes a picture
 * and drains the main looper so the capture reaches onPictureTaken. Only that callback stores
 * anything; the others are empty.
 */
package com.galvevio.camera.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;
import android.widget.FrameLayout;

import com.galvevio.camera.ui.Preview.Preview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

/** A photo taken through the Preview reaches the camera screen by way of ApplicationInterfaceImpl. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraPreviewTest {

    private byte[] picture;
    /**
     * Held in a field because the listener's getPreview must return the Preview, which is only
     * built after the listener.
     */
    private Preview preview;

    @Test
    public void takenPictureReachesTheScreen() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers a back-facing camera at id 0 so the shadow has a camera to report.
        ShadowCamera.addCameraInfo(0, info);
        Application app = RuntimeEnvironment.getApplication();
        UIOperaListener screen = new UIOperaListener() {
            public Preview getPreview() { return preview; }
            public void onCameraOpened() { }
            public void onCameraOpenFailed() { }
            public void onCameraClosed() { }
            public void onError(int error) { }
            public void onPictureTaken(byte[] image) { picture = image; }
            public void setBrightnessForCamera(boolean use_fixed) { }
        };
        preview = new Preview(new ApplicationInterfaceImpl(app, screen, null), new FrameLayout(app));
        preview.onResume();
        preview.setFlashValue("flash_on");
        preview.takePicture();
        // Runs pending main-looper work so posted callbacks have delivered the picture before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(picture);
        // The flash value set before the capture is still reported after it.
        assertEquals("flash_on", preview.getFlashValue());
        // Pauses the preview at the end, matching the onResume above.
        preview.onPause();
    }
}
