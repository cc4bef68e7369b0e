/*
 * Derives a screen rotation index from accelerometer readings and reports it to registered
 * listeners only once it has held steady. Each event stores the latest x, y and z. updateRotation
 * then compares the computed rotation with the confirmed one. A new value must appear on two
 * consecutive readings to queue a delayed main-looper message, and a differing reading in between
 * cancels it. When the message fires after 200 ms, the value becomes current and listeners are
 * notified. Listeners sit in a CopyOnWriteArrayList, so adding or removing one during notification
 * does not disturb the iteration.
 */
package com.renvivex.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

public class SensorDetectorHelper {
    /**
     * Equals 180/π, converting atan2's radians to degrees.
     */
    private static final float ONE_EIGHTY_OVER_PI = 57.29577957855f;

    private SensorManager mSensorManager;
    private Sensor mSensor;
    private CopyOnWriteArrayList<ScreenRotatedListener> mScreenRotatedListeners;
    private int mDefaultRotation;
    private boolean mEnabled;
    private boolean mInitialized;
    private boolean mUseDefaultOrientation;
    /**
     * Start at 1 with z at 0, so a call before any event already passes the tilt test. That
     * reading gives angle 45 and rotation 1 (0 after the mDefaultRotation shift).
     */
    private float mLastX = 1.0F;
    private float mLastY = 1.0F;
    private float mLastZ;
    private int mCurrentOrientation = 0;
    /**
     * -1 means no pending candidate; otherwise it holds the rotation awaiting confirmation by the
     * delayed message.
     */
    private int mToChangeOrientation = -1;

