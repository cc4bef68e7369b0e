/*
 * Handles the deny choice of the permission dialog. It reports an interrupt using the dialog's
 * text, marks the session inactive, sends a PERMISSION_DENIED error to the SDK service listener
 * when one is set, and finishes the activity.
 */
package com.alvivel.android.asc.activity;

import android.content.DialogInterface;

import com.alvivel.android.asc.ASCError;
import com.alvivel.android.asc.ASCSDK;
import com.alvivel.android.asc.R;
import com.alvivel.android.asc.kibana.KibanaReporter;

public class PermissionDeniedListener implements DialogInterface.OnClickListener {

    public final StreamingClassActivity activity;

    public PermissionDeniedListener(StreamingClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        KibanaReporter.reportInterrupt(activity.getString(R.string.asc_permission_dialog_content));
        dialog.dismiss();
        activity.sessionActive = false;
        if (ASCSDK.getServiceListener() != null) {
            ASCSDK.getServiceListener().onError(ASCError.of(ASCError.PERMISSION_DENIED, "Permission request denied"));
        }
        activity.finish();
    }
}
