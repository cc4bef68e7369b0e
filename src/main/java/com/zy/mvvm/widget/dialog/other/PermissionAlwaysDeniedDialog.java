/*
 * A two-button dialog telling the user that a named permission has been denied, with labels for
 * cancel and for going to settings. The title and permission name from the caller feed getTitle
 * and getContent, and getTips adds a hint line. Both getContent and getTips highlight a phrase in
 * the permissionText3 color.
 */
package com.zy.mvvm.widget.dialog.other;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.zy.mvvm.widget.dialog.BaseDoubleButtonDialog;
import com.zy.zxx.R;

public class PermissionAlwaysDeniedDialog extends BaseDoubleButtonDialog {

    private String title;
    private String permissionName;

    public PermissionAlwaysDeniedDialog(@NonNull Context context, String title, String permissionName) {
        super(context);
        this.title = title;
        this.permissionName = permissionName;
        bindViews();

    }

    @Override
    public void bindViews() {
        super.bindViews();
        leftButton.setText("取消");
        rightButton.setText("前往设置");
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public SpannableStringBuilder getContent() {
        String contentStr = String.format("检测到%s权限被禁止或拒绝，请点击前往设置，去【手机设置页 -  权限】授予权限，否则无法使用相应的功能", permissionName);
        SpannableStringBuilder builder = new SpannableStringBuilder(contentStr);
        ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.permissionText3));
        // The format string puts %s right after three characters, so the name starts at index 3.
        // For example, "相机" spans indices 3 to 5.
        builder.setSpan(span, 3, permissionName.length() + 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    @Override
    public SpannableStringBuilder getTips() {
        String tipStr = String.format("若跳转界面无法设置,请手动前往%s设置", "手机管家/安全中心");
        SpannableStringBuilder builder = new SpannableStringBuilder(tipStr);
        // indexOf finds where the inserted phrase landed, and the span runs to the end of that
        // phrase, so only the phrase is recolored.
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.permissionText3)), tipStr.indexOf("手机管家/安全中心"), tipStr.indexOf("手机管家/安全中心") + "手机管家/安全中心".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
}
