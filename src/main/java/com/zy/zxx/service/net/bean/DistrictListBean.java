/*
 * Holds one province and the list of cities under it, as DistrictBean values that Gson fills from
 * the keys province and city, which are the field names.
 */
package com.zy.zxx.service.net.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class DistrictListBean {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * province : {"name":"浙江","province_code":330000,"city_code":0}
     * city : [{"name":"杭州","province_code":330000,"city_code":330100},{"name":"宁波","province_code":330000,"city_code":330200},{"name":"温州","province_code":330000,"city_code":330300},{"name":"嘉兴","province_code":330000,"city_code":330400},{"name":"湖州","province_code":330000,"city_code":330500},{"name":"绍兴","province_code":330000,"city_code":330600},{"name":"金华","province_code":330000,"city_code":330700},{"name":"衢州","province_code":330000,"city_code":330800},{"name":"台州","province_code":330000,"city_code":331000},{"name":"丽水","province_code":330000,"city_code":331100}]
     */

    private DistrictBean province;
    /**
     * city stays null, not empty, when the response omits the key, so code that iterates it has to
     * check for null first.
     */
    private List<DistrictBean> city;

    public DistrictBean getProvince() {
        return province;
    }

    public void setProvince(DistrictBean province) {
        this.province = province;
    }

    public List<DistrictBean> getCity() {
        return city;
    }

    public void setCity(List<DistrictBean> city) {
        this.city = city;
    }

}
