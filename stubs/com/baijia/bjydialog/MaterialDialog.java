/*
 * Stand-in for the vendor's dialog library (com.baijia.bjydialog, not served): an alert dialog
 * with a title, content and positive and negative buttons.
 */
package com.baijia.bjydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog {
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public enum DialogAction {POSITIVE, NEGATIVE}

    private final AlertDialog dialog;

    MaterialDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public android.view.Window getWindow() {
        return dialog.getWindow();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        protected final Context context;
        private final AlertDialog.Builder builder;
        private SingleButtonCallback onPositive;
        private SingleButtonCallback onNegative;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private MaterialDialog built;

        public Builder(Context context) {
            this.context = context;
            builder = new AlertDialog.Builder(context);
        }

        public Builder title(int titleRes) {
            builder.setTitle(titleRes);
            return this;
        }

        public Builder title(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        public Builder content(int contentRes) {
            builder.setMessage(contentRes);
            return this;
        }

        public Builder content(CharSequence content) {
            builder.setMessage(content);
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder positiveText(CharSequence text) {
            positiveText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            negativeText = text;
            return this;
        }

        /**
         * The color is ignored in this stub, as it is in negativeColor, while the material dialog
         * library colors that button's text.
         */
        public Builder positiveColor(int color) {
            return this;
        }

        public Builder negativeColor(int color) {
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        /**
         * The flag is ignored in this stub, unlike the library, which sets whether a touch outside
         * the dialog cancels it.
         */
        public Builder canceledOnTouchOutside(boolean cancel) {
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public MaterialDialog build() {
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, (d, w) -> {
                    if (onPositive != null) onPositive.onClick(built, DialogAction.POSITIVE);
                });
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, (d, w) -> {
                    if (onNegative != null) onNegative.onClick(built, DialogAction.NEGATIVE);
                });
            }
            built = new MaterialDialog(builder.create());
            return built;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
