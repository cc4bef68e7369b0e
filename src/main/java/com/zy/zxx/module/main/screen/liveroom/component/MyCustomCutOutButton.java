/*
 * Outlined text button whose RoundBoxColorDrawable background and text both use the dialog confirm
 * color, so the border and label always match; everything is set once in the constructor.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.galvevio.base.component.RoundBoxColorDrawable;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

public class MyCustomCutOutButton extends TextView{
    public MyCustomCutOutButton(Context context) {
        super(context);
        setBackgroundDrawable(new RoundBoxColorDrawable(ResourcesManager.getInstance().getColor(R.color.dialog_confirm_button_text_color),
                ResourcesManager.getInstance().dpToPx(1)));
        // Padding is cleared after the background is installed, because installing a background
        // drawable may apply that drawable's own padding.
        setPadding(0, 0, 0, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16));
        setTextColor(ResourcesManager.getInstance().getColor(R.color.dialog_confirm_button_text_color));
        setGravity(Gravity.CENTER);
    }
}
