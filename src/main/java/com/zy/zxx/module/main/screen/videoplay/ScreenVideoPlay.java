/*
 * Plays a video full screen in landscape. The observer sends command -5 with the video URL and
 * title, which start playback in the body view. Entering the screen turns on full screen,
 * landscape and keep-screen-on and starts rotation listening; leaving reverses these and releases
 * the player. Rotation callbacks from ScreenRotateHelper change the requested orientation unless
 * the lock, toggled from the body view, is on.
 */
package com.zy.zxx.module.main.screen.videoplay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.util.SystemBarCompat;
import com.zy.zxx.helper.ScreenRotateHelper;
import com.zy.zxx.module.main.screen.DefaultScreen;

public class ScreenVideoPlay extends DefaultScreen implements ScreenRotateHelper.ScreenRotateListener, VideoPlayContentView.VideoPlayCallback {

    private VideoPlayContentView videoPlayContentView;
    private ScreenRotateHelper rotateHelper;
    /**
     * While true, rotation callbacks are ignored. onLeave does not reset it, so a lock carries
     * over to the next entry.
     */
    private boolean locked = false;
    private String videoUrl;


    public ScreenVideoPlay(Context context, IObserver observer) {
        super(context, observer);
        // The helper is created once with the screen; onEnter and onLeave start and stop its
        // listening on each visit.
        rotateHelper = new ScreenRotateHelper(context, this);
    }

    @Override
    public void onEnter() {
        super.onEnter();
        SystemBarCompat.enterFullScreen((Activity) getContext());
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        rotateHelper.startListening();
        // videoPlayContentView is created in createBodyView, which must run before onEnter or this
        // call fails on null.
        videoPlayContentView.setKeepScreenOn(true);
        ViewGroup.LayoutParams layoutParams = ((Activity) getContext()).findViewById(android.R.id.content).
                getLayoutParams();
        // If the content container's height is anything but match_parent, it is reset and laid out
        // again so the video fills the screen.
        if (layoutParams.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ((Activity) getContext()).findViewById(android.R.id.content).
                    requestLayout();
        }
    }

    @Override
    public void onLeave() {
        super.onLeave();
        SystemBarCompat.exitFullScreen((Activity) getContext());
        rotateHelper.stopListening();
        ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        videoPlayContentView.setKeepScreenOn(false);
        // Release runs last. A new visit needs another command -5 to call startPlay again.
        videoPlayContentView.release();
    }

    @Override
    public boolean receiveCommand(int command, IContainer data, IContainer result) {
        if (command == -5) {
            // URL and title are read separately, so either key alone still takes effect. Command
            // -5 is consumed even when data is null.
            if (data != null && data.containsKey(18)) {
                videoUrl = (String) data.get(18);
                videoPlayContentView.startPlay(videoUrl);
            }
            if (data != null && data.containsKey(16)) {
                String question = (String) data.get(16);
                videoPlayContentView.setTitle(question);
            }

            return true;
        }
        return false;
    }

    @Override
    public ViewGroup createBodyView() {
        videoPlayContentView = new VideoPlayContentView(getContext());
        videoPlayContentView.setVideoPlayCallback(this);
        return videoPlayContentView;
    }


    @Override
    public void onOrientationChanged(int arg) {
        // arg goes straight to setRequestedOrientation, so it must be an ActivityInfo orientation
        // constant.
        if (!locked) {
            ((Activity) getContext()).setRequestedOrientation(arg);
        }
    }

    @Override
    public void onCloseClick() {
        // Close from the body view is handled by the base screen's onActionButtonClick.
        onActionButtonClick();
    }

    @Override
    public void onLockClick() {
        // Flips the lock and passes the new state to the view so its lock control matches.
        locked = !locked;
        videoPlayContentView.setLock(locked);
    }

    @Override
    public Screen.ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    public View createHeaderView() {
        return null;
    }

    @Override
    public MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }
}
