/* Stand-in for Tencent IM SDK (not served by any registry): in-memory, see TIMManager. */
package com.tencent;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
