/*
 * Identifies one answer upload by paper id and redo flag, which serialize as paper_id and is_redo;
 * compare reports whether another pair names the same upload.
 */
package com.zy.zxx.service.net.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UploadAnswerKey {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("paper_id")
    private String paperId;
    @SerializedName("is_redo")
    private boolean isRedo;

    public UploadAnswerKey(String paperId, boolean isRedo) {
        this.paperId = paperId;
        this.isRedo = isRedo;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public boolean isIsRedo() {
        return isRedo;
    }

    public void setIsRedo(boolean isRedo) {
        this.isRedo = isRedo;
    }

    /**
     * Returns 1 only when paperIdMat is non-empty, equals paperId and isRedoMat equals isRedo,
     * otherwise 0; for example, ("p1", true) against the key ("p1", false) gives 0. A null or
     * empty paperIdMat always gives 0.
     */
    public int compare(String paperIdMat, boolean isRedoMat) {
        // The boolean is boxed as Byte 1 or 0 in the argument array, and a supported result
        // replaces the comparison.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{paperIdMat, new Byte(isRedoMat ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9794, new Class[]{String.class, boolean.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return !TextUtils.isEmpty(paperIdMat) && paperIdMat.equals(paperId) && isRedoMat == isRedo ? 1 : 0;
    }
}
