/*
 * Reports the result of an avatar update. Each emitted UserInfoResultBean is checked with isOk: a
 * good result shows a success toast and reloads the profile through editProfile, while a bad one
 * shows the server message or a default text. A stream error shows only the failure toast.
 */
package com.zy.zxx.module.main.screen.person;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.util.TextUtil;
import com.zy.zxx.service.net.bean.UserInfoResultBean;

import rx.Subscriber;

public class AvatarUpdateSubscriber extends Subscriber {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The state whose sendCommand and reloadProfile are called; it must be set before any callback
     * runs.
     */
    StateEditProfile editProfile;

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6971, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }

        editProfile.sendCommand("更改头像失败");
    }

    @Override
    public void onNext(Object o) {
        // Items are cast to UserInfoResultBean, and any other type throws ClassCastException.
        onUpdateAvatarResult((UserInfoResultBean) o);
    }

    public void onUpdateAvatarResult(UserInfoResultBean bean) {
        if (PatchProxy.proxy(new Object[]{bean}, this, changeQuickRedirect, false, 6972, new Class[]{UserInfoResultBean.class}, Void.TYPE).isSupported) {
            return;
        }

        if (bean.isOk()) {
            editProfile.sendCommand("更改头像成功");
            editProfile.reloadProfile();
        } else {
            editProfile.sendCommand(TextUtil.firstNonEmpty(bean.getMsg(), "更改头像失败"));
        }
    }
}
