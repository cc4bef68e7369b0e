/*
 * Gson fills the four strings from the capitalised JSON keys named in the annotations; there are
 * no setters, so the values only come from parsing. Expiration stays the raw string from the
 * response and is not parsed into a time here.
 */
package com.galvevio.common.oss;

import com.google.gson.annotations.SerializedName;

/**
 * The temporary credentials of an object-storage token, as the token service returns them.
 */
public class CredentialsBean {
    @SerializedName("AccessKeyId")
    private String accessKeyId;
    @SerializedName("AccessKeySecret")
    private String accessKeySecret;
    @SerializedName("SecurityToken")
    private String securityToken;
    @SerializedName("Expiration")
    private String expiration;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getExpiration() {
        return expiration;
    }
}
