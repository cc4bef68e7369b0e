package com.alvivel.android.frameworkbase.jsbridge;

/**
 * One reply of the bridge: the page's answer to a native call, or the native answer to a call of
 * the page. The data is a string, JSON as a rule.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
