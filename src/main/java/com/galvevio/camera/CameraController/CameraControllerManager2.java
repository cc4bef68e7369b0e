/*
 * Counts cameras through the camera2 CameraManager system service, obtained from the stored
 * Context, and reports zero when the ID list cannot be read.
 */
package com.galvevio.camera.CameraController;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * TargetApi only silences lint for the API 21 camera2 calls and adds no runtime check, so this
 * class must not be used below Lollipop.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CameraControllerManager2 extends CameraControllerManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context context;

    public CameraControllerManager2(Context context) {
        this.context = context;
    }

    @Override
    public int getNumberOfCameras() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 935, new Class[0], Integer.TYPE);
        if( proxyResult.isSupported ) {
            return ((Integer) proxyResult.result).intValue();
        }
        int num_cameras = 0;
        CameraManager manager = (CameraManager)context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String [] camera_id_list = manager.getCameraIdList();
            num_cameras = camera_id_list.length;
        }catch(CameraAccessException | AssertionError e){
            e.printStackTrace();
        }
        return num_cameras;
    }

}
