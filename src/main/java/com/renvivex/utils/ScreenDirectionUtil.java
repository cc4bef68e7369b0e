/*
 * Watches device tilt and tells a listener when the physical orientation disagrees with the
 * activity's requested orientation, so the caller can switch it. A ContentObserver keeps
 * mRotationStatus in step with the system auto-rotate setting, and nothing is reported while that
 * setting is 0. setOrientation lets the caller suppress the opposite-direction callback until the
 * device is physically turned back. The constructor starts both watchers; disable pauses them, and
 * destory also drops the activity and listener references.
 */
package com.renvivex.utils;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.OrientationEventListener;

public class ScreenDirectionUtil {
    private static final String TAG = "ScreenDirectionUtil";

    private OrientationEventListener mOrientationEventListener;
    private ScreenDirectionListener mScreenDirectionListener;

    private Activity mActivity;
    private int mRotationStatus;

    private RotationObserver mRotationObserver;
    /**
     * -1 means no suppression. Once setOrientation stores a SCREEN_ORIENTATION value, readings in
     * the other direction are ignored until the device is seen in that orientation, which resets
     * this to -1.
     */
    private int enableOrientation = -1;

    public ScreenDirectionUtil(Activity activity) {
        mActivity = activity;
        // Settings-change callbacks for the observer are delivered on the main looper.
        mRotationObserver = new RotationObserver(mActivity, new Handler(Looper.getMainLooper()));
        initListener();
    }

    private void initListener() {
        // Read once here; afterwards only RotationObserver.onChange refreshes it.
        mRotationStatus = getRotationStatus(mActivity);
        mOrientationEventListener = new OrientationEventListener(mActivity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                // OrientationEventListener reports -1 when the device lies close to flat.
                if (rotation == -1) { // 如果是-1,横竖屏都不对
                    return;
                }
                if (mRotationStatus == 0) { // 锁定了屏幕旋转
                    return;
                }
                int requestedOrientation = mActivity.getRequestedOrientation();
                // Only narrow windows count: 81..99 and 261..279 as landscape, and 0..9, 351..359
                // and 171..189 as portrait. Angles in between leave everything unchanged.
                if ((rotation < 100 && rotation > 80) || (rotation < 280 && rotation > 260)) { // 横屏
                    if (enableOrientation == SCREEN_ORIENTATION_PORTRAIT) {
                        return;
                    } else {
                        enableOrientation = -1;
                    }
                    // Fires only while the activity still requests portrait. It repeats on every
                    // reading in the window until the requested orientation changes.
                    if (requestedOrientation == SCREEN_ORIENTATION_PORTRAIT) {
                        if (null != mScreenDirectionListener) {
                            mScreenDirectionListener.onScreenOrientationChange(SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    }
                } else if (rotation < 10 || rotation > 350 || (rotation < 190 && rotation > 170)) { // 竖屏
                    // A pending landscape suppression ignores portrait readings, mirroring the
                    // landscape branch above.
                    if (enableOrientation == SCREEN_ORIENTATION_LANDSCAPE) {
                        return;
                    } else {
                        enableOrientation = -1;
                    }
                    if (requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE) {
                        if (null != mScreenDirectionListener) {
                            mScreenDirectionListener.onScreenOrientationChange(SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                }
            }
        };
        // Both watchers start from the constructor, before any listener can be set; readings until
        // then go unreported.
        enable();
    }

    public void setOrientation(int orientation) {
        enableOrientation = orientation;
    }

    public void setScreenDirectionListener(ScreenDirectionListener listener) {
        mScreenDirectionListener = listener;
    }

    public void enable() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.enable();
        }
        mRotationObserver.startObserver();
    }

    public void disable() {
        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
        }
        // The settings observer is stopped even after destory has dropped the sensor listener,
        // since the observer object itself is kept.
        mRotationObserver.stopObserver();
    }

    public void destory() {
        disable();

        // After this, calling enable restarts only the settings observer, since the sensor
        // listener is gone.
        mOrientationEventListener = null;
        mScreenDirectionListener = null;
        mActivity = null;
    }

    public interface ScreenDirectionListener {
        void onScreenOrientationChange(int orientation);
    }

    /**
     * 得到系统的重力感应的开关状态 0（不自动获取方向，跟随系统方向）/1（自动获取方向，（两个都是横屏或者竖屏的时候，按照系统的方向））
     */
    private int getRotationStatus(Context context) {
        // Stays 0 when the setting is missing; the sensor callback treats 0 as rotation locked and
        // reports nothing.
        int status = 0;
        try {
            status = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return status;
    }

    private class RotationObserver extends ContentObserver {
        ContentResolver mResolver;
        Context context;

        public RotationObserver(Context context, Handler handler) {
            super(handler);
            mResolver = context.getContentResolver();
            this.context = context;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            mRotationStatus = getRotationStatus(context);
        }

        public void startObserver() {
            // notifyForDescendants is false, so only changes to this exact setting URI trigger
            // onChange.
            mResolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }
}
