/*
 * Builds a two-button dialog asking the user to grant a permission, with a fixed title and button
 * labels and a message assembled from three caller-supplied strings. The constructor stores the
 * strings, then relabels the buttons. getContent formats the strings into one sentence, colours
 * the permission and consequence parts with two colour resources, and sets the whole message to
 * 16sp.
 */
package com.zy.mvvm.widget.dialog.other;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.mvvm.widget.dialog.BaseDoubleButtonDialog;
import com.zy.zxx.R;

public class PermissionDeniedDialog extends BaseDoubleButtonDialog {


    private String subject;

    private String permission;

    private String consequence;

    /**
     * bindViews runs here, after the three fields are assigned, so the buttons carry the labels
     * set below once construction returns.
     */
    public PermissionDeniedDialog(@NonNull Context context ,String subject, String permission, String consequence) {
        super(context);
        this.subject = subject;
        this.permission = permission;
        this.consequence = consequence;
        bindViews();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        leftButton.setText("忽略");
        rightButton.setText("允许请求权限");
    }

    @Override
    public String getTitle() {
        return "请求权限";
    }

    @Override
    public SpannableStringBuilder getContent() {
        // The placeholders are filled in the order subject, permission, consequence.
        String text = String.format("%s必须要有%s，否则%s", subject, permission, consequence);
        SpannableStringBuilder contentStyle = new SpannableStringBuilder(text);
        // Each colour span starts at the first match found by indexOf. With subject "App", the
        // permission starts at index 7 ("App" plus four characters), so "camera" would be coloured
        // from 7 to 13.
        contentStyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.permissionText3)), text.indexOf(permission), text.indexOf(permission) + permission.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        contentStyle.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.permissionText4)), text.indexOf(consequence), text.indexOf(consequence) + consequence.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The size span covers the whole text, including both coloured parts. spToPx returns
        // pixels, which is what AbsoluteSizeSpan's single-argument constructor expects.
        contentStyle.setSpan(new AbsoluteSizeSpan(ResourcesManager.getInstance().spToPx(16.0F)),0,contentStyle.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return contentStyle;
    }
}
