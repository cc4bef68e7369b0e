/*
 * A small banner-style dialog pinned near the top of the screen that shows a message beside an
 * icon chosen by a DialogType constant. Everything happens in the constructor: the window is
 * styled, sized and placed, and then the icon and text are filled in.
 */
package com.zy.mvvm.widget.dialog.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.mvvm.utils.DisplayUtil;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TeacherCorrectTipsDialog extends BaseDialog<DialogGroup.Live.TeacherPatrol> {


    private ImageView typeImage;
    private TextView messageText;

    public TeacherCorrectTipsDialog(Context context, @DialogType int type, String message) {
        super(context);
        // A transparent background and a zero dim amount keep the content behind fully visible
        // around the banner.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setDimAmount(0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_live_teacher_correct_tips);

        getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The banner has a fixed size of 455 by 58 dp. With TOP gravity, y moves it 16 dp down
        // from the top edge.
        params.width = DisplayUtil.dpToPx(context, 455);
        params.height = DisplayUtil.dpToPx(context, 58);
        params.y = DisplayUtil.dpToPx(context, 16);
        getWindow().setAttributes(params);

        setFullScreen();

        typeImage = findViewById(R.id.img_type);
        messageText = findViewById(R.id.tv_message);

        // RIGHT and WARNING each pick an icon. Any other int leaves whatever image the layout
        // declares.
        switch (type) {
            case DialogType.RIGHT:
                typeImage.setImageResource(R.drawable.ic_teacher_correct_tips_right);
                break;
            case DialogType.WARNING:
                typeImage.setImageResource(R.drawable.ic_teacher_correct_tips_warning);
                break;
            default:
                break;
        }
        messageText.setText(message);
    }

    /**
     * The annotation is kept only in source, so it serves solely to mark which ints the type
     * parameter should take.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogType {
        int RIGHT = 1;
        int WARNING = 2;
    }
}
