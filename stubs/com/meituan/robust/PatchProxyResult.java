/*
 * Stand-in for the Robust hot-patch runtime: what PatchProxy.proxy answers. isSupported is true
 * only when a patch handled the call, and result then holds its return value.
 */
package com.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported = false;
    public Object result;
}
