/*
 * Launches AgreementActivity with type 1, either without expecting a result or for a result.
 * Launch failures are passed to ExceptionUtil instead of being thrown.
 */
package com.zy.mvvm.function.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zy.zxx.utils.ExceptionUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * DialogType is a source-retention marker with no members, so nothing checks the int passed as
 * type against 1 or 2.
 */
public class AgreementManager {

    /**
     * 协议弹窗 type
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {
    }

    /**
     * 启动 Activity
     */
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, AgreementActivity.class);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }

    /**
     * 启动 Activity，弹窗消失，监听隐私协议弹窗的处理结果
     *
     * @param requestCode 请求码
     */
    public static void startForResult(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(activity, AgreementActivity.class);
            intent.putExtra("type", 1);
            // The outcome returns to the caller's onActivityResult under requestCode. With type 1
            // the outcome is RESULT_OK once the user accepts, and RESULT_CANCELED if the user
            // leaves without accepting.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }
}
