/*
 * Plain holder of resolved URLs, each null unless set. ValidConfigMapper fills every field from the
 * first entry of the matching list, with one trailing slash removed.
 */
package com.galvevio.common.config;

public class ValidConfigBean {
    private String apiUrl;

    /**
     * ValidConfigMapper sets this only for types 1, 2 and 3, and then to the same value as
     * websiteUrl.
     */
    private String primaryUrl;

    private String homeUrl;

    private String websiteUrl;

    private String payUrl;

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getPrimaryUrl() {
        return primaryUrl;
    }

    public void setPrimaryUrl(String primaryUrl) {
        this.primaryUrl = primaryUrl;
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String homeUrl) {
        this.homeUrl = homeUrl;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

}
