/*
 * Holds one subclass content view plus a back-link to the frame row, which FrameHolder sets.
 */
package com.zy.zxx.module.main.screen.chat.binder;

import android.view.View;

import androidx.annotation.NonNull;

public class ContentHolder {
    public final View view;
    ChatFrameBinder.FrameHolder frameHolder;

    public ContentHolder(@NonNull View view) {
        this.view = view;
    }
}
