/*
 * Gson model for a React Native bundle config entry. It holds the target version, patch versions,
 * the patch URL and a SHA-1 string.
 */
package com.galvevio.common.rn;

import com.google.gson.annotations.SerializedName;

public class NetRNBundleConfigBean {
    @SerializedName("target_version")
    private int targetVersion;
    @SerializedName("patch_version")
    private int patchVersion = -1;
    @SerializedName("target_patch_version")
    private int targetPatchVersion = -1;
    @SerializedName("patch_url")
    private String patchUrl;
    @SerializedName("sha1")
    private String sha1;

    public int getTargetVersion() {
        return targetVersion;
    }

    public int getPatchVersion() {
        // patch_version takes priority, and target_patch_version is used only when the former is
        // -1 or absent. For example, {"target_patch_version":3} gives 3, and if neither key is
        // present the result is -1.
        return patchVersion == -1 ? targetPatchVersion : patchVersion;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public String getSha1() {
        return sha1;
    }
}
