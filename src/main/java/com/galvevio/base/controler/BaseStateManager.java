/*
 * Keeps a stack of states whose top is the current one, and drives their lifecycle as the stack
 * changes. start and reset install a single root state. switchTo pauses the old top and pushes a
 * state. The pop family removes states from the top, detaching each one and resuming the state it
 * uncovers. Every attach and detach passes the controller as the receiver.
 */
package com.galvevio.base.controler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.model.IContainer;

import java.util.Stack;

public abstract class BaseStateManager<S extends BaseState, C extends BaseController> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stack order is visiting order: the last pushed state is the current one and receives input.
     */
    private Stack<S> states = new Stack<>();
    private C controller;

    public BaseStateManager(C controller) {
        this.controller = controller;
    }

    public S currentState() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 305, new Class[0],
                BaseState.class);
        if (result.isSupported) {
            return (S) result.result;
        }
        // Null on an empty stack, which BaseController treats as no handler.
        return !states.isEmpty() ? states.peek() : null;
    }

    public void start(S state, IContainer in, IContainer out) {
        if (PatchProxy.proxy(new Object[]{state, in, out}, this, changeQuickRedirect, false, 306,
                new Class[]{BaseState.class, IContainer.class, IContainer.class}, void.class).isSupported) {
            return;
        }
        // Existing states are dropped from the stack without detach or onExit; reset pops them one
        // by one first.
        states.clear();
        states.push(state);
        state.attach(controller, this, null, in, out);
    }

    public void switchTo(S newState, IContainer in, IContainer out) {
        if (PatchProxy.proxy(new Object[]{newState, in, out}, this, changeQuickRedirect, false, 308,
                new Class[]{BaseState.class, IContainer.class, IContainer.class}, void.class).isSupported) {
            return;
        }
        // By default the old top stays below the new state (replace false), and an earlier copy of
        // newState is removed first.
        switchTo(newState, in, out, false, true);
    }

    public void switchTo(S newState, IContainer in, IContainer out, boolean replace) {
        if (PatchProxy.proxy(new Object[]{newState, in, out, new Byte(replace ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 309,
                new Class[]{BaseState.class, IContainer.class, IContainer.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        switchTo(newState, in, out, replace, true);
    }

    public void switchTo(S newState, IContainer in, IContainer out, boolean replace, boolean removeIfExist) {
        if (PatchProxy.proxy(new Object[]{newState, in, out, new Byte(replace ? (byte) 1 : (byte) 0),
                        new Byte(removeIfExist ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 310,
                new Class[]{BaseState.class, IContainer.class, IContainer.class, boolean.class, boolean.class},
                void.class).isSupported) {
            return;
        }
        // If the stack is empty, peek throws and oldState stays null, so the new state is attached
        // with no previous state.
        S oldState = null;
        try {
            oldState = states.peek();
            oldState.onPause(controller, this, newState, in, out);
            if (replace) {
                states.pop();
                oldState.detach(controller, this, newState, in, out);
            }
        } catch (Exception e) {
            // 栈为空时没有旧状态
        }

        // A state already in the stack is removed, detached and pushed again, so it appears once,
        // on top. For example, with [A, B] and switchTo(A): B is paused, A is taken out and
        // detached, the stack becomes [B, A], and A is attached again with B as its previous
        // state.
        if (removeIfExist && states.contains(newState)) {
            states.remove(newState);
            newState.detach(controller, this, newState, in, out);
        }

        states.push(newState);
        newState.attach(controller, this, oldState, in, out);
    }

    public void pop(IContainer in, IContainer out) {
        if (PatchProxy.proxy(new Object[]{in, out}, this, changeQuickRedirect, false, 312,
                new Class[]{IContainer.class, IContainer.class}, void.class).isSupported) {
            return;
        }
        // Expects a non-empty stack. With one state left, it is detached with no next state and
        // the stack becomes empty. Otherwise the removed state is detached first, and then the new
        // top resumes with the removed state as its argument.
        if (states.size() == 1) {
            S lastState = states.pop();
            lastState.detach(controller, this, null, in, out);
        } else {
            S removedState = states.pop();
            S currentState = states.peek();
            removedState.detach(controller, this, currentState, in, out);
            currentState.onResume(controller, this, removedState, in, out);
        }
    }

    public boolean popTo(S state, IContainer in, IContainer out) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{state, in, out}, this, changeQuickRedirect, false, 313,
                new Class[]{BaseState.class, IContainer.class, IContainer.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // If the state is absent nothing is popped and false is returned; otherwise the states
        // above it are popped one by one until it is on top.
        if (states.contains(state)) {
            while (state != states.peek()) {
                pop(in, out);
            }
            return true;
        }
        return false;
    }

    public void popTo(Class stateClazz, IContainer in, IContainer out) {
        if (PatchProxy.proxy(new Object[]{stateClazz, in, out}, this, changeQuickRedirect, false, 314,
                new Class[]{Class.class, IContainer.class, IContainer.class}, void.class).isSupported) {
            return;
        }
        // The hasState check means the loop stops at the topmost instance of the class before the
        // stack runs out.
        if (!hasState(stateClazz)) {
            return;
        }
        while (!stateClazz.isInstance(states.peek())) {
            pop(in, out);
        }
    }

    public void pop(int times, IContainer in, IContainer out) {
        if (PatchProxy.proxy(new Object[]{new Integer(times), in, out}, this, changeQuickRedirect, false, 315,
                new Class[]{int.class, IContainer.class, IContainer.class}, void.class).isSupported) {
            return;
        }
        for (int i = 0; i < times; i++) {
            // Never removes the last state: with three states and times 5, two pops happen and the
            // remaining iterations do nothing.
            if(states.size() > 1){
                pop(in, out);
            }
        }
    }

    public void restart(IContainer in, IContainer out) {
        if (PatchProxy.proxy(new Object[]{in, out}, this, changeQuickRedirect, false, 316,
                new Class[]{IContainer.class, IContainer.class}, void.class).isSupported) {
            return;
        }
        if (!states.isEmpty()) {
            // The same instance is popped and pushed back, so it runs detach and then attach
            // again; a state that was under it gets onResume and then onPause.
            S state = currentState();
            pop(null, null);
            switchTo(state, in, out);
        }
    }

    public void navigateTo(S targetState, IContainer in, IContainer out) {
        if (PatchProxy.proxy(new Object[]{targetState, in, out}, this, changeQuickRedirect, false, 317,
                new Class[]{BaseState.class, IContainer.class, IContainer.class}, void.class).isSupported) {
            return;
        }
        // Returns to a state already on the stack instead of pushing a second copy.
        if (states.contains(targetState)) {
            popTo(targetState, in, out);
        } else {
            switchTo(targetState, in, out);
        }
    }

    private boolean hasState(Class stateClazz) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stateClazz}, this, changeQuickRedirect, false, 318,
                new Class[]{Class.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (int i = states.size() - 1; i >= 0; i--) {
            if (stateClazz.isInstance(states.get(i))) {
                return true;
            }
        }
        return false;
    }

    public void reset(S state, IContainer in, IContainer out) {
        if (PatchProxy.proxy(new Object[]{state, in, out}, this, changeQuickRedirect, false, 319,
                new Class[]{BaseState.class, IContainer.class, IContainer.class}, void.class).isSupported) {
            return;
        }
        // Popping one by one detaches every state before the new root is started.
        while (states.size() != 0) {
            pop(in, out);
        }
        start(state, in, out);
    }

    /**
     * 获取当前状态的深度
     */
    public int depth() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 320, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return states.size();
    }
}
