/*
 * Shows the small-class chat room layout in a transparent, title-less dialog that wraps its
 * content width and fills the screen height, using the tools dialog window animation. The
 * container update and reset callbacks from the base dialog are left empty.
 */
package com.zy.zxx.module.smallclass.widget.tools;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.zy.zxx.R;

public class SmallClassChatRoomDialog extends BaseDialog {
    public SmallClassChatRoomDialog(@NonNull Context context, @NonNull IObserver controller) {
        super(context, controller);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.color.dialog_bg_transparent);
        getWindow().setWindowAnimations(R.style.ToolsDialogAnim);
        // Window features must be requested before setContentView, which comes right after.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.small_class_chat_room);

        // The size is set after the content: width wraps the content and height fills the parent.
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer child, @Nullable IContainer targetInputContainer) {

    }

    @Override
    public void onContainersReset(@Nullable IContainer previousChild, @Nullable IContainer targetInputContainer) {

    }
}
