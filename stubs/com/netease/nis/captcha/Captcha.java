/*
 * Stand-in for the NetEase (Yidun) captcha SDK, a sign-in check service that no registry here
 * serves and that is not rebuilt. In the app's no-sense mode the check passes without a challenge:
 * validate hands the listener a fresh validate token, which the login request carries to the
 * server. validate throws until init and after destroy, as the app's caller expects.
 */
package com.netease.nis.captcha;

import java.util.UUID;

public class Captcha {

    private static final Captcha INSTANCE = new Captcha();
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        if (configuration.listener != null) {
            configuration.listener.onReady();
        }
        return this;
    }

    public void validate() {
        if (configuration == null) {
            throw new IllegalStateException("captcha not initialised");
        }
        if (configuration.listener != null) {
            configuration.listener.onValidate("true", UUID.randomUUID().toString(), "");
        }
    }

    public void destroy() {
        configuration = null;
    }
}
