/*
 * Fills its parent with a white view that shows an error icon above a centred, single-line
 * message. The view starts hidden, and hide() puts it back into that state. The icon is placed
 * through a RelativeLayout rule that refers to the message's id, so the message must be given that
 * id. A retry listener can be stored on the view.
 */
package com.galvevio.base.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

public class WebViewErrorView extends RelativeLayout {

    private TextView messageLabel;
    private OnRetryListener retryListener;

    public WebViewErrorView(Context context) {
        super(context);

        setBackgroundColor(0xffffffff);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(createMessageView());
        addView(createIconView());

        // Starts GONE, so a plain page load never shows it.
        setVisibility(View.GONE);
    }

    private View createMessageView() {
        LayoutParams messageViewParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageViewParams.addRule(CENTER_IN_PARENT);

        messageLabel = new TextView(getContext());
        // The id is needed because the icon's ABOVE rule refers to this label.
        messageLabel.setId(R.id.webview_error_message_label);
        messageLabel.setLayoutParams(messageViewParams);
        // Keeps the message on one line, and the ellipsize setting below cuts overly long text at
        // the end.
        messageLabel.setSingleLine(true);
        messageLabel.setEllipsize(TextUtils.TruncateAt.END);
        messageLabel.setTextSize(16);
        messageLabel.setTextColor(ResourcesManager.getInstance().getColor(R.color.text_color_sub));
        messageLabel.setGravity(CENTER_HORIZONTAL);
        messageLabel.setText("网络不给力，点击刷新");

        return messageLabel;
    }

    private View createIconView() {
        LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                   ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centred horizontally and placed directly above the message label, so both stay centred
        // together in the parent.
        iconParams.addRule(CENTER_HORIZONTAL);
        iconParams.addRule(ABOVE, R.id.webview_error_message_label);
        // Leaves a 16dp gap between the icon and the message below it.
        iconParams.bottomMargin = ResourcesManager.getInstance().dpToPx(16.0F);

        ImageView image = new ImageView(getContext());
        image.setLayoutParams(iconParams);

        image.setImageDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.ic_error));

        return image;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public interface OnRetryListener {

    }
}
