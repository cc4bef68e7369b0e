/*
 * An RxJava Subscriber tied to a StateChat: each emitted value is logged under the StateChat tag,
 * and an error shows an image-upload failure toast through the stateChat field and reports the
 * throwable. Completion does nothing.
 */
package com.zy.zxx.module.main.state;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.statistics.LogUtil;
import com.zy.zxx.utils.ExceptionUtil;

import rx.Subscriber;

public class ImageUploadSubscriber extends Subscriber {
    public static ChangeQuickRedirect changeQuickRedirect;
    StateChat stateChat;

    @Override
    public void onError(Throwable e) {
        if(PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 7561, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 7561, new Class[]{Throwable.class}, Void.TYPE);
        } else {
            stateChat.sendCommand("图片上传失败，请重试");
            ExceptionUtil.report(e);
        }
    }

    @Override
    public void onNext(Object o) {
        // Every emitted value must be a String; any other type throws ClassCastException here.
        logMessage((String) o);
    }

    public void logMessage(String message ){
        if(PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7560, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false, 7560, new Class[]{String.class}, Void.TYPE);
        } else {
            LogUtil.info("StateChat", message );
        }
    }

    @Override
    public void onCompleted() {
    }
}
