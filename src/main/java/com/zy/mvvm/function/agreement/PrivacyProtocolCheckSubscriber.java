/*
 * Network subscriber that opens the agreement screen when the extra-settings response lacks
 * privacy-protocol data. The context field must be assigned before a response arrives, because it
 * is passed straight to AgreementManager.start.
 */
package com.zy.mvvm.function.agreement;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.service.net.bean.ExtraResponseBean;

public final class PrivacyProtocolCheckSubscriber extends NetworkSubscriber<ExtraResponseBean> {
    Context context;

    @Override
    public void onSuccess(@NonNull ExtraResponseBean extraResponseBean) {
        this.handleResponse(extraResponseBean);
    }

    public void handleResponse(@NonNull ExtraResponseBean response) {
        // A null data block counts the same as a missing privacy_protocol, so either case launches
        // the dialog.
        if (response.getData() == null || response.getData().getPrivacy_protocol() == null) {
            AgreementManager.start(this.context);
        }

    }

    @Override
    public void onFail(int i, String s) {

    }
}
