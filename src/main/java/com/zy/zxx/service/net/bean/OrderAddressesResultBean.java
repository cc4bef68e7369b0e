/*
 * The student's delivery addresses; the first is the one in use. checkInfo tells what is
 * missing before an address can be saved.
 */
package com.zy.zxx.service.net.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderAddressesResultBean extends ResultBean {
    /**
     * Null when the reply lacks "data"; getCurrentOrderAddressesBean guards against that before
     * reaching the list.
     */
    @SerializedName("data")
    private DataBean data;

    /** The address in use, or null when there is none. */
    public DataBean.OrderAddressesBean getCurrentOrderAddressesBean() {
        // A null data, a null list and an empty list all end here, so a caller needs just one null
        // check; with two addresses in the list, the first one is returned.
        if (data == null || data.order_addresses == null || data.order_addresses.isEmpty()) {
            return null;
        }
        return data.order_addresses.get(0);
    }

    public static class DataBean {
        /**
         * Has no getter, so callers outside reach the list only through
         * getCurrentOrderAddressesBean in the outer class, which can read this private field of
         * its nested class.
         */
        private List<OrderAddressesBean> order_addresses;

        public static class OrderAddressesBean {
            /**
             * A long, and 0 when the key is missing.
             */
            private long id;
            private String contact_name;
            private String contact_phone;
            private String province;
            private String city;
            private String district;
            private String street;
            private String detail;

            /** What is missing, as a message for the user, or null when the address is complete. */
            public String checkInfo() {
                // The checks run in this order and the first gap found wins: with name and phone
                // filled in but city empty, the region message comes back. TextUtils.isEmpty
                // counts both null and "" as empty. District and street are not checked, so an
                // address with no district or street still passes.
                if (TextUtils.isEmpty(contact_name)) {
                    return "请填写收货人姓名";
                }
                if (TextUtils.isEmpty(contact_phone)) {
                    return "请填写联系电话";
                }
                // Province and city share one message, so the user is not told which of the two is
                // empty.
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                    return "请选择所在地区";
                }
                if (TextUtils.isEmpty(detail)) {
                    return "请填写详细地址";
                }
                return null;
            }

            public long getId() {
                return id;
            }

            public String getContactName() {
                return contact_name;
            }

            /**
             * The setters have camelCase names but write the snake_case fields, whose names are
             * still the JSON keys.
             */
            public void setContactName(String contactName) {
                this.contact_name = contactName;
            }

            public String getContactPhone() {
                return contact_phone;
            }

            public void setContactPhone(String contactPhone) {
                this.contact_phone = contactPhone;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getStreet() {
                return street;
            }

            public void setStreet(String street) {
                this.street = street;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }
        }
    }
}
