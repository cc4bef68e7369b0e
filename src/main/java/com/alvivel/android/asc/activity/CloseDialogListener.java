/*
 * Dialog button listener that dismisses its dialog and opens the app's settings screen through
 * SdkUtils, using the context given at construction.
 */
package com.alvivel.android.asc.activity;

import android.content.Context;
import android.content.DialogInterface;

import com.alvivel.android.asc.util.SdkUtils;

public final class CloseDialogListener implements DialogInterface.OnClickListener {

  public final Context context;

  public CloseDialogListener(Context context) {
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    SdkUtils.openAppSettings(context);
  }
}
