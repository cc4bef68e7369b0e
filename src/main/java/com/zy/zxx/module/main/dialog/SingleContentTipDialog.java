/*
 * Supplies the body of a tip dialog as a single centered TextView and fills its text from
 * container updates. createCustomView builds the TextView and keeps it in a field.
 * onContainersUpdated later puts key -4 of the input container into that view and key -5 into
 * the button row, so the view must exist before any update arrives.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

public class SingleContentTipDialog extends BaseTipDialog {

    private TextView contentView;

    public SingleContentTipDialog(Context context) {
        super(context);
    }

    public SingleContentTipDialog(Context context, IObserver iObserver) {
        super(context, iObserver);
    }

    @Override
    public View createCustomView() {
        // Kept in a field because setContentText writes to it; calling setContentText before this
        // method has run would find the field still null.
        contentView = new TextView(getContext());

        FrameLayout.LayoutParams contentViewLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Horizontal margins are 15 dp and vertical margins 29 dp, each converted to pixels
        // through ResourcesManager before being assigned.
        contentViewLayoutParams.leftMargin = contentViewLayoutParams.rightMargin = ResourcesManager.getInstance().dpToPx(15.0F);
        contentViewLayoutParams.topMargin = contentViewLayoutParams.bottomMargin = ResourcesManager.getInstance().dpToPx(29.0F);
        contentView.setLayoutParams(contentViewLayoutParams);
        // The size is converted from sp to pixels first and then applied in raw pixel units, so
        // the 16 sp value is scaled only once.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16.0F));
        contentView.setTextColor(ResourcesManager.getInstance().getColor(R.color.text_color_dialog_content));
        return contentView;
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer input, @Nullable IContainer output) {
        if (input.containsKey(-4)){
            Object csObj= input.get(-4);
            // A String also passes this CharSequence check, so a String value runs both branches
            // and sets the same text twice; other CharSequence values, such as styled text, go
            // through this branch only.
            if (csObj != null && csObj instanceof CharSequence){
                setContentText((CharSequence) csObj);
            }
            if (csObj != null && csObj instanceof String){
                setContentText((String) csObj);
            }
        }


        // Key -5 is the label of the button row under the content; the cast needs the value to be
        // a String or null.
        if (input.containsKey(-5)){
            setMessage((String) input.get(-5));
        }
    }

    public void setContentText(CharSequence content){
        contentView.setText(content);
    }

    @Override
    public void onContainersReset(@Nullable IContainer input, @Nullable IContainer output) {

    }
}
