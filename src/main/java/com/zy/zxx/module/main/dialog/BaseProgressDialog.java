/*
 * Indeterminate progress dialog driven by integer commands. Command 1700 sets the message from key
 * -4 of the input container, when present, and shows the dialog. Command 1701 dismisses it if it
 * is showing. Any other command returns false to signal it was not handled.
 */
package com.zy.zxx.module.main.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.model.IContainer;

public class BaseProgressDialog extends ProgressDialog implements ICommandReceiver{


    public BaseProgressDialog(Context context) {
        super(context);
        this.setIndeterminate(true);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean receiveCommand(int command, IContainer inputValue, IContainer outputValue) {

        switch (command) {
            case 1700:
                if (inputValue.containsKey(-4)) {
                    setMessage((String) inputValue.get(-4));
                }

                this.show();
                return true;
            case 1701:
                if (this.isShowing()) {
                    // Posting through runOnUiThread lets 1701 arrive from a background thread;
                    // outside an Activity, dismiss runs on the calling thread.
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        dismiss();
                        }
                        });
                    } else {
                        this.dismiss();
                    }
                }
                return true;
            default:
                return false;

        }
    }

}
