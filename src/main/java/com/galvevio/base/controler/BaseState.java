/*
 * Base for one state in a BaseStateManager stack, plus helpers that turn navigation and result
 * requests into commands for the controller. The manager calls attach when the state is pushed and
 * detach when it leaves. Between those calls receiver, manager and previousState are set and
 * isAttached is true; outside that window sendCommand(int) sends nothing. The manager also calls
 * onPause and onResume as other states cover or uncover this one. Each helper fills a container
 * with keyed values, hands it to a receiver as a numbered command, then clears it.
 */
package com.galvevio.base.controler;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseState<S extends BaseState, M extends BaseStateManager> implements IUserEventProcessor<M> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * receiver, manager and previousState are non-null only between attach and detach.
     */
    protected ICommandReceiver receiver;
    protected M manager;
    protected S previousState;

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    void attach(ICommandReceiver receiver, M manager, S previousState, IContainer in, IContainer out) {
        if (PatchProxy.proxy(new Object[]{receiver, manager, previousState, in, out}, this, changeQuickRedirect, false, 286,
                new Class[]{ICommandReceiver.class, BaseStateManager.class, BaseState.class, IContainer.class,
                        IContainer.class}, void.class).isSupported) {
            return;
        }
        this.receiver = receiver;
        this.manager = manager;
        this.previousState = previousState;
        // The fields are stored before onEnter, so the subclass can already use sendCommand and
        // exit from inside onEnter.
        onEnter(receiver, manager, previousState, in, out);
    }

    void detach(ICommandReceiver receiver, M manager, S nextState, IContainer in, IContainer out) {
        if (PatchProxy.proxy(new Object[]{receiver, manager, nextState, in, out}, this, changeQuickRedirect, false, 285,
                new Class[]{ICommandReceiver.class, BaseStateManager.class, BaseState.class, IContainer.class,
                        IContainer.class}, void.class).isSupported) {
            return;
        }
        // onExit runs while the fields are still set. subscriptions.a() then runs on the tracked
        // subscriptions, and finally the references are dropped so that late callbacks see
        // isAttached as false.
        onExit(receiver, manager, nextState, in, out);
        subscriptions.clear();
        this.receiver = null;
        this.manager = null;
        this.previousState = null;
    }

    public boolean onKeyEvent(ICommandReceiver receiver, M manager, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver, manager, event}, this, changeQuickRedirect,
                false, 287, new Class[]{ICommandReceiver.class, BaseStateManager.class, KeyEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // By default only a back-key press (ACTION_DOWN) reports true; the key release and every
        // other key report false.
        return event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN;
    }

    public boolean onTouchEvent(ICommandReceiver receiver, M manager, MotionEvent event) {
        return false;
    }

    public abstract void onResume(ICommandReceiver receiver, M manager, S previousState, IContainer in, IContainer out);

    public abstract void onPause(ICommandReceiver receiver, M manager, S nextState, IContainer in, IContainer out);

    public abstract void onEnter(ICommandReceiver receiver, M manager, S previousState, IContainer in, IContainer out);

    public abstract void onExit(ICommandReceiver receiver, M manager, S nextState, IContainer in, IContainer out);

    /**
     * The subscription is added to subscriptions only when allow is true; otherwise it is not
     * tracked here and detach leaves it alone.
     */
    public void addSubscription(Subscription subscription, boolean allow) {
        if (PatchProxy.proxy(new Object[]{subscription, new Byte(allow ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 288, new Class[]{Subscription.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        if (allow) {
            subscriptions.add(subscription);
        }
    }

    public void exit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 289, new Class[0], void.class).isSupported) {
            return;
        }
        // Pops whatever state is on top of the manager's stack; after detach, manager is null and
        // the call does nothing.
        if (manager != null) {
            manager.pop(null, null);
        }
    }

    public boolean isAttached() {
        return receiver != null && manager != null;
    }

    public void sendCommand(int what, IContainer input, IContainer output) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), input, output}, this, changeQuickRedirect, false, 290,
                new Class[]{int.class, IContainer.class, IContainer.class}, void.class).isSupported) {
            return;
        }
        if (isAttached()) {
            receiver.receiveCommand(what, input, output);
        }
    }

    @Deprecated
    public void sendCommand(ICommandReceiver processor, String content) {
        // A null processor sends nothing. The content goes under key -1 of a fresh Cargo sent as
        // command -2, and the cargo is cleared once receiveCommand returns, so the receiver must
        // read it during the call.
        if (processor != null) {
            Cargo cargo = Cargo.create();
            cargo.put(-1, content);
            processor.receiveCommand(-2, cargo, null);
            cargo.clear();
        }
    }

    public void sendCommand(String action) {
        if (PatchProxy.proxy(new Object[]{action}, this, changeQuickRedirect, false, 291, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        // Uses the current receiver, so after detach it is null and the deprecated overload sends
        // nothing.
        sendCommand(receiver, action);
    }

    public void openScreen(@NonNull Class pageType) {
        if (PatchProxy.proxy(new Object[]{pageType}, this, changeQuickRedirect, false, 292, new Class[]{Class.class},
                void.class).isSupported) {
            return;
        }
        openScreen(pageType, null);
    }


    public void openScreen(@NonNull Class pageType, @Nullable IContainer onOpenContainer) {
        if (PatchProxy.proxy(new Object[]{pageType, onOpenContainer}, this, changeQuickRedirect, false, 294,
                new Class[]{Class.class, IContainer.class}, void.class).isSupported) {
            return;
        }
        openScreen(pageType, onOpenContainer, false);
    }

    public void openScreen(@NonNull Class pageType, @Nullable IContainer onOpenContainer, boolean onCloseOnBack) {
        if (PatchProxy.proxy(new Object[]{pageType, onOpenContainer, new Byte(onCloseOnBack ? (byte) 1 : (byte) 0)},
                this, changeQuickRedirect, false, 295, new Class[]{Class.class, IContainer.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // A caller-supplied container is reused: it gets the page type under -14 and the
        // close-on-back flag under -16, and it is cleared after the command returns, so the caller
        // loses whatever it put in it.
        if (onOpenContainer == null) {
            onOpenContainer = Cargo.create();
        }
        onOpenContainer.put(-14, pageType);
        onOpenContainer.put(-16, onCloseOnBack);
        // With no receiver nothing is sent, but the container is still cleared.
        if (receiver != null) {
            receiver.receiveCommand(-5, onOpenContainer, null);
        }
        onOpenContainer.clear();
    }

    public void sendResult(@NonNull ICommandReceiver processor) {
        if (PatchProxy.proxy(new Object[]{processor}, this, changeQuickRedirect, false, 296,
                new Class[]{ICommandReceiver.class}, void.class).isSupported) {
            return;
        }
        // The one-argument form reports a result of true.
        sendResult(processor, null, null, true);
    }
    public void sendResult(@NonNull ICommandReceiver processor, boolean result) {
        if (PatchProxy.proxy(new Object[]{processor, new Byte(result ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 297, new Class[]{ICommandReceiver.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        sendResult(processor, null, null, result);
    }

    public void sendResult(@NonNull ICommandReceiver processor, @Nullable IContainer in, @Nullable IContainer out, boolean result) {
        if (PatchProxy.proxy(new Object[]{processor, in, out, new Byte(result ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 298,
                new Class[]{ICommandReceiver.class, IContainer.class, IContainer.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // Same pattern as openScreen: the result flag goes under -15 in the given or a fresh
        // container, command -6 carries it together with out, and in is cleared afterwards even
        // when processor is null.
        if (in == null) {
            in = Cargo.create();
        }
        in.put(-15, result);
        if (processor != null) {
            processor.receiveCommand(-6, in, out);
        }
        in.clear();
    }

    public void closeScreen(@NonNull Class pageType) {
        if (PatchProxy.proxy(new Object[]{pageType}, this, changeQuickRedirect, false, 299, new Class[]{Class.class},
                void.class).isSupported) {
            return;
        }
        closeScreen(pageType, null);
    }

    public void closeScreen(@NonNull Class pageType, @Nullable IContainer onCloseParam) {
        if (PatchProxy.proxy(new Object[]{pageType, onCloseParam}, this, changeQuickRedirect, false, 300,
                new Class[]{Class.class, IContainer.class}, void.class).isSupported) {
            return;
        }
        // Adds only the page type under -14 and sends command -7; any other entries the caller
        // placed in onCloseParam are delivered, then cleared.
        if (onCloseParam == null) {
            onCloseParam = Cargo.create();
        }
        onCloseParam.put(-14, pageType);

        if (receiver != null) {
            receiver.receiveCommand(-7, onCloseParam, null);
        }
        onCloseParam.clear();
    }

    public void finishScreen(@NonNull Class pageType) {
        if (PatchProxy.proxy(new Object[]{pageType}, this, changeQuickRedirect, false, 301, new Class[]{Class.class},
                void.class).isSupported) {
            return;
        }
        // Defaults to the current receiver, and the next overload adds a result of true.
        finishScreen(receiver, pageType);
    }

    public void finishScreen(@NonNull ICommandReceiver processor, @NonNull Class pageType) {
        if (PatchProxy.proxy(new Object[]{processor, pageType}, this, changeQuickRedirect, false, 302,
                new Class[]{ICommandReceiver.class, Class.class}, void.class).isSupported) {
            return;
        }
        finishScreen(processor, pageType, true);
    }

    public void finishScreen(@NonNull ICommandReceiver processor, @NonNull Class pageType, boolean result) {
        if (PatchProxy.proxy(new Object[]{processor, pageType, new Byte(result ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 303, new Class[]{ICommandReceiver.class, Class.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // Always builds its own Cargo, so unlike openScreen no caller container is cleared; the
        // cargo carries the page type under -14 and the result under -15 as command -8.
        Cargo cargo = Cargo.create();
        cargo.put(-14, pageType);
        cargo.put(-15, result);

        if (processor != null) {
            processor.receiveCommand(-8, cargo, null);
        }

        cargo.clear();
    }

    public boolean hasPrevious() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 304,
                new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // True only while attached and with at least one state under the top; for example, depth 2
        // gives true and depth 1 gives false. It counts the whole stack, not this state's position
        // in it.
        return manager != null && manager.depth() > 1;
    }
}
