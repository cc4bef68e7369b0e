/*
 * Base for floating room windows that take their router from a RouterListener context, run a
 * presenter for their lifetime and react to room-status changes. A status that arrives before the
 * view is attached is stored and replayed on first attach. Once the view is attached, an inactive
 * room tears the presenter down through unSubscribe. Subclasses call setBasePresenter after the
 * router is known. onDestroy releases the presenter and the attach listener.
 */
package com.baijiayun.groupclassui.window;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.UiThread;
import androidx.core.app.ActivityCompat;

import com.baijiayun.groupclassui.base.BasePresenter;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.groupclassui.global.RouterListener;
import com.baijiayun.liveuibase.base.BaseWindow;
import com.baijiayun.liveuibase.base.ILayer;

public abstract class InteractiveBaseWindow extends BaseWindow implements IRoomStatusListener {

    public IRouter iRouter;
    protected BasePresenter basePresenter;

    protected boolean isWindowInit;
    private boolean isRoomActive;
    private boolean laterCallback;
    private View.OnAttachStateChangeListener onAttachStateChangeListener;
    /**
     * Audio and camera permissions, meant for hasPermissions and requestPermissions.
     */
    protected final String[] pushStreamPermissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    @UiThread
    public InteractiveBaseWindow(Context context) {
        super(context);

        if (context instanceof RouterListener) {
            ((RouterListener) context).addRoomStatusListener(this);
        }

        onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // First attach marks the window ready and replays any deferred status, so a room
                // that went inactive before attach unsubscribes here.
                isWindowInit = true;
                if (laterCallback) {
                    onRoomStatusChange(isRoomActive);
                    laterCallback = false;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {

            }
        };
        view.addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    @Override
    protected void doOnCreateView(Context context) {
        super.doOnCreateView(context);
        if (context instanceof RouterListener) {
            iRouter = ((RouterListener) context).getRouter();
        }
    }

    /**
     * use this to init presenter data
     */
    protected void setBasePresenter(BasePresenter basePresenter) {
        this.basePresenter = basePresenter;
        // The router is injected before subscribe because presenters read it while subscribing;
        // basePresenter must be non-null.
        this.basePresenter.setRouter(iRouter);
        this.basePresenter.subscribe();
    }

    /**
     * judge if it is teacher or assistant
     */
    @Override
    protected boolean isAdmin() {
        // False while no router is set.
        return iRouter != null && (iRouter.getLiveRoom().isTeacherOrAssistant() || iRouter.getLiveRoom().isGroupTeacherOrAssistant());
    }

    @Override
    protected boolean canBringToForeground() {
        return isAdmin();
    }

    public String getId() {
        return "";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulled so that unSubscribe followed by onDestroy destroys the presenter only once.
        if (basePresenter != null) {
            basePresenter.destroy();
            basePresenter = null;
        }
        if (view != null) {
            view.removeOnAttachStateChangeListener(onAttachStateChangeListener);
        }
        isWindowInit = false;
    }

    @Override
    protected void unSubscribe() {
        super.unSubscribe();

        if (basePresenter != null) {
            basePresenter.destroy();
            basePresenter = null;
        }
    }

    protected boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission whose result is not PERMISSION_GRANTED; an empty array
            // yields true.
            if (ActivityCompat.checkSelfPermission(view.getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    protected void requestPermissions(String[] permissions, int requestCode) {
        // The view's context is cast to Activity, so it must be one.
        ActivityCompat.requestPermissions((Activity) view.getContext(), permissions, requestCode);
    }

    @Override
    public boolean onRoomStatusChange(boolean isRoomActive) {
        // Before attach the status is only recorded and flagged; the return value tells the caller
        // whether it was handled now.
        if (isWindowInit) {
            if (!isRoomActive) {
                unSubscribe();
            }
        } else {
            laterCallback = true;
        }

        // Stored in both branches, so the replay on attach uses the latest status.
        this.isRoomActive = isRoomActive;

        return isWindowInit;
    }

    @Override
    public void moveTo(ILayer iLayer) {
        super.moveTo(iLayer);
    }

    @Override
    public void moveTo(int x, int y, int screenType) {
        super.moveTo(x, y, screenType);
    }
}
