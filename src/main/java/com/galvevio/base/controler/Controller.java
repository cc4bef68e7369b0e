/*
 * Binds BaseController to the concrete StateManager and UiManager types, exposing a state
 * interceptor setter and a shortcut that forwards a text command to the UI manager.
 */
package com.galvevio.base.controler;

import android.app.Activity;

import com.galvevio.base.model.Cargo;

public abstract class Controller extends BaseController implements IStateInterceptorOperator {

    public Controller(Activity activity) {
        super(activity);
    }

    @Override
    public StateManager createStateManager() {
        return new StateManager(this);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setStateInterceptor(StateInterceptor interceptor) {
        ((StateManager) stateManager).setStateInterceptor(interceptor);
    }

    /**
     * The string goes under key -1 and is delivered with code -2; the cargo is cleared once
     * receiveCommand returns, so receivers must not keep it for later use.
     */
    public void sendCommand(String command) {
        Cargo cargo = Cargo.create();
        cargo.put(-1, command);
        ((UiManager) uiManager).receiveCommand(-2, cargo, null);
        cargo.clear();
    }

}
