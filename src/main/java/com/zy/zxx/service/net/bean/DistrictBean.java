/*
 * A province or city of the district list: its id and name (value).
 */
package com.zy.zxx.service.net.bean;

import com.galvevio.base.bean.SelectBean;
import com.google.gson.annotations.SerializedName;

public class DistrictBean extends SelectBean {
    @SerializedName("id")
    private String id;
    @SerializedName("value")
    private String value;

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    /** The picker shows the district's name. */
    @Override
    public String getTitle() {
        return value;
    }
}
