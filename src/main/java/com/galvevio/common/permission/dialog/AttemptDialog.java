/*
 * Confirmation dialog that explains which permission categories are needed and, on the positive
 * button, asks the configured Request to request them. configure must run before show. It stores
 * the request, primes an inner user-denied dialog with the same code and permissions, and builds a
 * message whose category names and last four characters are colored.
 */
package com.galvevio.common.permission.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.galvevio.common.permission.SPermissionHelper;
import com.galvevio.common.permission.request.Request;

/**
 * 询问用户是否同意开启权限的对话框
 */
public class AttemptDialog extends ConfirmDialog
{
    private UserDeniedDialog deniedDialog;
    private Request request;
    private boolean flag;

    public AttemptDialog(@NonNull Context context)
    {
        super(context);
        this.deniedDialog = new UserDeniedDialog(context);
        this.setupButtons();
    }

    private void setupButtons()
    {
        this.setNegativeText("忽略");
        this.setPositiveText("允许请求权限");
        this.setTitle("请求权限");
        this.setNegativeButtonClick(new OnNegativeButtonClick()
        {
            @Override
            public void onClick(View view)
            {
                AttemptDialog.this.dismiss();
            }
        });
        this.setPositiveButtonClick(new OnPositiveButtonClick()
        {
            @Override
            public void onClick(View view)
            {
                // The request is read at click time, so the one from the latest configure call is
                // used. With no request configured, the button only closes the dialog.
                AttemptDialog.this.dismiss();
                if (request!=null){
                    request.requestPermissions();
                }
            }
        });
    }


    /**
     * 配置请求权限对话框
     *
     * @param requestCode 请求代码
     * @param request     请求代理
     */
    public AttemptDialog configure(boolean flag,int requestCode, Request request, String[] permissions)
    {
        this.flag=flag;
        this.request=request;
        this.deniedDialog.setDeniedPermissions(requestCode, permissions);
        String tag=SPermissionHelper.getCategoryNames(permissions);

        // The fixed prefix 上课必须要有 is six characters, so the span from 6 to 6 plus the tag length
        // covers exactly the category names. For CAMERA and RECORD_AUDIO the tag 相机、麦克风 spans 6 to
        // 12, and the second span covers the closing 无法上课.
        SpannableStringBuilder ssb=new SpannableStringBuilder("上课必须要有"+tag+"权限，否则无法上课");
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#2FC6FC"));
        ssb.setSpan(colorSpan,6,6+tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpanRed=new ForegroundColorSpan(Color.parseColor("#D63F41"));
        ssb.setSpan(colorSpanRed,ssb.length()-4,ssb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMessage(ssb);

        return this;
    }

    /**
     * 配置请求权限对话框
     *
     * @param requestCode 请求代码
     * @param request     请求代理
     * @param prompt      提示文本
     */
    public AttemptDialog configure(boolean flag,int requestCode, Request request, String[] permissions, String prompt)
    {
        this.flag=flag;
        this.request=request;
        this.deniedDialog.setDeniedPermissions(requestCode, permissions);
        String tag=SPermissionHelper.getCategoryNames(permissions);

        // The same offsets are applied to the caller's prompt, so it must put the category names
        // at index 6 and be at least 6 plus the tag length characters long. Otherwise setSpan
        // throws IndexOutOfBoundsException.
        String message = prompt;
        SpannableStringBuilder ssb=new SpannableStringBuilder(message);
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#2FC6FC"));
        ssb.setSpan(colorSpan,6,6+tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan colorSpanRed=new ForegroundColorSpan(Color.parseColor("#D63F41"));
        ssb.setSpan(colorSpanRed,ssb.length()-4,ssb.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setMessage(ssb);
        return this;
    }
}
