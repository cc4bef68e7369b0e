/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    /** Hands the recorded bytes to the callback on the main thread. */
    public void getSound(TIMValueCallBack<byte[]> callBack) {
        TIMManager.getInstance().readFile(path, callBack);
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
