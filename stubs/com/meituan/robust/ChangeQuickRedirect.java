/*
 * Stand-in for the Robust hot-patch runtime (com.meituan.robust), which no registry serves.
 * A redirect is what a loaded patch installs in a class's static field; with no patch loaded the
 * field stays null and every method runs its own body.
 */
package com.meituan.robust;

public interface ChangeQuickRedirect {
    Object accessDispatch(String methodName, Object[] paramArrayOfObject);

    boolean isSupport(String methodName, Object[] paramArrayOfObject);
}
