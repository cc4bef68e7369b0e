/*
 * Shows dialogs one at a time from a first-in, first-out queue. show builds the requested dialog
 * by reflection and queues it, and it displays the head of the queue only when no dialog is
 * current. Each displayed dialog's dismiss listener clears currentDialog and calls show with no
 * type, which pulls the next queued dialog. currentDialog and dialogQueue are the shared state,
 * and every path that advances the queue goes through show.
 */
package com.galvevio.base.controler;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;

import java.lang.reflect.Constructor;
import java.util.LinkedList;
import java.util.Queue;

public abstract class BaseDialogFactory<U extends BaseUiManager, D extends BaseDialog> {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected Context context;
    protected U uiManager;
    /**
     * Non-null from the moment a dialog is shown until its dismiss listener runs; while it is set,
     * new dialogs only wait in the queue.
     */
    private D currentDialog = null;

    private Queue<D> dialogQueue = new LinkedList<>();

    public BaseDialogFactory(Context context, U uiManager) {
        this.context = context;
        this.uiManager = uiManager;
    }

    public void show(Class<D> dialogType, @Nullable IContainer input, @Nullable IContainer output) {
        if (PatchProxy.proxy(new Object[]{dialogType, input, output}, this, changeQuickRedirect, false, 281,
                new Class[]{Class.class, IContainer.class, IContainer.class}, void.class).isSupported) {
            return;
        }
        D polled = null;
        try {
            D dialog = null;

            // A null type adds nothing and only advances the queue, which is how the dismiss
            // listener and dismiss reuse this method.
            if (dialogType != null) {
                dialog = createDialog(dialogType);
            }

            if (dialog != null) {
                dialog.setInputContainer(input);
                dialog.setOutputContainer(output);
                dialogQueue.offer(dialog);
            }

            if (currentDialog == null && !dialogQueue.isEmpty() && dialogQueue.peek() != null) {
                currentDialog = dialogQueue.poll();
                polled = currentDialog;

                if (currentDialog != null) {
                    // Command -7 reaches the dialog before it is shown and -8 after it is
                    // dismissed, so each displayed dialog sees them in that order.
                    currentDialog.receiveCommand(-7, null, null);
                    currentDialog.show();
                    currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (PatchProxy.proxy(new Object[]{dialog}, this, changeQuickRedirect, false, 284,
                                    new Class[]{DialogInterface.class}, void.class).isSupported) {
                                return;
                            }
                            if (currentDialog != null) {
                                currentDialog.receiveCommand(-8, null, null);
                                currentDialog = null;
                            }

                            show(null, null, null);
                        }
                    });
                }
            }
        } catch (Exception e) {
            // A failing createDialog throws before the offer, so nothing is queued and the
            // exception is only printed.
            e.printStackTrace();
            // A dialog that failed while being displayed is dropped so the queue can move on.
            if (polled != null && currentDialog == polled) {
                currentDialog = null;
                show(null, null, null);
            }
        }
    }

    public void dismiss(Class<D> dialogType) {
        if (PatchProxy.proxy(new Object[]{dialogType}, this, changeQuickRedirect, false, 282,
                new Class[]{Class.class}, void.class).isSupported) {
            return;
        }
        // Only a current dialog of exactly this class is dismissed; a subclass or a dialog still
        // waiting in the queue is left alone. The following show call advances the queue when
        // nothing is current.
        if (currentDialog != null && currentDialog.getClass() == dialogType) {
            currentDialog.dismiss();
        }
        show(null, null, null);
    }

    @Nullable
    private D createDialog(@NonNull Class<D> dialogClass) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dialogClass}, this, changeQuickRedirect, false, 283,
                new Class[]{Class.class}, BaseDialog.class);
        if (result.isSupported) {
            return (D) result.result;
        }
        try {
            // Dialog classes must declare a (Context, IObserver) constructor, which may be private
            // because access is forced; the UI manager is passed as the observer.
            Constructor<D> constructor = dialogClass.getDeclaredConstructor(Context.class, IObserver.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context, uiManager);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
