/*
 * Drives the Android screen-capture permission flow and the capturer it produces. start() moves
 * mState from idle to initializing and posts MSG_SCREEN_START to the handler given by setHandler.
 * doScreenSetup registers mScreenBroadcastReceiver and launches BRTCScreenCaptureActivity, which
 * broadcasts its creation. The activity's onActivityResult forwards the projection result as
 * MSG_SCREEN_INIT_PROJECTION to that same handler, and initProjection turns it into a
 * ScreenCapturerAndroid that pause/resume then toggle. setHandler must be called before start,
 * stop or an activity result, because those use mScreenSetupHandler without a null check.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baijiayun.ScreenCapturerAndroid;
import com.baijiayun.utils.LogUtil;

import java.util.concurrent.atomic.AtomicInteger;

import org.jaltavia.sdk.adapter.MainThreadProxyEventHandler;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class BRTCScreenCapture {
    private static final String TAG = "BRTCScreenCapture";
    private ScreenCapturerAndroid mScreenCapturerAndroid;
    private Handler mScreenSetupHandler;
    /**
     * Holds SCREEN_STATE_IDLE or SCREEN_STATE_INITIALIZING: start() moves idle to initializing,
     * while stop() and a rejected activity result reset it to idle.
     */
    private AtomicInteger mState;
    private   View mFloatingWindow;
    private  MainThreadProxyEventHandler mEventHandler;
    /**
     * Set true when a projection result is forwarded and false on stop() or a rejected result;
     * read through getEnable().
     */
    private boolean isScreen ;
    public enum SCREEN_SHARE_ERROR_CODE {
        NO_ERROR,
        INVALID_STATE,
        OS_VERSION_UNSUPPORT,
        ALREADY_START
    }

    public static final int MSG_SCREEN_INIT_PROJECTION = 2;
    public static final int MSG_SCREEN_START = 3;
    public static final int MSG_SCREEN_STOP = 4;
    public static final int MSG_SCREEN_QUIT = 5;
    /**
     * Static so the activity instance the system creates can be reached; while non-null, start()
     * returns ALREADY_START, and it is cleared once the activity handles its result.
     */
    public static BRTCScreenCapture.BRTCScreenCaptureActivity mScreenCaptureActivity;
    public static final int SCREEN_STATE_IDLE = 0;
    public static final int SCREEN_STATE_INITIALIZING = 1;
    /**
     * Registered in doScreenSetup and unregistered first thing in initProjection, or by the
     * activity when it discards a result, so each setup is followed by exactly one of those.
     */
    private BroadcastReceiver mScreenBroadcastReceiver = new ScreenBroadcastReceiver(this);
    public static final String ASSISTANT_ACTIVITY_CREATED_INTENT = "BRTCScreenCapture.OnAssistantActivityCreated";
    public static final int MEDIA_PROJECTION_REQUEST_CODE = 1001;
    public static class BRTCScreenCaptureActivity extends Activity {
        public BRTCScreenCapture mScreenCapture;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // remove activity title
            requestWindowFeature((Window.FEATURE_NO_TITLE));
            // store the instance and notify that the assistant activity was created
            mScreenCaptureActivity = this;
            // mScreenCaptureActivity is assigned before this broadcast, so the receiver registered
            // in doScreenSetup can find the instance when it reacts.
            sendBroadcast(new Intent(BRTCScreenCapture.ASSISTANT_ACTIVITY_CREATED_INTENT));
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The result is forwarded only while the owner is still non-idle and data is present;
            // if stop() ran in the meantime or data is null, the else branch resets state instead.
            if(mScreenCapture != null && mScreenCapture.mState != null && mScreenCapture.mState.get() != BRTCScreenCapture.SCREEN_STATE_IDLE && data != null) {
                Message msg1 = new Message();
                msg1.what = BRTCScreenCapture.MSG_SCREEN_INIT_PROJECTION;
                msg1.arg1 = requestCode;
                msg1.arg2 = resultCode;
                msg1.obj = data;
                mScreenCapture.isScreen = true;
                // Drops any pending init message so the handler processes only this latest result.
                mScreenCapture.mScreenSetupHandler.removeMessages(BRTCScreenCapture.MSG_SCREEN_INIT_PROJECTION);
                mScreenCapture.mScreenSetupHandler.sendMessage(msg1);
                if (mScreenCapture.mEventHandler != null) {
                    // Fired as soon as the result is posted, before initProjection checks the
                    // request and result codes, so a -1308 error can follow this event.
                    mScreenCapture.mEventHandler.onScreenCaptureStarted();
                }
            } else {
                if(mScreenCapture != null && mScreenCapture.mState != null) {
                    mScreenCapture.mContext.unregisterReceiver(mScreenCapture.mScreenBroadcastReceiver);
                    mScreenCapture.mState.set(SCREEN_STATE_IDLE);
                    mScreenCapture.isScreen = false;
                }
            }
            // The activity finishes after every result and both references are cleared, which lets
            // a later start() pass the ALREADY_START check.
            finish();
            mScreenCapture = null;
            mScreenCaptureActivity = null;
        }
    }

    public BRTCScreenCapture(Context context) {
        super();
        mContext = context;
        mState = new AtomicInteger(SCREEN_STATE_IDLE);
    }

    public void setEventHandler(MainThreadProxyEventHandler eventHandler) {
        mEventHandler = eventHandler;
    }

    private Context mContext;
    public boolean getEnable() {
        return isScreen;
    }
    public MediaProjectionManager mMediaProjectManager;

    /**
     * The receiver is registered before the activity is launched so its creation broadcast cannot
     * arrive unheard; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    public void doScreenSetup() {
        if (mMediaProjectManager == null) {
            mMediaProjectManager = (MediaProjectionManager) mContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        }
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction(ASSISTANT_ACTIVITY_CREATED_INTENT);
        mContext.registerReceiver(mScreenBroadcastReceiver, itFilter);
        Intent assistantIntent = new Intent(mContext, BRTCScreenCaptureActivity.class);
        assistantIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(assistantIntent);
    }

    /**
     * Returns null and reports -1308 when the request code is not MEDIA_PROJECTION_REQUEST_CODE or
     * the result is not RESULT_OK; for example requestCode 1001 with RESULT_OK creates the
     * capturer, whose stop callback later reports -7001.
     */
    public final ScreenCapturerAndroid initProjection(int requestCode, int resultCode, Intent data) {
        mContext.unregisterReceiver(mScreenBroadcastReceiver);
        if (requestCode != MEDIA_PROJECTION_REQUEST_CODE) {
            LogUtil.d(TAG, "Unknown request code: " + requestCode);
            if (mEventHandler != null) {
                mEventHandler.onError(-1308, "", null);
            }
            return null;
        }
        if (resultCode != Activity.RESULT_OK) {
            LogUtil.e(TAG, "Screen Cast Permission Denied, resultCode: " + resultCode);
            if (mEventHandler != null) {
                mEventHandler.onError(-1308, "", null);
            }
            return null;
        }
         mScreenCapturerAndroid = new ScreenCapturerAndroid(data, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                LogUtil.w(TAG, "User stopped MediaProjection");
                if (mEventHandler != null) {
                    mEventHandler.onError(-7001, "", null);
                }
            }
        });
        return  mScreenCapturerAndroid;
    }
    /**
     * 显示浮窗
     * @param floatingWindow
     */
    public void showFloatingWindow(View floatingWindow) {
        // A null view is ignored; on API 23+ without overlay permission only a toast is shown and
        // mFloatingWindow stays unchanged.
        if (floatingWindow != null) {
            // 判断是否有权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(floatingWindow.getContext())) {
                Toast.makeText(mContext.getApplicationContext(), "can't show floating window for no drawing overlay permission", Toast.LENGTH_SHORT).show();
            } else {
                mFloatingWindow = floatingWindow;
                WindowManager wm = (WindowManager) floatingWindow.getContext().getSystemService(floatingWindow.getContext().WINDOW_SERVICE);
                // The window type is chosen by API level: 26 and up gets APPLICATION_OVERLAY,
                // exactly 25 gets PHONE, and 24 or lower keeps TOAST.
                int layoutParamsType = WindowManager.LayoutParams.TYPE_TOAST;
                if (Build.VERSION.SDK_INT >= 26) {// 8.0新特性
                    layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else if (Build.VERSION.SDK_INT > 24) {// 7.1 用 PHONE，更低版本用 TOAST
                    layoutParamsType = WindowManager.LayoutParams.TYPE_PHONE;
                }
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(layoutParamsType);
                layoutParams = new WindowManager.LayoutParams(layoutParamsType);
                // Not focusable, so key input stays with the app underneath, while outside touches
                // are still reported to the overlay.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.format = PixelFormat.TRANSLUCENT;
                wm.addView(floatingWindow, layoutParams);
            }
        }
    }

    /**
     * Removes only the view stored by showFloatingWindow and clears it, so repeated calls do
     * nothing.
     */
    public void hideFloatingWindow() {
        if (mFloatingWindow != null) {
            WindowManager wm = (WindowManager) mFloatingWindow.getContext().getSystemService(mFloatingWindow.getContext().WINDOW_SERVICE);
            wm.removeViewImmediate(mFloatingWindow);
            mFloatingWindow = null;
        }
    }

    public void setHandler(Handler handler) {
        mScreenSetupHandler = handler;
    }

    /**
     * Checks run in this order: state, OS level, then a pending assistant activity; NO_ERROR means
     * only that the start message was posted, and the setup itself runs later on the handler.
     */
    public SCREEN_SHARE_ERROR_CODE start() {
        if (mState.get() != SCREEN_STATE_IDLE) {
            return SCREEN_SHARE_ERROR_CODE.INVALID_STATE;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return SCREEN_SHARE_ERROR_CODE.OS_VERSION_UNSUPPORT;
        }
        if (mScreenCaptureActivity != null) {
            LogUtil.e(TAG, "start failed you may best confim the user permission");
            return SCREEN_SHARE_ERROR_CODE.ALREADY_START;
        }
        mState.set(SCREEN_STATE_INITIALIZING);
        mScreenSetupHandler.removeMessages(MSG_SCREEN_START);
        mScreenSetupHandler.sendEmptyMessage(MSG_SCREEN_START);
        return SCREEN_SHARE_ERROR_CODE.NO_ERROR;
    }

    /**
     * Returns false when already idle; otherwise the state is reset at once, so a permission
     * result that arrives later sees idle and is discarded.
     */
    public boolean stop() {
        if (mState.get() == SCREEN_STATE_IDLE) {
            return false;
        }
        mScreenSetupHandler.removeMessages(MSG_SCREEN_STOP);
        mScreenSetupHandler.sendEmptyMessage(MSG_SCREEN_STOP);
        mState.set(SCREEN_STATE_IDLE);
        isScreen = false;
        return true;
    }

    /**
     * Returns false until initProjection has created a capturer; the capturer is kept afterwards,
     * so it also acts on one left over from an earlier session.
     */
    public boolean pause() {
        if ( mScreenCapturerAndroid == null) {
            return false;
        }
        mScreenCapturerAndroid.enableScreenStream(false);
        return true;
    }

    public boolean resume() {
        if ( mScreenCapturerAndroid == null) {
            return false;
        }
        mScreenCapturerAndroid.enableScreenStream(true);
        return true;
    }
}
