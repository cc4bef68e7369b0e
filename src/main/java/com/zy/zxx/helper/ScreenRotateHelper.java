/*
 * Reads the gravity sensor to detect when the device is held in either landscape direction, and
 * reports that as an ActivityInfo screen orientation. The owner calls startListening and
 * stopListening to register and unregister this object with SensorManager; between those calls
 * every gravity event is turned into an angle in degrees and mapped to landscape or reverse
 * landscape. Events in portrait or with the device lying flat produce no callback.
 */
package com.zy.zxx.helper;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScreenRotateHelper implements SensorEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    Sensor sensor;
    SensorManager sensorManager;
    Context context;
    ScreenRotateListener listener;

    public ScreenRotateHelper(@NonNull Context context, @NonNull ScreenRotateListener listener) {
        this.context = context;
        this.listener = listener;

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Only the default gravity sensor is used; the listener is registered against this value.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
    }

    public void startListening() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3216, new Class[0], void.class).isSupported) {
            return;
        }
        // SENSOR_DELAY_UI gives a rate suited to UI updates; events keep arriving until
        // stopListening is called.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    public void stopListening() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3217, new Class[0], void.class).isSupported) {
            return;
        }
        // Unregisters this listener from every sensor it was registered for.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3218,
                new Class[]{SensorEvent.class}, void.class).isSupported) {
            return;
        }
        // Gravity components are negated so the computed angle points the way the device's top
        // edge faces.
        float tx = -event.values[0];
        float ty = -event.values[1];
        float tz = -event.values[2];
        int orientation;
        // Don't trust the angle if the magnitude is small compared to the z value
        if ((tx * tx + ty * ty) * 4.0F >= tz * tz) {
            // 57.29578 converts radians to degrees; for example, gravity along +x gives tx = -9.8,
            // ty = 0, atan2 about 180 degrees in magnitude, and the result normalizes to 270,
            // which reports LANDSCAPE.
            orientation = 90 - Math.round((float) Math.atan2(-ty, tx) * 57.29578F);
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        } else {
            orientation = 0;
        }

        // Angles from 45 to 135 map to reverse landscape and 225 to 335 to landscape; anything
        // else, including portrait near 0 or 180, sends nothing, and matching events fire on every
        // sensor update with no check for repeats.
        if (orientation >= 45 && orientation <= 135)
            listener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        else if (orientation >= 225 && orientation <= 335)
            listener.onOrientationChanged(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) { }

    /**
     * Receives ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE or SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
     * on the thread that delivers sensor events.
     */
    public interface ScreenRotateListener {
        void onOrientationChanged(int orientation);
    }
}
