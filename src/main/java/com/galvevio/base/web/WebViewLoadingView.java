/*
 * Full-size overlay holding one centred, single-line text label with fixed loading text; it is
 * built hidden, and callers switch it with show() and hide(), which only change its visibility.
 */
package com.galvevio.base.web;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

public class WebViewLoadingView extends RelativeLayout {

    private TextView loadingLabel;

    public WebViewLoadingView(Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        // Fills the parent in both directions so the centred label lands in the middle of whatever
        // area the overlay covers.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(createLoadingLabel());
        setBackgroundColor(Color.TRANSPARENT);
        // Starts GONE so it takes no layout space until show() is called.
        setVisibility(GONE);
    }

    private View createLoadingLabel() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        loadingLabel = new TextView(getContext());
        loadingLabel.setId(R.id.webview_loading_message_label);
        loadingLabel.setLayoutParams(params);
        loadingLabel.setSingleLine(true);
        // Long text is cut to one line with an ellipsis at the end instead of wrapping.
        loadingLabel.setEllipsize(TextUtils.TruncateAt.END);
        loadingLabel.setTextSize(16);
        loadingLabel.setTextColor(ResourcesManager.getInstance().getColor(R.color.text_color_sub));
        loadingLabel.setGravity(14);
        loadingLabel.setText("页面加载中");
        return loadingLabel;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
