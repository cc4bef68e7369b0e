/*
 * Wraps a Request chosen by platform level and offers chainable setters for permissions, request
 * code, rationale listener and callback. The handler registers itself as the request's
 * ActivityPermissionResultListener only in setCallback, so setCallback must run before results
 * arrive for a subclass's onPermissionResult to be reached.
 */
package com.galvevio.common.permission.handler;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.galvevio.common.permission.SPermissionHelper;
import com.galvevio.common.permission.listener.ActivityPermissionResultListener;
import com.galvevio.common.permission.listener.BasePermissionRequestCallback;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.common.permission.request.DefaultBelowMRequest;
import com.galvevio.common.permission.request.DefaultMRequest;
import com.galvevio.common.permission.request.Rational;
import com.galvevio.common.permission.request.Request;

public abstract class RequestHandler implements ActivityPermissionResultListener {

    protected Request request;
    protected BasePermissionRequestCallback callback;
    protected int requestCode;

    public RequestHandler(@NonNull Activity context, int requestCode) {

        // request is built before setRequestCode, which writes through to it and needs it in
        // place.
        if (SPermissionHelper.isPreMarshmallow()) {
            request = new DefaultBelowMRequest(context);
        } else {
            request = new DefaultMRequest(context);
        }

        setRequestCode(requestCode);
    }

    public RequestHandler execute() {
        // Returns this handler rather than the request, so further setters can follow in one
        // chain.
        request.execute();
        return this;
    }

    public RequestHandler setPermissions(@NonNull String... permissions) {
        request.permissions(permissions);
        return this;
    }

    public RequestHandler setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        // Keeps the handler's copy, which subclasses use when matching results, in step with the
        // request's.
        request.requestCode(requestCode);
        return this;
    }

    /**
     * To start request permissions;
     */
    public void requestPermissions() {
        request.checkPermissions();
    }

    /**
     * To set rational listener;
     * @param listener The {@link RationaleListener} to listen permission rational event;
     * @return The instance for chain use;
     */
    public RequestHandler setRationaleListener(@NonNull RationaleListener listener) {
        // Requests that don't implement Rational ignore the listener without error.
        if (request instanceof Rational) {
            ((Rational) request).setRationaleListener(listener);
        }
        return this;
    }

    /**
     * To set result callback;
     * @param callback The {@link BasePermissionRequestCallback} need to notify;
     * @return The instance for chain use;
     */
    public RequestHandler setCallback(@NonNull BasePermissionRequestCallback callback) {
        this.callback = callback;

        // Only the two default request types get this handler as listener; any other Request keeps
        // none, and its results never reach onPermissionResult.
        if (request instanceof DefaultBelowMRequest) {
            ((DefaultBelowMRequest) request).setResultListener(this);
        } else if (request instanceof DefaultMRequest) {
            ((DefaultMRequest) request).setResultListener(this);
        }

        return this;
    }
}
