/*
 * An RxJava Func1 step that turns a file path String into a Bitmap by calling FileUtil.loadBitmap.
 */
package com.zy.zxx.module.main.state;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.service.storage.file.FileUtil;

import rx.functions.Func1;

public class LoadBitmapFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Bitmap loadBitmap(String path) {
        if(PatchProxy.isSupport(new Object[]{path}, this, changeQuickRedirect, false, 7563, new Class[]{String.class}, Bitmap.class)) {
            return (Bitmap)PatchProxy.accessDispatch(new Object[]{path}, this, changeQuickRedirect, false, 7563, new Class[]{String.class}, Bitmap.class);
        } else {
            return FileUtil.loadBitmap(path);
        }
    }

    @Override
    public Object call(Object o) {
        // Func1 entry point; the input must be a String path or the cast throws.
        return loadBitmap((String) o);
    }
}
