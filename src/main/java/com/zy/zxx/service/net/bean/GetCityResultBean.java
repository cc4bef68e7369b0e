/*
 * The cities a school can be chosen in, with the hot ones apart.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCityResultBean extends ResultBean {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("citys")
        private List<CityBean> citys;
        @SerializedName("hotCitys")
        private List<CityBean> hotCitys;

        public List<CityBean> getCitys() {
            return citys;
        }

        public List<CityBean> getHotCitys() {
            return hotCitys;
        }
    }
}
