/*
 * Base dialog that guards show and dismiss against a finishing or non-Activity context. Each shown
 * dialog is registered with DialogManager under a group class taken from the subclass's generic
 * argument. For timed dismissal, a java.util.Timer task posts dismiss to the main thread. The
 * dismissTimer and dismissTask fields are shared: scheduleDismiss sets them, and cancelDismiss,
 * which runs at the start of every dismiss, clears them.
 */
package com.zy.mvvm.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.ExceptionUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseDialog<T extends DialogGroup> extends Dialog {

    public static ChangeQuickRedirect changeQuickRedirect;

    public BaseDialog(@NonNull Context context) {
        // Defaults to the dialog_custom theme.
        this(context, R.style.dialog_custom);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The context is kept as it was passed in, so show and dismiss can check whether it is an
        // Activity that is finishing.
        this.context = context;
    }


    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With a non-Activity context, or an Activity that is finishing, nothing happens: there is
        // no registration and no window.
        if(context != null && context instanceof Activity && !((Activity) context).isFinishing()) {

            // A failed registration is reported and does not stop the dialog from showing.
            try {
                DialogManager.getInstance().register(getTargetClass(), this);
            } catch(Exception e) {
                ExceptionUtil.report(e);
            }
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The timer is cancelled first so it cannot call dismiss again later, even when the dialog
        // is not currently showing.
        cancelDismiss();
        // Skipped when the dialog is not showing or the Activity is finishing. An
        // IllegalArgumentException from the window manager, such as a view no longer attached, is
        // reported instead of thrown.
        if(context != null && context instanceof Activity && !((Activity) context).isFinishing() && isShowing()) {
            try {
                super.dismiss();
            } catch(IllegalArgumentException e) {
                ExceptionUtil.report(e);
            }
        }
    }

    public void showDelayed(long delay) {
        if (PatchProxy.proxy(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 2712, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The dismissal is scheduled before show. With a delay of 3000 the dialog closes 3 s
            // after this call; if show did nothing, the timer's dismiss finds the dialog not
            // showing and does nothing.
            scheduleDismiss(delay);
            show();
        }catch (Exception | OutOfMemoryError e) {
            // Any failure is recorded as an error event tagged with the live room's class plan id,
            // or with "" when none is set.
            SszStatisticsManager.ErrorReport().System().setEventName("error_oom_dialog_timer")
                    .setErrorMessage(e.toString())
                    .setClazzPlanId(StateLiveRoom.clazzPlanId != null ? StateLiveRoom.clazzPlanId : "")
                    .record();
        }
    }

    // Resolves the dialog group from the subclass's generic type argument, falling back to DialogGroup.
    public Class<T> getTargetClass() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2713, new Class[0], Class.class);
        if (proxy.isSupported) {
            return (Class) proxy.result;
        }
        Class<T> dilaogClazz;
        try {
            // Only the direct superclass is examined. For class X extends BaseBonusDialog<G> this
            // yields G. A subclass of X, or AppUpdateDialog extending raw BaseDialog, has a
            // non-parameterized superclass, so the cast throws and DialogGroup.class is returned.
            Class<?> clazz = getClass();
            Type type = clazz.getGenericSuperclass();
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] types = parameterizedType.getActualTypeArguments();
            // If the first argument is a type variable rather than a class, as in class Y<T
            // extends DialogGroup> extends BaseDialog<T>, this cast fails and the fallback
            // applies.
            dilaogClazz = (Class<T>) types[0];
        } catch(Exception e) {
            dilaogClazz = (Class<T>) DialogGroup.class;
        }
        return dilaogClazz;
    }

    public void scheduleDismiss(long delay) {

        if (PatchProxy.proxy(new Object[]{new Long(delay)}, this, changeQuickRedirect, false, 2714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each call cancels any pending dismissal, then creates a new Timer that runs its task on
        // its own background thread and stores it in both fields.
        cancelDismiss();
        dismissTimer = new Timer();
        dismissTask = new DismissTimerTask();
        dismissTimer.schedule(dismissTask, delay);
    }

    public void cancelDismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancelling the Timer ends its thread, and nulling both fields makes repeated calls
        // no-ops.
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
        if (dismissTask != null) {
            dismissTask.cancel();
            dismissTask = null;
        }
    }

    public void setFullScreen() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Below API 19 this returns without changing the window flags.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Finds and fills the content views; subclasses that bind their own views override it.
     */
    public void bindViews() {
    }

    protected Context context;

    /**
     * Set by scheduleDismiss and cleared by cancelDismiss; null when no timed dismissal is
     * pending.
     */
    protected Timer dismissTimer;

    protected DismissTimerTask dismissTask;

    // Dismisses the dialog on the main thread when the timer fires.
    class DismissTimerTask extends TimerTask {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2717, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // TimerTask.run executes on the Timer's background thread, while Dialog.dismiss must
            // run on the UI thread, hence the post.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2718, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Going through BaseDialog.dismiss also cancels this timer and applies the
                    // Activity and isShowing checks.
                    BaseDialog.this.dismiss();
                }
            });
        }
    }
}
