/*
 * Provides a delete confirmation built as a RelativeLayout rather than a window, so a host adds it
 * to its own view hierarchy. The tag "ScNoteDeleteDialog" lets a host find it with
 * findViewWithTag. The host supplies the note with setData and a NoteDeleteListener, and the view
 * only reports button presses; it never removes or hides itself.
 */
package com.zy.zxx.module.smallclass.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;
import com.zy.zxx.module.smallclass.bean.note.ScNoteBean;

public class ScNoteDeleteDialog extends RelativeLayout implements View.OnClickListener {
    public static ChangeQuickRedirect redirect;
    private NoteDeleteListener listener;
    private ScNoteBean note;

    public ScNoteDeleteDialog(Context context) {
        this(context, null);
    }

    public ScNoteDeleteDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScNoteDeleteDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The tag is set before inflation so the view can be located by tag in its host.
        this.setTag("ScNoteDeleteDialog");
        inflateView();
    }

    /**
     * Filled by inflateView during construction; clicks are bound only after both are found.
     */
    private Button cancelButton, deleteButton;

    public void inflateView() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 8810, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // rootView is this same view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_small_class_note_delete, this);
        cancelButton = rootView.findViewById(R.id.btn_cancel);
        deleteButton = rootView.findViewById(R.id.btn_delete);
        bindListeners();
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 8811, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    public void setOnNoteDeleteListener(NoteDeleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, redirect, false, 8812, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancel notifies even when no note is set. Delete is dropped silently unless both a
        // listener and a note from setData exist.
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            case R.id.btn_delete:
                if (listener != null && note != null) {
                    listener.onDelete(note);
                }
                break;
        }
    }

    public void setData(ScNoteBean note) {
        this.note = note;
    }

    /**
     * Callbacks for the two buttons; onDelete receives the note last passed to setData.
     */
    public interface NoteDeleteListener {

        void onCancel();

        void onDelete(ScNoteBean note);
    }
}
