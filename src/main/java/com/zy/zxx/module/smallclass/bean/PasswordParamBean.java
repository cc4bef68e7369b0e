/*
 * Body of the password reset: phone, role, the new password twice and the SMS code.
 */
package com.zy.zxx.module.smallclass.bean;

public class PasswordParamBean {
    private String phone;
    private String role;
    private String password;
    private String confirm_password;
    private String verify_code;

    public PasswordParamBean(String phone, String role, String password, String confirm_password, String verify_code) {
        this.phone = phone;
        this.role = role;
        this.password = password;
        this.confirm_password = confirm_password;
        this.verify_code = verify_code;
    }
}
