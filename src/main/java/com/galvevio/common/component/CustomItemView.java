/*
 * Builds a settings-style row by inflating R.layout.custom_item_view into this FrameLayout and
 * keeping its left text, left tips, right text, right arrow and the two containers in protected
 * fields. Callers and subclasses change the row through the getters, which return those same child
 * views, so any change shows up in the row at once.
 */
package com.galvevio.common.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.R;

public class CustomItemView extends FrameLayout {
    public static ChangeQuickRedirect changeRedirect;

    protected RelativeLayout rootLayout;

    protected TextView leftText;
    protected TextView leftTips;
    protected LinearLayout leftLayout;
    protected TextView rightText;
    protected ImageView rightArrow;
    protected LinearLayout rightLayout;


    public CustomItemView(Context context) {
        super(context);
        initView();
    }

    public CustomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors call this, so the fields are set before any getter can run; if the
     * PatchProxy redirect reports the call as supported, the body is skipped and every field stays
     * null.
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 1329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with a null parent ignores the XML root's layout_ attributes, so addView gives
        // it FrameLayout's default params; the lookups below only find the children after this
        // attach.
        rootLayout = (RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.custom_item_view,null);
        addView(rootLayout);
        leftText = (TextView)findViewById(R.id.left_text);
        leftTips = (TextView)findViewById(R.id.left_tips);
        leftLayout = (LinearLayout) findViewById(R.id.left_layout);
        rightText = (TextView)findViewById(R.id.right_text);
        rightArrow = (ImageView)findViewById(R.id.right_arrow);
        rightLayout = (LinearLayout) findViewById(R.id.right_layout);
    }

    public TextView getLeftText(){
        return leftText;
    }

    public TextView getLeftTips(){
        return leftTips;
    }

    public LinearLayout getLeftLayout() {
        return leftLayout;
    }

    public TextView getRightText(){
        return rightText;
    }

    public ImageView getRightArrow(){
        return rightArrow;
    }

    public LinearLayout getRightLayout(){
        return rightLayout;
    }


}
