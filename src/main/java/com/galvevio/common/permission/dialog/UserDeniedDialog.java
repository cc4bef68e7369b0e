/*
 * Shows a confirm dialog saying permissions were refused. Cancel only closes it; confirm closes it
 * and opens the app's settings page through SettingService. The constructor fixes the title and
 * button labels, and setDeniedPermissions builds the styled message and stores the request code
 * that the confirm click passes on.
 */
package com.galvevio.common.permission.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.permission.SPermissionHelper;
import com.galvevio.common.permission.service.SettingService;

public class UserDeniedDialog extends ConfirmDialog {

    /**
     * Request code passed on to {@link SettingService};
     */
    private int requestCode;

    public UserDeniedDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public UserDeniedDialog setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public UserDeniedDialog setDeniedPermissions(int requestCode, String[] deniedPermissions) {
        setRequestCode(requestCode);
        int redColor = Color.parseColor("#ffaaaaaa");
        int blueColor = Color.parseColor("#2FC6FC");
        String permissionStr = SPermissionHelper.getCategoryNames(deniedPermissions);
        // The fixed text before permissionStr is three characters long, so the blue span on b
        // starts at index 3 and ends permissionStr.length() characters later.
        SpannableStringBuilder b = new SpannableStringBuilder("检测到" + permissionStr
                + "被禁止或拒绝，请点击前往设置，去【手机设置页 -  权限】授予权限");
        SpannableString s = new SpannableString("若跳转界面无法设置,请手动前往" + "手机管家/安全中心" + "设置");
        s.setSpan(new AbsoluteSizeSpan(ResourcesManager.getInstance().spToPx(12.0F)), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(redColor), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Counts back from the end: the hint ends in a two-character word, so the blue span covers
        // the inserted middle literal just before it, on top of the 12sp size and redColor set
        // over the whole hint.
        s.setSpan(new ForegroundColorSpan(blueColor), s.length() - 2 - "手机管家/安全中心".length(), s.length() - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        b.setSpan(new ForegroundColorSpan(blueColor), 3, 3 + permissionStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Appending keeps the spans of s, so the hint keeps its smaller size and colors inside b.
        b.append(s);
        setMessage(b);
        return this;
    }

    private void initViews() {
        // getCancelText is public and runs during construction, so a subclass override supplies
        // the cancel label.
        setNegativeText(getCancelText());
        setPositiveText("前往设置");
        setTitle("权限被禁止");
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                //jump system setting page
                SettingService.openAppSettings(requestCode);
            }
        });
    }

    /**
     * Ends the whole app process, not just the dialog.
     */
    public void onCancel() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public String getCancelText() {
        return "取消";
    }
}
