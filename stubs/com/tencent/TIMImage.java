/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

/** One stored picture of an image message: the file it was sent from, named by a uuid. */
public class TIMImage {
    private final String uuid;
    private final String path;

    TIMImage(String uuid, String path) {
        this.uuid = uuid;
        this.path = path;
    }

    public String getUuid() {
        return uuid;
    }

    /** Hands the picture bytes to the callback on the main thread. */
    public void getImage(TIMValueCallBack<byte[]> callBack) {
        TIMManager.getInstance().readFile(path, callBack);
    }
}