    private static final int TO_CHANGE_ORIENTATION_DELAY_TIME = 200;
    private static final int MSG_SENSOR_CHANGE_ORIENTATION = 0x114;
    private static final int ANGLE_45 = 45;
    private static final int ANGLE_90 = 90;
    private static final int ANGLE_180 = 180;
    private static final int ANGLE_360 = 360;
    /**
     * Set once the confirm message is queued, so later identical readings don't queue it again.
     */
    private boolean mHasSendMsg;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SENSOR_CHANGE_ORIENTATION) {
                // Runs on the main looper. The candidate resets to -1 so the next different
                // reading starts fresh; updateRotation clears mHasSendMsg on that next reading
                // either way.
                mCurrentOrientation = mToChangeOrientation;
                fireScreenRotatedListeners(mToChangeOrientation);
                mToChangeOrientation = -1;
            }
        }
    };

    public enum RotationType {
        UP, RIGHT, DOWN, LEFT;

        public static RotationType fromOrdinal(int ordinal) {
            // Ordinals past the last constant fall back to UP.
            if (ordinal < RotationType.values().length) {
                return RotationType.values()[ordinal];
            }

            return UP;
        }
    }

    private class SensorListener implements SensorEventListener {
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                SensorDetectorHelper.this.sensor(event);
            }
        }
    }

    public void useDefaultOrientation() {
        this.mUseDefaultOrientation = true;
    }

    public SensorDetectorHelper(Context context, int defaultRotation) {
        this.mSensorListener = new SensorListener();
        this.mSensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        // Null on devices without an accelerometer; enable, disable and canDetectOrientation check
        // for that.
        this.mSensor = this.mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.mDefaultRotation = defaultRotation;
        this.mScreenRotatedListeners = new CopyOnWriteArrayList();
    }

    public void addRotateListener(ScreenRotatedListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears a rotation at most
        // once.
        if ((listener != null) && (!mScreenRotatedListeners.contains(listener))) {
            mScreenRotatedListeners.add(listener);
        }
    }

    public void removeRotateListener(ScreenRotatedListener listener) {
        mScreenRotatedListeners.remove(listener);
    }

    public boolean canDetectOrientation() {
        return this.mSensor != null;
    }

    public void enable() {
        if (this.mSensor == null) {
            return;
        }
        // mEnabled keeps repeated enable calls from registering the listener twice.
        if (!this.mEnabled) {
            this.mSensorManager.registerListener(this.mSensorListener, this.mSensor, 2);
            this.mEnabled = true;
        }
    }

    public void disable() {
        if (this.mSensor == null) {
            return;
        }
        if (this.mEnabled) {
            this.mSensorManager.unregisterListener(this.mSensorListener);
            this.mEnabled = false;
        }
    }

    private void sensor(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        boolean initialized = false;
        // mInitialized is never reset, so only the very first event takes this branch.
        if (!this.mInitialized) {
            this.mLastZ = z;
            this.mInitialized = true;
            initialized = true;
        }
        this.mLastX = x;
        this.mLastY = y;
        this.mLastZ = z;

        if (initialized) {
            // The first event's update is posted to the main looper instead of running inline;
            // later events call updateRotation directly.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    updateRotation();
                }
            });
        } else {
            updateRotation();
        }
    }

    private void updateRotation() {
        int curRotation = getCurrentOrientation();
        // E.g. with current 0, readings 1 then 1 queue the message on the second. A reading of 2
        // within 200 ms cancels it and makes 2 the candidate, and a reading of 0 clears all
        // pending state.
        if (curRotation != mCurrentOrientation) {
            if (mToChangeOrientation == curRotation) {
                if (!mHasSendMsg) {
                    mHandler.sendEmptyMessageDelayed(MSG_SENSOR_CHANGE_ORIENTATION,
                            TO_CHANGE_ORIENTATION_DELAY_TIME);
                    mHasSendMsg = true;
                }
            } else {
                mHandler.removeMessages(MSG_SENSOR_CHANGE_ORIENTATION);
                mToChangeOrientation = curRotation;
                mHasSendMsg = false;
            }
        } else {
            mHandler.removeMessages(MSG_SENSOR_CHANGE_ORIENTATION);
            mHasSendMsg = false;
            mToChangeOrientation = -1;
        }
    }

    private void fireScreenRotatedListeners(int rotation) {
        for (ScreenRotatedListener l : mScreenRotatedListeners) {
            l.onScreenRotated(rotation);
        }
    }

    private SensorListener mSensorListener;

    public int getCurrentOrientation() {
        // Works from the latest raw values stored by sensor, negated before the angle is taken.
        float x = -this.mLastX;
        float y = -this.mLastY;
        float z = -this.mLastZ;

        // Kept when the device is too flat to judge, so the last confirmed orientation is
        // returned.
        int rotation = this.mCurrentOrientation;
        float magnitude = x * x + y * y;
        if (magnitude * 4.0F < z * z) {
            return rotation;
        }
        // Requires x²+y² to be at least a quarter of z², i.e. a tilt from flat of about 26.6° or
        // more.
        if (magnitude * 4.0F >= z * z) {
            float oneEightyOverPi = ONE_EIGHTY_OVER_PI;
            // E.g. raw x=0, y=9.8 gives x=0, y=-9.8. atan2(9.8, 0) is 90°, so angle is 90,
            // adjusted is 135, and rotation is 135/90 = 1.
            int angle = ANGLE_180 - Math.round((float) Math.atan2(-y, x) * oneEightyOverPi);
            while (angle >= ANGLE_360) {
                angle -= ANGLE_360;
            }
            while (angle < 0) {
                angle += ANGLE_360;
            }
            int adjustedAngle = angle + ANGLE_45;
            // Adding 45 centres each 90° sector on 0, 90, 180 or 270, e.g. 44 → 89 → 0 and 46 → 91
            // → 1; adjusted values of 360 or more wrap to 0.
            if (adjustedAngle < ANGLE_360) {
                rotation = adjustedAngle / ANGLE_90;
            } else
                rotation = 0;
            // With a default rotation of 0, every index shifts down by one and 0 wraps to 3.
            if (this.mDefaultRotation == 0) {
                rotation--;
                if (rotation < 0) {
                    rotation = 3;
                }
            }
        }
        // Indices go through rotateAdapterConsert unless useDefaultOrientation was called.
        return !this.mUseDefaultOrientation ? rotateAdapterConsert(rotation) : rotation;
    }

    public void destroy() {
        // Unregisters the accelerometer listener; registered rotation listeners are kept.
        this.mSensorManager.unregisterListener(this.mSensorListener);
    }

    public interface ScreenRotatedListener {
        void onScreenRotated(int rotation);
    }

    private int rotateAdapterConsert(int nativeRotation) {
        int outbound;
        // Maps 0→1, 1→4 and 2→2; any other value passes through, so 3 stays 3.
        switch (nativeRotation) {
            case 0:
                outbound = 1;
                break;
            case 1:
                outbound = 4;
                break;
            case 2:
                outbound = 2;
                break;
            default:
                outbound = nativeRotation;
                break;
        }
        return outbound;
    }
}
