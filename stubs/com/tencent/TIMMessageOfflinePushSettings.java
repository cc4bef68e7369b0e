/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

/** Offline push settings carried by one message: whether it pushes, its text and extra payload. */
public class TIMMessageOfflinePushSettings {
    boolean enabled = true;
    String descr;
    byte[] ext;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public void setExt(byte[] ext) {
        this.ext = ext;
    }
}
