/*
 * Wraps a voice chat message whose first element is a sound element. The message is either
 * received or built for sending from a recorded file path and duration. The display text is a
 * fixed voice placeholder.
 */
package com.zy.zxx.module.chat.message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;

public class VoiceMessage extends Message {
    // Robust hot-fix redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public VoiceMessage(TIMMessage message) {
        super(message);
    }

    public VoiceMessage(long duration, String path) {
        super(null);
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);

        message.addElement(elem);
    }

    public long getDuration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3479, new Class[0], long.class);
        if (result.isSupported)
            return (Long) result.result;
        // Returns 0 for a message with no elements; otherwise the first element is cast to a sound
        // element.
        if (message.getElementCount() != 0) {
            return ((TIMSoundElem) message.getElement(0)).getDuration();
        }
        return 0L;
    }

    public TIMSoundElem getSoundElem() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3480, new Class[0],
                TIMSoundElem.class);
        if (result.isSupported)
            return (TIMSoundElem) result.result;
        // Null when the message has no elements, matching the zero duration above.
        if (message.getElementCount() != 0) {
            return ((TIMSoundElem) message.getElement(0));
        }
        return null;
    }

    @Override
    public String getDisplayText() {
        return "[语音]";
    }

}
