/*
 * Builds screen objects by reflection and hands them out under one of three policies chosen per
 * call: a per-class pool of reusable screens, a single cached instance per class, or a fresh
 * instance every time. Both stores are keyed by the class's full name. getScreen draws from them,
 * createScreen does the construction, and recycleScreen either returns a pooled screen to its pool
 * or drops a cached one so the next lazy request rebuilds it.
 */
package com.galvevio.base.controler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.ui.BaseScreen;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public abstract class BaseViewFactory<U extends BaseUiManager, S extends BaseScreen, SS extends S> {

    /**
     * Per-class pools used when getScreen is called with create set; a pool exists for a class
     * only after its first such call.
     */
    private Map<String, Queue<S>> screenQueues = new HashMap<>();
    /**
     * One shared instance per class for lazy requests, kept until recycleScreen is called for it
     * with recycle false.
     */
    private Map<String, S> screenCache = new HashMap<>();
    protected U uiManager;
    protected Context context;

    public BaseViewFactory(Context context, U uiManager) {
        this.context = context;
        this.uiManager = uiManager;
    }

    /**
     * Returns a screen of the given class: taken from a small pool when {@code create} is set,
     * the single cached instance when {@code lazy} is set, or a new instance otherwise.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public S getScreen(@NonNull Class<SS> screenClass, boolean create, boolean lazy) {
        S screen = null;
        if (create) {
            Queue<S> queue = screenQueues.get(screenClass.getName());
            if (queue == null) {
                // Capacity 2 matches the bound enforced in recycleScreen, so an offer into a full
                // pool cannot happen.
                queue = new ArrayBlockingQueue<>(2);
                screenQueues.put(screenClass.getName(), queue);
            }
            // An empty pool gets one new screen, which is polled out at once, so the caller always
            // gets a screen and the pool stays empty until something is recycled into it.
            if (queue.isEmpty()) queue.offer(this.createScreen(screenClass));
            screen = queue.poll();
        } else if (lazy) {
            if (screenCache.containsKey(screenClass.getName())) {
                screen = screenCache.get(screenClass.getName());
            } else {
                screen = this.createScreen(screenClass);
                screenCache.put(screenClass.getName(), screen);
            }
        } else {
            screen = this.createScreen(screenClass);
        }
        return screen;
    }

    @Nullable
    public S createScreen(@NonNull Class<SS> screenClass) {
        S screen = null;
        try {
            // Every screen class must declare a (Context, IObserver) constructor; it may be
            // non-public because access is forced on the next line.
            Constructor constructor = screenClass.getDeclaredConstructor(Context.class, IObserver.class);
            constructor.setAccessible(true);
            // uiManager is passed as the IObserver argument.
            screen = (S) constructor.newInstance(context, uiManager);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return screen;
    }

    /**
     * Has no effect when recycle is true but the class was never pooled, or when recycle is false
     * but nothing is cached for the class.
     */
    public void recycleScreen(@NonNull SS screen, boolean recycle) {
        Class clazz = screen.getClass();
        if (screenQueues.containsKey(clazz.getName()) && recycle) {
            Queue queue = screenQueues.get(clazz.getName());
            // the pool holds at most two screens per class
            if (queue.size() < 2) queue.offer(screen);
        } else if (screenCache.containsKey(clazz.getName()) && !recycle) {
            screenCache.remove(clazz.getName());
        }
    }


}
