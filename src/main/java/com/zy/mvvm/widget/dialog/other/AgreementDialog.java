/*
 * A two-button consent dialog that cannot be cancelled, whose body carries two tappable links that
 * each open a web page through JumpManager. The caller supplies both button labels. getTitle
 * supplies the heading and getContent supplies the span-styled body text.
 */
package com.zy.mvvm.widget.dialog.other;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.zy.mvvm.function.jump.JumpManager;
import com.zy.mvvm.widget.dialog.BaseDoubleButtonDialog;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;

public class AgreementDialog extends BaseDoubleButtonDialog {

    private String firstText, secondText;

    public AgreementDialog(@NonNull Context context, String firstText, String secondText) {
        super(context);
        setCancelable(false);
        this.firstText = firstText;
        this.secondText = secondText;
        // bindViews runs only after firstText and secondText are assigned, because it copies them
        // onto the buttons.
        bindViews();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        contentView.setGravity(Gravity.START);
        // A transparent highlight hides the background flash that a tapped link would otherwise
        // show.
        contentView.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, the ClickableSpans in the content would not receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        leftButton.setText(firstText);
        rightButton.setText(secondText);
        // The right button takes the primary red color, which sets it apart from the left button.
        rightButton.setTextColor(context.getResources().getColor(R.color.colorPrimaryRed));
    }

    @Override
    public SpannableStringBuilder getContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The body is built in pieces so that each link word can be appended as its own span. The
        // text before, between and after the links forms the sentence around them.
        builder.append("\t\t\t\t请你务必审慎阅读、充分理解学途课堂“隐私政策”和“用户协议”各条款，包括但不限于:\n\t\t●为了向你提供直播课程、回放视频服务，我们需要收集你的播放历史、设备信息、操作日志等个人信息;\n\t\t●你可以在[我的]页面访问、更正、注销你的个人信息;\n\t\t●我们会采用业界领先的安全技术保护好你的个人信息。\n\t\t\t\t你可以通过阅读完整版《");
        SpannableString ss_privacy = new SpannableString("隐私政策");
        // The span covers indices 0 to 4, the whole four-character word, so the entire word is
        // tappable.
        ss_privacy.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
            }

            @Override
            public void onClick(View widget) {
                JumpManager.getInstance().openSystemWebPage(context, ConstDef.WEB.privacyUrl);
            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ss_privacy);
        builder.append("》和《");
        SpannableString ss_agreement = new SpannableString("用户协议");
        ss_agreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // This second link opens ConstDef.WEB.policyUrl, while the first opens privacyUrl.
                JumpManager.getInstance().openSystemWebPage(context, ConstDef.WEB.policyUrl);
            }
        }, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(ss_agreement);
        builder.append("》了解详尽的个人信息处理规则和用户权利义务。\n\t\t\t\t如果你同意，请点击“同意”开始接受我们的服务。\n\n样例网络集团");
        return builder;
    }

    @Override
    public String getTitle() {
        return "欢迎使用学途课堂";
    }
}
