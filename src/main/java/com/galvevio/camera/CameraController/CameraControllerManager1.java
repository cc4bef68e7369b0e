/*
 * Counts cameras through the legacy android.hardware.Camera API, unless the PatchProxy redirect
 * supplies the count.
 */
package com.galvevio.camera.CameraController;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CameraControllerManager1 extends CameraControllerManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getNumberOfCameras() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 933, new Class[0], Integer.TYPE);
        // Fully qualified because, inside this package, the simple name Camera refers to the
        // package's own empty Camera class.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : android.hardware.Camera.getNumberOfCameras();
    }

}
