/* Stand-in for the NetEase (Yidun) captcha SDK's listener, which no registry here serves: see Captcha. */
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady();

    void onValidate(String result, String validate, String message);

    void onClose();

    void onError(int errorCode, String errorMsg);

    void onCancel();
}
