/*
 * Wraps an image chat message, either taken from a received message or built for sending from a
 * local file path. The path field is kept apart from the element: setPath changes only the field.
 * Callers fill bitmap themselves. getImage reads the first element's image list.
 */
package com.zy.zxx.module.chat.message;

import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;

public class ImageMessage extends Message {
    // Robust hot-fix redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;

    private String path;
    private Bitmap bitmap;
    public ImageMessage(TIMMessage message) {
        super(message);
        // A null or empty message leaves path null; otherwise the first element must be an image
        // element.
        if (message != null && message.getElementCount() >= 1) {
            TIMImageElem imageElem = (TIMImageElem) message.getElement(0);
            path = imageElem.getPath();
        }
    }

    public ImageMessage(String path, boolean raw) {
        super(null);
        this.path = path;
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        // raw selects level 0, and false selects level 1.
        elem.setLevel(raw ? 0 : 1);

        message.addElement(elem);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public TIMImage getImage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3468, new Class[0], TIMImage.class);
        if (result.isSupported)
            return (TIMImage) result.result;
        // Returns null when there are no elements, when the first is not an image element, or when
        // its image list is empty.
        if (message.getElementCount() == 0
                || !(message.getElement(0) instanceof TIMImageElem))
            return null;
        TIMImageElem imageElem = (TIMImageElem) message.getElement(0);
        return imageElem.getImageList().size() == 0 ? null : imageElem
                .getImageList().get(0);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String getDisplayText() {
        return "[图片]";
    }

}
