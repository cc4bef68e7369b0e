/*
 * Top-level frame that keeps a stack of screens and shows them as child views. Push and remove
 * update the stack at once, while attaching or detaching the view and the enter/exit callbacks are
 * posted to the handler and run later. Activation is split: a push activates the new screen
 * immediately and deactivates the old one, while a removal deactivates it and reactivates the next
 * top inside the posted runnable. handleMessage and receiveCommand both return false, so nothing
 * is handled here.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.KeyBoardUtil;

import java.util.Stack;

/**
 * App的顶级窗口，管理自己的屏幕堆栈。
 */

public abstract class BaseFrameView<S extends BaseScreen> extends FrameLayout implements ICommandReceiver, IObserver {
    public static ChangeQuickRedirect redirect;
    /**
     * Bound to the looper of the thread that builds the view, so posted runnables run there after
     * the current call returns.
     */
    private Handler handler = new Handler();
    private Stack<S> screenStack = new Stack<>();

    public BaseFrameView(@NonNull Context context, IObserver observer) {
        super(context);
    }

    public void pushScreen(final S screen) {
        if (PatchProxy.proxy(new Object[]{screen}, this, redirect, false, 366, new Class[]{BaseScreen.class}, void.class).isSupported) {
            return;
        }
        // Push order: onInit, hide the keyboard, note the old top, make the new screen visible,
        // push and activate it, then deactivate the old top. The view is attached only in the
        // posted runnable.
        screen.onInit();
        KeyBoardUtil.hideKeyboard(this);
        S oldScreen = getTopScreen();
        screen.setVisibility(VISIBLE);
        screenStack.push(screen);
        screen.onActivate();
        if (oldScreen != null) {
            oldScreen.onDeactivate();
        }
        handler.post(new Runnable() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, redirect, false, 370, new Class[0], void.class).isSupported) {
                    return;
                }
                try {
                    // A screen that still has a parent, for example one pushed a second time, is
                    // detached first, because addView throws for a view that already has a parent.
                    if (screen != null) {
                        ViewParent viewParent = screen.getParent();
                        if (viewParent != null && (viewParent instanceof ViewGroup)) {
                            ((ViewGroup) viewParent).removeView(screen);
                        }
                    }
                    BaseFrameView.this.addView(screen);
                    screen.onEnter();
                    screen.onStackChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public S popScreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 367, new Class[0], BaseScreen.class);
        if (result.isSupported) {
            return (S) result.result;
        }
        // On an empty stack this gets null, removeScreen finds nothing to remove, and null is
        // returned.
        S s = getTopScreen();
        removeScreen(s);
        return s;
    }

    public void removeScreen(final S screen) {
        if (PatchProxy.proxy(new Object[]{screen}, this, redirect, false, 368, new Class[]{BaseScreen.class}, void.class).isSupported) {
            return;
        }
        KeyBoardUtil.hideKeyboard(this);
        // A screen that isn't on the stack is ignored apart from the keyboard hiding. Otherwise
        // onLeave runs and the screen is hidden at once, while view removal and the remaining
        // callbacks are posted.
        if (screenStack.contains(screen)) {
            screen.onLeave();
            screenStack.remove(screen);
            screen.setVisibility(GONE);
            handler.post(new Runnable() {
                public static ChangeQuickRedirect redirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, redirect, false, 371, new Class[0], void.class).isSupported) {
                        return;
                    }
                    BaseFrameView.this.removeView(screen);
                    screen.onDeactivate();
                    // Read inside the runnable, after the screen has left the stack, so this is
                    // the new top and it gets onActivate.
                    S oldScreen = BaseFrameView.this.getTopScreen();
                    if (oldScreen != null) {
                        oldScreen.onActivate();
                    }
                    screen.onExit();
                    screen.onStackChanged();
                }
            });
        }
    }

    public S getTopScreen() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 369, new Class[0], BaseScreen.class);
        if (result.isSupported) {
            return (S) result.result;
        }
        return !screenStack.isEmpty() ? screenStack.peek() : null;
    }

    @Override
    public boolean handleMessage(int code, IContainer inputContainer, IContainer outputContainer) {
        return false;
    }

    @Override
    public boolean receiveCommand(int commandId, IContainer iContainer, IContainer iContainer1) {
       return false;
    }
}
