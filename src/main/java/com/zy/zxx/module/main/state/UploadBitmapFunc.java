/*
 * An RxJava Func1 step that uploads a Bitmap through OSSManager under a generated name and returns
 * that name as its result.
 */
package com.zy.zxx.module.main.state;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.oss.OSSManager;
import com.zy.zxx.manage.PersonManager;

import rx.exceptions.Exceptions;
import rx.functions.Func1;

public class UploadBitmapFunc implements Func1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String uploadBitmap(Bitmap bitmap) {
        if(PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, 7562, new Class[]{Bitmap.class}, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, 7562, new Class[]{Bitmap.class}, String.class);
        } else {
            // The name is "im", then the user id, "_", the current millis and ".jpeg", for example
            // im123_<millis>.jpeg, so one user's uploads differ by time.
            String fileName = "im" + PersonManager.getInstance().getUserIdString() + "_" + System.currentTimeMillis() + ".jpeg";
            try {
                OSSManager.getInstance().uploadBitmap(fileName, bitmap, null);
            } catch (Exception e) {
                Exceptions.propagate(e);
            }
            return fileName;
        }
    }

    @Override
    public Object call(Object o) {
        // Func1 entry point; the input must be a Bitmap or the cast throws.
        return uploadBitmap((Bitmap) o);
    }
}
