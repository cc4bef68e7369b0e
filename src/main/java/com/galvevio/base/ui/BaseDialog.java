/*
 * Base dialog that holds an input and an output container, takes container changes through
 * receiveCommand, and can close itself after a delay. A Cargo is copied on arrival, so later
 * changes by the sender don't reach the stored copy; any other IContainer is kept by reference.
 * Subclasses react through onContainersReset and onContainersUpdated. On dismissal the stored
 * input container goes to the observer with message -11. The timed dismissal moves to the main
 * thread before it touches the dialog.
 */
package com.galvevio.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 弹窗的基类。扩展于Dialog，可以创建浮层式弹窗。
 */


public abstract class BaseDialog extends Dialog implements ICommandReceiver {
    public static ChangeQuickRedirect redirect;
    protected IObserver observer;
    protected Context context;
    protected DismissTimerTask dismissTask;
    protected Timer timer;
    /**
     * Set by setInputContainer or by command -7 and may stay null; this is the container handed to
     * the observer on dismiss.
     */
    private IContainer inputContainer;
    private IContainer outputContainer;

    public BaseDialog(@NonNull Context context, @NonNull IObserver observer) {
        super(context);
        this.observer = observer;
        this.context = context;
    }

    public void setInputContainer(IContainer inputContainer) {
        if (PatchProxy.proxy(new Object[]{inputContainer}, this, redirect, false, 357, new Class[]{IContainer.class}, void.class).isSupported) {
            return;
        }
        // A null argument fails the instanceof test, so it takes the else branch and clears the
        // stored container.
        if (inputContainer instanceof Cargo) {
            this.inputContainer = ((Cargo) inputContainer).copy();
        } else {
            this.inputContainer = inputContainer;
        }
    }

    public void setOutputContainer(IContainer outputContainer) {
        if (PatchProxy.proxy(new Object[]{outputContainer}, this, redirect, false, 358, new Class[]{IContainer.class}, void.class).isSupported) {
            return;
        }
        if (outputContainer instanceof Cargo) {
            this.outputContainer = ((Cargo) outputContainer).copy();
        } else {
            this.outputContainer = outputContainer;
        }
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer inputContainer, IContainer outputContainer) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(commandId), inputContainer, outputContainer}, this, redirect, false, 359, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        switch (commandId) {
            // -8 passes both arguments straight to the subclass without storing them, so the
            // fields keep their earlier values.
            case -8:
                onContainersReset(inputContainer, outputContainer);
                return true;
            // -7 replaces only the arguments that are non-null, then reports the stored pair. For
            // example, (newInput, null) updates the input and keeps the earlier output.
            case -7:
                if (inputContainer != null) {
                    if (inputContainer instanceof Cargo) {
                        this.inputContainer = ((Cargo) inputContainer).copy();
                    } else {
                        this.inputContainer = inputContainer;
                    }
                }
                if (outputContainer != null) {
                    if (outputContainer instanceof Cargo) {
                        this.outputContainer = ((Cargo) outputContainer).copy();
                    } else {
                        this.outputContainer = outputContainer;
                    }
                }
                onContainersUpdated(this.inputContainer, this.outputContainer);
                return true;
            // Any other command id returns false, telling the caller the dialog didn't handle it.
            default:
                return false;
        }
    }

    public abstract void onContainersReset(@Nullable IContainer iContainer, @Nullable IContainer iContainer2);

    public abstract void onContainersUpdated(@Nullable IContainer iContainer, @Nullable IContainer iContainer2);

    /**
     * Each call creates a fresh Timer and task; the dialog dismisses after delay milliseconds
     * unless cancelDismiss runs first.
     */
    public void scheduleDismiss(long delay) {
        if (PatchProxy.proxy(new Object[]{new Long(delay)}, this, redirect, false, 360, new Class[]{Long.TYPE}, void.class).isSupported) {
            return;
        }
        cancelDismiss();
        this.timer = new Timer();
        this.dismissTask = new DismissTimerTask();
        this.timer.schedule(this.dismissTask, delay);
    }

    public void cancelDismiss() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 361, new Class[0], void.class).isSupported) {
            return;
        }
        // Cancelling both the Timer and the task stops a pending dismissal, and nulling them makes
        // a second call do nothing.
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (this.dismissTask != null) {
            this.dismissTask.cancel();
            this.dismissTask = null;
        }
    }

    @Override
    public void show() {
        // Shows only when the context is an Activity that isn't finishing. Any other context, or a
        // patch taking over, skips the show without notice.
        if (!PatchProxy.proxy(new Object[0], this, redirect, false, 362, new Class[0], void.class).isSupported && this.context != null && (this.context instanceof Activity) && !((Activity) this.context).isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 363, new Class[0], void.class).isSupported) {
            return;
        }
        cancelDismiss();
        super.dismiss();
        // Runs after the window is dismissed and passes the stored input container, which may be
        // null, with no output container.
        if (this.observer != null) {
            this.observer.handleMessage(-11, this.inputContainer, null);
        }
    }

    /**
     * Runs on the Timer's background thread, so it posts the dismissal to the main looper, where
     * dialog calls have to run.
     */
    private class DismissTimerTask extends TimerTask {
        public static ChangeQuickRedirect redirect;

        DismissTimerTask() {
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, redirect, false, 364, new Class[0], void.class).isSupported) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, redirect, false, 365, new Class[0], void.class).isSupported) {
                        return;
                    }
                    if (BaseDialog.this.dismissTask != DismissTimerTask.this) {
                        return;
                    }
                    BaseDialog.this.dismiss();
                }
            });
        }
    }
}
