/*
 * Holds the Dialog that the AlertDialog click listeners dismiss after handling a click.
 */
package com.zy.zxx.module.main.dialog;

import android.app.Dialog;

public class AlertDialog {

    Dialog dialog;

}
