/*
 * Ties an activity to a UI manager and a state manager, and routes user input into the state
 * stack. The constructor builds both managers through the abstract factories. onCreate then has
 * the UI manager build the view tree. Key and touch events go to whichever state is on top of the
 * state manager's stack. The lifecycle hooks are empty, so subclasses override only the ones they
 * need.
 */
package com.galvevio.base.controler;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class BaseController<U extends BaseUiManager, S extends BaseStateManager> implements ICommandReceiver, IObserver, IUserEventManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected S stateManager;
    public U uiManager;
    public Activity activity;

    /**
     * createUiManager and createStateManager run inside this constructor, before any subclass
     * field initialisers, so overrides must not read subclass fields; the UI manager is created
     * first.
     */
    public BaseController(Activity activity) {
        this.activity = activity;
        this.uiManager = createUiManager();
        this.stateManager = createStateManager();
    }

    public void onCreate() {
        // If a hot patch is registered for this method, PatchProxy.proxy runs it and reports
        // isSupported, and the original body is skipped; the same guard opens most methods in
        // these classes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 277, new Class[0], void.class).isSupported) {
            return;
        }
        uiManager.initViews();
    }

    public void onNewIntent(@Nullable Intent intent) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onRestart() {
    }

    public void onUserLeaveHint() {
    }

    public void onSaveInstanceState() {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onUiHidden() {
    }

    /**
     * Reached when no state took the back key; like an activity's default, it finishes.
     */
    public void onBackPressed() {
        activity.finish();
    }

    @NonNull
    public abstract U createUiManager();

    @NonNull
    public abstract S createStateManager();

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 278,
                new Class[]{KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With no state on the stack the key event is reported as unhandled; otherwise the top
        // state's answer is returned unchanged.
        if (stateManager.currentState() != null) {
            return stateManager.currentState().onKeyEvent(this, stateManager, event);
        }
        return false;
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 279,
                new Class[]{KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The top state's return value is ignored and false is always returned, unlike
        // handleKeyEvent; onTouchEvent below follows the same rule.
        if (stateManager.currentState() != null) {
            stateManager.currentState().onKeyEvent(this, stateManager, event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 280,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (stateManager.currentState() != null) {
            stateManager.currentState().onTouchEvent(this, stateManager, event);
        }
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

    }
}
