/*
 * Wraps a row's root view and keeps a package-visible chat view holder slot that starts null.
 */
package com.zy.zxx.module.smallclass.binder;

import android.view.View;

import androidx.annotation.NonNull;

public class ScChatContentHolder {
    public final View rootView;
    ScChatItemViewBinder.ChatViewHolder chatViewHolder;


    public ScChatContentHolder(@NonNull View itemView) {
        rootView = itemView;
    }
}
