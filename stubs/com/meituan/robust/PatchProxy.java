/*
 * Stand-in for the Robust hot-patch runtime: the entry that every patched method calls first.
 * A call goes to the redirect only when one is set and supports it; with no patch loaded (the
 * state of this build) it reports the call as not supported and the method runs its own body.
 */
package com.meituan.robust;

public class PatchProxy {

    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        PatchProxyResult patchProxyResult = new PatchProxyResult();
        if (isSupport(paramsArray, current, changeQuickRedirect, isStatic, methodNumber, paramsClassTypes, returnType)) {
            patchProxyResult.isSupported = true;
            patchProxyResult.result = accessDispatch(paramsArray, current, changeQuickRedirect, isStatic, methodNumber,
                    paramsClassTypes, returnType);
        }
        return patchProxyResult;
    }

    public static boolean isSupport(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                    boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        if (changeQuickRedirect == null) {
            return false;
        }
        return changeQuickRedirect.isSupport(methodKey(current, isStatic, methodNumber), withTarget(paramsArray, current, isStatic));
    }

    public static Object accessDispatch(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                        boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        return changeQuickRedirect.accessDispatch(methodKey(current, isStatic, methodNumber), withTarget(paramsArray, current, isStatic));
    }

    public static void accessDispatchVoid(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                          boolean isStatic, int methodNumber, Class[] paramsClassTypes, Class returnType) {
        accessDispatch(paramsArray, current, changeQuickRedirect, isStatic, methodNumber, paramsClassTypes, returnType);
    }

    private static String methodKey(Object current, boolean isStatic, int methodNumber) {
        return (isStatic ? "static" : "instance") + ":" + methodNumber;
    }

    private static Object[] withTarget(Object[] paramsArray, Object current, boolean isStatic) {
        if (isStatic) {
            return paramsArray;
        }
        Object[] all = new Object[paramsArray.length + 1];
        System.arraycopy(paramsArray, 0, all, 0, paramsArray.length);
        all[paramsArray.length] = current;
        return all;
    }
}
