/*
 * Wraps runtime permission requests around one AndPermission chain built on the given context. The
 * first Action in the chain calls onGranted. The second Action records an error statistic and then
 * chooses a dialog based on AndPermission.hasAlwaysDeniedPermission(context, data). The retry
 * dialog re-enters requestPermissions with the same arguments, and the settings dialog passes
 * settingRequestCode. Model carries the scene used for statistics and the texts for the deny
 * dialog. installApk hands a file to a separate AndPermission chain.
 */
package com.zy.mvvm.function.permission;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.zy.mvvm.widget.dialog.BaseDoubleButtonDialog;
import com.zy.mvvm.widget.dialog.other.PermissionAlwaysDeniedDialog;
import com.zy.mvvm.widget.dialog.other.PermissionDeniedDialog;
import com.zy.zxx.statistic.SszStatisticsManager;

import java.io.File;
import java.util.List;

/**
 * 权限工具
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class PermissionManager {

    // Mutable shared value passed to the last call of the settings chain in the always-denied
    // dialog; changing it affects every later request from any caller.
    public static int settingRequestCode = 1000;

    /**
     * 权限申请结果回调
     */
    public interface OnPermissionListener {

        void onGranted();//授权成功

        void onDenied();//授权失败

        void onAlwaysDenied();//用户不再提示
    }

    // No-op implementation with empty bodies, so callers override only the callbacks they care
    // about.
    public static class OnSimplePermissionListener implements OnPermissionListener {

        @Override
        public void onGranted() {

        }

        @Override
        public void onDenied() {

        }

        @Override
        public void onAlwaysDenied() {

        }
    }

    /**
     * @note 权限申请
     */
    public static void requestPermissions(final Context context, final OnPermissionListener listener, @NonNull final Model model, final String... permissions) {
        // Only a null array is rejected, and calling with no permission strings passes an empty
        // array into the chain. The model is not checked here, so a null model fails only later,
        // inside a refusal callback.
        if (permissions == null) {
            throw new NullPointerException("请求的权限不能为空！");
        }
        AndPermission.with(context)//
                .runtime()
                // 需要申请的权限
                .permission(permissions)
                /**
                 * 申请权限成功
                 */
                .onGranted(new Action<List<String>>() {
                    // The data list is ignored; this calls onGranted with no arguments, and a null
                    // listener makes it a no-op.
                    @Override
                    public void onAction(List<String> data) {
                        if (listener != null) {
                            listener.onGranted();//回调操作
                        }
                    }
                })
                /**
                 * 申请拒绝权限，进行回调
                 */
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Builds the name shown in dialogs and statistics by joining the strings
                        // from Permission.transformText with "、" and appending "权限": two names A and B give
                        // "A、B权限", and an empty list gives just "权限".
                        String permissionName = TextUtils.join("、", Permission.transformText(context, data)) + "权限";
                        // This boolean alone chooses the branch: true leads to the settings dialog
                        // with refuse type 2, false leads to the retry path with refuse type 1.
                        boolean hasAlwaysDeniedPermission = AndPermission.hasAlwaysDeniedPermission(context, data);
                        if (hasAlwaysDeniedPermission) {//根据条件进行弹出提醒：总是拒绝，给予提醒
                            /**
                             * 添加错误统计
                             */
                            SszStatisticsManager.ErrorReport().Permission()//
                                    .setPermissionName(permissionName)//权限名称
                                    .setScene(model.getScene())//使用权限的场景
                                    .setRefuseType(2)//类型：2 总是拒绝
                                    .record();//记录错误
                            // The statistic is recorded before the dialog is shown, so a refusal
                            // is counted even if the dialog is never answered.
                            PermissionAlwaysDeniedDialog dialog = new PermissionAlwaysDeniedDialog(//
                                    context, //
                                    "权限被禁止，无法正常使用",//
                                    permissionName);
                            dialog.setOnButtonClickListener(new BaseDoubleButtonDialog.OnButtonClickListener() {
                                @Override
                                public void onLeftClick(Dialog dialog) {//拒绝
                                    // Only the negative button reports onAlwaysDenied. The
                                    // positive button below opens the settings chain without
                                    // calling any listener method, so the caller hears nothing on
                                    // that path.
                                    if (listener != null) {
                                        listener.onAlwaysDenied();
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onRightClick(Dialog dialog) {//设置
                                    AndPermission.with(context).runtime().setting().start(settingRequestCode);
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        } else {//请求拒绝：“再次受权”-“提醒”-“重新申请权限”-“拒绝”
                            /**
                             * 添加错误统计
                             */
                            // 权限被拒绝但未选择"不再提示"，可再次申请权限
                            SszStatisticsManager.ErrorReport().Permission()//
                                    .setPermissionName(permissionName)//权限名称
                                    .setScene(model.getScene())//使用权限的场景
                                    .setRefuseType(1)//类型：1 拒绝
                                    .record();//记录错误
                            // A null deny title skips the dialog and reports onDenied at once.
                            if (model.getDenyTitle() != null) {//有提醒标题时弹窗提醒
                                PermissionDeniedDialog permissionDeniedDialog = new PermissionDeniedDialog(context, model.getDenyTitle(), permissionName, model.getDenyMessage());
                                permissionDeniedDialog.setOnButtonClickListener(new BaseDoubleButtonDialog.OnButtonClickListener() {
                                    @Override
                                    public void onLeftClick(Dialog dialog) {
                                        if (listener != null) {
                                            listener.onDenied();
                                        }
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onRightClick(Dialog dialog) {//再次申请
                                        // Re-enters requestPermissions with the same listener,
                                        // model and permissions, so each further refusal records
                                        // another statistic and can show this dialog again. This
                                        // repeats until the first Action fires, the negative
                                        // button is pressed, or the refusal turns permanent.
                                        requestPermissions(context, listener, model, permissions);
                                        dialog.dismiss();
                                    }
                                });
                                permissionDeniedDialog.show();
                            } else {
                                if (listener != null) {
                                    listener.onDenied();//没有提醒标题的直接执行回调
                                }
                            }
                        }
                    }
                })
                .start();//执行操作
    }

    /**
     * @param file 安装包路径
     * @note 跳转安装
     */
    public static void installApk(Context context, File file) {
        // The file is passed into the chain without any check that it exists, and nothing is
        // reported back to the caller.
        AndPermission.with(context)
                .install()
                .file(file)
                .start();
    }

    // Has no setters, so values are fixed at construction. scene feeds both statistics branches,
    // denyTitle decides whether the retry dialog appears, and denyMessage is used only inside that
    // dialog.
    public static class Model {
        private String scene;//使用场景
        private String denyTitle;//提醒标题
        private String denyMessage;//提醒内容

        public Model(String scene, String denyTitle, String denyMessage) {
            this.scene = scene;
            this.denyTitle = denyTitle;
            this.denyMessage = denyMessage;
        }

        public String getScene() {
            return scene;
        }

        public String getDenyTitle() {
            return denyTitle;
        }

        public String getDenyMessage() {
            return denyMessage;
        }
    }
}
