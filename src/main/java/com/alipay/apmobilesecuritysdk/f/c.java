/*
 * Sets the running thread to default priority, then repeatedly removes and runs the head task of
 * the owner's list until it is empty; any exception ends the loop, and the owner's access method
 * runs in finally either way.
 */
package com.alipay.apmobilesecuritysdk.f;

public final class c implements Runnable {
	final b_2 a;

	c(b_2 owner) {
		this.a = owner;
	}

	@Override
	public final void run() {
		try {
			android.os.Process.setThreadPriority(0);
			// drain the queued tasks one by one
			while(!a.c.isEmpty()) {
				Runnable runnable = this.a.c.get(0);
				this.a.c.remove(0);
				if(runnable != null) {
					runnable.run();
				}
			}
		} catch (Exception e) {
			;
		} finally {
			b_2.access$11800(this.a);
		}

	}
}
