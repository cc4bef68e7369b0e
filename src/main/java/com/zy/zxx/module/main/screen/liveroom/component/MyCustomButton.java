/*
 * Preset CustomButton for the live room: the constructor alone fixes text size, padding, corner
 * radius, fill, text and stroke colors for the enabled and disabled states, so callers only add
 * text and a click handler.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class MyCustomButton extends CustomButton {

    public MyCustomButton(Context context) {
        super(context);

        // The size is converted from sp to pixels first and passed with COMPLEX_UNIT_PX, so
        // TextView does not scale it a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16));
        setPadding(ResourcesManager.getInstance().dpToPx(12),
                ResourcesManager.getInstance().dpToPx(6),
                ResourcesManager.getInstance().dpToPx(12),
                ResourcesManager.getInstance().dpToPx(6));
        setRadius(ResourcesManager.getInstance().dpToPx(16));
        setSolidColor(getResources().getColor(R.color.button_normal_solid_color_1));
        setDisableColor(0xFFFFFFFF);
        setGravity(Gravity.CENTER);

        setTextColor(0xFFFFFFFF);
        setDisableTextColor(0xFF979797);


        setStrokeWidth(1);
        setStrokeDisableColor(0xFF979797);
    }
}
