/*
 * Custom Dialog that inflates asc_dialog_layout and exposes its main child views as public fields,
 * so callers can fill in text, images and button handlers after construction. It starts
 * non-cancelable and skips showing when its Activity context is already finishing.
 */
package com.alvivel.android.asc.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alvivel.android.asc.R;

public final class AscDialog extends Dialog {
    public TextView contentText;
    public TextView rightButton;
    public TextView leftButton;
    public ImageView topImage;
    public View verticalLine;
    public ViewGroup contentLayout;//非顶图部分的容器
    public Group topContainerGroup;

    public AscDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.asc_dialog_layout);

        // The lookups must follow setContentView, because before it no layout is attached for
        // findViewById to search.
        contentText = (TextView) findViewById(R.id.content_text);
        rightButton = (TextView) findViewById(R.id.btn_right);
        leftButton = (TextView) findViewById(R.id.btn_left);
        topImage = (ImageView) findViewById(R.id.top_image);
        ImageView closeImage = (ImageView) findViewById(R.id.image_close);
        verticalLine = findViewById(R.id.line_vertical);
        ViewGroup buttonLayout = (ViewGroup) findViewById(R.id.btn_layout);
        TextView dialogTitle = (TextView) findViewById(R.id.dialog_title);

        contentLayout = (ViewGroup) findViewById(R.id.dialog_content_layout);
        topContainerGroup = (Group)findViewById(R.id.top_container_group);
        ViewGroup topContainer = (ViewGroup) findViewById(R.id.top_container);

        Space contentAnchor = (Space) findViewById(R.id.content_anchor);

        // Back presses and outside touches are ignored by default; callers opt in through
        // cancelable(true).
        cancelable(false);
    }

    /**
     * Returns this so the call can be chained with other setup before show().
     */
    public AscDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    @Override
    public void show() {
        Context context = getContext();
        // Skips the show only when the context is an Activity that is finishing, where adding a
        // new window would fail; any other context always reaches super.show().
        if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
            super.show();
        }
    }
}
