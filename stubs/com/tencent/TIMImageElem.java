/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TIMImageElem extends TIMElem {
    private String path = "";
    private int level;
    private final List<TIMImage> images = new ArrayList<>();

    public void setPath(String path) {
        this.path = path;
        images.clear();
        images.add(new TIMImage(UUID.nameUUIDFromBytes(path.getBytes()).toString(), path));
    }

    public String getPath() {
        return path;
    }

    /**
     * The level is stored but never used, unlike the SDK, which compresses the picture by it.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    public List<TIMImage> getImageList() {
        return images;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Image;
    }
}
