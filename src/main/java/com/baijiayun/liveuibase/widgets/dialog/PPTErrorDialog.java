/*
 * Tells that the animated courseware failed to load, with what to do, and buttons to skip the
 * animations or reload.
 */
package com.baijiayun.liveuibase.widgets.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Only the Builder can make one, since the constructor is private. Show, isShowing and dismiss act
 * on the wrapped AlertDialog.
 */
public class PPTErrorDialog {
    private final AlertDialog dialog;

    private PPTErrorDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final AlertDialog.Builder builder;
        /**
         * Both texts start empty, so create works when either setter is skipped.
         */
        private String description = "";
        private String suggestion = "";

        public Builder(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public Builder setDescriptionText(String text) {
            description = text;
            return this;
        }

        public Builder setSuggestionText(String text) {
            suggestion = text;
            return this;
        }

        public Builder setNegative(String text, DialogInterface.OnClickListener listener) {
            // Text and listener go straight to the AlertDialog builder, which closes the dialog
            // after the listener runs.
            builder.setNegativeButton(text, listener);
            return this;
        }

        public Builder setPositive(String text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        public PPTErrorDialog create() {
            // Example: description "Load failed" and suggestion "Reload" give "Load
            // failed\nReload". An empty suggestion gives the description alone, with no trailing
            // line break.
            builder.setMessage(suggestion.isEmpty() ? description : description + "\n" + suggestion);
            // The message is set only here, so setters called after create do not change this
            // dialog.
            return new PPTErrorDialog(builder.create());
        }
    }
}
