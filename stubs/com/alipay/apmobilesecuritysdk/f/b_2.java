/*
 * Stand-in for the owner of the task queue in Alipay's security SDK (not served here): tasks
 * added with addTask run one after another on one background thread, drained by c; when c has
 * emptied the queue it calls access$11800, and a task that came in meanwhile starts a new round.
 */
package com.alipay.apmobilesecuritysdk.f;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class b_2 {

    final List<Runnable> c = Collections.synchronizedList(new LinkedList<Runnable>());
    private boolean running;

    public synchronized void addTask(Runnable task) {
        c.add(task);
        if (!running) {
            running = true;
            new Thread(new c(this)).start();
        }
    }

    static void access$11800(b_2 owner) {
        synchronized (owner) {
            owner.running = false;
            if (!owner.c.isEmpty()) {
                owner.running = true;
                new Thread(new c(owner)).start();
            }
        }
    }
}
