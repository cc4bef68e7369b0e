/*
 * Wraps a district lookup response: the inherited ResultBean fields plus a data object holding a
 * province list and a city list of DistrictBean entries. Gson maps the nested data key into
 * DataBean and fills each list by its field name.
 */
package com.zy.zxx.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DistrictListResultBean extends ResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * data : {"province_list":[{"name":"安徽","province_code":340000,"city_code":0},{"name":"北京","province_code":110000,"city_code":110000},{"name":"重庆","province_code":500000,"city_code":500000},{"name":"广东","province_code":440000,"city_code":0},{"name":"广西","province_code":450000,"city_code":0},{"name":"贵州","province_code":520000,"city_code":0},{"name":"海南","province_code":460000,"city_code":0},{"name":"河南","province_code":410000,"city_code":0},{"name":"香港特别行政区","province_code":810000,"city_code":810000},{"name":"黑龙江","province_code":230000,"city_code":0},{"name":"北京","province_code":130000,"city_code":0},{"name":"河北","province_code":130000,"city_code":0},{"name":"山西","province_code":140000,"city_code":0},{"name":"内蒙古自治区","province_code":150000,"city_code":0},{"name":"新疆","province_code":650000,"city_code":0},{"name":"西藏自治区","province_code":540000,"city_code":0},{"name":"青海","province_code":630000,"city_code":0},{"name":"宁夏回族自治区","province_code":640000,"city_code":0},{"name":"吉林","province_code":220000,"city_code":0},{"name":"辽宁","province_code":210000,"city_code":0},{"name":"上海","province_code":310000,"city_code":310000},{"name":"江苏","province_code":320000,"city_code":0},{"name":"浙江","province_code":330000,"city_code":0},{"name":"福建","province_code":350000,"city_code":0},{"name":"台湾","province_code":710000,"city_code":710000},{"name":"澳门特别行政区","province_code":820000,"city_code":820000},{"name":"重庆","province_code":510000,"city_code":0},{"name":"湖南","province_code":430000,"city_code":0},{"name":"湖北","province_code":420000,"city_code":0},{"name":"江西","province_code":360000,"city_code":0},{"name":"山东","province_code":370000,"city_code":0},{"name":"陕西","province_code":610000,"city_code":0},{"name":"甘肃","province_code":620000,"city_code":0},{"name":"四川","province_code":510000,"city_code":0}]}
     */

    @SerializedName("data")
    private DataBean data;

    /**
     * Returns null when the response carried no data key.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A list whose key is absent stays null rather than empty, independently of the other
         * list.
         */
        private List<DistrictBean> province_list;
        /**
         * Cities use the same DistrictBean shape as provinces, so an entry counts as a city only
         * because this list holds it.
         */
        private List<DistrictBean> city_list;

        public List<DistrictBean> getProvince_list() {
            return province_list;
        }

        public void setProvince_list(List<DistrictBean> province_list) {
            this.province_list = province_list;
        }

        public List<DistrictBean> getCity_list() {
            return city_list;
        }

        public void setCity_list(List<DistrictBean> city_list) {
            this.city_list = city_list;
        }



    }
}
