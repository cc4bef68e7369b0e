/*
 * Binds the shared H5LoadUtil flow to the keyboard package. getUpdateUtil returns the single
 * KeyboardUpdateUtil instance, and getName gives the label shown in the low-memory dialog.
 */
package com.zy.zxx.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KeyboardLoadUtil extends H5LoadUtil {
    public static ChangeQuickRedirect patchRedirect23;

    public KeyboardLoadUtil() {
    }

    @Override
    public H5UpdateUtil getUpdateUtil() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect23, false, 10433, new Class[0], H5UpdateUtil.class);
        return result.isSupported ? (H5UpdateUtil) result.result : KeyboardUpdateUtil.showRedownloadDialog();
    }

    @Override
    public String getName() {
        return "键盘输入";
    }
}
